/*
 * Forwards the volume dialog's SeekBar events to a SoundSeekCallback: progress changes with their
 * user flag, and the start of a touch.
 */
package com.elritia.sctv.view;

import android.widget.SeekBar;

final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final VolumeDialog dialog;

	private  final SoundSeekCallback listener;

	 VolumeSeekListener(VolumeDialog dialog, SoundSeekCallback callback) {
		 this.dialog = dialog;
		 listener = callback;
	 }

	    @Override
	    public final void onProgressChanged(final SeekBar seekBar, int progress,
	                                        boolean fromUser) {
	        listener.onSeek(progress,fromUser);
	    }

	    @Override
	    public final void onStartTrackingTouch(SeekBar seekBar) {
	        listener.onStartTracking();
	    }

	    /**
	     * Release is ignored, since the callback has no method for it.
	     */
	    @Override
	    public final void onStopTrackingTouch(SeekBar seekBar) {

	    }
	}
