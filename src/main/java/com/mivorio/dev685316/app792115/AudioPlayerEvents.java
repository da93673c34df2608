/*
 * Holds only the playback state enum; the class cannot be instantiated.
 */
package com.mivorio.dev685316.app792115;

public final class AudioPlayerEvents {

    public enum PlaybackState {
        Playing,
        Paused,
        Stopped
    }

    private AudioPlayerEvents() {
    }
}
