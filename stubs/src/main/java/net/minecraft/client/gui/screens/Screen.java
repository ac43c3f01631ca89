package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * Stand-in for the game's Screen: a titled window of buttons that takes the keys and clicks
 * while it is open. Escape closes it.
 */
public abstract class Screen {
    protected Minecraft minecraft;
    protected int width;
    protected int height;
    private final Component title;
    private final List<Button> children = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    public List<Button> children() {
        return children;
    }

    /** Called when the screen opens: sizes it and lays out its widgets anew. */
    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
        children.clear();
        init();
    }

    protected void init() {
    }

    protected <T extends Button> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    public boolean keyPressed(KeyEvent event) {
        if (event.key() != 256) return false;
        onClose();
        return true;
    }

    /** Presses the button under the point, if any. */
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        for (Button button : children) {
            if (button.mouseClicked(event)) return true;
        }
        return false;
    }

    public void onClose() {
        minecraft.setScreen(null);
    }
}
