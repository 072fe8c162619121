/* Stand-in for AndEngine's IEntity: a node of the scene graph. x and y are its centre, measured from its
 * parent's bottom-left corner; y grows upward. */
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.adt.color.Color;

public interface IEntity extends IUpdateHandler {
    float getX();
    float getY();
    void setX(float pX);
    void setY(float pY);
    void setPosition(float pX, float pY);
    float getWidth();
    float getHeight();
    float getScaleX();
    float getScaleY();
    void setScale(float pScale);
    float getRotation();
    void setRotation(float pRotation);
    float getAlpha();
    void setAlpha(float pAlpha);
    void setColor(Color pColor);
    boolean isVisible();
    void setVisible(boolean pVisible);
    boolean isIgnoreUpdate();
    void setIgnoreUpdate(boolean pIgnoreUpdate);
    int getZIndex();
    void setZIndex(int pZIndex);
    boolean hasParent();
    IEntity getParent();
    void setParent(IEntity pEntity);
    void attachChild(IEntity pEntity);
    boolean detachChild(IEntity pEntity);
    boolean detachSelf();
    void sortChildren();
    void registerUpdateHandler(IUpdateHandler pUpdateHandler);
    boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);
    void clearUpdateHandlers();
    void registerEntityModifier(IEntityModifier pEntityModifier);
    boolean unregisterEntityModifier(IEntityModifier pEntityModifier);
    void clearEntityModifiers();
    boolean collidesWith(IEntity pOtherEntity);
    /** The centre of this entity in scene coordinates. */
    float[] getSceneCenterCoordinates();
    void dispose();
    boolean isDisposed();
}
