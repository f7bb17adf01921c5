// Stand-in for Forge's player events.
package net.minecraftforge.event.entity.player;

import net.minecraft.server.level.ServerPlayer;

public interface PlayerEvent {
    /**
     * This returns ServerPlayer, where Forge returns Player.
     */
    ServerPlayer getEntity();

    record PlayerLoggedInEvent(ServerPlayer getEntity) implements PlayerEvent { }
    record PlayerLoggedOutEvent(ServerPlayer getEntity) implements PlayerEvent { }
}
