/* Stand-in for the Box2D physics extension of AndEngine, on the real libgdx Box2D: only the members that Dream Scanner calls. */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.andengine.entity.shape.IShape;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

public class PhysicsFactory {
    public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
        final FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = pDensity;
        fixtureDef.restitution = pElasticity;
        fixtureDef.friction = pFriction;
        return fixtureDef;
    }

    /** A body at the shape's centre with one box fixture of the shape's size. */
    public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final IShape pShape, final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef) {
        final float ratio = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
        final Body body = createBody(pPhysicsWorld, pShape, pBodyType);
        final PolygonShape box = new PolygonShape();
        box.setAsBox(pShape.getWidth() * 0.5f / ratio, pShape.getHeight() * 0.5f / ratio);
        pFixtureDef.shape = box;
        body.createFixture(pFixtureDef);
        box.dispose();
        return body;
    }

    /** A body without fixtures at the shape's centre. */
    static Body createBody(final PhysicsWorld pPhysicsWorld, final IShape pShape, final BodyDef.BodyType pBodyType) {
        final float ratio = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
        final BodyDef bodyDef = new BodyDef();
        bodyDef.type = pBodyType;
        bodyDef.position.set((pShape.getX() + pShape.getWidth() * 0.5f) / ratio, (pShape.getY() + pShape.getHeight() * 0.5f) / ratio);
        return pPhysicsWorld.createBody(bodyDef);
    }
}
