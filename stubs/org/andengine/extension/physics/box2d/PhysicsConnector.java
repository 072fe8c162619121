/* Stand-in for AndEngine's Box2D extension PhysicsConnector: puts an entity where its body is, and turns
 * it with the body. */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

public class PhysicsConnector implements IUpdateHandler, PhysicsConstants {
    private final IEntity mEntity;
    private final Body mBody;
    private final float mPixelToMeterRatio;

    public PhysicsConnector(final IEntity pEntity, final Body pBody) {
        this(pEntity, pBody, PIXEL_TO_METER_RATIO_DEFAULT);
    }

    public PhysicsConnector(final IEntity pEntity, final Body pBody, final float pPixelToMeterRatio) {
        mEntity = pEntity;
        mBody = pBody;
        mPixelToMeterRatio = pPixelToMeterRatio;
    }


    @Override
    public void onUpdate(final float pSecondsElapsed) {
        final Vector2 position = mBody.getPosition();
        mEntity.setPosition(position.x * mPixelToMeterRatio, position.y * mPixelToMeterRatio);
        mEntity.setRotation((float) -Math.toDegrees(mBody.getAngle()));
    }

    @Override
    public void reset() { }
}
