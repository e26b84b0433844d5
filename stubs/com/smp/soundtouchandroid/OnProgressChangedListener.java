package com.smp.soundtouchandroid;

/**
 * Stand-in for the SoundTouch Android wrapper's com.smp.soundtouchandroid.OnProgressChangedListener
 * (not served by any registry): what SoundStreamAudioPlayer reports while it plays.
 */
public interface OnProgressChangedListener {
    /** currentPercentage: played part, 0 to 1; position in µs */
    void onProgressChanged(int track, double currentPercentage, long position);

    void onTrackEnd(int track);

    void onExceptionThrown(String exception);
}
