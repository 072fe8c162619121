/* Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: a region takes its image's size,
 * read from the asset; a missing asset throws. */
package org.andengine.opengl.texture.atlas.bitmap;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;
import android.graphics.BitmapFactory;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
    /**
     * An unreadable asset throws here, while AndEngine's asset source logs the failure instead of
     * throwing.
     */
    private static BitmapFactory.Options readBounds(final Context pContext, final String pAssetPath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = pContext.getAssets().open(pAssetPath)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (final IOException e) {
            throw new IllegalArgumentException("Failed loading Bitmap. AssetPath: " + pAssetPath, e);
        }
        return options;
    }

    public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY) {
        final BitmapFactory.Options bounds = readBounds(pContext, pAssetPath);
        final TextureRegion region = new TextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY, bounds.outWidth, bounds.outHeight);
        pBitmapTextureAtlas.addTextureAtlasSource(region);
        return region;
    }

    public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY, final int pTileColumns, final int pTileRows) {
        final BitmapFactory.Options bounds = readBounds(pContext, pAssetPath);
        final TiledTextureRegion region = new TiledTextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY, bounds.outWidth, bounds.outHeight, pTileColumns, pTileRows);
        pBitmapTextureAtlas.addTextureAtlasSource(region);
        return region;
    }

    public static TiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTileColumns, final int pTileRows) {
        return createTiledFromAsset(pBuildableBitmapTextureAtlas, pContext, pAssetPath, 0, 0, pTileColumns, pTileRows);
    }
}
