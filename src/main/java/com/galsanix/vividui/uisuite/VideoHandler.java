/*
 * Carries out the video extension's requests on the handler's thread. Message 2 calls stopPlayer.
 * Message 1 builds a VideoView from the owner's stored path and rectangle, attaches the looping
 * and error listeners and starts playback. It then adds the view inside an AbsoluteLayout as a new
 * window, using a copy of the activity window's attributes.
 */
package com.galsanix.vividui.uisuite;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.VideoView;

import com.galsanix.util.Logger2;

final class VideoHandler extends Handler {
	final VideoExtension owner;

	VideoHandler(VideoExtension extension) {
		this.owner = extension;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			return;
		case 2:
			this.owner.stopPlayer();
			return;
		case 1:
		}
		Activity activity = this.owner.getActivity();
		// Without an activity, nothing is built and videoView stays null, so a later action 1 can
		// try again.
		if (activity == null)
			return;
		Logger2.debug("** Extension Video **", "path:" + this.owner.videoPath
				+ " x:" + this.owner.x + " y:" + this.owner.y + " w:"
				+ this.owner.width + " h:" + this.owner.height);
		this.owner.videoView = new VideoView(this.owner.context);
		this.owner.videoView.requestFocus();
		this.owner.videoView.setOnCompletionListener(new CompletionListener(
				this.owner));
		this.owner.videoView.setOnErrorListener(new ErrorListener(this.owner));
		// A path starting with http is parsed as a URI; anything else is treated as a file path.
		if (this.owner.videoPath.startsWith("http"))
			this.owner.videoView.setVideoURI(Uri.parse(this.owner.videoPath));
		else
			this.owner.videoView.setVideoPath(this.owner.videoPath);
		this.owner.videoView.start();
		this.owner.absoluteLayout = new AbsoluteLayout(this.owner.context);
		AbsoluteLayout.LayoutParams videoParams = new AbsoluteLayout.LayoutParams(
				this.owner.width, this.owner.height, this.owner.x, this.owner.y);
		this.owner.absoluteLayout
				.addView(this.owner.videoView, videoParams);
		WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
		windowParams.copyFrom(activity.getWindow().getAttributes());
		windowParams.softInputMode = (WindowManager.LayoutParams.SOFT_INPUT_IS_FORWARD_NAVIGATION | windowParams.softInputMode);
		this.owner.windowManager.addView(this.owner.absoluteLayout,
				windowParams);
	}
}
