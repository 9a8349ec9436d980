package com.elritia.sctv.view;

/**
 * The playback operations the controller drives. Positions are longs that the rewind and forward
 * buttons pass straight to seekTo.
 */
public interface MediaPlayerControl {

	/**
	 * Method to start playback
	 */
	void start();

	/**
	 * Method to pause playback
	 */
	void pause();

	/**
	 * Method to return duration of the media
	 */
	long getDuration();

	/**
	 * Method to return the current position of the media being played
	 */
	long getCurrentPosition();

	/**
	 * Method to set the current playback position
	 */
	void seekTo(long pos);

	/**
	 * To check if the media being played is playing
	 */
	boolean isPlaying();

	/**
	 * To get the current buffer percentage of the media being streamed
	 */
	int getBufferPercentage();

	/**
	 * To check if the playback can be paused
	 */
	boolean canPause();

}
