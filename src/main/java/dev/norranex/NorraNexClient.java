package dev.norranex;

import com.mojang.blaze3d.platform.InputConstants;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

/**
 * Client entry point: registers the three slap keys and runs a two-tick sequence from the tick
 * events. The first tick turns the player, and the next tick turns back and attacks.
 */
public class NorraNexClient implements ClientModInitializer {
    private static KeyMapping norranexKey; // bound to V by default
    private static KeyMapping leftKey;
    private static KeyMapping rightKey;

    public static KeyMapping getNorranexKey() {
        return norranexKey;
    }

    public static KeyMapping getLeftKey() {
        return leftKey;
    }

    public static KeyMapping getRightKey() {
        return rightKey;
    }

    /**
     * Falls back to 86 when the lookup returns null or throws, so registration always gets a key
     * code.
     */
    private static int getVKey() {
        try {
            InputConstants.Key k = InputConstants.getKey("key.keyboard.v");
            return k == null ? 86 : k.getValue();
        } catch (Throwable t) {
            return 86; // GLFW_KEY_V fallback
        }
    }

    /**
     * The code left and right are registered with, so they start unbound. -1 if the lookup fails.
     */
    private static int getUnknownKey() {
        try {
            return InputConstants.UNKNOWN == null ? -1 : InputConstants.UNKNOWN.getValue();
        } catch (Throwable t) {
            return -1;
        }
    }

    /**
     * Only 0 and 1 are used. While 1, originalYaw and originalPitch hold the orientation that the
     * next start tick must restore.
     */
    private static int state = 0; // 0 = idle, 1 = rotating (not attacked)
    private static float originalYaw = 0f;
    private static float originalPitch = 0f;
    /**
     * Each press overwrites this. When several slap keys fire in one tick, the last drained wins,
     * in the order main, left, right.
     */
    private static float pendingYawOffset = 0f; // set when a slap key is pressed
    private static boolean triggerRequested = false; // set when a slap key is pressed

    @Override
    public void onInitializeClient() {
        // Register the keybinds (Fabric API)
        KeyMapping.Category category = KeyMapping.Category.MISC;
        norranexKey = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.norranex.activate", getVKey(), category));
        // left/right start unbound; user can bind them via controls
        leftKey = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.norranex.left", getUnknownKey(), category));
        rightKey = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.norranex.right", getUnknownKey(), category));

        // Start tick drives the rotation and the attack. End tick only clears attack input left
        // over from the tick.
        ClientTickEvents.START_CLIENT_TICK.register(this::onStartClientTick);
        ClientTickEvents.END_CLIENT_TICK.register(this::onEndClientTick);
    }

    // Robust check: compare the configured KeyMapping for `key` against the configured attack key.
    private static boolean isKeySameAsAttack(Minecraft client, KeyMapping key) {
        if (client == null || client.options == null || client.options.keyAttack == null || key == null) return false;
        if (key.isUnbound()) return false;
        try {
            if (key.same(client.options.keyAttack)) return true;
        } catch (Throwable ignored) {}
        try {
            String keySave = key.saveString();
            String attackSave = client.options.keyAttack.saveString();
            if (keySave != null && attackSave != null && keySave.equals(attackSave)) return true;
        } catch (Throwable ignored) {}
        // Last resort: inspect internal InputConstants.Key object fields for equality
        try {
            // Compares every InputConstants.Key field of both mappings, so two bindings to the
            // same physical key count as equal.
            for (Field f : KeyMapping.class.getDeclaredFields()) {
                if (InputConstants.Key.class.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    Object o1 = f.get(key);
                    Object o2 = f.get(client.options.keyAttack);
                    if (o1 != null && o2 != null && o1.equals(o2)) return true;
                }
            }
        } catch (Throwable ignored) {}
        return false;
    }

    private static boolean isAnyAttackKeySame(Minecraft client) {
        return isKeySameAsAttack(client, norranexKey) || isKeySameAsAttack(client, leftKey) || isKeySameAsAttack(client, rightKey);
    }

    /**
     * Looks for a field named screen, then a no-arg screen() on gui. Returns false when neither is
     * found, so triggers are then not blocked.
     */
    private static boolean isScreenOpen(Minecraft client) {
        if (client == null) return false;
        try {
            for (Field f : client.getClass().getDeclaredFields()) {
                if (f.getName().equals("screen")) {
                    f.setAccessible(true);
                    return f.get(client) != null;
                }
            }
        } catch (Throwable ignored) {}
        // fallback: try gui field -> screen() method
        try {
            if (client.gui != null) {
                for (Method m : client.gui.getClass().getDeclaredMethods()) {
                    if (m.getName().equals("screen") && m.getParameterCount() == 0) {
                        m.setAccessible(true);
                        return m.invoke(client.gui) != null;
                    }
                }
            }
        } catch (Throwable ignored) {}
        return false;
    }

