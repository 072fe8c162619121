/*
 * The turtle is an animated sprite whose position follows a Box2D dynamic box body, because a
 * physics connector copies the body onto the sprite on each step. sailUp only replaces the body's
 * vertical speed, and gravity in the physics world does the rest. setState switches the looping
 * animation. A Die state also starts a timer on the sprite that puts the turtle back to Normal
 * after DIE_SECONDS. The state field is the only record of hurt or not, for callers that read
 * getState.
 */
package com.rendara.turtle.stars;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The player's turtle: a sprite on a dynamic box body in the physics world, which gravity pulls
 * down and a touch sails up. A hurt turtle is in the Die state for a while, and only a Normal
 * turtle can be hurt.
 */
public class Turtle extends AnimatedSprite {
    /**
     * There are four frames at 150 ms each, so one swim cycle lasts 600 ms.
     */
    private static final long[] DURATION_ANIMATION_NORMAL = new long[] { 150, 150, 150, 150 };
    private static final int[] FRAME_ANIMATION_NORMAL = new int[] { 0, 1, 2, 3 };
    /**
     * Frames 4 to 6 of the tiled texture play in a 450 ms cycle and repeat until the state
     * changes.
     */
    private static final long[] DURATION_ANIMATION_DIE = new long[] { 150, 150, 150 };
    private static final int[] FRAME_ANIMATION_DIE = new int[] { 4, 5, 6 };
    /**
     * In AndEngine's animate, -1 repeats the animation without end.
     */
    private static final int LOOP_ANIMATION_UNLIMITED = -1;
    private static final float DIE_SECONDS = 2f;
    /** Upward speed a touch gives the turtle, in metres per second. */
    private static final float SAIL_UP_VELOCITY = 6f;

    public enum TurtleState {
        Normal,
        Die
    }

    private final Body body;
    private TurtleState state;

    public Turtle(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final PhysicsWorld physicsWorld) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
        // The fixture has density 1, elasticity 0 and friction 0, so the turtle neither bounces
        // nor drags on contact. The box is sized from the sprite.
        final FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(1, 0, 0);
        body = PhysicsFactory.createBoxBody(physicsWorld, this, BodyType.DynamicBody, fixtureDef);
        // Fixed rotation keeps the sprite upright whatever it hits.
        body.setFixedRotation(true);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body));
        setState(TurtleState.Normal);
    }

    public Body getBody() {
        return body;
    }

    public void sailUp() {
        // Horizontal speed is kept and vertical speed is set, not added. For example, a turtle
        // falling at -4 m/s and one rising at 2 m/s both end up at +6 m/s.
        body.setLinearVelocity(body.getLinearVelocity().x, SAIL_UP_VELOCITY);
    }

    public TurtleState getState() {
        return state;
    }

    /**
     * Each call with Die registers its own timer, so a second Die during the first starts another
     * 2 s count. The earlier timer still returns the turtle to Normal when it fires.
     */
    public void setState(final TurtleState state) {
        this.state = state;
        if (state == TurtleState.Normal) {
            animate(DURATION_ANIMATION_NORMAL, FRAME_ANIMATION_NORMAL, LOOP_ANIMATION_UNLIMITED);
        } else {
            animate(DURATION_ANIMATION_DIE, FRAME_ANIMATION_DIE, LOOP_ANIMATION_UNLIMITED);
            // The timer is an update handler on the sprite, so it counts only while the sprite is
            // being updated.
            registerUpdateHandler(new TimerHandler(DIE_SECONDS, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    // Unregistering makes the timer fire once rather than every DIE_SECONDS.
                    unregisterUpdateHandler(pTimerHandler);
                    setState(TurtleState.Normal);
                }
            }));
        }
    }
}
