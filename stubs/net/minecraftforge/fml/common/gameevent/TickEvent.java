// Stand-in for Forge's TickEvent (Forge is not served here): the render tick and its phase.
package net.minecraftforge.fml.common.gameevent;

public class TickEvent {
    public enum Phase { START, END }

    public final Phase phase;

    public TickEvent(Phase phase) {
        this.phase = phase;
    }

    public static class RenderTickEvent extends TickEvent {
        /**
         * Forge's also takes partial ticks.
         */
        public RenderTickEvent(Phase phase) {
            super(phase);
        }
    }
}
