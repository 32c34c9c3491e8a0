// Stand-in for the game's DynamicTexture (the game is not served here): it keeps the image's pixels.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;

public class DynamicTexture {
    public final int width;
    public final int height;
    /** ARGB, row by row. */
    public final int[] pixels;

    public DynamicTexture(BufferedImage image) {
        width = image.getWidth();
        height = image.getHeight();
        pixels = image.getRGB(0, 0, width, height, null, 0, width);
    }
}
