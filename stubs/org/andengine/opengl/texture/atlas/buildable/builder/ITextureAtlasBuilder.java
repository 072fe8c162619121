/* Stand-in for AndEngine's ITextureAtlasBuilder: places regions in an atlas, or says they don't fit. */
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

public interface ITextureAtlasBuilder<T, A> {
    void build(A pTextureAtlas, List<T> pTextureAtlasSources) throws TextureAtlasBuilderException;

    class TextureAtlasBuilderException extends Exception {
        private static final long serialVersionUID = 1L;

        public TextureAtlasBuilderException(final String pMessage) {
            super(pMessage);
        }
    }
}
