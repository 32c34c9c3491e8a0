/*
 * Helpers shared by the tests. They start the game with the mod, write PNG and animated GIF cape
 * files, render frames, and read back what players wear and which textures are registered. Each
 * test calls start first, so it begins without cape files left by an earlier test.
 */
package com.example.skinss;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.util.ResourceLocation;

/** Starts the mod as the launcher does, in a game folder with no cape files, and writes cape files. */
final class Host {
    static Minecraft start() throws Exception {
        // Deleting these folders before the game starts keeps files from a previous test from
        // being found.
        delete(new File("config"));
        delete(new File("Capes"));
        Minecraft mc = Main.startGame();
        Main.loadMod(Skinss189Mod.class.getName());
        return mc;
    }

    /** What a player of the world wears; 0 is the local player. */
    static String cape(Minecraft mc, int player) {
        // String.valueOf turns a missing cape into "null", which the tests compare against.
        return String.valueOf(mc.field_71441_e.field_73010_i.get(player).func_175155_b().locationCape);
    }

    static DynamicTexture texture(Minecraft mc, String name) {
        return mc.func_110434_K().getTexture(new ResourceLocation(name));
    }

    static boolean renderUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        // Renders, then tests the condition, sleeping 1 ms between tries. If the time runs out it
        // returns false, so a condition that never holds costs the full period.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(1)) {
            Main.renderFrame();
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    static BufferedImage image(int width, int height, int argb) {
        // TYPE_INT_ARGB keeps the alpha channel, which the transparency checks rely on.
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) img.setRGB(x, y, argb);
        }
        return img;
    }

    static File png(String path, BufferedImage img) throws IOException {
        File file = file(path);
        ImageIO.write(img, "png", file);
        return file;
    }

    /** An animated GIF with each frame's delay in hundredths of a second. */
    static File gif(String path, BufferedImage[] frames, int... delays) throws IOException {
        File file = file(path);
        // Uses the first GIF writer ImageIO offers and writes every frame into a single sequence.
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        ImageOutputStream stream = ImageIO.createImageOutputStream(file);
        writer.setOutput(stream);
        writer.prepareWriteSequence(null);
        for (int i = 0; i < frames.length; i++) {
            // Each frame gets the default metadata with its GraphicControlExtension delayTime
            // replaced, so delays needs at least as many entries as there are frames.
            IIOMetadata meta = writer.getDefaultImageMetadata(new ImageTypeSpecifier(frames[i]), null);
            IIOMetadataNode root = (IIOMetadataNode) meta.getAsTree("javax_imageio_gif_image_1.0");
            ((IIOMetadataNode) root.getElementsByTagName("GraphicControlExtension").item(0))
                .setAttribute("delayTime", String.valueOf(delays[i]));
            meta.setFromTree("javax_imageio_gif_image_1.0", root);
            writer.writeToSequence(new IIOImage(frames[i], null, meta), null);
        }
        writer.endWriteSequence();
        stream.close();
        return file;
    }

    static File file(String path) {
        File file = new File(path);
        // getParentFile is null for a path with no folder part, so every path passed here must
        // name a folder.
        file.getParentFile().mkdirs();
        return file;
    }

    /**
     * Deletes depth-first because File.delete only removes an empty folder. listFiles gives null
     * for a plain or missing file, which ends the recursion.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }
}
