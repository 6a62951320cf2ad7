package com.galsanix.vividui.uisuite;

import android.media.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener {
	final VideoExtension owner;

	CompletionListener(VideoExtension paramVideoExtension) {
		this.owner = paramVideoExtension;
	}

	/**
	 * Restarts on completion, so the video loops until stopPlayer clears videoView.
	 */
	public final void onCompletion(MediaPlayer paramMediaPlayer) {
		if (this.owner.videoView == null)
			return;
		this.owner.videoView.start();
	}
}
