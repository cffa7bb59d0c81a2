/* Stand-in for AndEngine (GLES2): a plain replacement without OpenGL, only the members that Dream Scanner calls. */
package org.andengine.util.math;

import java.util.Random;

public class MathUtils {
    private static final Random RANDOM = new Random();

    /** @return a number from pMin to pMax, both included. */
    public static int random(final int pMin, final int pMax) {
        return pMin + RANDOM.nextInt(pMax - pMin + 1);
    }

    public static float random(final float pMin, final float pMax) {
        return pMin + RANDOM.nextFloat() * (pMax - pMin);
    }
}
