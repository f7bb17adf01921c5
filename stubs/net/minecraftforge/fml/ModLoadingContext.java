// Stand-in for Forge's mod loading context: reads config/nof3b-*.toml on each call.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import java.nio.file.Path;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    public static ModLoadingContext get() { return new ModLoadingContext(); }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        // The file is parsed immediately on every call, unlike Forge's deferred loading.
        spec.load(new TomlParser().parse(Path.of("config/nof3b-" + type.name().toLowerCase() + ".toml"), FileNotFoundAction.READ_NOTHING));
    }
}
