/*
 * Animates a cape on the client: it reads a GIF or PNG from one of several fixed paths, turns each
 * frame into a registered dynamic texture, and writes the current frame into the cape field of
 * each known player's info object. All game access goes through reflection that setupReflection
 * resolves once, and it must succeed before loadCape or the per-tick work can run. onRenderTick
 * drives the flow: it polls the disk, reloads on change, steps the frame index by per-frame delays
 * and applies the frame. frames and delays are parallel static lists shared by these steps.
 */
package com.example.skinss;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.w3c.dom.Node;

/**
 * clientSideOnly keeps the mod from loading on a dedicated server.
 */
@Mod(modid = "skinss", name = "Skinss", version = "2.0.0", clientSideOnly = true)
public class Skinss189Mod {

    /**
     * Registered texture locations in play order; delays holds each frame's display time in
     * milliseconds at the same index, so both are cleared and filled together.
     */
    private static final List<Object> frames = new ArrayList<Object>();
    private static final List<Integer> delays = new ArrayList<Integer>();
    private static int currentFrame = 0;
    private static long lastFrameTime = 0;
    /**
     * Set only after every lookup succeeds; while false, setupReflection runs again on each render
     * tick.
     */
    private static boolean initialized = false;
    private static long lastCheckDisk = 0;
    /**
     * Modification time of the last loaded file; a different value on disk triggers a reload.
     */
    private static long lastFileMtime = 0;

