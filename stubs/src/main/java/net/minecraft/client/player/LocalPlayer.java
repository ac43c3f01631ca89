package net.minecraft.client.player;

/**
 * Stand-in for the game's player: only where it looks, as yaw and pitch in degrees.
 */
public class LocalPlayer {
    private float yRot;
    private float xRot;

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }
}
