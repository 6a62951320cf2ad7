/*
 * A search bar that routes taps and keys either to a system search activity or to the Launcher.
 * onFinishInflate finds the text field, voice and web buttons and fallback view, and wires this
 * object as their click, key and long-press listener. It also hides the voice button when nothing
 * resolves the voice intent. Clicks start voice search, the web search activity, or otherwise
 * Launcher.onSearchRequested; typed keys other than system and D-pad keys go to the Launcher. The
 * launcher field must be set through setLauncher before any tap or key reaches it.
 */
package com.galsanix.kisekaelauncher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.galsanix.kisekaetouch.R;
import com.galsanix.util.Logger2;

/**
 * Provides a Focusable View that launches the user's preferred Launcher Search page.
 */
public class Search extends LinearLayout implements View.OnClickListener, View.OnKeyListener,
        View.OnLongClickListener {

    private TextView        searchText;
    private ImageButton   voiceButton;
    private ImageButton   webSearchButton;
    private View          fallbackView;
    Launcher        launcher;

    private final String    logTag    = "SearchWidget";

    /**
     * startPendingSearch passes these to Launcher.launchSearch as they are and does not reset
     * them.
     */
    String  pendingQuery;
    boolean pendingSubmit;
    Bundle  pendingExtras;
    boolean pendingFocus;

    int iconPadding;

    private Animation       hideAnimation;
    Animation       showAnimation;

    private Intent          voiceIntent;

    public Search(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Nine density-independent pixels converted to pixels; for example, density 2.0 gives 18.
        iconPadding = (int) Math.round(context.getResources().getDisplayMetrics().density * 9);

        // create animations
        final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

        showAnimation = new SlideInAnimation(this, (byte) 0);
        showAnimation.setFillBefore(false);
        // Fill after keeps the widget at the slide-in end state once it finishes; the hide
        // animation instead applies its start state before running and drops its end state.
        showAnimation.setFillAfter(true);
        showAnimation.setInterpolator(interpolator);
        showAnimation.setAnimationListener(new SearchAnimationListener(this));

        hideAnimation = new SlideOutAnimation(this, (byte) 0);
        hideAnimation.setFillBefore(true);
        hideAnimation.setFillAfter(false);
        hideAnimation.setInterpolator(interpolator);
        hideAnimation.setAnimationListener(new ClearAnimationListener(this));

        // Built once and reused, both to check for a handler in onFinishInflate and to start voice
        // search.
        voiceIntent = new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
        voiceIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
    }

    @Override
    public void onClick(View v) {
        if (v == voiceButton) {
            // The button is hidden when nothing resolves the intent, but a missing activity is
            // still caught and logged.
            try {
                getContext().startActivity(voiceIntent);
            } catch (ActivityNotFoundException e) {
                Logger2.warn(logTag, "Could not find voice search activity");
            }

        } else if (v == webSearchButton) {
            Intent searchIntent = new Intent("com.android.quicksearchbox.action.QSB_AND_SELECT_CORPUS");
            searchIntent.setPackage("com.google.android.googlequicksearchbox");
            searchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            Bundle appData = new Bundle();
            appData.putString("source", "launcher-widget");
            searchIntent.putExtra("app_data", appData);
            // Any exception while starting is ignored, so the click then does nothing.
            try {
                getContext().startActivity(searchIntent);
            } catch (Exception ex) {
            }
        } else {
            // Taps on the text field and on the bar itself land here.
            launcher.onSearchRequested();
        }
    }

    /**
     * Clears the Widget text and clears the show animation if it is set.
     */
    public final void clearText() {
        searchText.setText("", TextView.BufferType.NORMAL);
        // Only the show animation is cleared; a running hide animation is left to finish.
        if (getAnimation() == showAnimation) {
            clearAnimation();
        }
    }

    @Override
    public void clearAnimation() {
        final Animation a = getAnimation();
        if (a != null) {
            super.clearAnimation();

            if (a.hasEnded()) {
                // An ended animation that fills after and changes bounds draws outside this view's
                // own rectangle, so the parent is redrawn instead.
                if (a.getFillAfter() && a.willChangeBounds()) {
                    ((View) getParent()).invalidate();
                    return;
                }
            }
            invalidate();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.isSystem()) {
            return false;
        } else {
            // D-pad keys return false so normal focus movement still happens.
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    return false;
                default:
                    break;
            }
        }

        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                return launcher.onKeyDown(keyCode, event);

            case KeyEvent.ACTION_UP:
                return launcher.onKeyUp(keyCode, event);

            case KeyEvent.ACTION_MULTIPLE:
                // The repeat count comes from the event; any other action falls through to false.
                return launcher.onKeyMultiple(keyCode, event.getRepeatCount(), event);
        }
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        // A long-press on any child acts as a long-press on the whole bar.
        return performLongClick();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        searchText = (TextView) findViewById(R.id.searchText);
        voiceButton = (ImageButton) findViewById(R.id.voiceButton);
        webSearchButton = (ImageButton) findViewById(R.id.webSearchButton);
        fallbackView = (View) findViewById(R.id.fallbackView);

        // On API level 7 and below, the web button is swapped for the fallback view.
        if (Build.VERSION.SDK_INT <= 7) {
            webSearchButton.setVisibility(View.GONE);
            fallbackView.setVisibility(View.VISIBLE);
        }

        searchText.setOnKeyListener(this);
        searchText.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        webSearchButton.setOnClickListener(this);
        setOnClickListener(this);

        searchText.setOnLongClickListener(this);
        voiceButton.setOnLongClickListener(this);
        webSearchButton.setOnLongClickListener(this);

        // MATCH_DEFAULT_ONLY counts only activities that accept the default category, which
        // startActivity requires for implicit intents.
        boolean hasVoiceSearch = getContext().getPackageManager().resolveActivity(voiceIntent,
                PackageManager.MATCH_DEFAULT_ONLY) != null;
        voiceButton.setVisibility(hasVoiceSearch ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Sets the Launcher implementation.
     * 
     * @param l
     *            the implementation.
     */
    public final void setLauncher(Launcher l) {
        launcher = l;
    }

    // Starts the search held in the pending fields.
    static void startPendingSearch(Search search) {
        search.launcher.launchSearch(search.pendingQuery, search.pendingSubmit, search.pendingExtras,
                search.pendingFocus);
    }

    // Top of the first child within the parent, plus the icon padding.
    static int getWidgetTop(Search search) {
        // Sums offsets: the bar's top within its parent, the first child's top within the bar, and
        // the padding; for example, 100 + 8 + 18 = 126. The bar needs at least one child.
        return search.getTop() + search.getChildAt(0).getTop() + search.iconPadding;
    }

}
