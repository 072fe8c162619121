/*
 * Spawns falling yellow and red star sprites for the turtle to catch, reusing them through two
 * pools. Two repeating timers take stars from the pools at random columns and append them to a
 * shared queue. A third timer, every half second, starts the head of the queue falling and
 * attaches it to the scene. Each star then tests itself every frame: touching the turtle scores it
 * and shrinks it away, and dropping under the ground line ends its fall. Both paths return the
 * star to its pool on the update thread.
 */
package com.rendara.turtle.stars;

import com.rendara.fun.mini.games.vol1.ResourceManager;
import com.rendara.fun.mini.games.vol1.UserData;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;
import org.andengine.util.modifier.IModifier;

public class StarsGenerator {

	/**
	 * Speeds in units per second; negative values lower Y through each star's PhysicsHandler, so
	 * red stars fall a quarter faster than yellow ones.
	 */
	private static final float VELOCITY_Y_RED_STAR = -125;
	private static final float VELOCITY_Y_YELLOW_STAR = -100;

	/**
	 * Spawn columns: yellow has eight centres 80 apart from 40 to 600, and red has four 128 apart
	 * from 128 to 512. A timer picks an index with nextInt(length), so each column is equally
	 * likely.
	 */
	private static final float[] POSITION_X_YELLOW_STAR =
	{40.0f,120.0f,200.0f,280.0f,360.0f,440.0f,520.0f,600.0f};
	private static final float[] POSITION_X_RED_STAR =
	{128.0f,256.0f,384.0f,512.0f};
	/**
	 * Start height for every star. With the ground test at Y plus half height under 100, a yellow
	 * star of height h lands after (520 + h/2) / 100 seconds, about 5.2 s plus h/200; a red one
	 * covers that distance at 125 per second.
	 */
	private static final float POSTITION_Y_STAR = 620.0f;

	
	private Random random=new Random();
	/**
	 * FIFO queue of stars taken from the pools but not yet falling. The spawn timers append to it
	 * and the release timer consumes index 0; queued stars are not yet attached to the scene.
	 */
	private ArrayList<AnimatedSprite> stars=new ArrayList<AnimatedSprite>();
	
	private ITiledTextureRegion yellowStarsTiledTextureRegion;
	private ITiledTextureRegion redStarsTiledTextureRegion;
	private VertexBufferObjectManager mVertexBufferObjectManager;
	private int zIndex;
	private Turtle turtle;
	private Scene scene;
	
	private YellowStarsPool yellowStarsPool;
	private RedStarsPool redStarsPool;
	
