/* Stand-in for AndEngine's Font: an Android Typeface at a size on a texture; no glyph is drawn. */
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class Font {
    private final FontManager mFontManager;
    private final ITexture mTexture;
    private final Typeface mTypeface;
    private final float mSize;
    private final StringBuilder mPreparedLetters = new StringBuilder();

    public Font(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface, final float pSize) {
        mFontManager = pFontManager;
        mTexture = pTexture;
        mTypeface = pTypeface;
        mSize = pSize;
    }

    public ITexture getTexture() { return mTexture; }
    public float getSize() { return mSize; }

    public void load() {
        mTexture.load();
        mFontManager.loadFont(this);
    }

    public void unload() {
        mTexture.unload();
        mFontManager.unloadFont(this);
    }

    /**
     * Only records the characters, while AndEngine also renders their glyphs into the font
     * texture.
     */
    public void prepareLetters(final char... pCharacters) {
        mPreparedLetters.append(pCharacters);
    }
}
