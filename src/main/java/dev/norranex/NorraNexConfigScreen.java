/*
 * Lets the player rebind the client's three key mappings (activate, left, right) from a screen of
 * buttons. Clicking a button stores its id in listeningTarget; the next key press or mouse click
 * is then caught by keyPressed or mouseClicked, written to that mapping, saved to the options, and
 * all labels are redrawn through getButtonText. Escape clears a binding instead of setting one.
 * Closing goes back to the parent screen through a setScreen method found by reflection.
 */
package dev.norranex;

import com.mojang.blaze3d.platform.InputConstants;

import java.lang.reflect.Method;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class NorraNexConfigScreen extends Screen {
    private final Screen parent;
    /**
     * The ids match getTargetKey and getButtonText; only one target listens at a time, and
     * clicking another button replaces it.
     */
    private int listeningTarget = 0; // 0 = none, 1 = back, 2 = left, 3 = right
    private Button backButton;
    private Button leftButton;
    private Button rightButton;

    public NorraNexConfigScreen(Screen parent) {
        super(Component.translatable("norranex.config.title"));
        this.parent = parent;
    }

    private static boolean isEscapeKey(int keyCode) {
        try {
            InputConstants.Key k = InputConstants.getKey("key.keyboard.escape");
            if (k != null && k.getValue() == keyCode) return true;
        } catch (Throwable ignored) {}
        // The code looked up from InputConstants is tried first; if that lookup throws or does not
        // match, the literal codes 256 and 41 are still accepted.
        return keyCode == 256 || keyCode == 41;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // While listening, every key is consumed, so Escape unbinds rather than closing the
        // screen; for example, with target 2, Escape sets the left key to UNKNOWN and listening
        // ends.
        if (listeningTarget != 0) {
            KeyMapping km = getTargetKey(listeningTarget);
            if (km != null) {
                if (isEscapeKey(event.key())) {
                    km.setKey(InputConstants.UNKNOWN);
                } else {
                    km.setKey(InputConstants.getKey(event));
                }
                // Rebuilds the key lookup so the new binding takes effect at once; the save then
                // writes it to the options file.
                KeyMapping.resetMapping();
                if (this.minecraft != null) this.minecraft.options.save();
            }
            listeningTarget = 0;
            updateButtonMessages();
            return true; // consume event
        }
        return super.keyPressed(event);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // While listening, any click becomes the binding before widgets see it, so clicking
        // another rebind button binds that mouse button instead of switching targets.
        if (listeningTarget != 0) {
            KeyMapping km = getTargetKey(listeningTarget);
            if (km != null) {
                km.setKey(InputConstants.Type.MOUSE.getOrCreate(event.button()));
                KeyMapping.resetMapping();
                if (this.minecraft != null) this.minecraft.options.save();
            }
            listeningTarget = 0;
            updateButtonMessages();
            return true; // consumed
        }
        return super.mouseClicked(event, doubleClick);
    }

    private KeyMapping getTargetKey(int id) {
        if (id == 1) return NorraNexClient.getNorranexKey();
        if (id == 2) return NorraNexClient.getLeftKey();
        if (id == 3) return NorraNexClient.getRightKey();
        return null;
    }

    private void updateButtonMessages() {
        if (backButton != null) backButton.setMessage(getButtonText(1));
        if (leftButton != null) leftButton.setMessage(getButtonText(2));
        if (rightButton != null) rightButton.setMessage(getButtonText(3));
    }

    @Override
    protected void init() {
        super.init();
        int centerX = this.width / 2;
        int centerY = this.height / 2;
        // Every button is 200 by 20 and centred horizontally; the rows sit at -45, -15 and +15
        // from the vertical centre, with Done at +55.
        int w = 200;
        int h = 20;

        this.backButton = Button.builder(getButtonText(1), btn -> {
            listeningTarget = 1;
            updateButtonMessages();
        }).bounds(centerX - w / 2, centerY - 45, w, h).build();

        this.leftButton = Button.builder(getButtonText(2), btn -> {
            listeningTarget = 2;
            updateButtonMessages();
        }).bounds(centerX - w / 2, centerY - 15, w, h).build();

        this.rightButton = Button.builder(getButtonText(3), btn -> {
            listeningTarget = 3;
            updateButtonMessages();
        }).bounds(centerX - w / 2, centerY + 15, w, h).build();

        this.addRenderableWidget(this.backButton);
        this.addRenderableWidget(this.leftButton);
        this.addRenderableWidget(this.rightButton);

        this.addRenderableWidget(Button.builder(Component.translatable("gui.done"), btn -> onClose())
                .bounds(centerX - w / 2, centerY + 55, w, h)
                .build());
    }

    private Component getButtonText(int id) {
        // Any id other than 1 or 2 gets the RightSlap label.
        String label = id == 1 ? "NorraNex" : (id == 2 ? "LeftSlap" : "RightSlap");
        // The target being listened for shows this prompt instead of its current binding.
        if (listeningTarget == id) return Component.literal("> Press a key or button <");

        KeyMapping km = this.getTargetKey(id);
        if (km == null) return Component.literal(label + ": None");
        if (km.isUnbound()) return Component.literal(label + ": None");
        return Component.literal(label + ": ").append(km.getTranslatedKeyMessage());
    }

    @Override
    public void onClose() {
        // The first one-argument setScreen on gui is tried, then setScreen or setScreenAndShow on
        // the client; if neither is found or the call throws, the default onClose runs.
        if (this.minecraft == null) return;
        try {
            if (this.minecraft.gui != null) {
                for (Method m : this.minecraft.gui.getClass().getDeclaredMethods()) {
                    if (m.getName().equals("setScreen") && m.getParameterCount() == 1) {
                        m.setAccessible(true);
                        m.invoke(this.minecraft.gui, this.parent);
                        return;
                    }
                }
            }
        } catch (Throwable ignored) {}
        try {
            for (Method m : this.minecraft.getClass().getDeclaredMethods()) {
                if ((m.getName().equals("setScreen") || m.getName().equals("setScreenAndShow")) && m.getParameterCount() == 1) {
                    m.setAccessible(true);
                    m.invoke(this.minecraft, this.parent);
                    return;
                }
            }
        } catch (Throwable ignored) {}
        super.onClose();
    }
}
