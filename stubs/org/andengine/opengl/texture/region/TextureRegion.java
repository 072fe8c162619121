/* Stand-in for AndEngine's TextureRegion. Its position is set when a buildable atlas packs it. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/**
 * Unlike AndEngine's TextureRegion, this stub has no scale, rotation or UV coordinates, so
 * getWidth and getHeight return the stored size unchanged.
 */
public class TextureRegion implements ITextureRegion {
    protected final ITexture mTexture;
    protected float mTextureX, mTextureY;
    protected final float mTextureWidth, mTextureHeight;

    public TextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pTextureWidth, final float pTextureHeight) {
        mTexture = pTexture;
        mTextureX = pTextureX;
        mTextureY = pTextureY;
        mTextureWidth = pTextureWidth;
        mTextureHeight = pTextureHeight;
    }

    public void setTexturePosition(final float pTextureX, final float pTextureY) {
        mTextureX = pTextureX;
        mTextureY = pTextureY;
    }

    public float getTextureWidth() { return mTextureWidth; }
    public float getTextureHeight() { return mTextureHeight; }
    @Override public float getTextureX() { return mTextureX; }
    @Override public float getTextureY() { return mTextureY; }
    @Override public float getWidth() { return mTextureWidth; }
    @Override public float getHeight() { return mTextureHeight; }
    @Override public ITexture getTexture() { return mTexture; }
    @Override public TextureRegion deepCopy() { return new TextureRegion(mTexture, mTextureX, mTextureY, mTextureWidth, mTextureHeight); }
}
