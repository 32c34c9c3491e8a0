/*
 * Checks which of several cape files is worn. A GIF of only 100 bytes is passed over, and a valid
 * GIF in config/custom_capes is chosen over a valid PNG in config/skinss/cape.
 */
package com.example.skinss;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.FileOutputStream;

import org.junit.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

public class CapeSearchTest {
    @Test
    public void aGifWinsOverAPngAndFilesOf100BytesOrLessAreSkipped() throws Exception {
        Minecraft mc = Host.start();
        FileOutputStream tiny = new FileOutputStream(Host.file("config/skinss/cape/NorthwindCape.gif"));
        tiny.write(new byte[100]);
        tiny.close();
        Host.png("config/skinss/cape/NorthwindCape.png", Host.image(64, 32, 0xFFFF0000));
        Host.gif("config/custom_capes/NorthwindCape.gif", new BufferedImage[] {Host.image(64, 32, 0xFF0000FF)}, 5);

        Main.renderFrame();

        // Wearing frame 0 rather than "northwind_cape_static" shows that the GIF was chosen.
        assertEquals("northwind_cape_0", Host.cape(mc, 0));
    }
}
