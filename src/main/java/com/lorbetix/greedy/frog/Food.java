/*
 * Declares the operations every food type must supply for moving, hit testing, choosing velocity
 * and animation, and respawning, and wraps each draw with dithering. Subclasses such as Butterfly
 * drive these from their own onManagedUpdate.
 */
package com.lorbetix.greedy.frog;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Food extends AnimatedSprite {

	public Food(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public abstract void move(float velocityX, float velocityY);

	/**
	 * Redeclaring it abstract makes each subclass supply its own hit test instead of inheriting
	 * the sprite's.
	 */
	@Override
	public abstract boolean collidesWith(IEntity pOtherEntity);

	public abstract float calculateVelocity();

	public abstract void calculateFoodState(float velocityX, float velocityY);

	public abstract float[] calculatePosition();

	public abstract void setFoodPosition();

	/**
	 * The two respawn forms differ in whether the catch is credited; setOldPosition resumes flight
	 * without any respawn.
	 */
	public abstract void setNewPositionWithoutScore();

	public abstract void setNewPositionWithIncrementScore();

	public abstract void setOldPosition();

	@Override
	protected void preDraw(GLState pGLState, Camera pCamera) {
		super.preDraw(pGLState, pCamera);
		pGLState.enableDither();
	}

	@Override
	protected void postDraw(GLState pGLState, Camera pCamera) {
		super.postDraw(pGLState, pCamera);
		pGLState.disableDither();
	}
}
