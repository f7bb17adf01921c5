/*
 * Enforces a ban on the F3+B hitbox view, with a client-side watcher and a server-side counter. On
 * the client, the end of each tick checks the hitbox flag, turns it off for a player not marked
 * allowed, and sends an empty F3BPacket. The server handler counts that player's attempts in a
 * per-UUID map, sending chat warnings until the configured threshold is passed and then kicking.
 * Allowed players are kept as a UUID set that is loaded from a text file at common setup and
 * rewritten whole by saveAllowedPlayers. Each login sends the player their allowed status, and
 * each logout clears their count.
 */
package com.quaderia.nof3b;

import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

import org.slf4j.Logger;

@Mod("nof3b")
public class NoF3B {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final String PROTOCOL_VERSION = "1";

    /**
     * Client and server each accept only the exact version string "1", so a peer that registers
     * this channel with a different version is refused.
     */
    public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("nof3b", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Attempt counts per player UUID, held only in memory and removed on kick and on logout.
     */
    private static final Map<UUID, Integer> violations = new HashMap<>();

    /**
     * UUIDs allowed to use F3+B, saved one a line and read back at setup.
     */
    public static final Set<UUID> allowedPlayers = new HashSet<>();
    /**
     * A relative path, so it resolves against the process's working directory.
     */
    private static final Path ALLOWED_PLAYERS_FILE = Path.of("config", "nof3b-allowed-players.txt");

    public NoF3B() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::setup);
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void setup(final FMLCommonSetupEvent event) {
        // Ids are assigned in call order, 0 for F3BPacket and 1 for UpdateF3BStatusPacket; a peer
        // that registers them in a different order would decode each packet as the wrong type.
        int id = 0;
        PACKET_HANDLER.registerMessage(id++, F3BPacket.class, F3BPacket::encode, F3BPacket::new, F3BPacket::handle);
        PACKET_HANDLER.registerMessage(id++, UpdateF3BStatusPacket.class, UpdateF3BStatusPacket::encode, UpdateF3BStatusPacket::new, UpdateF3BStatusPacket::handle);

        // No file yet means nobody is allowed.
        try {
            if (Files.exists(ALLOWED_PLAYERS_FILE)) {
                // Each line is parsed as a UUID and added to the set; the set is not cleared
                // first, so entries already in memory stay.
                Files.readAllLines(ALLOWED_PLAYERS_FILE).forEach(line -> allowedPlayers.add(UUID.fromString(line)));
            }
        } catch (IOException e) {
            LOGGER.error("Could not read {}", ALLOWED_PLAYERS_FILE, e);
        }
    }

    public static void saveAllowedPlayers() {
        try {
            Files.createDirectories(ALLOWED_PLAYERS_FILE.getParent());
            // Writes the whole set, one UUID per line in HashSet iteration order, replacing the
            // previous contents; the directory call above lets this succeed when no config folder
            // exists yet.
            Files.write(ALLOWED_PLAYERS_FILE, allowedPlayers.stream().map(UUID::toString).toList());
        } catch (IOException e) {
            LOGGER.error("Could not save {}", ALLOWED_PLAYERS_FILE, e);
        }
    }

    // A reconnect or a restart brings the client its state too, as /hitbox does.
    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        ServerPlayer player = (ServerPlayer) event.getEntity();
        // Sends true or false for set membership to this one player only.
        PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new UpdateF3BStatusPacket(allowedPlayers.contains(player.m_20148_())));
    }

    @SubscribeEvent
    public void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Because the count is dropped here, a player who logs back in starts again from attempt
        // 1.
        violations.remove(event.getEntity().m_20148_());
    }

    /**
     * Carries no data: encode writes nothing and the buffer constructor reads nothing, so the
     * packet's arrival is itself the signal, and the sender is taken from the network context.
     */
    public static class F3BPacket {
        public F3BPacket() {
        }

        public F3BPacket(FriendlyByteBuf buffer) {
        }

        public void encode(FriendlyByteBuf buffer) {
        }

        public void handle(Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                ServerPlayer player = ctx.get().getSender();
                // A null sender is ignored and nothing is counted.
                if (player != null) {
                    UUID uuid = player.m_20148_();
                    int threshold = Config.getWarningThreshold();

                    // Threshold 0 skips counting entirely, so the first attempt kicks.
                    if (threshold <= 0) {
                        // Instantly kick with no prior warnings
                        if (Config.shouldLogToConsole()) {
                            LOGGER.warn("Player '{}' ({}) attempted to use F3+B hitboxes. Kicking immediately (warning threshold = 0).", player.m_6302_(), uuid);
                        }
                        player.f_8906_.m_9942_(Component.m_237113_(Config.getKickMessage()));
                        violations.remove(uuid);
                        return;
                    }

                    // Increment violation counter
                    int count = violations.getOrDefault(uuid, 0) + 1;
                    violations.put(uuid, count);

                    // With threshold 2, counts 1 and 2 warn as 1/2 and 2/2, and count 3 exceeds
                    // the threshold and kicks; the entry is then removed, so a rejoin starts at
                    // zero.
                    if (count > threshold) {
                        // Kick threshold broken
                        if (Config.shouldLogToConsole()) {
                            LOGGER.warn("Player '{}' ({}) exceeded F3+B hitbox warning threshold ({}/{}). Kicking player.", player.m_6302_(), uuid, count, threshold);
                        }
                        player.f_8906_.m_9942_(Component.m_237113_(Config.getKickMessage()));
                        violations.remove(uuid);
                    } else {
                        // Warning
                        if (Config.shouldLogToConsole()) {
                            LOGGER.warn("Player '{}' ({}) attempted to use F3+B hitboxes. Warning {}/{}.", player.m_6302_(), uuid, count, threshold);
                        }
                        // Placeholders are replaced literally, so "Attempt {count}/{threshold}"
                        // becomes "Attempt 1/2" on the first attempt with threshold 2.
                        String msg = Config.getWarningMessage()
                                .replace("{count}", String.valueOf(count))
                                .replace("{threshold}", String.valueOf(threshold));
                        player.m_213846_(Component.m_237113_(msg));
                    }
                }
            });
            // Marked handled at once; the queued work above runs later, so this line does not wait
            // for the warning or the kick.
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Subscribed only on the client distribution, so the tick check never runs on a dedicated
     * server.
     */
    @Mod.EventBusSubscriber(modid = "nof3b", value = Dist.CLIENT)
    public static class ClientHandler {
        // Set by UpdateF3BStatusPacket for the local player's UUID.
        static final Map<UUID, Boolean> allowedLocalPlayers = new HashMap<>();

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // The tick event fires in two phases, and only END is handled, so the check runs once
            // per tick.
            if (event.phase == TickEvent.Phase.END) {
                Minecraft mc = Minecraft.m_91087_();
                // Skips any tick in which one of these three values is still null.
                if (mc != null && mc.m_91290_() != null && mc.f_91074_ != null) {
                    // An allowed player keeps them on, and nothing is sent.
                    if (mc.m_91290_().m_114377_() && !allowedLocalPlayers.getOrDefault(mc.f_91074_.m_20148_(), false)) {
                        // Disable client-side hitboxes
                        mc.m_91290_().m_114473_(false);
                        // Notify the server
                        PACKET_HANDLER.sendToServer(new F3BPacket());
                    }
                }
            }
        }
    }
}
