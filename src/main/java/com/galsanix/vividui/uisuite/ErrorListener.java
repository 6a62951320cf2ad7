package com.galsanix.vividui.uisuite;

import android.media.MediaPlayer;

final class ErrorListener implements MediaPlayer.OnErrorListener {
	final VideoExtension owner;

	ErrorListener(VideoExtension paramVideoExtension) {
		this.owner = paramVideoExtension;
	}

	/**
	 * Any playback error tears the overlay down; false marks the error unhandled.
	 */
	public final boolean onError(MediaPlayer paramMediaPlayer, int paramInt1,
			int paramInt2) {
		this.owner.stopPlayer();
		return false;
	}
}
