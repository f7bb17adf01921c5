// Stand-in for Forge's config spec, on night-config's.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.*;
import java.util.*;

public class ForgeConfigSpec {
    private final ConfigSpec spec = new ConfigSpec();
    private Config config;

    public boolean isLoaded() { return config != null; }

    // Missing or invalid values get their defaults, as Forge corrects them.
    public void load(Config file) {
        spec.correct(file);
        config = file;
    }

    public static class Builder {
        private final ForgeConfigSpec built = new ForgeConfigSpec();
        private final List<String> path = new ArrayList<>();

        /**
         * Comment lines are dropped, whereas Forge writes them into the file.
         */
        public Builder comment(String... lines) { return this; }
        public Builder push(String name) { path.add(name); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }
        public <T> ConfigValue<T> define(String key, T defaultValue) { List<String> at = path(key); built.spec.define(at, defaultValue); return () -> built.config.get(at); }
        public BooleanValue define(String key, boolean defaultValue) { List<String> at = path(key); built.spec.define(at, defaultValue); return () -> built.config.get(at); }
        public IntValue defineInRange(String key, int defaultValue, int min, int max) { List<String> at = path(key); built.spec.defineInRange(at, defaultValue, min, max); return () -> built.config.get(at); }
        public ForgeConfigSpec build() { return built; }

        private List<String> path(String key) { List<String> full = new ArrayList<>(path); full.add(key); return full; }
    }

    public interface ConfigValue<T> { T get(); }
    public interface IntValue extends ConfigValue<Integer> { }
    public interface BooleanValue extends ConfigValue<Boolean> { }
}
