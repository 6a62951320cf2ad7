package com.galsanix.vividui.uisuite;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.galsanix.util.Logger2;

/**
 * Plays one video in an overlay window added through WindowManager. At most one VideoView exists,
 * and a null videoView means command 1 may start another.
 */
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
		// The handler binds to the looper of the constructing thread, so every view and window
		// change runs there.
		this.handler = new VideoHandler(this);
		this.absoluteLayout = null;
		this.fullscreenLayout = null;
		this.videoView = null;
		this.windowManager = ((WindowManager) this.context
				.getSystemService("window"));
	}

	@Override
	protected final void saveState() {
		stopPlayer();
	}

	@Override
	protected final void onConfigurationChanged(Configuration paramConfiguration) {
		Activity localActivity = getActivity();
		if (localActivity == null)
			return;
		try {
			if (this.videoView == null)
				return;
			// Position is read before the view moves so playback resumes at the same point once it
			// is reattached.
			int i = this.videoView.getCurrentPosition();
			// 2 is landscape; every other orientation value takes the windowed branch.
			if (paramConfiguration.orientation == 2) {
				Logger2.debug("** Extension Video **",
						"Configuration.ORIENTATION_LANDSCAPE");
				// The view must leave its old parent first, because addView rejects a child that
				// already has one.
				if (this.absoluteLayout != null) {
					this.absoluteLayout.removeView(this.videoView);
					this.windowManager.removeView(this.absoluteLayout);
					this.absoluteLayout = null;
				}
				this.fullscreenLayout = new RelativeLayout(this.context);
				// Opaque black behind the centered full-screen video.
				this.fullscreenLayout.setBackgroundColor(-16777216);
				RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(
						-1, -1);
				localLayoutParams.addRule(13, 1);
				this.fullscreenLayout.addView(this.videoView, localLayoutParams);
				WindowManager.LayoutParams localLayoutParams5 = new WindowManager.LayoutParams();
				localLayoutParams5.copyFrom(localActivity.getWindow()
						.getAttributes());
				// Keeps the activity's soft-input mode and ORs in one extra flag bit.
				localLayoutParams5.softInputMode = (0x100 | localLayoutParams5.softInputMode);
				this.windowManager.addView(this.fullscreenLayout,
						localLayoutParams5);
			} else {
				Logger2.debug("** Extension Video **",
						"Configuration.ORIENTATION_PORTRAIT");
				if (this.fullscreenLayout != null) {
					this.fullscreenLayout.removeView(this.videoView);
					this.windowManager.removeView(this.fullscreenLayout);
					this.fullscreenLayout = null;
				}
				this.absoluteLayout = new AbsoluteLayout(this.context);
				// Restores the rectangle given by command 1.
				AbsoluteLayout.LayoutParams localLayoutParams4 = new AbsoluteLayout.LayoutParams(
						this.width, this.height, this.x, this.y);
				this.absoluteLayout.addView(this.videoView, localLayoutParams4);
				WindowManager.LayoutParams localLayoutParams3 = new WindowManager.LayoutParams();
				localLayoutParams3.copyFrom(localActivity.getWindow()
						.getAttributes());
				localLayoutParams3.softInputMode = (0x100 | localLayoutParams3.softInputMode);
				this.windowManager.addView(this.absoluteLayout,
						localLayoutParams3);
			}
			this.videoView.seekTo(i);
			this.videoView.start();
			return;
		} catch (Exception localException) {
			Logger2.error("** Extension Video **", "layout error e:"
					+ localException.toString());
		}
	}

	/**
	 * Removes whichever host window exists and drops the view; always returns 0. Clearing
	 * videoView also stops CompletionListener from restarting playback.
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
	protected final int intExec(int paramInt, String paramString) {
		switch (paramInt) {
		// Unknown commands return -1; command 2 only queues the stop.
		default:
			return -1;
		case 2: {
			Message localMessage = this.handler
					.obtainMessage(2, 0, 0);
			this.handler.sendMessage(localMessage);
			return 0;
		}
		case 1:
			if (this.videoView != null) {
				return -1;
			}
			// Expects exactly five space-separated fields: path x y width height. A path with a
			// space or a doubled space changes the count and returns -1; a non-numeric field
			// throws NumberFormatException.
			String[] arrayOfString = paramString.split(" ");
			if (0x5 != arrayOfString.length)
				return -1;
			// Stored before posting, because the handler reads these fields.
			this.videoPath = arrayOfString[0];
			this.x = Integer.parseInt(arrayOfString[1]);
			this.y = Integer.parseInt(arrayOfString[2]);
			this.width = Integer.parseInt(arrayOfString[3]);
			this.height = Integer.parseInt(arrayOfString[4]);
			Message localMessage = this.handler
					.obtainMessage(1, 0, 0);
			this.handler.sendMessage(localMessage);
		}
		return 0;
	}
}
