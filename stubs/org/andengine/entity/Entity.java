/* Stand-in for AndEngine's Entity: the scene graph node with its update handlers, modifiers and children.
 * Nothing is drawn. */
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.UpdateHandlerList;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.color.Color;

public class Entity implements IEntity {
    protected float mX, mY, mWidth, mHeight;
    protected float mScaleX = 1, mScaleY = 1, mRotation;
    protected Color mColor = new Color(1, 1, 1, 1);
    protected boolean mVisible = true, mIgnoreUpdate, mDisposed;
    protected int mZIndex;
    protected IEntity mParent;
    protected final List<IEntity> mChildren = new ArrayList<IEntity>();
    private final UpdateHandlerList mUpdateHandlers = new UpdateHandlerList();
    private final List<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

    public Entity() {
        this(0, 0);
    }

    public Entity(final float pX, final float pY) {
        this(pX, pY, 0, 0);
    }

    public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
        mX = pX;
        mY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    @Override public float getX() { return mX; }
    @Override public float getY() { return mY; }
    @Override public void setX(final float pX) { mX = pX; }
    @Override public void setY(final float pY) { mY = pY; }
    @Override public void setPosition(final float pX, final float pY) { mX = pX; mY = pY; }
    @Override public float getWidth() { return mWidth; }
    @Override public float getHeight() { return mHeight; }
    public void setSize(final float pWidth, final float pHeight) { mWidth = pWidth; mHeight = pHeight; }
    @Override public float getScaleX() { return mScaleX; }
    @Override public float getScaleY() { return mScaleY; }
    @Override public void setScale(final float pScale) { mScaleX = pScale; mScaleY = pScale; }
    public void setScale(final float pScaleX, final float pScaleY) { mScaleX = pScaleX; mScaleY = pScaleY; }
    @Override public float getRotation() { return mRotation; }
    @Override public void setRotation(final float pRotation) { mRotation = pRotation; }
    @Override public float getAlpha() { return mColor.getAlpha(); }
    @Override public void setAlpha(final float pAlpha) { mColor = new Color(mColor.getRed(), mColor.getGreen(), mColor.getBlue(), pAlpha); }
    @Override public void setColor(final Color pColor) { mColor = pColor; }
    public void setColor(final float pRed, final float pGreen, final float pBlue) { mColor = new Color(pRed, pGreen, pBlue, mColor.getAlpha()); }
    @Override public boolean isVisible() { return mVisible; }
    @Override public void setVisible(final boolean pVisible) { mVisible = pVisible; }
    @Override public boolean isIgnoreUpdate() { return mIgnoreUpdate; }
    @Override public void setIgnoreUpdate(final boolean pIgnoreUpdate) { mIgnoreUpdate = pIgnoreUpdate; }
    @Override public int getZIndex() { return mZIndex; }
    @Override public void setZIndex(final int pZIndex) { mZIndex = pZIndex; }
    @Override public boolean hasParent() { return mParent != null; }
    @Override public IEntity getParent() { return mParent; }
    @Override public void setParent(final IEntity pEntity) { mParent = pEntity; }
    public int getChildCount() { return mChildren.size(); }
    public IEntity getChildByIndex(final int pIndex) { return mChildren.get(pIndex); }

    @Override
    public void attachChild(final IEntity pEntity) {
        if (pEntity.hasParent()) {
            throw new IllegalStateException("pEntity '" + pEntity.getClass().getSimpleName() + "' already has a parent: '" + pEntity.getParent().getClass().getSimpleName() + "'.");
        }
        mChildren.add(pEntity);
        pEntity.setParent(this);
    }

    @Override
    public boolean detachChild(final IEntity pEntity) {
        if (!mChildren.remove(pEntity)) return false;
        pEntity.setParent(null);
        return true;
    }

    @Override
    public boolean detachSelf() {
        return mParent != null && mParent.detachChild(this);
    }


    /** Orders the children by z index; children with the same index keep their order. */
    @Override
    public void sortChildren() {
        Collections.sort(mChildren, new Comparator<IEntity>() {
            @Override
            public int compare(final IEntity a, final IEntity b) {
                return Integer.compare(a.getZIndex(), b.getZIndex());
            }
        });
    }

    @Override public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }
    @Override public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) { return mUpdateHandlers.remove(pUpdateHandler); }
    @Override public void clearUpdateHandlers() { mUpdateHandlers.clear(); }
    @Override public void registerEntityModifier(final IEntityModifier pEntityModifier) { mEntityModifiers.add(pEntityModifier); }
    @Override public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) { return mEntityModifiers.remove(pEntityModifier); }
    @Override public void clearEntityModifiers() { mEntityModifiers.clear(); }

    @Override
    public final void onUpdate(final float pSecondsElapsed) {
        if (!mIgnoreUpdate) onManagedUpdate(pSecondsElapsed);
    }

    /** Runs the update handlers, then the entity modifiers (a finished one is dropped), then the children. */
    protected void onManagedUpdate(final float pSecondsElapsed) {
        // Update handlers run before entity modifiers here, whereas AndEngine's Entity runs its
        // modifiers first.
        mUpdateHandlers.onUpdate(pSecondsElapsed);
        for (final IEntityModifier modifier : mEntityModifiers.toArray(new IEntityModifier[0])) {
            modifier.onUpdate(pSecondsElapsed, this);
            if (modifier.isFinished()) mEntityModifiers.remove(modifier);
        }
        for (final IEntity child : mChildren.toArray(new IEntity[0])) {
            child.onUpdate(pSecondsElapsed);
        }
    }

    @Override
    public void reset() {
        // Unlike AndEngine's reset, this one leaves the entity modifiers and the children as they
        // are.
        mVisible = true;
        mIgnoreUpdate = false;
        mScaleX = mScaleY = 1;
        mRotation = 0;
        mColor = new Color(1, 1, 1, 1);
    }

    /** Axis-aligned boxes of the two entities, scaled, overlap in scene coordinates. */
    @Override
    public boolean collidesWith(final IEntity pOtherEntity) {
        final float[] a = getSceneCenterCoordinates(), b = pOtherEntity.getSceneCenterCoordinates();
        return Math.abs(a[0] - b[0]) * 2 < getWidth() * getScaleX() + pOtherEntity.getWidth() * pOtherEntity.getScaleX()
                && Math.abs(a[1] - b[1]) * 2 < getHeight() * getScaleY() + pOtherEntity.getHeight() * pOtherEntity.getScaleY();
    }

    @Override
    public float[] getSceneCenterCoordinates() {
        // Rotation is ignored here, whereas AndEngine applies the entity's full scene
        // transformation, rotation included.
        if (mParent == null) return new float[]{mX, mY};
        final float[] parent = mParent.getSceneCenterCoordinates();
        return new float[]{parent[0] + (mX - mParent.getWidth() * 0.5f) * mParent.getScaleX(),
                parent[1] + (mY - mParent.getHeight() * 0.5f) * mParent.getScaleY()};
    }

    /** Drawing hooks; nothing is drawn. */
    protected void preDraw(final GLState pGLState, final Camera pCamera) { }
    protected void postDraw(final GLState pGLState, final Camera pCamera) { }

    /**
     * A second dispose is ignored here, whereas AndEngine's Entity throws
     * AlreadyDisposedException.
     */
    @Override public void dispose() { mDisposed = true; }
    @Override public boolean isDisposed() { return mDisposed; }
}