    private static Class<?> mcClass;
    private static Object mcInstance;
    private static Field thePlayerField;
    private static Field theWorldField;
    private static Field playerEntitiesField;
    private static Method getTextureManagerMethod;
    private static Object textureManagerInstance;
    private static Method getDynamicTextureLocationMethod;
    private static Constructor<?> dynamicTextureCtor;
    private static Method getPlayerInfoMethod;
    private static Field capeField;

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // Registering the instance routes render ticks to onRenderTick, which is the only entry
        // point for the rest of the class.
        MinecraftForge.EVENT_BUS.register(this);
        System.out.println("[NORTHWIND Skinss 1.8.9] Cape animator mod loaded.");
    }

    private static void setupReflection() {
        if (initialized) return;
        try {
            mcClass = findClass("net.minecraft.client.Minecraft", "ave");
            // Each lookup tries several candidate names in order, and findMethod and findField
            // fall back to signature or position if none match.
            mcInstance = findMethod(mcClass, new String[]{"getMinecraft", "func_71410_x", "A"}).invoke(null);
            thePlayerField = findField(mcClass, new String[]{"thePlayer", "field_71439_g", "h"});
            theWorldField = findField(mcClass, new String[]{"theWorld", "field_71441_e", "f"});
            getTextureManagerMethod = findMethod(mcClass, new String[]{"getTextureManager", "func_110434_K", "P"});
            // Fetched once and reused for every frame registration in loadCape.
            textureManagerInstance = getTextureManagerMethod.invoke(mcInstance);

            Class<?> dynamicTextureClass = findClass("net.minecraft.client.renderer.texture.DynamicTexture", "blz");
            dynamicTextureCtor = dynamicTextureClass.getConstructor(BufferedImage.class);
            getDynamicTextureLocationMethod = findMethod(textureManagerInstance.getClass(),
                new String[]{"getDynamicTextureLocation", "func_110578_a", "a"}, String.class, dynamicTextureClass);

            Class<?> abstractPlayerClass = findClass("net.minecraft.client.entity.AbstractClientPlayer", "bet");
            getPlayerInfoMethod = findMethod(abstractPlayerClass, new String[]{"getPlayerInfo", "func_175155_b", "b"});

            Class<?> npiClass = findClass("net.minecraft.client.network.NetworkPlayerInfo", "bdc");
            Class<?> rlClass = findClass("net.minecraft.util.ResourceLocation", "jy");

            // The cape is taken to be the second ResourceLocation field of NetworkPlayerInfo (the first is the skin)
            List<Field> capeFields = new ArrayList<Field>();
            // Collects each declared field whose type is a ResourceLocation or subtype and makes
            // it writable.
            for (Field f : npiClass.getDeclaredFields()) {
                if (rlClass.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    capeFields.add(f);
                }
            }
            // Two or more matches pick index 1, exactly one picks that field, and none falls back
            // to a named lookup.
            if (capeFields.size() >= 2) {
                capeField = capeFields.get(1);
            } else if (capeFields.size() == 1) {
                capeField = capeFields.get(0);
            } else {
                capeField = findField(npiClass, new String[]{"locationCape", "field_178864_e", "f"});
            }

            Class<?> worldClass = findClass("net.minecraft.world.World", "adm");
            playerEntitiesField = findField(worldClass, new String[]{"playerEntities", "field_73010_i", "j"});

            // Reached only if no lookup threw, so a partial setup leaves the flag false and
            // everything is retried next tick.
            initialized = true;
            System.out.println("[NORTHWIND Skinss 1.8.9] Reflection initialized successfully. CapeField: " + (capeField != null ? capeField.getName() : "null"));
        } catch (Throwable t) {
            System.err.println("[NORTHWIND Skinss 1.8.9] Reflection init warning: " + t.getMessage());
        }
    }

    private static File findCapeFile() {
        String[] paths = {
            "config/skinss/cape/NorthwindCape.gif",
            "Capes/NorthwindCape.gif",
            "config/custom_capes/NorthwindCape.gif",
            "config/skinss/cape/NorthwindCape.png",
            "Capes/NorthwindCape.png",
            "config/custom_capes/NorthwindCape.png"
        };
        // Relative paths are checked in order, GIFs before PNGs; the first existing file over 100
        // bytes wins.
        for (String path : paths) {
            File f = new File(path);
            if (f.exists() && f.length() > 100) return f;
        }
        return null;
    }

    private static void loadCape(File file) {
        try {
            frames.clear();
            delays.clear();
            currentFrame = 0;
            // Recorded before decoding; onRenderTick reloads when this differs from the file or
            // frames is empty, so a failure before any frame is added is retried on the next poll.
            lastFileMtime = file.lastModified();

            if (file.getName().toLowerCase().endsWith(".gif")) {
                ImageInputStream stream = ImageIO.createImageInputStream(file);
                Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("gif");
                if (!readers.hasNext()) { stream.close(); return; }
                ImageReader reader = readers.next();
                try {
                    reader.setInput(stream);

                    // Passing true makes the reader scan the whole stream for an exact frame
                    // count.
                    int count = reader.getNumImages(true);
                    for (int i = 0; i < count; i++) {
                        BufferedImage img = reader.read(i);
                        int delay = getGifDelay(reader, i);
                        BufferedImage boxImg = ensureBoxUv(img);

                        Object dynamicTexture = dynamicTextureCtor.newInstance(boxImg);
                        // Frame 3, for example, is registered as northwind_cape_3, and the
                        // returned location is what gets written into players.
                        Object loc = getDynamicTextureLocationMethod.invoke(textureManagerInstance, "northwind_cape_" + i, dynamicTexture);

                        frames.add(loc);
                        delays.add(delay);
                    }
                } finally {
                    // Releases the reader and stream even when a frame fails to decode.
                    reader.dispose();
                    stream.close();
                }
                System.out.println("[NORTHWIND Skinss 1.8.9] Loaded " + frames.size() + " animated cape frames from " + file.getName());
            } else {
                BufferedImage img = ImageIO.read(file);
                BufferedImage boxImg = ensureBoxUv(img);
                Object dynamicTexture = dynamicTextureCtor.newInstance(boxImg);
                Object loc = getDynamicTextureLocationMethod.invoke(textureManagerInstance, "northwind_cape_static", dynamicTexture);
                frames.add(loc);
                // With a single frame the index always wraps back to 0, so this delay only sets
                // how often the same frame is re-chosen.
                delays.add(1000);
                System.out.println("[NORTHWIND Skinss 1.8.9] Loaded static cape from " + file.getName());
            }
        } catch (Throwable e) {
            System.err.println("[NORTHWIND Skinss 1.8.9] Error loading cape: " + e.getMessage());
        }
    }

    private static BufferedImage ensureBoxUv(BufferedImage img) {
        int w = img.getWidth();
        int h = img.getHeight();
        // A width of 46 gives 22; otherwise half the width with a floor of 32, e.g. 128 gives 64
        // and 40 gives 32.
        int targetH = w == 46 ? 22 : Math.max(32, w / 2);
        // Only 64x32 is returned unchanged; every other size is copied into a new ARGB image w
        // wide and targetH tall.
        if (w == 64 && h == 32) return img;
        BufferedImage box = new BufferedImage(w, targetH, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = box.createGraphics();
        // Copies the top min(h, targetH) rows: a 64x64 image keeps its top 32 rows, while a 40x20
        // image leaves the bottom 12 rows of its 40x32 canvas transparent.
        g.drawImage(img, 0, 0, w, Math.min(h, targetH), 0, 0, w, Math.min(h, targetH), null);
        g.dispose();
        return box;
    }

    private static int getGifDelay(ImageReader reader, int index) {
        try {
            IIOMetadata meta = reader.getImageMetadata(index);
            Node root = meta.getAsTree(meta.getNativeMetadataFormatName());
            IIOMetadataNode gce = findNode((IIOMetadataNode) root, "GraphicControlExtension");
            if (gce != null) {
                // GIF delays are in hundredths of a second
                int delay = Integer.parseInt(gce.getAttribute("delayTime"));
                // Converts to milliseconds with a 20 ms floor: delayTime 5 gives 50, while 0 or 1
                // give 20.
                return Math.max(delay * 10, 20);
            }
        } catch (Throwable ignored) {}
        // A missing node, missing metadata or an unparsable attribute all give 100 ms.
        return 100;
    }

    private static IIOMetadataNode findNode(IIOMetadataNode root, String name) {
        // Direct children are checked before any descent, so a direct child beats deeper nodes;
        // names match case-insensitively and null means no match.
        for (int i = 0; i < root.getLength(); i++) {
            if (root.item(i).getNodeName().equalsIgnoreCase(name)) {
                return (IIOMetadataNode) root.item(i);
            }
        }
        for (int i = 0; i < root.getLength(); i++) {
            Node node = root.item(i);
            if (node instanceof IIOMetadataNode) {
                IIOMetadataNode found = findNode((IIOMetadataNode) node, name);
                if (found != null) return found;
            }
        }
        return null;
    }

    @SubscribeEvent
    public void onRenderTick(TickEvent.RenderTickEvent event) {
        // Acting only on the START phase updates the cape once per rendered frame.
        if (event.phase != TickEvent.Phase.START) return;
        setupReflection();
        if (!initialized) return;

        long now = System.currentTimeMillis();
        // Disk polling happens at most every 2000 ms; deleting the file keeps the loaded frames,
        // since nothing here clears them.
        if (now - lastCheckDisk > 2000) {
            lastCheckDisk = now;
            File file = findCapeFile();
            if (file != null && (file.lastModified() != lastFileMtime || frames.isEmpty())) {
                loadCape(file);
            }
        }

        if (frames.isEmpty()) return;

        // The shown frame's own delay decides when to advance; with delays 50 and 100, frame 0
        // stays at least 50 ms and frame 1 at least 100 ms, rounded up to render ticks.
        int delay = delays.get(currentFrame);
        if (now - lastFrameTime >= delay) {
            // Modulo wraps the last frame to 0; after a long stall only one frame is advanced, not
            // several.
            currentFrame = (currentFrame + 1) % frames.size();
            lastFrameTime = now;
        }

        Object cape = frames.get(currentFrame);
        if (cape == null || capeField == null) return;

        try {
            Object player = thePlayerField.get(mcInstance);
            // The local player gets the frame first, then each non-null entry of the world's
            // player list.
            if (player != null) applyToPlayer(player, cape);

            if (theWorldField != null && playerEntitiesField != null) {
                Object world = theWorldField.get(mcInstance);
                if (world != null) {
                    List<?> players = (List<?>) playerEntitiesField.get(world);
                    if (players != null) {
                        for (Object p : players) {
                            if (p != null) applyToPlayer(p, cape);
                        }
                    }
                }
            }
        } catch (Throwable ignored) {}
    }

    private static void applyToPlayer(Object player, Object cape) {
        try {
            // The info object is looked up fresh each call; players without one are skipped, and
            // errors are swallowed per player so the loop continues.
            Object npi = getPlayerInfoMethod.invoke(player);
            if (npi != null) capeField.set(npi, cape);
        } catch (Throwable ignored) {}
    }

    // Tries the deobfuscated name first, then the obfuscated one
    private static Class<?> findClass(String name, String obfName) throws ClassNotFoundException {
        try { return Class.forName(name); } catch (ClassNotFoundException e) { return Class.forName(obfName); }
    }

    private static Method findMethod(Class<?> cls, String[] names, Class<?>... params) throws NoSuchMethodException {
        for (String name : names) {
            try {
                Method m = cls.getDeclaredMethod(name, params);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException ignored) {}
        }
        // Fall back to the first method whose parameter types fit
        for (Method m : cls.getDeclaredMethods()) {
            // Takes the first declared method with the same parameter count whose parameter types
            // are the requested types or subtypes; with no params that is any no-argument method.
            if (m.getParameterTypes().length == params.length) {
                boolean match = true;
                for (int i = 0; i < params.length; i++) {
                    if (!params[i].isAssignableFrom(m.getParameterTypes()[i])) { match = false; break; }
                }
                if (match) { m.setAccessible(true); return m; }
            }
        }
        // Thrown when neither names nor signature match, which aborts setupReflection.
        throw new NoSuchMethodException("Method not found on " + cls.getName());
    }

    private static Field findField(Class<?> cls, String[] names) throws NoSuchFieldException {
        // getDeclaredField searches only fields declared on cls itself, not inherited ones.
        for (String name : names) {
            try {
                Field f = cls.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {}
        }
        // Fall back to the first declared field
        for (Field f : cls.getDeclaredFields()) {
            f.setAccessible(true);
            return f;
        }
        // Reached only when cls declares no fields, since the loop above returns on its first
        // pass.
        throw new NoSuchFieldException("Field not found on " + cls.getName());
    }
}
