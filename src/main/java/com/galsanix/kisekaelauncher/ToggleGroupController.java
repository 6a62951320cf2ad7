/*
 * Drives a row of option images plus a center image as one selectable, toggleable control.
 * Clicking an option selects its value and swaps each option image between selected (imageIds[0])
 * and unselected (imageIds[1]). Clicking the selected option, or the center, flips toggled and
 * swaps the center image. Every change reaches the OnToggleListener with whether the selection
 * changed and whether a click caused it.
 */
package com.galsanix.kisekaelauncher;

import android.view.View;

public final class ToggleGroupController implements View.OnClickListener {
    private final ToggleOption[] options;
    private final ToggleCenterButton center;

    /**
     * Holds the selected option's value, not its array index. Before selection it is -1, and reset
     * also sets it to -1.
     */
    private int selectedIndex = -1;
    private OnToggleListener listener;
    boolean toggled;

    public ToggleGroupController(final ToggleGroupSpec spec) {
        this.options = spec.options;
        this.center = spec.center;
        spec.center.image.setOnClickListener(this);
        for (int i = 0, len = options.length; i < len; ++i) {
            options[i].image.setOnClickListener(this);
        }
        // Starts toggled with the first option selected. This requires a non-empty options array,
        // and no listener is notified because none can be set yet.
        toggled = true;
        reset(options[0].value, true);
    }

    public final void select(final int value, final boolean toggled) {
        reset(value, toggled);
    }

    @Override
    public final void onClick(final View view) {
        if (view == center.image) {
            // Passing the current selection sends applySelection down its flip branch, so a center
            // click only flips toggled.
            applySelection(selectedIndex, true);
        } else {
            for (int i = 0, len = options.length; i < len; ++i) {
                final ToggleOption option = options[i];
                if (view == option.image) {
                    applySelection(option.value, true);
                    break;
                }
            }
        }
    }

    /**
     * Clearing selectedIndex first forces the selection branch even for the current value. select
     * therefore redraws the option images and reports changed=true instead of flipping, unless the
     * value passed is -1.
     */
    private void reset(final int index, final boolean toggled) {
        this.selectedIndex = -1;
        this.toggled = toggled;
        applySelection(index, false);
        // The center image is set here because the selection branch of applySelection leaves it
        // untouched.
        this.center.image.setImageResource(this.toggled
                ? this.center.imageIds[1] : this.center.imageIds[0]);
    }

    private void applySelection(final int index, final boolean fromUser) {
        // Re-choosing the current value flips toggled and reports changed=false.
        if (this.selectedIndex == index) {
            toggled = !toggled;
            this.center.image.setImageResource(toggled
                    ? this.center.imageIds[1] : this.center.imageIds[0]);
            final OnToggleListener listener = this.listener;
            if (listener != null) {
                listener.onSelectionChanged(this.selectedIndex, toggled, false, fromUser);
            }
            return;
        }

        this.selectedIndex = index;
        for (int i = 0, len = options.length; i < len; ++i) {
            final ToggleOption option = options[i];
            // A value that matches no option leaves every image unselected, yet still becomes
            // selectedIndex.
            if (index == option.value) {
                option.image.setImageResource(option.imageIds[0]);
            } else {
                option.image.setImageResource(option.imageIds[1]);
            }
        }

        final OnToggleListener listener = this.listener;
        if (listener != null) {
            listener.onSelectionChanged(this.selectedIndex, toggled, true, fromUser);
        }
    }

    public final void setListener(final OnToggleListener listener) {
        this.listener = listener;
    }
}
