/* Stand-in for AndEngine (GLES2): a plain replacement without OpenGL, only the members that Dream Scanner calls. */
package org.andengine.entity.shape;

import org.andengine.entity.IEntity;

public interface IShape extends IEntity {
    float getWidth();

    float getHeight();
}
