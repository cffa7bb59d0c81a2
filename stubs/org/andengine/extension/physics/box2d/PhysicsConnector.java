/* Stand-in for the Box2D physics extension of AndEngine, on the real libgdx Box2D: only the members that Dream Scanner calls. */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.shape.IShape;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

/** Puts a shape where its body is, the body at the shape's centre. */
public class PhysicsConnector {
    private final IShape mShape;
    private final Body mBody;
    private final boolean mUpdatePosition;
    private final boolean mUpdateRotation;

    public PhysicsConnector(final IShape pShape, final Body pBody, final boolean pUpdatePosition, final boolean pUpdateRotation) {
        this.mShape = pShape;
        this.mBody = pBody;
        this.mUpdatePosition = pUpdatePosition;
        this.mUpdateRotation = pUpdateRotation;
    }

    void onUpdate() {
        if (this.mUpdatePosition) {
            final float ratio = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
            this.mShape.setPosition(this.mBody.getPosition().x * ratio - this.mShape.getWidth() * 0.5f, this.mBody.getPosition().y * ratio - this.mShape.getHeight() * 0.5f);
        }
        if (this.mUpdateRotation) {
            this.mShape.setRotation((float) Math.toDegrees(this.mBody.getAngle()));
        }
    }
}
