/* Stand-in for AndEngine's BitmapTextureAtlas: a texture of a fixed size whose images must lie inside it. */
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlas extends Texture {
    private final int mWidth, mHeight;
    protected final BitmapTextureFormat mBitmapTextureFormat;

    public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final BitmapTextureFormat pBitmapTextureFormat, final TextureOptions pTextureOptions) {
        super(pTextureManager, pTextureOptions);
        mWidth = pWidth;
        mHeight = pHeight;
        mBitmapTextureFormat = pBitmapTextureFormat;
    }

    @Override public int getWidth() { return mWidth; }
    @Override public int getHeight() { return mHeight; }

    /** Places an image's region in this atlas, refusing one that leaves its bounds. */
    public void addTextureAtlasSource(final TextureRegion pTextureRegion) {
        final float x = pTextureRegion.getTextureX(), y = pTextureRegion.getTextureY();
        if (x < 0 || y < 0 || x + pTextureRegion.getWidth() > mWidth || y + pTextureRegion.getHeight() > mHeight) {
            throw new IllegalArgumentException("Supplied pTextureAtlasSource must not exceed bounds of Texture.");
        }
    }
}
