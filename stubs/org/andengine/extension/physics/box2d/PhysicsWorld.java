/* Stand-in for AndEngine's Box2D extension PhysicsWorld: an update handler around a gdx-box2d World that
 * keeps its connectors' entities on their bodies. */
package org.andengine.extension.physics.box2d;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.World;

import org.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {
    protected static final int VELOCITY_ITERATIONS = 8;
    protected static final int POSITION_ITERATIONS = 8;

    static {
        Box2D.init();
    }

    protected final World mWorld;
    private final List<PhysicsConnector> mPhysicsConnectors = new ArrayList<PhysicsConnector>();

    public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep) {
        mWorld = new World(pGravity, pAllowSleep);
    }

    public Body createBody(final BodyDef pBodyDef) { return mWorld.createBody(pBodyDef); }
    public void destroyBody(final Body pBody) { mWorld.destroyBody(pBody); }
    public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) { mPhysicsConnectors.add(pPhysicsConnector); }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        mWorld.step(pSecondsElapsed, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
        for (final PhysicsConnector connector : mPhysicsConnectors.toArray(new PhysicsConnector[0])) {
            connector.onUpdate(pSecondsElapsed);
        }
    }

    @Override
    public void reset() { }

    public void dispose() { mWorld.dispose(); }
}
