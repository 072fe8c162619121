/* Stand-in for AndEngine's SoundManager: keeps the sounds that are loaded. */
package org.andengine.audio.sound;

import java.util.ArrayList;
import java.util.List;

public class SoundManager {
    private final List<Sound> mSounds = new ArrayList<Sound>();

    public synchronized void add(final Sound pSound) { mSounds.add(pSound); }
    public synchronized boolean remove(final Sound pSound) { return mSounds.remove(pSound); }
}
