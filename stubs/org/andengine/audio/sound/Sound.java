/* Stand-in for AndEngine's Sound: keeps its play state; no sound is decoded or played. */
package org.andengine.audio.sound;

public class Sound {
    private final String mAssetPath;
    private boolean mLoaded = true;
    private int mPlayCount;

    Sound(final String pAssetPath) {
        mAssetPath = pAssetPath;
    }

    public boolean isLoaded() { return mLoaded; }

    public void play() { mPlayCount++; }
    public void stop() { }
    public void release() { mLoaded = false; }
}
