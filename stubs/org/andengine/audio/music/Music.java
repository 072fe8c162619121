/* Stand-in for AndEngine's Music: keeps its play state and position; no music is decoded or played. Its
 * MediaPlayer only holds the listeners set on it. */
package org.andengine.audio.music;

import android.media.MediaPlayer;

public class Music {
    private final String mAssetPath;
    private boolean mLooping, mPlaying, mReleased;
    private int mPosition;
    private MediaPlayer mMediaPlayer;

    Music(final String pAssetPath) {
        mAssetPath = pAssetPath;
    }


    public synchronized MediaPlayer getMediaPlayer() {
        if (mMediaPlayer == null) mMediaPlayer = new MediaPlayer();
        return mMediaPlayer;
    }

    public boolean isPlaying() { return mPlaying; }

    public void setLooping(final boolean pLooping) { mLooping = pLooping; }
    public void play() { mPlaying = true; }
    public void pause() { mPlaying = false; }
    public void stop() { mPlaying = false; mPosition = 0; }
    public void seekTo(final int pMilliseconds) { mPosition = pMilliseconds; }
    public void release() { mPlaying = false; mReleased = true; }
}
