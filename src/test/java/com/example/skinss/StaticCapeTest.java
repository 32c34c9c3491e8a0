/*
 * Checks a PNG cape. After one render, the local player and both other players wear
 * northwind_cape_static, and its texture holds the image's pixels unchanged.
 */
package com.example.skinss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;

import org.junit.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.texture.DynamicTexture;

public class StaticCapeTest {
    @Test
    public void aPngCapeIsWornByTheLocalPlayerAndEveryPlayerInTheWorld() throws Exception {
        Minecraft mc = Host.start();
        BufferedImage img = Host.image(64, 32, 0xFF2040C0);
        // One white pixel at (5, 7) makes any flipped or shifted copy fail the pixel comparison.
        img.setRGB(5, 7, 0xFFFFFFFF);
        Host.png("config/custom_capes/NorthwindCape.png", img);

        Main.renderFrame();

        // Read through the local player field rather than the world list, though startGame puts
        // the same object first in that list.
        assertEquals("northwind_cape_static", String.valueOf(mc.field_71439_g.func_175155_b().locationCape));
        for (int p = 1; p < 3; p++) assertEquals("northwind_cape_static", Host.cape(mc, p));
        DynamicTexture texture = Host.texture(mc, "northwind_cape_static");
        assertEquals(64, texture.width);
        assertArrayEquals(img.getRGB(0, 0, 64, 32, null, 0, 64), texture.pixels);
    }
}
