/*
 * Builds a Forge common config spec in a "general" section holding the warning threshold, the
 * warning and kick texts and a console-logging switch, and exposes each value through a getter.
 * Each getter checks whether the spec is loaded and otherwise returns the same default the spec
 * defines, so callers get usable values even before the config file has been read.
 */
package com.quaderia.nof3b;

import net.minecraftforge.common.ForgeConfigSpec;

public class Config {
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.IntValue WARNING_THRESHOLD;
    public static final ForgeConfigSpec.ConfigValue<String> WARNING_MESSAGE;
    public static final ForgeConfigSpec.ConfigValue<String> KICK_MESSAGE;
    public static final ForgeConfigSpec.BooleanValue LOG_TO_CONSOLE;

    /**
     * The {count} and {threshold} placeholders are filled by plain text replacement in the F3+B
     * handler, so the § colour codes pass through unchanged.
     */
    public static final String DEFAULT_WARNING_MESSAGE =
            "§c[Warning] §fUsing F3+B (hitboxes) is prohibited on this server! §e(Attempt {count}/{threshold})";
    public static final String DEFAULT_KICK_MESSAGE =
            "§cYou were kicked for using hitboxes (F3+B).";

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.comment("NoHitbox / NoF3B Configuration Settings").push("general");

        // Bounded to 0..1000; with the default 2, attempts 1 and 2 produce warnings and attempt 3
        // kicks, while 0 kicks on the first attempt.
        WARNING_THRESHOLD = builder
                .comment("The number of warnings a player receives before being kicked for using F3+B hitboxes.",
                        "Set to 0 to kick players immediately upon using it without any prior warnings.",
                        "Default: 2 (player receives 2 warnings, and is kicked on the 3rd attempt).")
                .defineInRange("warningThreshold", 2, 0, 1000);

        WARNING_MESSAGE = builder
                .comment("Warning message sent to the player in chat when F3+B is detected.",
                        "Supported placeholders:",
                        "  {count}     - current violation attempt number",
                        "  {threshold} - warning threshold limit")
                .define("warningMessage", DEFAULT_WARNING_MESSAGE);

        KICK_MESSAGE = builder
                .comment("Kick message displayed to the player on the disconnect screen.")
                .define("kickMessage", DEFAULT_KICK_MESSAGE);

        LOG_TO_CONSOLE = builder
                .comment("Whether to log F3+B detections and kicks to the server console.",
                        "Default: true")
                .define("logToConsole", true);

        // pop closes the "general" section pushed above, and build must follow every define so all
        // four values belong to SPEC.
        builder.pop();
        SPEC = builder.build();
    }

    public static int getWarningThreshold() {
        // The literal 2 mirrors the defined default, so the two must be kept in step if the
        // default changes.
        return SPEC.isLoaded() ? WARNING_THRESHOLD.get() : 2;
    }

    public static String getWarningMessage() {
        return SPEC.isLoaded() ? WARNING_MESSAGE.get() : DEFAULT_WARNING_MESSAGE;
    }

    public static String getKickMessage() {
        return SPEC.isLoaded() ? KICK_MESSAGE.get() : DEFAULT_KICK_MESSAGE;
    }

    public static boolean shouldLogToConsole() {
        return SPEC.isLoaded() ? LOG_TO_CONSOLE.get() : true;
    }
}
