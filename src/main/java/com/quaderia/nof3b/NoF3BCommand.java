/*
 * Registers a server command, hitbox, with allow and deny branches that each take a player
 * selector. For every matched player, a branch adds or removes the player's identifier in the
 * shared NoF3B.allowedPlayers collection, saves it, sends that player an UpdateF3BStatusPacket
 * with the new status, and reports back to the command's source.
 */
package com.quaderia.nof3b;

import com.mojang.brigadier.CommandDispatcher;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * The annotation makes Forge subscribe this class's static handler for mod id nof3b, so no
 * instance is created.
 */
@Mod.EventBusSubscriber(modid = "nof3b")
public class NoF3BCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        dispatcher.register(Commands.m_82127_("hitbox")
            .requires(source -> source.m_6761_(2)) // Только для админов
            .then(Commands.m_82127_("allow")
                .then(Commands.m_82129_("players", EntityArgument.m_91470_())
                .executes(context -> {
                    Collection<ServerPlayer> players = EntityArgument.m_91477_(context, "players");
                    for(ServerPlayer player : players) {
                        NoF3B.allowedPlayers.add(player.m_20148_());
                        // Saving runs once per player inside the loop, so a selector matching
                        // three players writes three times, and the last write holds the full
                        // result.
                        NoF3B.saveAllowedPlayers();
                        // The supplier returns the loop's current player, so only that client
                        // receives the packet.
                        NoF3B.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new UpdateF3BStatusPacket(true));
                        context.getSource().m_288197_(() -> Component.m_237113_("§aИгрок " + player.m_7755_().getString() + " теперь может использовать F3+B."), true);
                    }
                    // The command's result is the number of matched players, for example 3 when
                    // three are selected.
                    return players.size();
                })))
            .then(Commands.m_82127_("deny")
                .then(Commands.m_82129_("players", EntityArgument.m_91470_())
                .executes(context -> {
                    Collection<ServerPlayer> players = EntityArgument.m_91477_(context, "players");
                    for(ServerPlayer player : players) {
                        NoF3B.allowedPlayers.remove(player.m_20148_());
                        NoF3B.saveAllowedPlayers();
                        // The packet and message are sent even if the player was not in
                        // allowedPlayers beforehand.
                        NoF3B.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new UpdateF3BStatusPacket(false));
                        context.getSource().m_288197_(() -> Component.m_237113_("§cИгрок " + player.m_7755_().getString() + " больше не может использовать F3+B."), true);
                    }
                    return players.size();
                })))
        );
    }
}
