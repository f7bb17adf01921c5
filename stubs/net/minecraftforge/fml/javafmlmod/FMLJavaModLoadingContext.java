// Stand-in for Forge's Java mod loading context.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.common.MinecraftForge.EventBus;

public class FMLJavaModLoadingContext {
    private static final EventBus MOD_BUS = new EventBus();
    public static FMLJavaModLoadingContext get() { return new FMLJavaModLoadingContext(); }
    /**
     * One bus is shared rather than one per mod.
     */
    public EventBus getModEventBus() { return MOD_BUS; }
}
