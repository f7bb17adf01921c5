// Stand-in for the game's client: one a player.
package net.minecraft.client;

import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
    private static Minecraft current;
    public ServerPlayer f_91074_;
    private final Renderer renderer = new Renderer();

    /**
     * This returns the client that last ran work, not one fixed game instance.
     */
    public static Minecraft m_91087_() { return current; }
    public Renderer m_91290_() { return renderer; }

    public void run(Runnable work) {
        current = this;
        work.run();
    }

    public static class Renderer {
        private boolean hitboxes;
        public boolean m_114377_() { return hitboxes; }
        public void m_114473_(boolean show) { hitboxes = show; }
    }
}
