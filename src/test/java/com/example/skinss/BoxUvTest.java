/*
 * Checks how GIF frames of different sizes are fitted to the cape layout, judged from the texture
 * registered for each frame after one render. In every case the width is kept and only the height
 * changes. A 64x32 frame stays pixel for pixel, taller frames are cut, and shorter ones gain
 * transparent rows.
 */
package com.example.skinss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;

import org.junit.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.texture.DynamicTexture;

public class BoxUvTest {
    static final int RED = 0xFFFF0000;
    static final int BLUE = 0xFF0000FF;

    @Test
    public void framesAreResizedToTheBoxLayoutRowByRow() throws Exception {
        Minecraft mc = Host.start();
        BufferedImage tall = Host.image(64, 40, RED);
        // Only rows 32 to 39 are blue. If the 40-row frame were scaled down rather than cut, its
        // last row would come from these blue rows and the check on row 31 would fail.
        for (int y = 32; y < 40; y++) {
            for (int x = 0; x < 64; x++) tall.setRGB(x, y, BLUE);
        }
        BufferedImage[] frames = {Host.image(64, 32, BLUE), Host.image(128, 40, RED), Host.image(46, 30, RED),
            tall, Host.image(64, 16, RED)};
        // Five frames of 50 ms each. A single render must be enough for every frame's texture to
        // be registered.
        Host.gif("config/skinss/cape/NorthwindCape.gif", frames, 5, 5, 5, 5, 5);
        Main.renderFrame();

        DynamicTexture same = Host.texture(mc, "northwind_cape_0");
        assertArrayEquals(frames[0].getRGB(0, 0, 64, 32, null, 0, 64), same.pixels);
        assertSize(Host.texture(mc, "northwind_cape_1"), 128, 64);
        assertSize(Host.texture(mc, "northwind_cape_2"), 46, 22);

        DynamicTexture cut = Host.texture(mc, "northwind_cape_3");
        assertSize(cut, 64, 32);
        assertEquals("row 31 is the source's row 31", RED, cut.pixels[31 * 64]);

        DynamicTexture shortOne = Host.texture(mc, "northwind_cape_4");
        assertSize(shortOne, 64, 32);
        assertEquals("row 15 kept", RED, shortOne.pixels[15 * 64]);
        // Shifting right by 24 keeps the alpha byte, so every row below the short frame's 16 must
        // be fully transparent.
        for (int y = 16; y < 32; y++) assertEquals("row " + y + " transparent", 0, shortOne.pixels[y * 64] >>> 24);
    }

    /**
     * Comparing one "WxH" string shows both dimensions together when the check fails.
     */
    private static void assertSize(DynamicTexture texture, int width, int height) {
        assertEquals(width + "x" + height, texture.width + "x" + texture.height);
    }
}
