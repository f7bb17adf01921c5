// Stand-in for the game's player selector: a name, or @a.
package net.minecraft.commands.arguments;

import java.util.List;
import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument {
    public static EntityArgument m_91470_() { return new EntityArgument(); }

    public static List<ServerPlayer> m_91477_(CommandDispatcher.Context<?> context, String name) {
        String selector = context.arguments().get(name);
        // Only exact names and @a match, unlike the game's full selectors.
        List<ServerPlayer> players = ServerPlayer.ONLINE.values().stream().filter(player -> selector.equals("@a") || player.m_6302_().equals(selector)).toList();
        if (players.isEmpty()) throw new IllegalArgumentException("No player was found");
        return players;
    }
}
