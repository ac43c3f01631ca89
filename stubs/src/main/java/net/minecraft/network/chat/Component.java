package net.minecraft.network.chat;

/**
 * Stand-in for the game's chat text: plain text that can be appended to. A translatable text
 * shows its key as it is.
 */
public class Component {
    private final StringBuilder text;

    private Component(String text) {
        this.text = new StringBuilder(text);
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public static Component translatable(String key) {
        return new Component(key);
    }

    public Component append(Component other) {
        text.append(other.text);
        return this;
    }

    public String getString() {
        return text.toString();
    }
}
