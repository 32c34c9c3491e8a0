/*
 * Checks two things. A cape file that failed to load is tried again even though its modification
 * time is unchanged. A cape file added while rendering goes on is found and worn.
 */
package com.example.skinss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

public class CapeReloadTest {
    @Test
    public void aFailedLoadIsTriedAgainAndAFileAddedWhileRunningIsPickedUp() throws Exception {
        Minecraft mc = Host.start();
        File png = Host.file("config/skinss/cape/NorthwindCape.png");
        FileOutputStream junk = new FileOutputStream(png);
        // 200 zero bytes are larger than the 100-byte limit CapeSearchTest skips, but they are no
        // image, so the load fails and no cape is worn.
        junk.write(new byte[200]);
        junk.close();
        Main.renderFrame();
        assertEquals("null", Host.cape(mc, 0));

        // The same modification time: only the failed load makes it try again.
        long mtime = png.lastModified();
        Host.png(png.getPath(), Host.image(64, 32, 0xFFFF0000));
        // Restoring the old time means a check of the modification time alone would see no change.
        png.setLastModified(mtime);
        assertTrue("retried", Host.renderUntil(() -> Host.cape(mc, 0).equals("northwind_cape_static"), 5000));

        // A GIF in the Capes folder, written after the PNG is already worn, must replace it.
        // Player 2 wearing frame 0 shows this.
        Host.gif("Capes/NorthwindCape.gif", new BufferedImage[] {Host.image(64, 32, 0xFF0000FF)}, 5);
        assertTrue("added", Host.renderUntil(() -> Host.cape(mc, 2).equals("northwind_cape_0"), 5000));
    }
}
