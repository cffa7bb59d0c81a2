/* Stand-in for AndEngine (GLES2): a plain replacement without OpenGL, only the members that Dream Scanner calls. */
package org.andengine.entity;

public interface IEntity {
    float getX();

    float getY();

    void setPosition(float pX, float pY);

    void setRotation(float pRotation);

    void setAlpha(float pAlpha);

    void setScale(float pScale);
}
