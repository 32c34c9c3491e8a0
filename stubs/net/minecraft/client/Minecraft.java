// Stand-in for the game's Minecraft class (the game is not served here): the members the mod
// looks up by reflection.
package net.minecraft.client;

import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.texture.TextureManager;

public class Minecraft {
    private static final Minecraft theMinecraft = new Minecraft();

    public AbstractClientPlayer thePlayer;
    public WorldClient theWorld;
    private final TextureManager renderEngine = new TextureManager();

    public static Minecraft getMinecraft() {
        return theMinecraft;
    }

    public TextureManager getTextureManager() {
        return renderEngine;
    }
}