	/**
	 * Stores the shared objects, creates both pools and registers the three repeating timers on
	 * the scene, so stars begin appearing as soon as the scene updates.
	 */
	public StarsGenerator(ITiledTextureRegion yellowStarsTiledTextureRegion,ITiledTextureRegion redStarsTiledTextureRegion,
			VertexBufferObjectManager mVertexBufferObjectManager,int zIndex,Turtle turtle,Scene scene) {
		this.yellowStarsTiledTextureRegion=yellowStarsTiledTextureRegion;
		this.redStarsTiledTextureRegion=redStarsTiledTextureRegion;
		this.mVertexBufferObjectManager=mVertexBufferObjectManager;
		this.zIndex=zIndex;
		this.turtle=turtle;
		this.scene=scene;
		
		yellowStarsPool=new YellowStarsPool();
		redStarsPool=new RedStarsPool();
		
		// The first yellow wave comes after 2 to 5 seconds; the callback then resets the interval
		// to 5 to 10 seconds, e.g. nextFloat 0.4 gives 7 s.
		float pTimerSeconds_starting_yellow_stars=2+random.nextFloat()*3;
		scene.registerUpdateHandler(new TimerHandler(pTimerSeconds_starting_yellow_stars, true, new ITimerCallback()
	    {
		@Override
		public void onTimePassed(final TimerHandler pTimerHandler)
		{
			pTimerHandler.setTimerSeconds(random.nextFloat()*5.0f+5.0f);
			final float positionX=StarsGenerator.POSITION_X_YELLOW_STAR[random.nextInt(StarsGenerator.POSITION_X_YELLOW_STAR.length)];
	        // Queues five yellow stars in one column. Released 0.5 s apart, they fall as a line,
	        // the fifth starting 2 s after the first unless earlier entries are still queued.
	        for(int i=0;i<5;i++)
	        {
	        	stars.add(yellowStarsPool.obtainPoolItem(positionX));
	        }
		}
	    }));	
		
		// The first red star arrives after 5 to 8 seconds, then one every 8 to 16 seconds.
		float pTimerSeconds_starting_red_stars=5+random.nextFloat()*3;
		scene.registerUpdateHandler(new TimerHandler(pTimerSeconds_starting_red_stars, true, new ITimerCallback()
	    {
		@Override
		public void onTimePassed(final TimerHandler pTimerHandler)
		{
			pTimerHandler.setTimerSeconds(random.nextFloat()*8.0f+8.0f);
			final float positionX=StarsGenerator.POSITION_X_RED_STAR[random.nextInt(StarsGenerator.POSITION_X_RED_STAR.length)];
			stars.add(redStarsPool.obtainPoolItem(positionX));
		}
	    }));	
		
		// Releases the queued stars one at a time
		scene.registerUpdateHandler(new TimerHandler(0.5f, true, new ITimerCallback()
	    {
		@Override
		public void onTimePassed(final TimerHandler pTimerHandler)
		{
			// Only the head is released per tick, so five yellow stars plus a red one drain in 3
			// seconds. Each branch starts the star falling before taking it off the queue.
			if (stars.size()!=0)
			{
				if (stars.get(0).getClass().equals(YellowStar.class))
				{
					final YellowStar star=(YellowStar)stars.get(0);
					star.move();
					stars.remove(star);
				}
				else
				{
					if (stars.get(0).getClass().equals(RedStar.class))
					{
						final RedStar star=(RedStar)stars.get(0);
						star.move();
						stars.remove(star);
					}					
				}	
			}
		}
	    }));			
			
	}
	
	 /**
	  * Obtaining re-enables updates and resets the star to the top of a column; recycling hides
	  * it, freezes it, clears its modifiers and detaches it. The PhysicsHandler registered in the
	  * star's constructor survives recycling, so a reused sprite can fall again.
	  */
	 public class YellowStarsPool extends GenericPool<AnimatedSprite>
		{
		 
			@Override
			protected YellowStar onAllocatePoolItem()
			{
				final YellowStar sprite=new YellowStar(0, 0, yellowStarsTiledTextureRegion, mVertexBufferObjectManager);

				return sprite;

			}

			public synchronized YellowStar obtainPoolItem(final float pX)
			{
				final YellowStar sprite=(YellowStar)super.obtainPoolItem();
				sprite.setIgnoreUpdate(false);
				sprite.setup(pX);
				return sprite;

			}

			@Override
			protected void onHandleRecycleItem(final AnimatedSprite pItem)
			{
				super.onHandleRecycleItem(pItem);
				pItem.setVisible(false);
				pItem.setIgnoreUpdate(true);
				pItem.clearEntityModifiers();
				pItem.detachSelf();
			}


		}
	 /**
	  * Same life cycle as YellowStarsPool, for RedStar sprites.
	  */
	 public class RedStarsPool extends GenericPool<AnimatedSprite>
	 {

		 @Override
		 protected RedStar onAllocatePoolItem()
		 {
			 final RedStar sprite=new RedStar(0, 0, redStarsTiledTextureRegion, mVertexBufferObjectManager);
			 return sprite;

		 }

		 public synchronized RedStar obtainPoolItem(final float pX)
		 {
			 final RedStar sprite=(RedStar)super.obtainPoolItem();
			 sprite.setIgnoreUpdate(false);
			 sprite.setup(pX);
			 return sprite;

		 }

