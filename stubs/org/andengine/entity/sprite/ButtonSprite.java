/* Stand-in for AndEngine's ButtonSprite: tile 0 normal, 1 pressed while touched, 2 disabled; a button of
 * fewer tiles shows tile 0 for a state it has no tile for. */
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ButtonSprite extends TiledSprite {
    private boolean mEnabled = true;

    public ButtonSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    public ButtonSprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, new TiledTextureRegion(pTextureRegion.getTexture(), pTextureRegion.getTextureX(), pTextureRegion.getTextureY(), pTextureRegion.getWidth(), pTextureRegion.getHeight(), 1, 1), pVertexBufferObjectManager);
    }


    public void setEnabled(final boolean pEnabled) {
        mEnabled = pEnabled;
        showState(pEnabled ? 0 : 2);
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        // Here, a cancelled touch or one dragged off the button leaves it showing pressed, and a
        // release calls no click listener; AndEngine returns the button to normal in both cases
        // and reports a click on release.
        if (!mEnabled) return false;
        if (pSceneTouchEvent.isActionDown()) {
            showState(1);
        } else if (pSceneTouchEvent.isActionUp()) {
            showState(0);
        }
        return true;
    }

    private void showState(final int pTileIndex) {
        setCurrentTileIndex(pTileIndex < getTileCount() ? pTileIndex : 0);
    }
}
