/* Stand-in for AndEngine (GLES2): a plain replacement without OpenGL, only the members that Dream Scanner calls. */
package org.andengine.input.sensor.acceleration;

/** Where things fall on a portrait screen: x positive to the right, y positive downwards. */
public class AccelerationData {
    private final float mX;
    private final float mY;

    public AccelerationData(final float pX, final float pY) {
        this.mX = pX;
        this.mY = pY;
    }

    public float getX() {
        return this.mX;
    }

    public float getY() {
        return this.mY;
    }
}
