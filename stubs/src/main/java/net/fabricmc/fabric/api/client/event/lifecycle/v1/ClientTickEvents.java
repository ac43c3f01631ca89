package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

/**
 * Stand-in for Fabric API's client tick events, fired by the game at the start and the end of
 * each client tick.
 */
public final class ClientTickEvents {
    public static final Event START_CLIENT_TICK = new Event();
    public static final Event END_CLIENT_TICK = new Event();

    private ClientTickEvents() {}

    public interface Tick {
        void onTick(Minecraft client);
    }

    /** The listeners of one event, called in the order they registered. */
    public static final class Event {
        private final List<Tick> listeners = new ArrayList<>();

        public void register(Tick listener) {
            listeners.add(listener);
        }

        public Tick invoker() {
            return client -> listeners.forEach(listener -> listener.onTick(client));
        }
    }
}
