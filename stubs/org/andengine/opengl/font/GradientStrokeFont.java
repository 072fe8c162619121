/* Stand-in for the gradient stroke font beside AndEngine's Font: nothing is drawn, so its gradient
 * and stroke are not kept. */
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class GradientStrokeFont extends Font {
    public GradientStrokeFont(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface, final float pSize) {
        super(pFontManager, pTexture, pTypeface, pSize);
    }
}
