// Stand-in for the game's TextureManager (the game is not served here): it keeps each dynamic
// texture under the location made from its name.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, DynamicTexture> textures = new HashMap<ResourceLocation, DynamicTexture>();

    /** getDynamicTextureLocation: registers the texture under the name, replacing one there before. */
    public ResourceLocation func_110578_a(String name, DynamicTexture texture) {
        // The game names it dynamic/name_N, new on each call.
        ResourceLocation location = new ResourceLocation(name);
        textures.put(location, texture);
        return location;
    }

    /** What the renderer binds for a location, or null where none is registered. */
    public DynamicTexture getTexture(ResourceLocation location) {
        return textures.get(location);
    }
}
