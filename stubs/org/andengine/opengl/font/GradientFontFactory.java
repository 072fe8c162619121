/* Stand-in for the gradient font factory beside AndEngine's FontFactory: asset names are taken from
 * its own base path. */
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.util.adt.color.Color;

public class GradientFontFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static GradientStrokeFont createStrokeFromAsset(final FontManager pFontManager, final BitmapTextureAtlas pTexture, final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias, final Color[] pGradientColors, final int pStrokeWidth, final Color pStrokeColor) {
        return new GradientStrokeFont(pFontManager, pTexture, FontFactory.createTypefaceFromAsset(pAssetManager, sAssetBasePath + pAssetPath), pSize);
    }
}