		 @Override
		 protected void onHandleRecycleItem(final AnimatedSprite pItem)
		 {
			 super.onHandleRecycleItem(pItem);
			 pItem.setVisible(false);
			 pItem.setIgnoreUpdate(true);
			 pItem.clearEntityModifiers();
			 pItem.detachSelf();
		 }


	 }
	/**
	 * Its own PhysicsHandler moves it by the velocity set in move(). Each frame it tests for a
	 * catch and for reaching the ground.
	 */
	public class YellowStar extends AnimatedSprite
	{
		
		/**
		 * Gives the anonymous Runnables below a handle to the sprite, since this there names the
		 * Runnable.
		 */
		private YellowStar yellowStar=this;
		/**
		 * Set on the first frame that touches the turtle and cleared in move(), so one drop scores
		 * at most once even while the shrinking star overlaps the turtle.
		 */
		private boolean isCatch=false;
		private PhysicsHandler mPhysicsHandler=new PhysicsHandler(this);
		
		public YellowStar(float pX, float pY,
				ITiledTextureRegion textureRegion,
				VertexBufferObjectManager vertexBufferObjectManager) {
			super(pX, pY,
					textureRegion, vertexBufferObjectManager);
			registerUpdateHandler(mPhysicsHandler);
		}		
		
		/**
		 * Restores the scale that a previous catch shrank to 0 and places the star at its column
		 * on the start height. The star neither moves nor is attached until move().
		 */
		public void setup(final float pX)
		{
			setScale(1);
			setZIndex(zIndex);
            setPosition(pX, POSTITION_Y_STAR);
		}
		
		private void stop()
        {
        	mPhysicsHandler.setVelocity(0, 0);
        }
		
		/**
		 * The getClass equality test matches only a scene of exactly GameTurtleUnlimited, not a
		 * subclass.
		 */
		public void move()
		{
			this.setVisible(true);
			mPhysicsHandler.setVelocityY(VELOCITY_Y_YELLOW_STAR);
			animate(100);
			isCatch=false;
			if (scene.getClass().equals(GameTurtleUnlimited.class))
				((GameTurtleUnlimited)scene).incrementTotalStars(this.getClass());			
			scene.attachChild(this);
			scene.sortChildren();
		}
		
		/**
		 * Dithering is switched on just for this sprite's draw and off again in postDraw, so other
		 * entities draw without it.
		 */
		@Override
		protected void preDraw(final GLState pGLState, final Camera pCamera)
		{
			super.preDraw(pGLState, pCamera);

			pGLState.enableDither();
		}

		@Override
		protected void postDraw(final GLState pGLState, final Camera pCamera)
		{
			super.postDraw(pGLState, pCamera);

			pGLState.disableDither();
		}		
		
