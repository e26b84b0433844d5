/*
 * Shows a bottom sheet with a BubbleSeekBar for choosing a playback speed. The bar starts at the
 * given speed, and a label beside it shows the value to one decimal place. Confirm hands the bar's
 * current float value to the listener and closes the sheet; cancel only closes it.
 */
package com.sollevik.edit.widget.pop;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.sollevik.edit.R;
import com.sollevik.edit.databinding.VbaPopSpeedAdjustBinding;
import com.xw.repo.BubbleSeekBar;

import java.util.Locale;

public class SpeedAdjustPop extends BottomPopupView {

    public interface SpeedChangeListener {
        void onSpeedConfirmed(float speed);
    }

    private VbaPopSpeedAdjustBinding binding;
    /**
     * Used only to set the starting position and label; it is not updated while the user drags.
     */
    private float currentSpeed;
    private SpeedChangeListener listener;

    public SpeedAdjustPop(@NonNull Context context, float currentSpeed, SpeedChangeListener listener) {
        super(context);
        this.currentSpeed = currentSpeed;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.vba_pop_speed_adjust;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        binding = VbaPopSpeedAdjustBinding.bind(getPopupImplView());

        binding.seekSpeed.setProgress(currentSpeed);
        // Locale.US keeps a dot as the decimal separator whatever the device locale; for example,
        // 1.25 is shown as "1.3" followed by the suffix.
        binding.tvSpeedValue.setText(String.format(Locale.US, "%.1f倍", currentSpeed));

        binding.seekSpeed.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // The label follows progressFloat with one decimal place each time onProgressChanged is
                // called.
                binding.tvSpeedValue.setText(String.format(Locale.US, "%.1f倍", progressFloat));
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });

        binding.tvCancel.setOnClickListener(v -> dismiss());

        // Reads the value from the seek bar at click time rather than from the label. The sheet
        // closes even when there is no listener.
        binding.tvConfirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSpeedConfirmed(binding.seekSpeed.getProgressFloat());
            }
            dismiss();
        });
    }
}
