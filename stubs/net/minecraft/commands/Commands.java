// Stand-in for the game's command builders.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher.Node;

public class Commands {
    public static Node<CommandSourceStack> m_82127_(String name) { return new Node<>(name, true); }
    /**
     * The argument type is ignored.
     */
    public static Node<CommandSourceStack> m_82129_(String name, net.minecraft.commands.arguments.EntityArgument type) { return new Node<>(name, false); }
}