		@Override
	    protected void onManagedUpdate(final float pSecondsElapsed)
	    {
			super.onManagedUpdate(pSecondsElapsed);
			
			// Collision Yellow Star with the Turtle
			if (this.collidesWith(turtle)&&(isCatch==false))
			{
				isCatch=true;
				if (scene.getClass().equals(GameTurtleUnlimited.class))
				{
					((GameTurtleUnlimited)scene).incrementCatchStars(this.getClass());
					((GameTurtleUnlimited)scene).incrementScore(this.getClass());
					((GameTurtleUnlimited)scene).testCollected_Yellow_Stars();
				}
				
				// A caught star jumps to the turtle's centre and drifts at 200 units per second on
				// both axes. Meanwhile a 1 second ScaleModifier shrinks it from 1 to 0, then the
				// listener stops it and returns it to the pool.
				this.setPosition(turtle.getX()+turtle.getWidth()*0.5f, turtle.getY()+turtle.getHeight()*0.5f);
				mPhysicsHandler.setVelocity(200, 200);
				ScaleModifier scaleModifier=new ScaleModifier(1, 1, 0);
				IEntityModifier.IEntityModifierListener listener=new IEntityModifier.IEntityModifierListener() {
					
					@Override
					public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) 
					{}
					
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) 
					{
						// Recycling detaches the sprite, so it is deferred with runOnUpdateThread
						// instead of running inside the modifier callback.
						ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
							@Override
							public void run() {								
								stop();
								yellowStarsPool.recyclePoolItem(yellowStar);
							}
						});						
					}
				};
				scaleModifier.addModifierListener(listener);				
				this.registerEntityModifier(scaleModifier);
				if (UserData.getInstance().mSoundEnabled)
					ResourceManager.catch_yellow_star_Sound.play();
			}
			
			// Yellow Star fell below the ground line => stop and recycle
			if(this.getY()+this.getHeight()*0.5f<100)
			{
				// The test uses the star's centre, e.g. a star 40 high is recycled once its Y
				// drops under 80.
				ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						stop();
						yellowStarsPool.recyclePoolItem(yellowStar);
					}
				});				
			}
	    }
	}
	
	/**
	 * Behaves like YellowStar, but with the red speed, the red pool, the red sound and
	 * testCollected_Red_Stars.
	 */
	public class RedStar extends AnimatedSprite
	{
		
		private RedStar redStar=this;
		private boolean isCatch=false;
		private PhysicsHandler mPhysicsHandler=new PhysicsHandler(this);
		
		public RedStar(float pX, float pY,
				ITiledTextureRegion textureRegion,
				VertexBufferObjectManager vertexBufferObjectManager) {
			super(pX, pY,
					textureRegion, vertexBufferObjectManager);
			registerUpdateHandler(mPhysicsHandler);
		}		
		
		public void setup(final float pX)
		{
			setScale(1);
			setZIndex(zIndex);
            setPosition(pX, POSTITION_Y_STAR);
		}
		
		private void stop()
        {
        	mPhysicsHandler.setVelocity(0, 0);
        }
		
		public void move()
		{
			this.setVisible(true);
			mPhysicsHandler.setVelocityY(VELOCITY_Y_RED_STAR);
			animate(100);
			isCatch=false;
			if (scene.getClass().equals(GameTurtleUnlimited.class))
				((GameTurtleUnlimited)scene).incrementTotalStars(this.getClass());			
			scene.attachChild(this);
			scene.sortChildren();
		}
		
		@Override
		protected void preDraw(final GLState pGLState, final Camera pCamera)
		{
			super.preDraw(pGLState, pCamera);

			pGLState.enableDither();
		}

		@Override
		protected void postDraw(final GLState pGLState, final Camera pCamera)
		{
			super.postDraw(pGLState, pCamera);

			pGLState.disableDither();
		}		
		
		@Override
	    protected void onManagedUpdate(final float pSecondsElapsed)
	    {
			super.onManagedUpdate(pSecondsElapsed);
			
			// Collision Red Star with the Turtle
			if (this.collidesWith(turtle)&&(isCatch==false))
			{
				isCatch=true;
				if (scene.getClass().equals(GameTurtleUnlimited.class))
				{
					((GameTurtleUnlimited)scene).incrementCatchStars(this.getClass());
					((GameTurtleUnlimited)scene).incrementScore(this.getClass());
					((GameTurtleUnlimited)scene).testCollected_Red_Stars();
				}
				
				this.setPosition(turtle.getX()+turtle.getWidth()*0.5f, turtle.getY()+turtle.getHeight()*0.5f);
				mPhysicsHandler.setVelocity(200, 200);
				ScaleModifier scaleModifier=new ScaleModifier(1, 1, 0);
				IEntityModifier.IEntityModifierListener listener=new IEntityModifier.IEntityModifierListener() {
					
					@Override
					public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) 
					{}
					
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) 
					{
						ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
							@Override
							public void run() {								
								stop();
								redStarsPool.recyclePoolItem(redStar);
							}
						});						
					}
				};
				scaleModifier.addModifierListener(listener);				
				this.registerEntityModifier(scaleModifier);
				if (UserData.getInstance().mSoundEnabled)
					ResourceManager.catch_red_star_Sound.play();
			}
			
			// Red Star fell below the ground line => stop and recycle
			if(this.getY()+this.getHeight()*0.5f<100)
			{
				ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						stop();
						redStarsPool.recyclePoolItem(redStar);
					}
				});				
			}
	    }
	}	
}
