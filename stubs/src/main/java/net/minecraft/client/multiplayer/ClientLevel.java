package net.minecraft.client.multiplayer;

/**
 * Stand-in for the world the client is in; the mod only checks that there is one.
 */
public class ClientLevel {
}
