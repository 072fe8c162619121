/*
 * Runs a blue worm that crawls along one of five lanes from one off-screen edge to the other, can
 * be caught by the frog's tongue, and respawns after each run. A respawn picks a random speed and
 * direction, places the worm at the matching start edge on a random lane, and arms a one-shot
 * timer of up to 20 seconds before it moves; foodState stays ChangePosition until then. Each frame
 * onManagedUpdate tests the tongue: a catch glues the worm to it, and afterwards the worm respawns
 * with score once the tongue is hidden, or drops back to a lane if the tongue hit an enemy. A worm
 * that reaches the far edge respawns without score.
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

public class WormBlue extends Food {
	
	enum FoodState{
		RunLeft,
		RunRight,
		Eaten,
		ChangePosition
	}
	
	private static final int LOOP_ANIMATION = -1;
	private static final long[] DURATION_ANIMATION = new long[] {100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100};
	private static final int[] FRAME_ANIMATION_RIGHT = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};
	private static final int[] FRAME_ANIMATION_LEFT = new int[]{17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33};
	/**
	 * Lane heights, highest first; setOldPosition snaps the worm back onto one of these.
	 */
	private static final float[] POSITIONS_Y = new float[]{583, 481, 379, 277, 175};
	/**
	 * Start and end x of a run: left value for rightward runs, right value for leftward; passing
	 * the opposite one ends the run.
	 */
	private static final float[] POSITIONS_X = new float[]{-790, 1430};

	public FoodState foodState;
	
	private float velocityX;
	private float velocityY;
	private Random rn = new Random();
	private int score_for_catch = 50;
	private float offsetTimer = 20;
	private Frog frog;
	private Scene scene;
	/**
	 * Layer restored on each respawn, since a catch moves the worm to the tongue's layer.
	 */
	private int zIndex;
	
	private PhysicsHandler mPhysicsHandler;

	public WormBlue(float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, Frog frog, Scene scene, int zIndex) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		
		this.frog = frog;
		this.scene = scene;
		this.zIndex = zIndex;
		
		setZIndex(zIndex);
		
		mPhysicsHandler = new PhysicsHandler(this);		
		registerUpdateHandler(mPhysicsHandler);
		
		// The first spawn uses the same path as a missed worm, so it also counts toward total
		// bugs.
		setNewPositionWithoutScore();
		
		if(scene.getClass().equals(GameGreedyFrogUnlimited.class)){
			((GameGreedyFrogUnlimited)scene).incrementCurrentVisibleWormsBlue();
		}
	}
	
	@Override
	public void move(float velocityX, float velocityY) {	
		mPhysicsHandler.setVelocity(velocityX, velocityY);
	}

	@Override
	public synchronized boolean collidesWith(IEntity pOtherEntity) {
		
		return pOtherEntity.getX() > getX() - 48
		        && pOtherEntity.getX() < getX() + 48
				&& pOtherEntity.getY() > getY()
				&& pOtherEntity.getY() < getY() + 45;
	}

	@Override
	public float calculateVelocity() {
		float velocity = 70;
		
		float sign = rn.nextBoolean() ? 1 : -1;
		
		// Speed of 70 to 120 with a random sign; for example, sign -1 and nextInt 30 give -100, a
		// leftward run.
		return sign * velocity + sign * rn.nextInt(51);
	}
	
	@Override
	public void calculateFoodState(float velocityX, float velocityY) {
		if(velocityX > 0)
			animateFood(FoodState.RunRight);
		else
			animateFood(FoodState.RunLeft);
	}
	
	public void animateFood(FoodState state){
		if(state == FoodState.RunRight)
			animate(DURATION_ANIMATION, FRAME_ANIMATION_RIGHT, LOOP_ANIMATION);
		else if(state == FoodState.RunLeft)
			animate(DURATION_ANIMATION, FRAME_ANIMATION_LEFT, LOOP_ANIMATION);
		
		foodState = state;
	}

	@Override
	public void setFoodPosition() {
		
		float[] positions = calculatePosition();
		setPosition(positions[0], positions[1]);
	}

	@Override
	public float[] calculatePosition() {
		
		float[] positions = new float[]{0, 0};
		
		// Reads the field velocityX, so callers must store the new run's speed before calling
		// setFoodPosition.
		if(velocityX > 0)
			positions[0] = POSITIONS_X[0];
		else 
			positions[0] = POSITIONS_X[1];
		
		positions[1] = POSITIONS_Y[rn.nextInt(POSITIONS_Y.length)];
		
		return positions;
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		// If it is collides with frog's tongue
		if(this.collidesWith((IEntity) frog.getTongue())){
			if(frog.tongueState == Frog.TongueState.Normal || frog.tongueState == Frog.TongueState.CollidiesFood){	
				// The Eaten state blocks a second catch while the worm still overlaps the tongue.
				if(foodState != FoodState.Eaten){
				
					foodState = FoodState.Eaten;
					move(0, 0);
					
					setZIndex(frog.getTongue().getZIndex());
					scene.sortChildren();
					
					// Half the box height below the tongue keeps its point inside the box that
					// collidesWith tests, so the bug stays glued while the tongue draws back.
					setPosition(frog.getTongue().getX(), frog.getTongue().getY() - 22.5f);
					frog.getTongue().reverceAfterCollidiesFood();
					
					if(scene.getClass().equals(GameGreedyFrogUnlimited.class)){
						((GameGreedyFrogUnlimited)scene).incrementCounterCatchFood();
					}
					
					if(UserData.getInstance().mSoundEnabled)
						ResourceManager.catch_food.play();
				}else if(foodState == FoodState.Eaten &&
						frog.tongueState != Frog.TongueState.CollidiesEnemy){
					
					// Already eaten: keep following the tongue as it draws back.
					setPosition(frog.getTongue().getX(), frog.getTongue().getY() - 22.5f);
				}
			}else if(foodState == FoodState.Eaten){
				if(frog.tongueState == Frog.TongueState.Invisible){
					// Respawn with score waits until the tongue is actually hidden, not just in
					// the Invisible state.
					if(!frog.getTongue().isVisible()){

						setNewPositionWithIncrementScore();
					}	
				}else if(frog.tongueState == Frog.TongueState.CollidiesEnemy){
					
					// The tongue hit an enemy while carrying the worm, so the catch is lost and
					// the worm resumes its run.
					setOldPosition();
				}
			}
			
		}
		
		// Only running states are checked, so a worm waiting at its start edge in ChangePosition
		// is not sent off again at once.
		if(foodState == FoodState.RunRight &&
				getX() >= POSITIONS_X[1]){
			setNewPositionWithoutScore();
		}else if(foodState == FoodState.RunLeft && 
				getX() <= POSITIONS_X[0]){
			setNewPositionWithoutScore();
		}
	}

	@Override
	public void setNewPositionWithoutScore() {
		
		// ChangePosition halts the edge checks until the timer starts the run.
		foodState = FoodState.ChangePosition;
		velocityX = calculateVelocity();
		velocityY = 0;
		
		setFoodPosition();
		
		setZIndex(zIndex);
		scene.sortChildren();
		
		if(scene.getClass().equals(GameGreedyFrogUnlimited.class)){
			((GameGreedyFrogUnlimited)scene).incrementTotalBugs(this.getClass());
		}
		
		// Up to 20 seconds waiting off-screen; the timer removes itself when it fires, so it runs
		// once per respawn.
		float pTimerSeconds = offsetTimer * rn.nextFloat();
		registerUpdateHandler(new TimerHandler(pTimerSeconds, new ITimerCallback() {			
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				unregisterUpdateHandler(pTimerHandler);
				
				move(velocityX, velocityY);
				calculateFoodState(velocityX, velocityY);
			}
		}));
	}

	@Override
	public void setNewPositionWithIncrementScore() {

		foodState = FoodState.ChangePosition;
		velocityX = calculateVelocity();
		velocityY = 0;
		
		setFoodPosition();
		
		setZIndex(zIndex);
		scene.sortChildren();
		
		if(scene.getClass().equals(GameGreedyFrogUnlimited.class)){
			((GameGreedyFrogUnlimited)scene).incrementScore(score_for_catch);
			((GameGreedyFrogUnlimited)scene).incrementTotalBugs(this.getClass());
			((GameGreedyFrogUnlimited)scene).incrementEatenBugs(this.getClass());
		}
		
		float pTimerSeconds = offsetTimer * rn.nextFloat();
		registerUpdateHandler(new TimerHandler(pTimerSeconds, new ITimerCallback() {			
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				unregisterUpdateHandler(pTimerHandler);
				
				move(velocityX, velocityY);
				calculateFoodState(velocityX, velocityY);
			}
		}));		
	}
	
	@Override
	public void setOldPosition(){
		foodState = FoodState.ChangePosition;
		
		float currentYPosition = getY();
		
		// Snaps to the highest lane not above y, with anything under 277 going to 175; for
		// example, y 400 lands on 379 and y 600 on 583.
		if(currentYPosition < POSITIONS_Y[3]){
			setY(POSITIONS_Y[4]);
		}else if(currentYPosition < POSITIONS_Y[2] && 
				currentYPosition >= POSITIONS_Y[3]){
			setY(POSITIONS_Y[3]);
		}else if(currentYPosition < POSITIONS_Y[1] && 
				currentYPosition >= POSITIONS_Y[2]){
			setY(POSITIONS_Y[2]);
		}else if(currentYPosition < POSITIONS_Y[0] && 
				currentYPosition >= POSITIONS_Y[1]){
			setY(POSITIONS_Y[1]);
		}else{
			setY(POSITIONS_Y[0]);
		}
		
		setZIndex(zIndex);
		scene.sortChildren();
		
		// Keeps the x where the tongue left it and resumes with the run's stored velocity and
		// matching animation.
		move(velocityX, velocityY);
		calculateFoodState(velocityX, velocityY);
	}	
	

}
