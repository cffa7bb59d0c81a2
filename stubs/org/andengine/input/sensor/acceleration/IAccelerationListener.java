/* Stand-in for AndEngine (GLES2): a plain replacement without OpenGL, only the members that Dream Scanner calls. */
package org.andengine.input.sensor.acceleration;

public interface IAccelerationListener {
    void onAccelerationAccuracyChanged(AccelerationData pAccelerationData);

    void onAccelerationChanged(AccelerationData pAccelerationData);
}
