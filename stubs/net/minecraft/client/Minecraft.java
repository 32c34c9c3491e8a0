// Stand-in for the game's Minecraft class (the game is not served here): the members the mod
// looks up by reflection, under the intermediate names a Forge install gives them at run time
// (thePlayer, theWorld, getMinecraft and getTextureManager).
package net.minecraft.client;

import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.texture.TextureManager;

public class Minecraft {
    private static final Minecraft theMinecraft = new Minecraft();

    public AbstractClientPlayer field_71439_g;
    public WorldClient field_71441_e;
    private final TextureManager renderEngine = new TextureManager();

    public static Minecraft func_71410_x() {
        return theMinecraft;
    }

    public TextureManager func_110434_K() {
        return renderEngine;
    }
}
