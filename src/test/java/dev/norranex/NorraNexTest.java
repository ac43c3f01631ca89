package dev.norranex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The mod as the game runs it: loaded once, then a new game for each test, driven by clicks and
 * ticks, with the settings screen reached through the Mod Menu entry.
 */
class NorraNexTest {
    private static final InputConstants.Key V = InputConstants.getKey("key.keyboard.v");
    private static final InputConstants.Key G = InputConstants.getKey("key.keyboard.g");
    private static final InputConstants.Key LEFT_BUTTON = InputConstants.getKey("key.mouse.left");

    @TempDir
    Path dir;
    private Minecraft game;
    private LocalPlayer player;

    @BeforeAll
    static void loadMod() {
        new NorraNexClient().onInitializeClient();
    }

    @BeforeEach
    void startGame() {
        // Each test starts from the registered bindings with no click queued
        for (KeyMapping key : slapKeys()) {
            key.setKey(key.getDefaultKey());
            while (key.consumeClick()) {}
        }
        game = new Minecraft(dir);
        game.tick(); // with no player yet, whatever an earlier test left pending is dropped
        game.player = player = new LocalPlayer();
        game.level = new ClientLevel();
    }

    private static List<KeyMapping> slapKeys() {
        return List.of(NorraNexClient.getNorranexKey(), NorraNexClient.getLeftKey(), NorraNexClient.getRightKey());
    }

    /** Presses the key, checks the turn by the offset for one tick, then the turn back and the swing. */
    private void slap(InputConstants.Key key, float offset) {
        float yaw = player.getYRot();
        float pitch = player.getXRot();
        int swings = game.swings;
        KeyMapping.click(key);
        game.tick();
        assertEquals(yaw + offset, player.getYRot());
        assertEquals(pitch, player.getXRot());
        assertEquals(swings, game.swings);
        game.tick();
        assertEquals(yaw, player.getYRot());
        assertEquals(swings + 1, game.swings);
        assertEquals(yaw, game.swingYaw);
    }

    private void openMenu() {
        game.setScreen(new NorraNexModMenu().getModConfigScreenFactory().create(game.screen));
    }

    private List<String> labels() {
        return game.screen.children().stream().map(button -> button.getMessage().getString()).toList();
    }

    /** One tick with no level, then one back in a new one. */
    private void leaveAndRejoinTheWorld() {
        game.level = null;
        game.tick();
        game.level = new ClientLevel();
        game.tick();
    }

    private void click(int x, int y, int button) {
        game.screen.mouseClicked(new MouseButtonEvent(x, y, button), false);
    }

    @Test
    void loadingRegistersTheKeysWithTheOptions() throws Exception {
        game.options.save();
        assertTrue(Files.readAllLines(dir.resolve("options.txt")).containsAll(List.of(
                "key_key.norranex.activate:key.keyboard.v",
                "key_key.norranex.left:key.keyboard.unknown",
                "key_key.norranex.right:key.keyboard.unknown")));
        KeyMapping.click(V);
        game.tick();
        assertEquals(180f, player.getYRot());
    }

    @Test
    void eachSlapKeyTurnsForOneTickThenTurnsBackAndSwings() {
        player.setYRot(10f);
        player.setXRot(30f);
        slap(V, 180f);
        NorraNexClient.getLeftKey().setKey(G);
        NorraNexClient.getRightKey().setKey(InputConstants.getKey("key.keyboard.h"));
        KeyMapping.resetMapping();
        slap(G, -90f);
        slap(InputConstants.getKey("key.keyboard.h"), 90f);
    }

    @Test
    void modMenuOpensTheKeysScreenAndDoneReturnsToTheParent() {
        Screen parent = new Screen(Component.literal("Mods")) {};
        game.setScreen(parent);
        openMenu();
        assertInstanceOf(NorraNexConfigScreen.class, game.screen);
        assertEquals(List.of("NorraNex: V", "LeftSlap: None", "RightSlap: None", "gui.done"), labels());
        click(160, 185, 0);
        assertSame(parent, game.screen);
    }

    @Test
    void rebindingTakesAKeyEscapeOrAMouseButtonAndIsSaved() throws Exception {
        openMenu();
        click(160, 85, 0);
        assertEquals("> Press a key or button <", labels().get(0));
        game.screen.keyPressed(new KeyEvent(G.getValue(), 0, 0));
        assertEquals("NorraNex: G", labels().get(0));
        click(160, 185, 0);
        assertNull(game.screen);
        slap(G, 180f);

        openMenu();
        click(160, 85, 0);
        game.screen.keyPressed(new KeyEvent(256, 0, 0)); // unbinds, and the screen stays open
        click(160, 145, 0);
        click(0, 0, 1);
        assertEquals(List.of("NorraNex: None", "LeftSlap: None", "RightSlap: MOUSE RIGHT", "gui.done"), labels());
        assertTrue(Files.readAllLines(dir.resolve("options.txt")).containsAll(List.of(
                "key_key.norranex.activate:key.keyboard.unknown", "key_key.norranex.right:key.mouse.right")));
    }

    @Test
    void aSlapOnTheAttackKeySwingsOnceFromTheSlap() {
        NorraNexClient.getNorranexKey().setKey(LEFT_BUTTON);
        KeyMapping.resetMapping();
        KeyMapping.click(LEFT_BUTTON);
        game.tick();
        game.tick();
        game.tick();
        assertEquals(1, game.swings);
        assertEquals(0f, game.swingYaw);
    }

    @Test
    void theSlapSwingLandsRightAfterAMiss() {
        KeyMapping.click(LEFT_BUTTON);
        game.tick(); // the game's own swing misses and blocks the next for a while
        assertEquals(1, game.swings);
        slap(V, 180f);
    }

    @Test
    void noTurnWithAScreenOpenAndNothingLeftAfterLeavingTheWorld() {
        KeyMapping.click(V);
        game.setScreen(new NorraNexConfigScreen(null));
        game.tick();
        assertEquals(0f, player.getYRot());
        game.setScreen(null);

        // A turn under way is dropped when the world goes
        game.tick();
        leaveAndRejoinTheWorld();
        assertEquals(0, game.swings);

        // So is a press made while turned, pending after the turn back
        player.setYRot(0f);
        KeyMapping.click(V);
        game.tick();
        KeyMapping.click(V);
        game.tick();
        leaveAndRejoinTheWorld();
        game.tick();
        assertEquals(1, game.swings);
        assertEquals(0f, player.getYRot());

        // A turn under way is undone when a screen opens
        KeyMapping.click(V);
        game.tick();
        game.setScreen(new NorraNexConfigScreen(null));
        game.tick();
        assertEquals(0f, player.getYRot());
    }
}
