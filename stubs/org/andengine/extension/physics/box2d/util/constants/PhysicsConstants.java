/* Stand-in for the Box2D physics extension of AndEngine, on the real libgdx Box2D: only the members that Dream Scanner calls. */
package org.andengine.extension.physics.box2d.util.constants;

public class PhysicsConstants {
    /** Pixels in one metre of the physics world. */
    public static float PIXEL_TO_METER_RATIO_DEFAULT = 32.0f;
}