    /**
     * Drains every queued attack click and releases the key, so the game's own attack handling
     * sees no input this tick.
     */
    private void suppressAttack(Minecraft client) {
        if (client == null || client.options == null || client.options.keyAttack == null) return;
        while (client.options.keyAttack.consumeClick()) {}
        client.options.keyAttack.setDown(false);
    }

    private void onStartClientTick(Minecraft client) {
        LocalPlayer player = client.player;
        // With no player or world, any pending trigger and rotation are dropped, so nothing fires
        // after rejoining.
        if (player == null || client.level == null) {
            state = 0;
            triggerRequested = false;
            return;
        }

        // Prevent triggers while a GUI/screen is open
        if (isScreenOpen(client)) {
            // a turn under way is undone, so the player is not left facing away
            if (state == 1) {
                player.setYRot(originalYaw);
                player.setXRot(originalPitch);
            }
            state = 0;
            triggerRequested = false;
            return;
        }

        // Detect key presses and mark offsets (use consumeClick to ensure single-trigger per press)
        while (norranexKey != null && norranexKey.consumeClick()) {
            pendingYawOffset = 180f;
            triggerRequested = true;
        }
        while (leftKey != null && leftKey.consumeClick()) {
            pendingYawOffset = -90f;
            triggerRequested = true;
        }
        while (rightKey != null && rightKey.consumeClick()) {
            pendingYawOffset = 90f;
            triggerRequested = true;
        }

        // If any of our keys is the same as the game's attack key, consume/suppress any attack clicks at START too.
        if (triggerRequested || isAnyAttackKeySame(client)) {
            suppressAttack(client);
        }

        // If we rotated last tick, restore orientation and perform the attack
        if (state == 1) {
            player.setYRot(originalYaw);
            player.setXRot(originalPitch);
            invokeCrosshairUpdate(client);

            // reset miss timer so the attack is not blocked, then attack
            resetMissTime(client);
            invokeAttack(client);

            state = 0;
            return;
        }

        // If a trigger was requested, rotate now; the attack happens on the next tick
        if (triggerRequested) {
            triggerRequested = false;

            // Only rotates from idle. The orientation captured here is what the next tick
            // restores.
            if (state == 0) {
                originalYaw = player.getYRot();
                originalPitch = player.getXRot();

                // apply temporary rotation and update the crosshair target
                player.setYRot(originalYaw + pendingYawOffset);
                player.setXRot(originalPitch);
                invokeCrosshairUpdate(client);

                // mark that we've rotated (next tick will restore orientation)
                state = 1;
            }
        }
    }

    // suppress attack clicks right after ticks in case some internal handler set attack down/flags
    private void onEndClientTick(Minecraft client) {
        // While rotated, attack input is also cleared at tick end, so no normal attack lands in
        // the turned direction.
        if (state == 1 || isAnyAttackKeySame(client)) {
            suppressAttack(client);
        }
    }

    /**
     * Sets the first field found under either name to 0. Silent no-op if none exists.
     */
    private static void resetMissTime(Minecraft client) {
        if (client == null) return;
        try {
            for (Field f : Minecraft.class.getDeclaredFields()) {
                if (f.getName().equals("missTime") || f.getName().equals("field_1752")) {
                    f.setAccessible(true);
                    f.setInt(client, 0);
                    break;
                }
            }
        } catch (Throwable ignored) {}
    }

    /**
     * Prefers pick(float) with partial tick 1.0, otherwise pickBlockOrEntity(). Does nothing if
     * neither is found or the call throws.
     */
    private static void invokeCrosshairUpdate(Minecraft client) {
        try {
            for (Method m : Minecraft.class.getDeclaredMethods()) {
                if (m.getName().equals("pick") && m.getParameterCount() == 1 && m.getParameterTypes()[0] == float.class) {
                    m.setAccessible(true);
                    m.invoke(client, 1.0f);
                    return;
                }
            }

            for (Method m : Minecraft.class.getDeclaredMethods()) {
                if (m.getName().equals("pickBlockOrEntity") && m.getParameterCount() == 0) {
                    m.setAccessible(true);
                    m.invoke(client);
                    return;
                }
            }
        } catch (Throwable ignored) {}
    }

    /**
     * Walks up the class hierarchy and invokes the first no-arg boolean or void method with one of
     * these names. Does nothing if none matches.
     */
    private static void invokeAttack(Minecraft client) {
        try {
            Class<?> c = client.getClass();
            while (c != null && c != Object.class) {
                for (Method m : c.getDeclaredMethods()) {
                    if (m.getParameterTypes().length == 0 && (m.getReturnType() == boolean.class || m.getReturnType() == void.class)) {
                        String name = m.getName();
                        if (name.equals("startAttack") || name.equals("doAttack") || name.equals("method_1536") || name.equals("m_91380_")) {
                            m.setAccessible(true);
                            m.invoke(client);
                            return;
                        }
                    }
                }
                c = c.getSuperclass();
            }
        } catch (Throwable ignored) {}
    }
}
