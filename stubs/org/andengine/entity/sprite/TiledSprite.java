/* Stand-in for AndEngine's TiledSprite: shows one tile of its tiled region. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledSprite extends Sprite {
    private int mCurrentTileIndex;

    public TiledSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    @Override
    public ITiledTextureRegion getTextureRegion() { return (ITiledTextureRegion) mTextureRegion; }

    public int getTileCount() { return getTextureRegion().getTileCount(); }
    public int getCurrentTileIndex() { return mCurrentTileIndex; }

    /**
     * Throws for an index outside 0 to tile count minus one, while AndEngine stores any index
     * unchecked.
     */
    public void setCurrentTileIndex(final int pCurrentTileIndex) {
        if (pCurrentTileIndex < 0 || pCurrentTileIndex >= getTileCount()) {
            throw new IndexOutOfBoundsException("Tile " + pCurrentTileIndex + " of " + getTileCount());
        }
        mCurrentTileIndex = pCurrentTileIndex;
    }
}
