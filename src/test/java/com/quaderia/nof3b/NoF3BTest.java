/*
 * Runs the mod inside the example host and checks what it prints and what it writes to the
 * allowed-players file. start seeds that file, removes the common config and sends stdout into out
 * before starting the host once, so every test shares one mod instance and its state.
 * everyoneLeaves logs all players out after each test, and run clears out so that each call
 * returns only the output of its own lines.
 */
package com.quaderia.nof3b;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import example.ExampleHost;
import java.io.*;
import java.nio.file.*;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.*;

// The mod in the example host, started once; Carol was allowed by an earlier run.
class NoF3BTest {
    static final Path ALLOWED = Path.of("config/nof3b-allowed-players.txt"), COMMON = Path.of("config/nof3b-common.toml");
    static final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeAll
    static void start() throws IOException {
        Files.createDirectories(ALLOWED.getParent());
        // With no file, the config context parses nothing and the spec falls back to defaults, so
        // the 2 in (Attempt 1/2) never comes from a leftover file.
        Files.deleteIfExists(COMMON);
        Files.writeString(ALLOWED, uuid("Carol") + "\n");
        // Autoflush is on, so every println reaches out before run reads it.
        System.setOut(new PrintStream(out, true, UTF_8));
        ExampleHost.start();
    }

    static String run(String... lines) {
        out.reset();
        // ExampleHost.run prints errors instead of throwing, so a failing line shows up as "Error:
        // ..." in the returned text.
        List.of(lines).forEach(ExampleHost::run);
        return out.toString(UTF_8);
    }

    static String uuid(String name) {
        // This only derives the UUID; constructing a player neither joins it nor posts events.
        return new ServerPlayer(name).m_20148_().toString();
    }

    static void loadConfig(String toml) throws IOException {
        Files.writeString(COMMON, toml);
        // Registering again re-parses the file into Config.SPEC, so the new values apply without
        // restarting the host.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    @AfterEach
    void everyoneLeaves() {
        // The loop walks a copy because leave removes each player from ONLINE while it runs.
        List.copyOf(ServerPlayer.ONLINE.values()).forEach(ServerPlayer::leave);
    }

    @Test
    void warnsUpToTheThresholdKicksAndForgetsTheCountOnKickAndLogout() {
        assertTrue(run("join Alice", "f3b Alice").endsWith("prohibited on this server! §e(Attempt 1/2)\nAlice's hitboxes are off\n"));
        assertTrue(run("f3b Alice").contains("(Attempt 2/2)"));
        // The third attempt kicks the player, yet the host still prints the hitbox line because it
        // fetched the client before the tick.
        assertEquals("Alice was kicked: " + Config.DEFAULT_KICK_MESSAGE + "\nAlice's hitboxes are off\n", run("f3b Alice"));
        // Both a kick and a plain logout reset the count, so each rejoin warns at attempt 1 again.
        assertTrue(run("join Alice", "f3b Alice", "leave Alice", "join Alice", "f3b Alice").endsWith("(Attempt 1/2)\nAlice's hitboxes are off\n"));
    }

    @Test
    void configSetsTheThresholdAndTheMessage() throws IOException {
        try {
            loadConfig("[general]\nwarningThreshold = 0\n");
            // With a threshold of 0, the very first attempt kicks.
            assertTrue(run("join Alice", "f3b Alice").contains("Alice was kicked"));
            loadConfig("[general]\nwarningThreshold = 3\nwarningMessage = \"Strike {count} of {threshold}\"\n");
            assertEquals("[to Alice] Strike 1 of 3\nAlice's hitboxes are off\n", run("join Alice", "f3b Alice"));
        } finally {
            // An empty file restores the defaults for later tests.
            loadConfig("");
        }
    }

    @Test
    void allowLeavesHitboxesOnForEachPlayerUntilDenyAndRefusesLowPermissionAndUnknownPlayers() throws IOException {
        String saved = Files.readString(ALLOWED);
        run("join Alice", "join Bob");
        // At level 1 the requirement hides allow, so the dispatcher finds no command and throws.
        assertThrows(IllegalArgumentException.class, () -> ExampleHost.dispatcher.execute("hitbox allow Alice", new CommandSourceStack(1)));
        assertEquals("Error: No player was found\n", run("hitbox allow Nobody"));
        assertEquals(saved, Files.readString(ALLOWED));
        // @a selects both online players, and the command returns that count, 2.
        assertEquals(2, ExampleHost.dispatcher.execute("hitbox allow @a", new CommandSourceStack(4)));
        assertTrue(out.toString(UTF_8).contains("Игрок Alice"));
        assertTrue(Files.readString(ALLOWED).contains(uuid("Alice")));
        assertEquals("Alice's hitboxes are on\nBob's hitboxes are on\n", run("f3b Alice", "f3b Bob"));
        run("hitbox deny Alice");
        // Deny removes the UUID, and the player's next toggle is warned as attempt 1.
        assertFalse(Files.readString(ALLOWED).contains(uuid("Alice")));
        assertTrue(run("f3b Alice").contains("(Attempt 1/2)"));
    }

    @Test
    void aSavedPlayerGetsTheAllowedStateOnLogin() {
        // This player appears only in the seeded file, yet the hitboxes stay on after login.
        assertEquals("Carol's hitboxes are on\n", run("join Carol", "f3b Carol"));
    }
}
