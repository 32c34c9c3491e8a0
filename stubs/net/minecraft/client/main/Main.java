// Stand-in for the game's start and Forge's mod loading (neither is served here). It sets up a
// local player in a world of three players, loads the mod class named on the command line as Forge
// does, then renders about 60 frames a second for the seconds given, posting a START and an END
// render tick for each. Standing in for the renderer, it prints a line whenever what any player
// wears changes. Run it in the game folder: java net.minecraft.client.main.Main MOD_CLASS SECONDS
package net.minecraft.client.main;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class Main {
    public static void main(String[] args) throws Exception {
        Minecraft mc = startGame();
        loadMod(args[0]);
        long start = System.currentTimeMillis();
        long end = start + (long) (Double.parseDouble(args[1]) * 1000);
        List<Object> worn = null;
        while (System.currentTimeMillis() < end) {
            renderFrame();
            List<Object> wearing = new ArrayList<Object>();
            StringBuilder line = new StringBuilder();
            for (AbstractClientPlayer player : mc.field_71441_e.field_73010_i) {
                ResourceLocation cape = player.func_175155_b().locationCape;
                DynamicTexture texture = cape == null ? null : mc.func_110434_K().getTexture(cape);
                wearing.addAll(Arrays.asList(cape, texture));
                line.append(line.length() == 0 ? "" : ", ").append(player.name).append(": ")
                    .append(cape == null ? "no cape" : cape + " " + texture.width + "x" + texture.height);
            }
            if (!wearing.equals(worn)) {
                System.out.println("[render +" + (System.currentTimeMillis() - start) + " ms] " + line);
                worn = wearing;
            }
            Thread.sleep(16);
        }
    }

    /** The game with a local player, in a world whose player list holds it and two others. */
    public static Minecraft startGame() {
        Minecraft mc = Minecraft.func_71410_x();
        mc.field_71439_g = new AbstractClientPlayer("Player");
        mc.field_71441_e = new WorldClient();
        mc.field_71441_e.field_73010_i.addAll(Arrays.asList(
            mc.field_71439_g, new AbstractClientPlayer("Alex"), new AbstractClientPlayer("Steve")));
        return mc;
    }

    /** Creates the @Mod class and calls its @Mod.EventHandler methods with the init event. */
    public static Object loadMod(String className) throws Exception {
        Class<?> modClass = Class.forName(className);
        if (!modClass.isAnnotationPresent(Mod.class)) throw new IllegalArgumentException(className + " is no @Mod");
        Object mod = modClass.getConstructor().newInstance();
        FMLInitializationEvent init = new FMLInitializationEvent();
        for (Method m : modClass.getMethods()) {
            // Only the init event is sent here; Forge also sends pre-init and post-init events to
            // these handlers.
            if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterTypes()[0].isInstance(init)) {
                m.invoke(mod, init);
            }
        }
        return mod;
    }

    public static void renderFrame() {
        // START and END follow at once here; in the game the frame is drawn between them.
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END));
    }
}
