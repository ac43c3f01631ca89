package net.fabricmc.fabric.api.client.keymapping.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;

/**
 * Stand-in for Fabric API's key mapping registry. Mods register before the game's options exist;
 * the options then take every registered mapping in, so it is saved and loaded with them.
 */
public final class KeyMappingHelper {
    private static final List<KeyMapping> REGISTERED = new ArrayList<>();

    private KeyMappingHelper() {}

    public static KeyMapping registerKeyMapping(KeyMapping mapping) {
        REGISTERED.add(mapping);
        return mapping;
    }

    /** What the options take in when they are created. */
    public static List<KeyMapping> getRegistered() {
        return REGISTERED;
    }
}
