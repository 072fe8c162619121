/* Stand-in for AndEngine's Text: keeps its text within its character capacity; its size follows the
 * font size (nothing is drawn). */
package org.andengine.entity.text;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Shape {
    private final Font mFont;
    private final int mCharactersMaximum;
    private CharSequence mText;

    public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pFont, pText, pText.length(), pVertexBufferObjectManager);
    }

    public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, 0, 0, pVertexBufferObjectManager);
        mFont = pFont;
        mCharactersMaximum = pCharactersMaximum;
        setText(pText);
    }

    public CharSequence getText() { return mText; }

    public void setText(final CharSequence pText) {
        if (pText.length() > mCharactersMaximum) {
            throw new IllegalArgumentException("Characters: maximum: '" + mCharactersMaximum + "' required: '" + pText.length() + "'.");
        }
        mText = pText;
        // Each character is taken to be six tenths of the font size wide.
        setSize(pText.length() * mFont.getSize() * 0.6f, mFont.getSize());
    }
}
