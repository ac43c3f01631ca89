package net.minecraft.client.gui;

/**
 * Stand-in for the game's in-game overlay; the mod only checks that it is there.
 */
public class Gui {
}
