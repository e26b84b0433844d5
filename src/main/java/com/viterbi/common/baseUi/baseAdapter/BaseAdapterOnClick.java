/*
 * Receives a tap on a list item, with the tapped view, its position and the untyped item.
 */
package com.viterbi.common.baseUi.baseAdapter;

import android.view.View;

public interface BaseAdapterOnClick {
    void baseOnClick(View view, int position, Object obj);
}
