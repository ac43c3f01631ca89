package net.minecraft.client;

import java.nio.file.Path;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

/**
 * Stand-in for the game client: its options, player, level and open screen, and one client tick
 * at a time. Its world holds nothing to hit, so every swing misses.
 */
public class Minecraft {
    public final Options options;
    public LocalPlayer player;
    public ClientLevel level;
    public final Gui gui = new Gui();
    public Screen screen;
    /** Swings so far, and the player's yaw and pitch at the last one. */
    public int swings;
    public float swingYaw;
    public float swingPitch;
    /** Ticks left before the next swing is allowed. */
    private int missTime;

    public Minecraft(Path gameDirectory) {
        this.options = new Options(gameDirectory);
    }

    /** Swings at nothing; false while the last miss still blocks it. */
    private boolean startAttack() {
        if (missTime > 0) return false;
        swings++;
        swingYaw = player.getYRot();
        swingPitch = player.getXRot();
        missTime = 10;
        return true;
    }

    /** Opens the screen at the window's size, or closes the open one with null. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, 320, 240);
    }

    /** One client tick: the start listeners, the game's own attack input, the end listeners. */
    public void tick() {
        ClientTickEvents.START_CLIENT_TICK.invoker().onTick(this);
        if (missTime > 0) missTime--;
        while (screen == null && player != null && options.keyAttack.consumeClick()) startAttack();
        ClientTickEvents.END_CLIENT_TICK.invoker().onTick(this);
    }
}
