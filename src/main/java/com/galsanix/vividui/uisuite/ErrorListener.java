/*
 * On any playback error, removes the owner's video windows through stopPlayer and returns false,
 * so the error is reported as not handled.
 */
package com.galsanix.vividui.uisuite;

import android.media.MediaPlayer;

final class ErrorListener implements MediaPlayer.OnErrorListener {
	final VideoExtension owner;

	ErrorListener(VideoExtension extension) {
		this.owner = extension;
	}

	public final boolean onError(MediaPlayer player, int what,
			int extra) {
		this.owner.stopPlayer();
		return false;
	}
}
