/* Stand-in for the Box2D physics extension of AndEngine, on the real libgdx Box2D: only the members that Dream Scanner calls. */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;

/** Steps a Box2D world each update, then moves the connected shapes to their bodies. */
public class PhysicsWorld implements IUpdateHandler {
    static {
        Box2D.init();
    }

    private final World mWorld;
    private final ArrayList<PhysicsConnector> mPhysicsConnectors = new ArrayList<PhysicsConnector>();

    public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep) {
        this.mWorld = new World(pGravity, pAllowSleep);
    }

    public Body createBody(final BodyDef pBodyDef) {
        return this.mWorld.createBody(pBodyDef);
    }

    public void destroyBody(final Body pBody) {
        this.mWorld.destroyBody(pBody);
    }

    public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
        this.mPhysicsConnectors.add(pPhysicsConnector);
    }

    public void unregisterPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
        this.mPhysicsConnectors.remove(pPhysicsConnector);
    }

    public void setGravity(final Vector2 pGravity) {
        this.mWorld.setGravity(pGravity);
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        this.mWorld.step(pSecondsElapsed, 8, 8);
        for (final PhysicsConnector physicsConnector : this.mPhysicsConnectors) {
            physicsConnector.onUpdate();
        }
    }
}
