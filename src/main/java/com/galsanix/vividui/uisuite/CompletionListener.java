/*
 * Loops playback: when the player reports completion, the owner's video view is started again.
 */
package com.galsanix.vividui.uisuite;

import android.media.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener {
	final VideoExtension owner;

	CompletionListener(VideoExtension extension) {
		this.owner = extension;
	}

	public final void onCompletion(MediaPlayer player) {
		// The view is null once stopPlayer has run.
		if (this.owner.videoView == null)
			return;
		this.owner.videoView.start();
	}
}
