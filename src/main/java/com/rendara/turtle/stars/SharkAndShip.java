/*
 * Moves a two-tile sprite back and forth across the screen at a fixed horizontal speed and turns
 * it around on a random timer. A PhysicsHandler applies the velocity on each update, and setState
 * picks the tile and the sign of the speed together. onManagedUpdate stops the sprite just
 * off-screen once it passes the edge in its current direction, and it waits there until the timer
 * reverses it.
 */
package com.rendara.turtle.stars;

import com.rendara.fun.mini.games.vol1.ResourceManager;

import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SharkAndShip extends TiledSprite
{
	private static final float VELOCITY_X = 200;

	private enum State
	{
		MoveToRight, MoveToLeft
	}

	private State state;
	private Random rn = new Random();
	private PhysicsHandler mPhysicsHandler = new PhysicsHandler(this);

	public SharkAndShip(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pTiledSpriteVertexBufferObject)
	{
		super(pX, pY, pTiledTextureRegion, pTiledSpriteVertexBufferObject);
		registerUpdateHandler(mPhysicsHandler);
		setState(State.MoveToRight);
		// nextFloat is in [0, 1), so the first turn comes after 5 to just under 20 seconds; each
		// later turn comes after a new 15 to just under 30 seconds.
		float pTimerSeconds = 5 + rn.nextFloat() * 15;
		this.registerUpdateHandler(new TimerHandler(pTimerSeconds, true, new ITimerCallback()
		{
			@Override
			public void onTimePassed(TimerHandler pTimerHandler)
			{
				pTimerHandler.setTimerSeconds(15 + rn.nextFloat() * 15);
				if (state == State.MoveToRight)
					setState(State.MoveToLeft);
				else
					setState(State.MoveToRight);
			}

		}));
	}

	private void move(float velocityX)
	{
		this.mPhysicsHandler.setVelocityX(velocityX);
	}

	private void stop()
	{
		this.mPhysicsHandler.setVelocity(0, 0);
	}

	private void setState(State state)
	{
		this.state = state;

		switch (state)
		{
			case MoveToRight:
				// Tile 0 goes with rightward motion at +200 per second and tile 1 with leftward
				// motion at -200; only the x velocity is set.
				this.setCurrentTileIndex(0);
				move(VELOCITY_X);
				break;
			case MoveToLeft:
				this.setCurrentTileIndex(1);
				move(-VELOCITY_X);
				break;
		}
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{
		super.onManagedUpdate(pSecondsElapsed);

		// With a camera width of 800 and a sprite width of 100, a rightward sprite is stopped and
		// clamped at x = 900, fully past the edge; a leftward one is clamped at x = -100.
		if (state == State.MoveToRight && getX() > ResourceManager.getInstance().cameraWidth + getWidth())
		{
			stop();
			setX(ResourceManager.getInstance().cameraWidth + getWidth());
		}
		else if (state == State.MoveToLeft && getX() < -getWidth())
		{
			stop();
			setX(-getWidth());
		}
	}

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
