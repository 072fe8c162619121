/*
 * Runs one ladybug target that waits past one edge, crosses a row horizontally, and can be caught
 * by the frog's tongue. Each spawn draws a random speed and direction and places the bug at the
 * matching edge on one of three rows. A one-shot timer then starts the run after a random delay.
 * Every frame, onManagedUpdate tests the tongue's position against the bug's box and, depending on
 * the frog's tongue state, glues the bug to the tongue, respawns it with a score, or drops it back
 * into a row. Counters are reported only when the scene's class is exactly
 * GameGreedyFrogUnlimited.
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

public class LadyBug extends Food {

	private PhysicsHandler mPhysicsHandler;
	private Frog frog;
	/**
	 * Velocity chosen at the last spawn; it is kept after the bug stops so setOldPosition can
	 * resume the same run.
	 */
	private float velocityX;
	private float velocityY;
	public FoodState foodState;
	private Scene scene;
	/**
	 * Base draw layer, restored after the bug has been lifted to the tongue's layer.
	 */
	private int zIndex;

	private Random rn = new Random();
	
	/**
	 * Points added per catch in setNewPositionWithIncrementScore.
	 */
	private int score_for_catch = 100;
	/**
	 * Upper bound, in seconds, of the random wait before a respawned bug starts moving.
	 */
	private float offsetTimer = 30;

	/**
	 * One 100 ms duration per frame; both frame arrays have 18 entries, matching this array's
	 * length.
	 */
	private static final long[] DURATION_ANIMATION = new long[]{ 100, 100, 100, 100, 100 , 100, 100, 100, 100, 100 , 100, 100, 100, 100, 100 , 100, 100, 100};
	private static final int LOOP_ANIMATION = -1;
	private static final int[] FRAME_ANIMATION_RIGHT = new int[]{ 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17};
	private static final int[] FRAME_ANIMATION_LEFT = new int[]{ 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35};
	/**
	 * Spawn rows; calculatePosition picks one at random.
	 */
	private static final float[] POSITIONS_Y = new float[]{ 379, 277, 175, } ;
	/**
	 * Spawn x for a rightward run (index 0) and a leftward run (index 1); onManagedUpdate also
	 * treats these values as the end of a run in the other direction.
	 */
	private static final float[] POSITIONS_X = new float[]{ -790, 1430, } ;
	/**
	 * Rows a dropped bug can snap to, ordered from high y to low y; setOldPosition reads them by
	 * index counted from the end.
	 */
	private static final float[] POSITIONS_Y_AFTER_DROP = new float[]{ 583, 481, 379, 277, 175, };
	
	/**
	 * ChangePosition covers the wait after a respawn or a drop, so the edge checks in
	 * onManagedUpdate, which look only for RunLeft and RunRight, leave the bug alone.
	 */
	enum FoodState {
		RunLeft,
		RunRight,
		Eaten,
		ChangePosition,
	}
	
	public LadyBug(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pTiledSpriteVertexBufferObject, final Frog frog, final Scene scene, final int zIndex) {
		super(pX, pY, pTiledTextureRegion, pTiledSpriteVertexBufferObject);
		this.frog = frog;
		this.scene = scene;
		this.zIndex = zIndex;
		this.setZIndex(zIndex);
		mPhysicsHandler = new PhysicsHandler(this);
		this.registerUpdateHandler(mPhysicsHandler);
		// Sets velocity and start point before the first frame; this also counts the bug once in
		// the total.
		setNewPositionWithoutScore();
		if (scene.getClass().equals(GameGreedyFrogUnlimited.class)) ((GameGreedyFrogUnlimited)scene).incrementCurrentVisibleLadyBug();
	}
	
	public void move(final float velocityX, final float velocityY) {
		mPhysicsHandler.setVelocity(velocityX, velocityY);
	}
	
	/**
	 * Point-in-box test on the other entity's position only: x within 35 either side of the bug, y
	 * strictly above the bug's y and below y + 45. The other entity's size is ignored.
	 */
	public boolean collidesWith(final IEntity pOtherEntity) {
		return pOtherEntity.getX() > getX() - 35 && pOtherEntity.getX() < getX() + 35  
				&& pOtherEntity.getY() > getY() && pOtherEntity.getY() < getY() + 45;
	}
	
	public float calculateVelocity() {
		float velocity = 70;
		float sign;
		if (rn.nextBoolean()) sign = 1;
		else sign = -1;
		// Magnitude is 70 plus 0 to 50, so speeds run from 70 to 120 with either sign; for
		// example, sign -1 and a draw of 20 give -90. Zero never comes out, so calculateFoodState
		// always gets a clear direction.
		return velocity * sign + (rn.nextInt(51) * sign);
	}
	
	/**
	 * velocityY is not read, and a zero velocityX would count as left.
	 */
	public void calculateFoodState(final float velocityX, final float velocityY) {
		if (velocityX > 0) animateFood(FoodState.RunRight);
		else  animateFood(FoodState.RunLeft);
	}
	
	/**
	 * States other than the two runs change no animation but are still stored.
	 */
	public void animateFood(final FoodState state) {
		if (state == FoodState.RunRight) {
			this.animate(DURATION_ANIMATION, FRAME_ANIMATION_RIGHT, LOOP_ANIMATION);
		} else if (state == FoodState.RunLeft) {
			this.animate(DURATION_ANIMATION, FRAME_ANIMATION_LEFT, LOOP_ANIMATION);
		}
		this.foodState = state;
	}
	
	public float[] calculatePosition() {
		final float[] positions = new float[] { 0, 0, };
		// A bug heading right starts at -790 and one heading left starts at 1430, so each run
		// begins on the side opposite its direction.
		if (velocityX > 0) positions[0] = POSITIONS_X[0];
		else positions[0] = POSITIONS_X[1];	
		positions[1] = POSITIONS_Y[rn.nextInt(POSITIONS_Y.length)];
		return positions;
	}

	@Override
	public void setFoodPosition() {
		final float[] positions = calculatePosition();
		this.setPosition(positions[0], positions[1]);
	}
	
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		// The branches below are checked only while the tongue's point lies inside the bug's box.
		if (this.collidesWith((IEntity) frog.getTongue())) {
			if(frog.tongueState == Frog.TongueState.Normal || frog.tongueState == Frog.TongueState.CollidiesFood) {
				// The first contact catches the bug; later frames in the same tongue state take
				// the else branch and keep it following the tongue.
				if (foodState != FoodState.Eaten) {
					foodState = FoodState.Eaten;
					move(0, 0);
					// The bug is raised to the tongue's layer and the children are re-sorted, so
					// it is drawn with the tongue while carried.
					setZIndex(frog.getTongue().getZIndex());
					scene.sortChildren();
					// Half the box height below the tongue keeps its point inside the box that
					// collidesWith tests, so the bug stays glued while the tongue draws back.
					this.setPosition(frog.getTongue().getX(), frog.getTongue().getY() - 22.5f);
					frog.getTongue().reverceAfterCollidiesFood();					
					if (scene.getClass().equals(GameGreedyFrogUnlimited.class)) ((GameGreedyFrogUnlimited)scene).incrementCounterCatchFood(); 
					if(UserData.getInstance().mSoundEnabled)ResourceManager.catch_food.play();
				} else if (foodState == FoodState.Eaten && !(frog.tongueState == Frog.TongueState.CollidiesEnemy)) {
					this.setPosition(frog.getTongue().getX(), frog.getTongue().getY() - 22.5f);
				}
			} else if(frog.tongueState == Frog.TongueState.Invisible && foodState == FoodState.Eaten && !frog.getTongue().isVisible()) {
				setNewPositionWithIncrementScore();
			} else if(frog.tongueState == Frog.TongueState.CollidiesEnemy && foodState == FoodState.Eaten) {
				// The tongue hit an enemy while carrying the bug, so the bug is released at its
				// current x.
				setOldPosition();
			}
		} 
		
		// Reaching the opposite spawn x ends the run without a score.
		if (foodState == FoodState.RunRight && this.getX() >=  POSITIONS_X[1]) {
			setNewPositionWithoutScore();
		}else if (foodState == FoodState.RunLeft && this.getX() <= POSITIONS_X[0]) {
			setNewPositionWithoutScore();
		}
	}	
	
	public void setNewPositionWithoutScore() {
		foodState = FoodState.ChangePosition;
		this.velocityX = calculateVelocity();
		this.velocityY = 0;
		setFoodPosition();
		this.setZIndex(zIndex);
		this.scene.sortChildren();
		if (scene.getClass().equals(GameGreedyFrogUnlimited.class)) ((GameGreedyFrogUnlimited)scene).incrementTotalBugs(this.getClass());		
		// nextFloat is in [0, 1), so the wait ranges from 0 up to just under 30 s; for example,
		// 0.5 gives 15 s.
		final float pTimerSeconds = offsetTimer * rn.nextFloat();
		this.registerUpdateHandler(new TimerHandler(pTimerSeconds, new ITimerCallback() {                              
	        public void onTimePassed(final TimerHandler pTimerHandler) {
	        	// The timer is one-shot: it removes itself before starting the run.
	        	unregisterUpdateHandler(pTimerHandler);
	        	move(velocityX, velocityY);
				calculateFoodState(velocityX, velocityY);
	        }
	    }));
	}
	
	/**
	 * Same steps as setNewPositionWithoutScore, plus the score and the eaten count.
	 */
	public void setNewPositionWithIncrementScore() {
		foodState = FoodState.ChangePosition;
		this.velocityX = calculateVelocity();
		this.velocityY = 0;
		setFoodPosition();
		this.setZIndex(zIndex);
		this.scene.sortChildren();
		if (scene.getClass().equals(GameGreedyFrogUnlimited.class)) {
			((GameGreedyFrogUnlimited)scene).incrementScore(score_for_catch);
			((GameGreedyFrogUnlimited)scene).incrementTotalBugs(this.getClass());
			((GameGreedyFrogUnlimited)scene).incrementEatenBugs(this.getClass());
		}	
		final float pTimerSeconds = offsetTimer * rn.nextFloat();
		this.registerUpdateHandler(new TimerHandler(pTimerSeconds, new ITimerCallback() {                              
	        public void onTimePassed(final TimerHandler pTimerHandler) {
	        	unregisterUpdateHandler(pTimerHandler);
	        	move(velocityX, velocityY);
				calculateFoodState(velocityX, velocityY);
	        }
	    }));
	}
	
	@Override
	public void setOldPosition() {
		this.foodState = FoodState.ChangePosition;
		final float currentYPosition = this.getY();
		// Snaps to a row by the current y: below 277 goes to 175, [277, 379) to 277, [379, 481) to
		// 379, [481, 583) to 481, and 583 or more to 583. For example, y 420 becomes 379.
		if (currentYPosition < POSITIONS_Y_AFTER_DROP[POSITIONS_Y_AFTER_DROP.length - 2]) this.setY(POSITIONS_Y_AFTER_DROP[POSITIONS_Y_AFTER_DROP.length - 1]);
		else if (currentYPosition < POSITIONS_Y_AFTER_DROP[POSITIONS_Y_AFTER_DROP.length - 3] && currentYPosition >= POSITIONS_Y_AFTER_DROP[POSITIONS_Y_AFTER_DROP.length - 2]) this.setY(POSITIONS_Y_AFTER_DROP[POSITIONS_Y_AFTER_DROP.length - 2]);
		else if (currentYPosition < POSITIONS_Y_AFTER_DROP[POSITIONS_Y_AFTER_DROP.length - 4] && currentYPosition >= POSITIONS_Y_AFTER_DROP[POSITIONS_Y_AFTER_DROP.length - 3]) this.setY(POSITIONS_Y_AFTER_DROP[POSITIONS_Y_AFTER_DROP.length - 3]);
		else if (currentYPosition < POSITIONS_Y_AFTER_DROP[POSITIONS_Y_AFTER_DROP.length - 5] && currentYPosition >= POSITIONS_Y_AFTER_DROP[POSITIONS_Y_AFTER_DROP.length - 4]) this.setY(POSITIONS_Y_AFTER_DROP[POSITIONS_Y_AFTER_DROP.length - 4]);
		else this.setY(POSITIONS_Y_AFTER_DROP[POSITIONS_Y_AFTER_DROP.length - 5]);
		this.setZIndex(zIndex);
		this.scene.sortChildren();
		// Resumes with the velocity stored at the last spawn, so the bug keeps its earlier
		// direction and speed.
		this.move(velocityX, velocityY);
		this.calculateFoodState(velocityX, velocityY);
	}

}
