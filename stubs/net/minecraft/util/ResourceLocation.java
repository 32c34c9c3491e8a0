// Stand-in for the game's ResourceLocation (the game is not served here): a texture's name.
package net.minecraft.util;

public class ResourceLocation {
    private final String path;

    public ResourceLocation(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation && path.equals(((ResourceLocation) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        // The game's gives minecraft:path.
        return path;
    }
}
