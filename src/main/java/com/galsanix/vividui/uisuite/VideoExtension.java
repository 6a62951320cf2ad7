/*
 * Plays a video in a separate window over the activity. intExec action 1 stores a path and a
 * rectangle and asks VideoHandler to build the view and window; action 2 asks it to tear them
 * down. The stored rectangle lets onConfigurationChanged rebuild the window: landscape moves the
 * view into a full-screen black layout, and other orientations move it back into the rectangle,
 * resuming from the saved position. stopPlayer removes whichever window is present and also runs
 * on saveState and on playback errors.
 */
package com.galsanix.vividui.uisuite;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.galsanix.util.Logger2;

public final class VideoExtension extends ExtensionBase {
	private final Handler handler;
	AbsoluteLayout absoluteLayout;
	RelativeLayout fullscreenLayout;
	VideoView videoView;
	String videoPath;
	int x;
	int y;
	int width;
	int height;
	WindowManager windowManager;
	public VideoExtension(Context paramContext) {
		super(paramContext);
		this.handler = new VideoHandler(this);
		this.absoluteLayout = null;
		this.fullscreenLayout = null;
		this.videoView = null;
		// Fetched once; every window add and remove below goes through it.
		this.windowManager = ((WindowManager) this.context
				.getSystemService("window"));
	}

	@Override
	protected final void saveState() {
		stopPlayer();
	}

	@Override
	protected final void onConfigurationChanged(Configuration newConfig) {
		Activity activity = getActivity();
		if (activity == null)
			return;
		try {
			if (this.videoView == null)
				return;
			// Read before the view is moved, so playback resumes there once the view is added
			// again.
			int i = this.videoView.getCurrentPosition();
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				Logger2.debug("** Extension Video **",
						"Configuration.ORIENTATION_LANDSCAPE");
				// The view must leave its old parent first, because adding a view that still has a
				// parent throws.
				if (this.absoluteLayout != null) {
					this.absoluteLayout.removeView(this.videoView);
					this.windowManager.removeView(this.absoluteLayout);
					this.absoluteLayout = null;
				}
				this.fullscreenLayout = new RelativeLayout(this.context);
				this.fullscreenLayout.setBackgroundColor(Color.BLACK);
				RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				videoParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
				this.fullscreenLayout.addView(this.videoView, videoParams);
				WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
				windowParams.copyFrom(activity.getWindow()
						.getAttributes());
				windowParams.softInputMode = (WindowManager.LayoutParams.SOFT_INPUT_IS_FORWARD_NAVIGATION | windowParams.softInputMode);
				this.windowManager.addView(this.fullscreenLayout,
						windowParams);
			} else {
				Logger2.debug("** Extension Video **",
						"Configuration.ORIENTATION_PORTRAIT");
				if (this.fullscreenLayout != null) {
					this.fullscreenLayout.removeView(this.videoView);
					this.windowManager.removeView(this.fullscreenLayout);
					this.fullscreenLayout = null;
				}
				this.absoluteLayout = new AbsoluteLayout(this.context);
				AbsoluteLayout.LayoutParams videoParams = new AbsoluteLayout.LayoutParams(
						this.width, this.height, this.x, this.y);
				this.absoluteLayout.addView(this.videoView, videoParams);
				WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
				windowParams.copyFrom(activity.getWindow()
						.getAttributes());
				windowParams.softInputMode = (WindowManager.LayoutParams.SOFT_INPUT_IS_FORWARD_NAVIGATION | windowParams.softInputMode);
				this.windowManager.addView(this.absoluteLayout,
						windowParams);
			}
			this.videoView.seekTo(i);
			this.videoView.start();
			return;
		} catch (Exception e) {
			Logger2.error("** Extension Video **", "layout error e:"
					+ e.toString());
		}
	}

	/**
	 * Detaches any window and drops the view reference; it always returns 0.
	 */
	final int stopPlayer() {
		Logger2.debug("** Extension Video **", "stopPlayer");
		if (this.absoluteLayout != null) {
			this.windowManager.removeView(this.absoluteLayout);
			this.absoluteLayout = null;
		}
		if (this.fullscreenLayout != null) {
			this.windowManager.removeView(this.fullscreenLayout);
			this.fullscreenLayout = null;
		}
		if (this.videoView != null)
			this.videoView = null;
		return 0;
	}

	@Override
	protected final int intExec(int actionId, String actionParam) {
		// Action 2 returns 0; action 1 returns -1 while a view exists or unless there are exactly
		// five fields; other ids return -1.
		switch (actionId) {
		default:
			return -1;
		case 2: {
			Message message = this.handler
					.obtainMessage(2, 0, 0);
			this.handler.sendMessage(message);
			return 0;
		}
		case 1:
			if (this.videoView != null) {
				return -1;
			}
			// Expects "path x y width height", for example "clip 10 20 320 240"; a non-numeric
			// field makes parseInt throw to the caller.
			String[] parts = actionParam.split(" ");
			if (0x5 != parts.length)
				return -1;
			this.videoPath = parts[0];
			this.x = Integer.parseInt(parts[1]);
			this.y = Integer.parseInt(parts[2]);
			this.width = Integer.parseInt(parts[3]);
			this.height = Integer.parseInt(parts[4]);
			// The view is created later on the handler's thread, so videoView is still null when
			// this returns 0.
			Message message = this.handler
					.obtainMessage(1, 0, 0);
			this.handler.sendMessage(message);
		}
		return 0;
	}
}
