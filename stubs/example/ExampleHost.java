// Stand-in for the game's host: loads the mod, then runs lines from stdin.
package example;

import com.mojang.brigadier.CommandDispatcher;
import com.quaderia.nof3b.*;
import java.io.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.*;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class ExampleHost {
    public static final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public static void main(String[] args) {
        start();
        new BufferedReader(new InputStreamReader(System.in)).lines().forEach(ExampleHost::run);
    }

    public static void start() {
        new NoF3B();
        MinecraftForge.EVENT_BUS.register(NoF3BCommand.class);
        MinecraftForge.EVENT_BUS.register(NoF3B.ClientHandler.class);
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public static void run(String line) {
        String[] words = line.split(" ");
        try {
            switch (words[0]) {
                case "join" -> new ServerPlayer(words[1]).join();
                case "leave" -> ServerPlayer.ONLINE.get(words[1]).leave();
                case "f3b" -> {
                    var client = ServerPlayer.ONLINE.get(words[1]).client;
                    client.m_91290_().m_114473_(true);
                    // Each toggle gets a single END-phase tick, whereas the game posts START and
                    // END client ticks on every tick.
                    client.run(() -> MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END)));
                    System.out.println(words[1] + "'s hitboxes are " + (client.m_91290_().m_114377_() ? "on" : "off"));
                }
                default -> dispatcher.execute(line, new CommandSourceStack(4));
            }
        } catch (RuntimeException e) {
            System.out.println("Error: " + e.getMessage());
        }
    }
}
