/*
 * A full-width popup at the bottom of the screen offering three uses for an audio file. A tap
 * dismisses it and hands the choice as "1", "2" or "3" to the listener given to show; cancel only
 * dismisses.
 */
package com.sollevik.edit.widget.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sollevik.edit.R;
import com.viterbi.common.widget.pop.PopupWindowBase;

/**
 * Bottom popup: use the audio as ringtone ("1"), notification ("2") or alarm ("3").
 */
public class RingtoneSelectPopup extends PopupWindowBase {
    private OnClickListener listener;

    public RingtoneSelectPopup(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.vba_pop_ringtone_select, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        view.findViewById(R.id.tv_ringtone).setOnClickListener(v -> choose("1"));
        view.findViewById(R.id.tv_notification).setOnClickListener(v -> choose("2"));
        view.findViewById(R.id.tv_alarm).setOnClickListener(v -> choose("3"));
        view.findViewById(R.id.tv_ringtone_cancel).setOnClickListener(v -> dismiss());
    }

    public void show(View anchor, OnClickListener listener) {
        // Replaced on each show, so one popup can serve different callers.
        this.listener = listener;
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private void choose(String which) {
        dismiss();
        // Before any show call there is no listener, and a tap only dismisses.
        if (listener != null) {
            listener.onClick(which);
        }
    }
}
