// Stand-in for the game's command source.
package net.minecraft.commands;

public record CommandSourceStack(int permissionLevel) {
    public boolean m_6761_(int level) { return permissionLevel >= level; }
    /**
     * The feedback is printed, and broadcast is ignored.
     */
    public void m_288197_(java.util.function.Supplier<net.minecraft.network.chat.Component> feedback, boolean broadcast) { System.out.println(feedback.get().getString()); }
}
