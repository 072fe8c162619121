/* Stand-in for AndEngine's Box2D extension PhysicsFactory: fixture definitions, and box bodies made from an
 * entity's position and size at 32 pixels to a metre. */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

public class PhysicsFactory {
    public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
        final FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = pDensity;
        fixtureDef.restitution = pElasticity;
        fixtureDef.friction = pFriction;
        return fixtureDef;
    }

    public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final IEntity pEntity, final BodyType pBodyType, final FixtureDef pFixtureDef) {
        final float ratio = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
        final BodyDef bodyDef = new BodyDef();
        bodyDef.type = pBodyType;
        bodyDef.position.set(pEntity.getX() / ratio, pEntity.getY() / ratio);
        bodyDef.angle = (float) Math.toRadians(-pEntity.getRotation());
        final Body body = pPhysicsWorld.createBody(bodyDef);
        final PolygonShape shape = new PolygonShape();
        shape.setAsBox(pEntity.getWidth() * 0.5f / ratio, pEntity.getHeight() * 0.5f / ratio);
        pFixtureDef.shape = shape;
        body.createFixture(pFixtureDef);
        shape.dispose();
        pFixtureDef.shape = null;
        return body;
    }
}
