/* Stand-in for AndEngine's TiledTextureRegion: getWidth and getHeight give one tile's size. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/**
 * Unlike AndEngine's, this stub holds no per-tile regions or current tile index, and it splits its
 * size evenly.
 */
public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
    private final int mTileColumns, mTileRows;

    public TiledTextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pTextureWidth, final float pTextureHeight, final int pTileColumns, final int pTileRows) {
        super(pTexture, pTextureX, pTextureY, pTextureWidth, pTextureHeight);
        mTileColumns = pTileColumns;
        mTileRows = pTileRows;
    }

    @Override public float getWidth() { return mTextureWidth / mTileColumns; }
    @Override public float getHeight() { return mTextureHeight / mTileRows; }
    @Override public int getTileCount() { return mTileColumns * mTileRows; }
    @Override public TiledTextureRegion deepCopy() { return new TiledTextureRegion(mTexture, mTextureX, mTextureY, mTextureWidth, mTextureHeight, mTileColumns, mTileRows); }
}
