// Stand-in for Forge's channel: sends, decodes and handles at once.
package net.minecraftforge.network.simple;

import java.util.*;
import java.util.function.*;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    private final Map<Class<?>, BiConsumer<Object, ServerPlayer>> deliveries = new HashMap<>();

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        // Encoding, decoding and handling happen in one synchronous call, and the id is unused.
        deliveries.put(type, (message, sender) -> {
            FriendlyByteBuf buffer = new FriendlyByteBuf();
            encoder.accept(type.cast(message), buffer);
            NetworkEvent.Context context = new NetworkEvent.Context(sender);
            handler.accept(decoder.apply(buffer), () -> context);
        });
    }

    public void sendToServer(Object message) { deliveries.get(message.getClass()).accept(message, Minecraft.m_91087_().f_91074_); }

    /**
     * The message is handled on the target's client at once, with a null sender.
     */
    public void send(ServerPlayer target, Object message) { target.client.run(() -> deliveries.get(message.getClass()).accept(message, null)); }
}
