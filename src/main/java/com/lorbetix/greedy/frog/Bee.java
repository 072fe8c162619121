/*
 * Drives a bee enemy that flies with random velocities inside a region wider than the camera and
 * turns its sprite row to match its direction of travel. Each frame onManagedUpdate lets the
 * physics handler move it. It then tests the frog's tongue for a hit and plays a buzz once per
 * approach to the frog. On crossing a bound it clamps the position, reflects one velocity axis and
 * rerolls the other. After every velocity change calculateBeerState must run before animateBee,
 * since the animation is picked from beeState.
 */
package com.lorbetix.greedy.frog;

import com.rendara.fun.mini.games.vol1.ResourceManager;
import com.rendara.fun.mini.games.vol1.UserData;

import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Bee extends AnimatedSprite {
	enum BeeState {
		Move_down, Move_left, Move_right, Move_up
	}

	private static final int LOOP_ANIMATION_UNLIMITED = -1;
	private static final long[] DURATION_ANIMATION = { 100, 100, 100, 100, 100,
			100, 100, 100 };
	private static final int[] FRAME_ANIMATION_MOVE_DOWN = { 0, 1, 2, 3, 4, 5,
			6, 7 };
	private static final int[] FRAME_ANIMATION_MOVE_LEFT = { 8, 9, 10, 11, 12,
			13, 14, 15 };
	private static final int[] FRAME_ANIMATION_MOVE_RIGHT = { 16, 17, 18, 19,
			20, 21, 22, 23 };
	private static final int[] FRAME_ANIMATION_MOVE_UP = { 24, 25, 26, 27, 28,
			29, 30, 31 };
	/**
	 * These bounds are computed once, when the class is first initialised, so ResourceManager must
	 * already hold the camera width and bee texture by then; x runs from -cameraWidth to 2 ×
	 * cameraWidth, each end inset by half the bee's width.
	 */
	private static final float MIN_X_POSITION = -ResourceManager.getInstance().cameraWidth
			+ ResourceManager.getInstance().beeITiledTextureRegion.getWidth()
			* 0.5f;
	private static final float MAX_X_POSITION = ResourceManager.getInstance().cameraWidth
			* 2.0f
			- ResourceManager.getInstance().beeITiledTextureRegion.getWidth()
			* 0.5f;
	private static final float MIN_Y_POSITION = ResourceManager.getInstance().beeITiledTextureRegion
			.getHeight() * 0.5f + 100.0f;
	private static final float MAX_Y_POSITION = 583.0f;
	private static final int ROWS_SPRITE = 4;

	private BeeState beeState;
	private Random rn = new Random();
	/**
	 * Latch so the bee sound plays once each time the bee comes near the frog; it is cleared when
	 * the bee moves away.
	 */
	private boolean playBeerSound = false;
	private Scene scene;
	private Frog frog;
	private float velocityX;
	private float velocityY;

	private PhysicsHandler mPhysicsHandler;

	public Bee(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, Scene scene,
			Frog frog) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.scene = scene;
		this.frog = frog;

		// These fields only seed the physics handler; later bounces change the handler's
		// velocities without updating them.
		velocityX = calculateVelocity();
		velocityY = calculateVelocity();

		mPhysicsHandler = new PhysicsHandler(this);
		registerUpdateHandler(mPhysicsHandler);

		mPhysicsHandler.setVelocity(velocityX, velocityY);
		// Reads the handler's velocity, so it must follow setVelocity; animateBee in turn needs
		// the beeState set here, or none of its branches would start an animation.
		calculateBeerState();

		animateBee();
	}

	private float calculateVelocity() {
		float sign;
		if (rn.nextBoolean()) {
			sign = 1.0f;
		} else {
			sign = -1.0f;
		}
		// Gives a speed of 10 to 50 units with a random sign, so neither axis is ever zero; for
		// example a false sign and nextInt of 25 give -35.
		return 10.0f * sign + rn.nextInt(41) * sign;
	}

	private void calculateBeerState() {
		float currentVelocityX = mPhysicsHandler.getVelocityX();
		float currentVelocityY = mPhysicsHandler.getVelocityY();
		// atan2 gets the x velocity as its first argument, so the angle is measured from the +y
		// axis; dividing by a quarter turn and adding 2 maps it into 1..4, and rounding mod 4
		// gives 0 down, 1 left, 2 up, 3 right. Example: vx 20, vy 20 gives pi/4, so 0.5 + 2 = 2.5,
		// which Math.round takes up to 3, Move_right; vx 0, vy -30 gives pi, and 4 mod 4 = 0,
		// Move_down.
		double dirDouble = (Math.atan2(currentVelocityX, currentVelocityY) / (Math.PI / 2)) + 2;
		int direction = (int) Math.round(dirDouble) % ROWS_SPRITE;
		if (direction == 0) {
			beeState = BeeState.Move_down;
		} else if (direction == 1) {
			beeState = BeeState.Move_left;
		} else if (direction == 2) {
			beeState = BeeState.Move_up;
		} else if (direction == 3) {
			beeState = BeeState.Move_right;
		}
	}

	public void attach() {
		scene.attachChild(this);
	}

	/**
	 * Restarts the looping eight-frame row for the current beeState; each bounce calls it again
	 * even when the row is unchanged.
	 */
	private void animateBee() {
		if (beeState == BeeState.Move_down) {
			animate(DURATION_ANIMATION, FRAME_ANIMATION_MOVE_DOWN,
					LOOP_ANIMATION_UNLIMITED);
		} else if (beeState == BeeState.Move_left) {
			animate(DURATION_ANIMATION, FRAME_ANIMATION_MOVE_LEFT,
					LOOP_ANIMATION_UNLIMITED);
		} else if (beeState == BeeState.Move_right) {
			animate(DURATION_ANIMATION, FRAME_ANIMATION_MOVE_RIGHT,
					LOOP_ANIMATION_UNLIMITED);
		} else if (beeState == BeeState.Move_up) {
			animate(DURATION_ANIMATION, FRAME_ANIMATION_MOVE_UP,
					LOOP_ANIMATION_UNLIMITED);
		}
	}

	@Override
	public boolean collidesWith(IEntity pOtherEntity) {
		// Tests only the other entity's position point, not its size, against a box 30 units
		// either side of the bee in x and from y - 40 to y + 30.
		return pOtherEntity.getX() > this.getX() - 30
				&& pOtherEntity.getX() < this.getX() + 30
				&& pOtherEntity.getY() > this.getY() - 40
				&& pOtherEntity.getY() < this.getY() + 30;
	}

	private boolean nearFrog() {
		// Uses the frog's height as the reach on both sides in x, and sets only a lower limit on
		// y.
		return getX() >= frog.getX() - frog.getHeight()
				&& getX() <= frog.getX() + frog.getHeight()
				&& getY() >= frog.getY() - frog.getHeight();
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		// Only a tongue in the Normal or CollidiesFood state counts; the check repeats every frame
		// while the tongue stays in the box and in one of those states.
		if (collidesWith((IEntity) frog.getTongue())
				&& (frog.tongueState == Frog.TongueState.Normal || frog.tongueState == Frog.TongueState.CollidiesFood)) {
			frog.getTongue().reversAfterCollidiesEnemy();
			if (UserData.getInstance().mSoundEnabled) {
				ResourceManager.wonSound.play();
			}
			// Exact class comparison, so lives are lost only when the scene is a
			// GameGreedyFrogUnlimited itself, not a subclass of it.
			if (scene.getClass().equals(GameGreedyFrogUnlimited.class)) {
				((GameGreedyFrogUnlimited) scene).decreaseLives();
			}
		}

		if (nearFrog()) {
			if (UserData.getInstance().mSoundEnabled) {
				// With sound disabled the latch is never set, so turning sound on while the bee is
				// already near plays the buzz at once.
				if (!playBeerSound) {
					playBeerSound = true;
					ResourceManager.beeSound.play();
				}
			}
		} else {
			playBeerSound = false;
		}

		// The else-if chain handles one bound per frame; a bee past both an x and a y bound has
		// the y bound dealt with on a later frame.
		if (getX() < MIN_X_POSITION) {
			setPosition(MIN_X_POSITION, this.getY());
			// Reflecting x while rerolling y sends the bee back inside on a varied path; for
			// example at MAX_X with vx 30 the new vx is -30 and vy is any of ±10..50.
			float velocityY = calculateVelocity();
			mPhysicsHandler.setVelocity(-mPhysicsHandler.getVelocityX(),
					velocityY);
			calculateBeerState();
			animateBee();
		} else if (getX() > MAX_X_POSITION) {
			setPosition(MAX_X_POSITION, this.getY());
			float velocityY = calculateVelocity();
			mPhysicsHandler.setVelocity(-mPhysicsHandler.getVelocityX(),
					velocityY);
			calculateBeerState();
			animateBee();
		} else if (getY() > MAX_Y_POSITION) {
			setPosition(this.getX(), MAX_Y_POSITION);
			float velocityX = calculateVelocity();
			mPhysicsHandler.setVelocity(velocityX,
					-mPhysicsHandler.getVelocityY());
			calculateBeerState();
			animateBee();
		} else if (getY() < MIN_Y_POSITION) {
			setPosition(this.getX(), MIN_Y_POSITION);
			float velocityX = calculateVelocity();
			mPhysicsHandler.setVelocity(velocityX,
					-mPhysicsHandler.getVelocityY());
			calculateBeerState();
			animateBee();
		}
	}

	@Override
	protected void preDraw(GLState pGLState, Camera pCamera) {
		super.preDraw(pGLState, pCamera);
		// Dithering is switched on only for this sprite's draw and switched off again in postDraw.
		pGLState.enableDither();
	}

	@Override
	protected void postDraw(GLState pGLState, Camera pCamera) {
		super.postDraw(pGLState, pCamera);
		pGLState.disableDither();
	}
}
