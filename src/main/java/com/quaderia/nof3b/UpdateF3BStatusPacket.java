package com.quaderia.nof3b;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Tells one player's client, on /hitbox and on login, whether it may use F3+B.
 */
public class UpdateF3BStatusPacket {
    private final boolean allowed;

    public UpdateF3BStatusPacket(boolean allowed) {
        this.allowed = allowed;
    }

    /**
     * Reads the one boolean that encode writes, so the two must stay in the same order.
     */
    public UpdateF3BStatusPacket(FriendlyByteBuf buffer) {
        this.allowed = buffer.readBoolean();
    }

    public void encode(FriendlyByteBuf buffer) {
        buffer.writeBoolean(allowed);
    }

    /**
     * The queued work needs a local player, because its UUID is the key.
     */
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // Runs on the client, which keeps the state for its local player.
        ctx.get().enqueueWork(() -> NoF3B.ClientHandler.allowedLocalPlayers.put(Minecraft.m_91087_().f_91074_.m_20148_(), allowed));
        ctx.get().setPacketHandled(true);
    }
}
