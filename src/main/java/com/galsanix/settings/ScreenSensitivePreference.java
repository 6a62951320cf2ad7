/*
 * Dialog preference with two seek bars, for flick and slide sensitivity. Both are loaded from
 * KisekaePreference when the dialog binds, and on OK only the bars the user changed are written
 * back.
 */
package com.galsanix.settings;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import com.galsanix.kisekaetouch.LayoutIds;
import com.galsanix.kisekaetouch.ViewIds;

public class ScreenSensitivePreference extends DialogPreference {
    // 초기 진행률때와 OK/Cancel 닫았을 때를 비교해야 하기 때문에, 기존 진행값을 보관한다.
    private int initialFirstProgress;
    private int initialSecondProgress;
    /**
     * Set in onBindDialogView, which runs before the dialog can be closed, so it is non-null in
     * onDialogClosed.
     */
    private View dialogView; 
    
    public ScreenSensitivePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(LayoutIds.screenSensitive);
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
    
        SeekBar seekbar1 = (SeekBar) view.findViewById(ViewIds.flickSensitiveSeekBar);
        // The range is 0..4, and setProgress clamps to it, so the initial value is read back from
        // the bar rather than taken from the stored setting.
        seekbar1.setMax(4);
        seekbar1.setProgress(KisekaePreference.getDesktopFlickSensitive(getContext()));
        initialFirstProgress = seekbar1.getProgress();
        
        SeekBar seekbar2 = (SeekBar) view.findViewById(ViewIds.slideSensitiveSeekBar);
        seekbar2.setMax(4);
        seekbar2.setProgress(KisekaePreference.getDesktopSlideSensitive(getContext()));
        initialSecondProgress = seekbar2.getProgress();
        
        // positive버튼이 눌렸을 때 바뀐 seekbar값을 저장시키기 위해 전역변수로 view 저장
        dialogView = view;
    }
    
    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        
        if (positiveResult) {
            SeekBar seekbar = (SeekBar)dialogView.findViewById(ViewIds.flickSensitiveSeekBar);            
            // 초기값과 다를 때만, 값을 바꿔준다.
            if (initialFirstProgress != seekbar.getProgress()) {
                // Example: stored 2, bar moved to 3 and then back to 2, so nothing is written.
                KisekaePreference.setDesktopFlickSensitive(getContext(), seekbar.getProgress());
            }
            
            seekbar = (SeekBar)dialogView.findViewById(ViewIds.slideSensitiveSeekBar);            
            // 초기값과 다를 때만, 값을 바꿔준다.
            if (initialSecondProgress != seekbar.getProgress()) {
                KisekaePreference.setDesktopSlideSensitive(getContext(), seekbar.getProgress());
            }
        }
    }
}
