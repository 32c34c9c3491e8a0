/*
 * Checks that an animated GIF cape is shown to every player frame by frame, with each frame held
 * about as long as its GIF delay. It writes a three-frame GIF in solid colours and renders for two
 * seconds. Meanwhile it records which numbered frame texture the players wear and how long each
 * one stays. It then checks each texture's colour, the order of the frames and the median stay of
 * each frame.
 */
package com.example.skinss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import net.minecraft.client.Minecraft;

public class AnimatedCapeTest {
    @Test
    public void everyPlayerStepsThroughTheGifFramesEachForItsDelay() throws Exception {
        Minecraft mc = Host.start();
        int[] colours = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF};
        BufferedImage[] frames = new BufferedImage[3];
        for (int i = 0; i < 3; i++) frames[i] = Host.image(64, 32, colours[i]);
        // The delays are in hundredths of a second, so 5 is 50 ms, 0 asks for no delay and 10 is
        // 100 ms.
        Host.gif("Capes/NorthwindCape.gif", frames, 5, 0, 10);

        // The frames worn in turn, and how long each stayed (the first, partial stay left out).
        List<Integer> worn = new ArrayList<Integer>();
        List<List<Long>> stays = new ArrayList<List<Long>>();
        for (int i = 0; i < 3; i++) stays.add(new ArrayList<Long>());
        // A one-element array lets the lambda update the time of the last change, since a captured
        // local must be effectively final.
        long[] since = {0};
        Host.renderUntil(() -> {
            String cape = Host.cape(mc, 0);
            // On every frame, each other player must wear the same location as the local player.
            for (int p = 1; p < 3; p++) assertEquals(cape, Host.cape(mc, p));
            int frame = Integer.parseInt(cape.substring("northwind_cape_".length()));
            long now = System.currentTimeMillis();
            // Here frame is an int, so the Integer from the list is unboxed and compared by value.
            if (worn.isEmpty() || worn.get(worn.size() - 1) != frame) {
                if (worn.size() > 1) stays.get(worn.get(worn.size() - 1)).add(now - since[0]);
                worn.add(frame);
                since[0] = now;
            }
            // Returning false keeps renderUntil rendering for the full 2000 ms, while the
            // assertions inside the lambda check each frame.
            return false;
        }, 2000);

        for (int i = 0; i < 3; i++) assertEquals(colours[i], Host.texture(mc, "northwind_cape_" + i).pixels[0]);
        // Each frame must be followed by the next one, with 2 wrapping back to 0. The failure
        // message shows the whole sequence.
        for (int i = 1; i < worn.size(); i++) assertEquals("" + worn, (worn.get(i - 1) + 1) % 3, (int) worn.get(i));
        // Medians, as a loaded machine only stretches some stays: 50 ms, the 20 ms floor, 100 ms.
        long[][] bounds = {{40, 90}, {15, 45}, {85, 180}};
        for (int i = 0; i < 3; i++) {
            List<Long> times = stays.get(i);
            Collections.sort(times);
            // Dividing the size by two picks the middle element, or the upper of the two middle
            // ones for an even count: with 6 stays, index 3.
            long median = times.get(times.size() / 2);
            assertTrue("frame " + i + ": " + times, times.size() >= 5 && median >= bounds[i][0] && median <= bounds[i][1]);
        }
    }
}
