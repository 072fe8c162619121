/* Stand-in for AndEngine's FontFactory: makes a Font from a TrueType asset; a missing asset throws. */
package org.andengine.opengl.font;

import java.io.IOException;
import java.io.InputStream;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;

public class FontFactory {
    static Typeface createTypefaceFromAsset(final AssetManager pAssetManager, final String pAssetPath) {
        try (InputStream in = pAssetManager.open(pAssetPath)) {
            return Typeface.createFromAsset(pAssetManager, pAssetPath);
        } catch (final IOException e) {
            throw new RuntimeException("Font asset not found " + pAssetPath, e);
        }
    }

    /**
     * Anti-aliasing and colour are ignored here, since no glyph is drawn, while AndEngine's font
     * uses both when it renders letters.
     */
    public static Font createFromAsset(final FontManager pFontManager, final TextureManager pTextureManager, final int pTextureWidth, final int pTextureHeight, final TextureOptions pTextureOptions, final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColorARGBPackedInt) {
        final BitmapTextureAtlas texture = new BitmapTextureAtlas(pTextureManager, pTextureWidth, pTextureHeight, BitmapTextureFormat.RGBA_8888, pTextureOptions);
        return new Font(pFontManager, texture, createTypefaceFromAsset(pAssetManager, pAssetPath), pSize);
    }
}
