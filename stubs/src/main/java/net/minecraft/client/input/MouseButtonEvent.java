package net.minecraft.client.input;

/**
 * Stand-in for the game's mouse click event: where, and which button (0 left, 1 right, 2 middle).
 */
public record MouseButtonEvent(double x, double y, int button) {
}
