package com.mojang.blaze3d.platform;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

/**
 * Stand-in for Minecraft's InputConstants: keyboard keys (GLFW codes) and mouse buttons, by code
 * and by name. Names cover the letters, the digits, escape and the three mouse buttons.
 */
public final class InputConstants {
    public static final Key UNKNOWN = new Key(Type.KEYSYM, -1, "key.keyboard.unknown");
    private static final String[] MOUSE_NAMES = {"left", "right", "middle"};

    private InputConstants() {}

    /** The key with this name, such as key.keyboard.v or key.mouse.left; UNKNOWN for any other. */
    public static Key getKey(String name) {
        String rest = name.startsWith("key.keyboard.") ? name.substring(13) : null;
        if (rest != null && rest.matches("[a-z0-9]")) return Type.KEYSYM.getOrCreate(Character.toUpperCase(rest.charAt(0)));
        if ("escape".equals(rest)) return Type.KEYSYM.getOrCreate(256);
        for (int i = 0; i < MOUSE_NAMES.length; i++) {
            if (name.equals("key.mouse." + MOUSE_NAMES[i])) return Type.MOUSE.getOrCreate(i);
        }
        return UNKNOWN;
    }

    /** The keyboard key of the event. */
    public static Key getKey(KeyEvent event) {
        return Type.KEYSYM.getOrCreate(event.key());
    }

    public enum Type {
        KEYSYM, MOUSE;

        /** The key of this type with this code; the keys getKey(String) knows get the names it reads. */
        public Key getOrCreate(int value) {
            if (this == MOUSE) {
                return new Key(this, value, "key.mouse." + (value >= 0 && value < 3 ? MOUSE_NAMES[value] : value + 1));
            }
            boolean named = value >= 'A' && value <= 'Z' || value >= '0' && value <= '9';
            if (named) return new Key(this, value, "key.keyboard." + Character.toLowerCase((char) value));
            return value == 256 ? new Key(this, value, "key.keyboard.escape") : new Key(this, value, UNKNOWN.name);
        }
    }

    /** A key or button: equal to another of the same type and value. */
    public static final class Key {
        private final Type type;
        private final int value;
        private final String name;

        private Key(Type type, int value, String name) {
            this.type = type;
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        /** The last part of the name, such as V, ESCAPE or MOUSE LEFT. */
        public Component getDisplayName() {
            String last = name.substring(name.lastIndexOf('.') + 1).toUpperCase();
            return Component.literal(type == Type.MOUSE ? "MOUSE " + last : last);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Key k && k.type == type && k.value == value;
        }

        @Override
        public int hashCode() {
            return type.hashCode() * 31 + value;
        }
    }
}
