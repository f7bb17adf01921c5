// Stand-in for the game's server player, its client and the online list.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer {
    public static final Map<String, ServerPlayer> ONLINE = new LinkedHashMap<>();
    public final Connection f_8906_ = new Connection();
    public final Minecraft client = new Minecraft();
    private final String name;

    public ServerPlayer(String name) { this.name = name; }
    public UUID m_20148_() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()); }
    public String m_6302_() { return name; }
    public Component m_7755_() { return Component.m_237113_(name); }
    /**
     * The message is printed instead of being sent to the player's client.
     */
    public void m_213846_(Component message) { System.out.println("[to " + name + "] " + message.getString()); }
    public void join() { ONLINE.put(name, this); client.f_91074_ = this; MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(this)); }
    public void leave() { ONLINE.remove(name); client.f_91074_ = null; MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(this)); }

    public class Connection {
        /**
         * The reason is printed and the player leaves at once, with no network disconnect.
         */
        public void m_9942_(Component reason) { System.out.println(name + " was kicked: " + reason.getString()); leave(); }
    }
}
