// Stand-in for Forge's packet targets.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor {
    public static final PacketDistributor PLAYER = new PacketDistributor();
    /**
     * This returns the player itself, not a target.
     */
    public ServerPlayer with(java.util.function.Supplier<ServerPlayer> player) { return player.get(); }
}
