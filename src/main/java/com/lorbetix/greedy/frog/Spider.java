/*
 * Drives a spider that waits at a random x on a fixed drop height, lowers itself on a thread,
 * turns back at a low point and climbs until it passes the drop height, then starts over. setState
 * switches between the two states: Move_down picks a new drop point and arms a one-shot timer that
 * starts the descent, while Move_up reverses the current vertical speed. Each frame
 * onManagedUpdate stretches the thread from the drop point to the spider, tests the frog's tongue
 * against a small box, and flips state at the two y limits. The thread line is only created and
 * moved here; getLine hands it out for attaching elsewhere.
 */
package com.lorbetix.greedy.frog;

import com.rendara.fun.mini.games.vol1.ResourceManager;
import com.rendara.fun.mini.games.vol1.UserData;

import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

public class Spider extends AnimatedSprite
{
	private static final int LOOP_ANIMATION_UNLIMITED = -1;
	
	/**
	 * Width of the random x range: calculatePositions picks positionX from min_x_position up to
	 * min_x_position + 809.
	 */
	private static final int OFFSET_X = 810; 
	/**
	 * Drop height, camera height plus one spider height; the cycle restarts once the spider climbs
	 * past this value.
	 */
	private static final float POSITION_Y = ResourceManager.getInstance().cameraHeight + ResourceManager.getInstance().spiderITiledTextureRegion.getHeight();
	/**
	 * Turning point of the descent, half a spider height plus 100; the descent ends once y falls
	 * below it.
	 */
	private static final float MIN_Y_POSITION = ResourceManager.getInstance().spiderITiledTextureRegion.getHeight() * 0.5F + 100;
	/**
	 * Seventeen 75 ms frames, one per entry in each frame array below; animate pairs durations
	 * with frames by index, so these arrays must keep the same length.
	 */
	private static final long[] DURATION_ANIMATION = new long[] {75,75,75,75,75,75,75,75,75,75,75,75,75,75,75,75,75};
	private static final int[] FRAME_ANIMATION_MOVE_DOWN = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};
	private static final int[] FRAME_ANIMATION_MOVE_UP = new int[]{18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34};
	
	enum SpiderState{
		Move_down,
		Move_up
	}
	
	/**
	 * Drop point chosen by calculatePositions; it is also the fixed top end of the thread line.
	 */
	private float positionX;
	private float positionY;
	private SpiderState spiderState;
	private Random rn = new Random();
	private Frog frog;
	private Scene scene;
	private float min_x_position;
	private Line line;
	
	private PhysicsHandler mPhysicsHandler;
	
	public Spider(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, Scene scene, Frog frog, float min_X_positions) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		
		this.frog = frog;
		this.scene = scene;
		this.min_x_position = min_X_positions;
		
		// Thread 5 units wide from the drop point to the spider; it starts collapsed to a point
		// and is redrawn every frame in onManagedUpdate.
		line = new Line(0, 0, 0, 0, 5, ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
			@Override
    		protected void preDraw(GLState pGLState, Camera pCamera) 
    		{
    			super.preDraw(pGLState, pCamera);
    			pGLState.enableDither();
    		}
    		
    		@Override
    		protected void postDraw(GLState pGLState, Camera pCamera)
    		{
    			super.postDraw(pGLState, pCamera);
    			pGLState.disableDither();
    		}
		};
		
		line.setColor(new Color(40f / 255f, 16f / 255f, 64f / 255f));
		
		mPhysicsHandler = new PhysicsHandler(this);
		registerUpdateHandler(mPhysicsHandler);
		
		setState(SpiderState.Move_down);
	}
	
	public Line getLine(){
		return line;
	}
	
	private void calculatePositions(){
		positionX = min_x_position + rn.nextInt(OFFSET_X);
		positionY = POSITION_Y;
		
		setPosition(positionX, positionY);
		// Collapses the thread onto the new drop point so it does not stretch back to the previous
		// cycle's spot before the next update.
		line.setPosition(positionX, positionY, positionX, positionY);
	}
	
	private void setState(SpiderState state){
		switch(state){
		case Move_down:
			spiderState = state;
			
			calculatePositions();
			// Waits at the drop point until the timer starts the descent.
			mPhysicsHandler.setVelocityY(0);
			
			// Wait of 0 up to 40 seconds before the descent; a fresh timer is registered each time
			// this state is entered.
			float pTimerSeconds = 40 * rn.nextFloat();
			registerUpdateHandler(new TimerHandler(pTimerSeconds, new ITimerCallback() {			
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {					
					// Unregistering inside the callback makes each timer fire only once.
					unregisterUpdateHandler(pTimerHandler);
					// Negative speed lowers y, between 100 and 150 units per second; for example,
					// nextFloat 0.4 gives -120.
					mPhysicsHandler.setVelocityY(-100 - 50 * rn.nextFloat());
					animate(DURATION_ANIMATION, FRAME_ANIMATION_MOVE_DOWN, LOOP_ANIMATION_UNLIMITED);
					
				}
			}));
			
			
			break;
		case Move_up:
			spiderState = state;
			
			// Negating keeps the same speed, so the climb runs as fast as the descent did.
			mPhysicsHandler.setVelocityY(-mPhysicsHandler.getVelocityY());
			animate(DURATION_ANIMATION, FRAME_ANIMATION_MOVE_UP, LOOP_ANIMATION_UNLIMITED);
			
			break;
		}
	}
	
	/**
	 * Treats the other entity as a point: a hit only when its position lies strictly within 30
	 * units of the spider's position on both axes, regardless of either size.
	 */
	@Override
	public boolean collidesWith(IEntity pOtherEntity) {
		
		return pOtherEntity.getX() > getX() - 30
		        && pOtherEntity.getX() < getX() + 30
				&& pOtherEntity.getY() > getY() - 30
				&& pOtherEntity.getY() < getY() + 30;
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {		
		super.onManagedUpdate(pSecondsElapsed);
		
		// Moving the far end every frame keeps the thread attached to the moving spider.
		line.setPosition(positionX, positionY, getX(), getY());
		
		// If it collides with frog's tongue
		if(this.collidesWith((IEntity) frog.getTongue()) && 
				(frog.tongueState == Frog.TongueState.Normal || frog.tongueState == Frog.TongueState.CollidiesFood)){
			
			// Only an extending or food-carrying tongue counts; it is sent back, and a life is
			// lost only when the scene's class is exactly GameGreedyFrogUnlimited.
			frog.getTongue().reversAfterCollidiesEnemy();
			
			if(UserData.getInstance().mSoundEnabled)
				ResourceManager.wonSound.play();
			
			if(scene.getClass().equals(GameGreedyFrogUnlimited.class)){
				((GameGreedyFrogUnlimited)scene).decreaseLives();
			}
		}
		
		// Once the climb passes the drop height, Move_down picks a new x and waits again.
		if(getY() > POSITION_Y && spiderState == SpiderState.Move_up){
			setState(SpiderState.Move_down);
		}
		
		// The state check stops the flip from repeating while y is still below the limit just
		// after turning.
		if(getY() < MIN_Y_POSITION && spiderState == SpiderState.Move_down){
			setState(SpiderState.Move_up);;
		}
		
	}
	
	/**
	 * Dithering is switched on only while this sprite draws and off again afterward, so other
	 * entities draw without it.
	 */
	@Override
	protected void preDraw(GLState pGLState, Camera pCamera) 
	{
		super.preDraw(pGLState, pCamera);
		pGLState.enableDither();
	}
	
	@Override
	protected void postDraw(GLState pGLState, Camera pCamera)
	{
		super.postDraw(pGLState, pCamera);
		pGLState.disableDither();
	}

}
