/*
 * Volume seek events: progress changes with a user flag, and the start of a touch.
 */
package com.elritia.sctv.view;

public interface SoundSeekCallback {

    public void onSeek(int progress, boolean fromUser);

    public void onStartTracking();

}
