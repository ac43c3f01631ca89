package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

/**
 * Stand-in start for the game, doing Fabric Loader's and Mod Menu's part as well: loads the mod
 * through fabric.mod.json, then plays typed commands (press KEY, click X Y [BUTTON], tick [N],
 * menu, quit) and prints the state after each.
 */
public class Main {
    public static void main(String[] args) throws Exception {
        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        // Fabric Loader's part: the client entrypoints run before the game's options exist
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(name)).onInitializeClient();
        }
        // The arguments are ignored and the game directory is always run, while the game's own
        // start reads that directory and much else from its command-line options.
        Minecraft game = new Minecraft(Files.createDirectories(Path.of("run")));
        game.options.load();
        game.player = new LocalPlayer();
        game.level = new ClientLevel();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] words = line.trim().split("\\s+");
            try {
                switch (words[0]) {
                    case "press" -> press(game, words[1]);
                    case "click" -> {
                        if (game.screen == null) throw new IllegalStateException("no screen is open");
                        int button = words.length > 3 ? Integer.parseInt(words[3]) : 0;
                        game.screen.mouseClicked(new MouseButtonEvent(Double.parseDouble(words[1]), Double.parseDouble(words[2]), button), false);
                    }
                    case "tick" -> {
                        // Ticks happen here only when asked for, while the running game ticks by
                        // itself, twenty times a second.
                        for (int n = words.length > 1 ? Integer.parseInt(words[1]) : 1; n > 0; n--) game.tick();
                    }
                    // Mod Menu's part: the mod's settings button opens its screen over the open one
                    case "menu" -> {
                        for (JsonElement name : entrypoints.getAsJsonArray("modmenu")) {
                            game.setScreen(((ModMenuApi) create(name)).getModConfigScreenFactory().create(game.screen));
                        }
                    }
                    default -> throw new IllegalArgumentException("unknown command: " + words[0]);
                }
            } catch (RuntimeException e) {
                System.out.println("cannot do '" + line.trim() + "': " + e.getMessage());
                continue;
            }
            printState(game);
        }
    }

    private static Object create(JsonElement className) throws ReflectiveOperationException {
        // Only a plain class name with a public no-argument constructor works here, while Fabric
        // Loader also takes entries that name a field or method, or objects that pick a language
        // adapter.
        return Class.forName(className.getAsString()).getConstructor().newInstance();
    }

    /** A key goes to the open screen, else to the key mappings bound to it. */
    private static void press(Minecraft game, String keyName) {
        InputConstants.Key key = InputConstants.getKey(keyName.startsWith("mouse.") ? "key." + keyName : "key.keyboard." + keyName);
        if (key.equals(InputConstants.UNKNOWN)) throw new IllegalArgumentException("unknown key: " + keyName);
        if (game.screen == null) {
            KeyMapping.click(key);
        } else if (keyName.startsWith("mouse.")) {
            game.screen.mouseClicked(new MouseButtonEvent(0, 0, key.getValue()), false);
        } else {
            game.screen.keyPressed(new KeyEvent(key.getValue(), 0, 0));
        }
    }

    private static void printState(Minecraft game) {
        StringBuilder state = new StringBuilder(String.format("yaw %.1f pitch %.1f | swings %d (last at yaw %.1f pitch %.1f) | ",
                game.player.getYRot(), game.player.getXRot(), game.swings, game.swingYaw, game.swingPitch));
        if (game.screen == null) {
            state.append("no screen");
        } else {
            state.append("screen ").append(game.screen.getTitle().getString()).append(":");
            for (Button button : game.screen.children()) {
                state.append(" [").append(button.getBounds()).append(" ").append(button.getMessage().getString()).append("]");
            }
        }
        System.out.println(state);
    }
}
