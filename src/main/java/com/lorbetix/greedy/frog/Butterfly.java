/*
 * Runs a butterfly food item that waits at a fixed height on one side, then crosses horizontally
 * while bouncing between two y limits. foodState steers onManagedUpdate: while flying it bounces
 * and watches for the far edge, and when the frog's tongue touches it, it becomes Eaten and rides
 * the tongue. Once the tongue has withdrawn it is respawned with a score, or it is set flying
 * again if the tongue hit an enemy. Each respawn rerolls the velocity fields, places the butterfly
 * on the edge matching their sign and starts a random delay before it flies. Scores and counts go
 * to the scene only when it is exactly a GameGreedyFrogUnlimited.
 */
package com.lorbetix.greedy.frog;

import com.rendara.fun.mini.games.vol1.ResourceManager;
import com.rendara.fun.mini.games.vol1.UserData;

import java.util.Random;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Butterfly extends Food {

	enum FoodState {
		RunLeft, RunRight, Eaten, ChangePosition
	};

	private static final int LOOP_ANIMATION = -1;
	private static final long[] DURATION_ANIMATION = { 100, 100, 100, 100, 100,
			100, 100, 100 };
	private static final int[] FRAME_ANIMATION_RIGHT = { 8, 9, 10, 11, 12, 13,
			14, 15 };
	private static final int[] FRAME_ANIMATION_LEFT = { 0, 1, 2, 3, 4, 5, 6, 7 };
	private static final float MIN_Y_POSITION = ResourceManager.getInstance().butterflyITiledTextureRegion
			.getHeight() * 0.5f + 100.0f;
	private static final float MAX_Y_POSITION = 583.0f;
	private static final float POSITIONS_Y = 379.0f;
	private static final float[] POSITIONS_X = { -720.0f, 1360.0f };

	private Random rn = new Random();
	/**
	 * RunLeft and RunRight mean flying, ChangePosition covers the wait after a respawn, and Eaten
	 * means caught by the tongue.
	 */
	public FoodState foodState;
	/**
	 * Velocities chosen at the last respawn; the start timer and setOldPosition read them to begin
	 * or resume flight, and the y bounce keeps velocityY current.
	 */
	private float velocityX;
	private float velocityY;
	private int score_for_catch = 100;
	private float offsetTimer = 30.0f;
	private Frog frog;
	private Scene scene;

	private PhysicsHandler mPhysicsHandler;

	public Butterfly(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, Frog frog,
			Scene scene, int zIndex) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.frog = frog;
		this.scene = scene;
		this.setZIndex(zIndex);

		mPhysicsHandler = new PhysicsHandler(this);
		registerUpdateHandler(mPhysicsHandler);

		// Needs scene already assigned and the handler registered, since the respawn reports to
		// the scene and its timer moves the butterfly through the handler.
		setNewPositionWithoutScore();

		if (scene.getClass().equals(GameGreedyFrogUnlimited.class)) {
			((GameGreedyFrogUnlimited) scene).incrementCurrentVisibleButterfly();
		}
	}

	@Override
	public void move(float velocityX, float velocityY) {
		mPhysicsHandler.setVelocity(velocityX, velocityY);
	}

	@Override
	public boolean collidesWith(IEntity pOtherEntity) {
		return pOtherEntity.getX() > this.getX() - this.getWidth() * 0.5f
				&& pOtherEntity.getX() < this.getX() + this.getWidth() * 0.5f
				&& pOtherEntity.getY() > this.getY() - this.getHeight() * 0.5f
				&& pOtherEntity.getY() < this.getY() + this.getHeight() * 0.5f;
	}

	@Override
	public float calculateVelocity() {
		// Speed is 70 to 120 units with a random sign; for example a true sign and nextInt of 15
		// give 85.
		float velocity = 70.0f;
		float sign;
		if (rn.nextBoolean()) {
			sign = 1.0f;
		} else {
			sign = -1.0f;
		}
		return velocity * sign + rn.nextInt(51) * sign;
	}

	@Override
	public void calculateFoodState(float velocityX, float velocityY) {
		// Any non-positive x velocity, zero included, picks the left-facing row.
		if (velocityX > 0) {
			animateFood(FoodState.RunRight);
		} else {
			animateFood(FoodState.RunLeft);
		}
	}

	public void animateFood(FoodState state) {
		if (state == FoodState.RunRight) {
			animate(DURATION_ANIMATION, FRAME_ANIMATION_RIGHT, LOOP_ANIMATION);
		} else if (state == FoodState.RunLeft) {
			animate(DURATION_ANIMATION, FRAME_ANIMATION_LEFT, LOOP_ANIMATION);
		}
		foodState = state;
	}

	@Override
	public float[] calculatePosition() {
		float[] positions = { 0, 0 };
		// A butterfly heading right starts at the left edge x -720 and one heading left at the
		// right edge x 1360, always at y 379; for example velocityX -90 gives (1360, 379).
		if (velocityX > 0) {
			positions[0] = POSITIONS_X[0];
		} else {
			positions[0] = POSITIONS_X[1];
		}
		positions[1] = POSITIONS_Y;
		return positions;
	}

	@Override
	public void setFoodPosition() {
		float[] positions = calculatePosition();
		setPosition(positions[0], positions[1]);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		// Bouncing applies only in flight, so a waiting or eaten butterfly is not clamped.
		if (foodState == FoodState.RunLeft || foodState == FoodState.RunRight) {
			if (getY() > MAX_Y_POSITION) {
				setPosition(this.getX(), MAX_Y_POSITION);
				mPhysicsHandler.setVelocity(mPhysicsHandler.getVelocityX(),
						-mPhysicsHandler.getVelocityY());
				// Saved so that setOldPosition resumes in the reflected y direction rather than
				// the one rolled at respawn.
				velocityY = mPhysicsHandler.getVelocityY();
			}
			if (getY() < MIN_Y_POSITION) {
				setPosition(this.getX(), MIN_Y_POSITION);
				mPhysicsHandler.setVelocity(mPhysicsHandler.getVelocityX(),
						-mPhysicsHandler.getVelocityY());
				velocityY = mPhysicsHandler.getVelocityY();
			}
		}
		// Everything below is tested only while the tongue's position lies inside this butterfly's
		// box.
		if (collidesWith((IEntity) frog.getTongue())) {
			if (frog.tongueState == Frog.TongueState.Normal
					|| frog.tongueState == Frog.TongueState.CollidiesFood) {
				// The first touch stops the butterfly, snaps it to the tongue, sends the tongue
				// back and counts a catch; on later frames the butterfly just follows the tongue's
				// position.
				if (foodState != FoodState.Eaten) {
					foodState = FoodState.Eaten;
					move(0, 0);
					setPosition(frog.getTongue().getX(), frog.getTongue().getY());
					frog.getTongue().reverceAfterCollidiesFood();
					if (scene.getClass().equals(GameGreedyFrogUnlimited.class)) {
						((GameGreedyFrogUnlimited) scene).incrementCounterCatchFood();
					}
					if (UserData.getInstance().mSoundEnabled) {
						ResourceManager.catch_food.play();
					}
				} else if (foodState == FoodState.Eaten
						&& frog.tongueState != Frog.TongueState.CollidiesEnemy) {
					setPosition(frog.getTongue().getX(), frog.getTongue()
							.getY());
				}
			} else if (foodState == FoodState.Eaten
					&& frog.tongueState == Frog.TongueState.Invisible
					&& !frog.getTongue().isVisible()) {
				setNewPositionWithIncrementScore();
			} else if (foodState == FoodState.Eaten
					&& frog.tongueState == Frog.TongueState.CollidiesEnemy) {
				setOldPosition();
			}
		}
		// Reaching the opposite start edge uncaught respawns without score; for example a
		// butterfly moving right is reset once x reaches 1360.
		if (foodState == FoodState.RunRight && getX() >= POSITIONS_X[1]) {
			setNewPositionWithoutScore();
		} else if (foodState == FoodState.RunLeft && getX() <= POSITIONS_X[0]) {
			setNewPositionWithoutScore();
		}
	}

	@Override
	public void setNewPositionWithoutScore() {
		// ChangePosition turns off the bounce and edge checks in onManagedUpdate until the timer
		// sets a flying state.
		foodState = FoodState.ChangePosition;
		velocityX = calculateVelocity();
		velocityY = calculateVelocity();
		setFoodPosition();
		if (scene.getClass().equals(GameGreedyFrogUnlimited.class)) {
			((GameGreedyFrogUnlimited) scene).incrementTotalBugs(this.getClass());
		}

		// The delay is anywhere from 0 up to, but not including, 30 seconds.
		float pTimerSeconds = offsetTimer * rn.nextFloat();

		registerUpdateHandler(new TimerHandler(pTimerSeconds,
				new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						// The handler removes itself, so it fires once per respawn.
						unregisterUpdateHandler(pTimerHandler);
						Butterfly.this.move(Butterfly.this.velocityX,
								Butterfly.this.velocityY);

						// Sets foodState to RunLeft or RunRight, which turns the bounce and edge
						// checks back on.
						Butterfly.this.calculateFoodState(
								Butterfly.this.velocityX,
								Butterfly.this.velocityY);
					}
				}));
	}

	@Override
	public void setNewPositionWithIncrementScore() {
		foodState = FoodState.ChangePosition;
		velocityX = calculateVelocity();
		velocityY = calculateVelocity();
		setFoodPosition();
		// Same as a plain respawn, plus 100 points and an eaten count for this class.
		if (scene.getClass().equals(GameGreedyFrogUnlimited.class)) {
			((GameGreedyFrogUnlimited) scene).incrementScore(score_for_catch);
			((GameGreedyFrogUnlimited) scene).incrementTotalBugs(this.getClass());
			((GameGreedyFrogUnlimited) scene).incrementEatenBugs(this.getClass());
		}

		float pTimerSeconds = offsetTimer * rn.nextFloat();

		registerUpdateHandler(new TimerHandler(pTimerSeconds,
				new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						unregisterUpdateHandler(pTimerHandler);
						Butterfly.this.move(Butterfly.this.velocityX,
								Butterfly.this.velocityY);

						Butterfly.this.calculateFoodState(
								Butterfly.this.velocityX,
								Butterfly.this.velocityY);
					}
				}));
	}

	@Override
	public void setOldPosition() {
		// No new velocities or position; the ChangePosition set here is at once replaced by a
		// flying state from calculateFoodState, so flight resumes from the tongue's spot.
		foodState = FoodState.ChangePosition;
		move(velocityX, velocityY);
		calculateFoodState(velocityX, velocityY);
	}
}
