/* Stand-in for the Box2D physics extension of AndEngine, on the real libgdx Box2D: only the members that Dream Scanner calls. */
package org.andengine.extension.physics.box2d.util;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

/** Reuses vectors that were handed back. */
public class Vector2Pool {
    private static final ArrayList<Vector2> POOL = new ArrayList<Vector2>();

    public static Vector2 obtain(final float pX, final float pY) {
        return POOL.isEmpty() ? new Vector2(pX, pY) : POOL.remove(POOL.size() - 1).set(pX, pY);
    }

    public static void recycle(final Vector2 pVector2) {
        POOL.add(pVector2);
    }
}
