package net.minecraft.client.input;

/**
 * Stand-in for the game's key press event: the GLFW key code, scancode and modifier bits.
 */
public record KeyEvent(int key, int scancode, int modifiers) {
}
