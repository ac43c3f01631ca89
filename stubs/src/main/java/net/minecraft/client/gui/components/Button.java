package net.minecraft.client.gui.components;

import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * Stand-in for the game's Button: a labelled rectangle that runs its action when a click lands
 * inside it.
 */
public class Button {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final OnPress onPress;
    private Component message;

    private Button(Builder builder) {
        this.x = builder.x;
        this.y = builder.y;
        this.width = builder.width;
        this.height = builder.height;
        this.onPress = builder.onPress;
        this.message = builder.message;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    /** Presses the button when the click is inside it. */
    public boolean mouseClicked(MouseButtonEvent event) {
        // Any mouse button inside the rectangle presses it in this stub, while the game's button
        // also needs to be active and visible, by default reacts only to the left button, and
        // plays a click sound.
        boolean inside = event.x() >= x && event.x() < x + width && event.y() >= y && event.y() < y + height;
        if (inside) onPress.onPress(this);
        return inside;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    /** Left, top, width and height, as "x,y wxh". */
    public String getBounds() {
        return x + "," + y + " " + width + "x" + height;
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        private int width;
        private int height;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button build() {
            return new Button(this);
        }
    }
}
