/*
 * Checks the mod's init. Loading prints "Cape animator mod loaded." and registers a render tick
 * listener that applies the cape on the START phase only.
 */
package com.example.skinss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import net.minecraft.client.Minecraft;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class ModLoadTest {
    @Test
    public void initRegistersTheModSoAStartTickReachesItAndAnEndTickDoesNothing() throws Exception {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The autoflushing stream captures everything printed while the mod loads, so the message
        // can be searched afterwards.
        System.setOut(new PrintStream(printed, true));
        Minecraft mc = Host.start();
        assertTrue(printed.toString().contains("Cape animator mod loaded."));
        Host.png("config/skinss/cape/NorthwindCape.png", Host.image(64, 32, 0xFFFF0000));

        // An END tick alone leaves the cape unset even though a valid PNG is present. The START
        // tick that follows sets it.
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END));
        assertEquals("null", Host.cape(mc, 0));
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START));
        assertEquals("northwind_cape_static", Host.cape(mc, 0));
    }
}
