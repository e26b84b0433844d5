/*
 * The constructor inflates the list view once. Each showPop call builds a fresh adapter over the
 * given list and marks the entry whose key matches the selected one. It then sizes the popup to
 * the anchor's width and drops it below the anchor.
 */
package com.viterbi.common.widget.pop;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.viterbi.common.R;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.base.MyRecylerViewHolder;
import com.viterbi.common.baseUi.baseAdapter.BaseAdapterOnClick;
import com.viterbi.common.entitys.SingleSelectedEntity;

import java.util.List;

/**
 * A list of choices under an anchor view, the current one marked; a pick closes it and reaches
 * the listener with its position and entity.
 */
public class SingleSelectedPop extends PopupWindowBase {

    private final RecyclerView recyclerView;

    public SingleSelectedPop(Context context) {
        super(context);
        // The layout is inflated with no parent, so its root's layout params are dropped; the
        // popup sets its own width instead.
        View view = LayoutInflater.from(context).inflate(R.layout.vtb_pop_single_selected, null);
        recyclerView = view.findViewById(R.id.rv_single_selected);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        setContentView(view);
    }

    public void showPop(View anchor, List<SingleSelectedEntity> list, SingleSelectedEntity selected, BaseAdapterOnClick listener) {
        BaseRecylerAdapter<SingleSelectedEntity> adapter = new BaseRecylerAdapter<SingleSelectedEntity>(mContext, list, R.layout.vtb_item_single_selected) {
            @Override
            public void convert(MyRecylerViewHolder helper, int position) {
                SingleSelectedEntity entity = mDatas.get(position);
                helper.setText(R.id.tv_single_selected, entity.getName());
                // Entries are matched by key, not by object. When selected is null nothing is
                // marked, and each entity needs a non-null key.
                boolean isSelected = selected != null && entity.getKey().equals(selected.getKey());
                ((TextView) helper.getView(R.id.tv_single_selected)).setTextColor(isSelected ? ContextCompat.getColor(mContext, R.color.colorPrimary) : Color.DKGRAY);
            }
        };
        adapter.setOnItemClickLitener((view, position, item) -> {
            // The popup is dismissed before the listener runs, so the listener may show another
            // popup.
            dismiss();
            listener.baseOnClick(view, position, item);
        });
        recyclerView.setAdapter(adapter);
        // The anchor must already be laid out, because before layout its width is 0.
        setWidth(anchor.getWidth());
        showAsDropDown(anchor);
    }
}
