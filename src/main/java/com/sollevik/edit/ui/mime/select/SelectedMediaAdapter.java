/*
 * Binds device media items into grid cells or audio rows and tracks which ones the user has
 * ticked. convert draws each row and wires its tick icon to handelCheck, which updates
 * selectedMediaList, redraws the affected rows and reports the change to an optional listener. The
 * thumbnail view instead forwards clicks to an optional BaseAdapterOnClick. The hosting screen
 * reads the selection back through getSelectedMediaList, in tick order.
 */
package com.sollevik.edit.ui.mime.select;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.sollevik.edit.R;
import com.sollevik.edit.utils.CacheUtils;
import com.sollevik.edit.utils.VTBTimeUtils;
import com.sollevik.edit.utils.VTBVbaStringUtils;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.base.MyRecylerViewHolder;
import com.viterbi.common.baseUi.baseAdapter.BaseAdapterOnClick;

import java.util.ArrayList;
import java.util.List;

public class SelectedMediaAdapter extends BaseRecylerAdapter<LocalMedia> {
    public interface OnMediaSelectedListener {
        /**
         * 当选中状态改变时回调
         *
         * @param localMedia 被点击的媒体文件
         * @param isSelected 是否选中，true为选中，false为取消选中
         */
        void onSelectionChanged(LocalMedia localMedia, boolean isSelected);
    }

    Context mContext;
    /**
     * Chooses between audio row bindings and thumbnail-and-duration bindings in convert; set
     * through setAudio before the adapter is attached.
     */
    boolean isAudio;

    private BaseAdapterOnClick baseAdapterOnClick;
    /**
     * With 1, a new tick replaces the old one; with a larger value, further ticks are refused once
     * the cap is reached.
     */
    int max;
    private List<LocalMedia> selectedMediaList = new ArrayList<>();
    private OnMediaSelectedListener onMediaSelectedListener;


    public void setBaseAdapterOnClick(BaseAdapterOnClick baseAdapterOnClick) {
        this.baseAdapterOnClick = baseAdapterOnClick;
    }

    public void setOnMediaSelectedListener(OnMediaSelectedListener listener) {
        this.onMediaSelectedListener = listener;
    }

    public SelectedMediaAdapter(Context context, List<LocalMedia> datas, int layoutId, int max) {
        super(context, datas, layoutId);
        this.mContext = context;
        this.max = max;
    }

    /**
     * Toggles the item at position. An already-ticked item is removed whatever max is. Otherwise,
     * with max 1 the previous pick is replaced: ticking index 4 while index 2 is selected clears
     * 2, selects 4 and redraws both rows. With a larger max, once the list holds max items the
     * tick is refused with a toast and the listener is not called.
     */
    private void handelCheck(int position) {
        LocalMedia clickedMedia = mDatas.get(position);
        boolean isSelected;

        // 如果已经被选择，则移除
        if (selectedMediaList.contains(clickedMedia)) {
            selectedMediaList.remove(clickedMedia);
            isSelected = false;
            notifyItemChanged(position);
        } else {
            // 单选限制处理
            if (max == 1) {
                // 记录上一个选择项的位置
                int lastSelectedIndex = -1;
                if (!selectedMediaList.isEmpty()) {
                    // 获取上一个选中项
                    LocalMedia lastSelectedItem = selectedMediaList.get(0);
                    lastSelectedIndex = mDatas.indexOf(lastSelectedItem);
                }

                // 清除所有已选项，只保留当前项
                selectedMediaList.clear();
                selectedMediaList.add(clickedMedia);
                isSelected = true;

                // 刷新之前选中和当前选中的项目
                if (lastSelectedIndex != -1 && lastSelectedIndex != position) {
                    notifyItemChanged(lastSelectedIndex);
                }
                notifyItemChanged(position);
            } else {
                // 如果已达到最大选择数量
                if (selectedMediaList.size() >= max) {
                    ToastUtils.showShort("最多选择" + max + "个");
                    return;
                }
                // 添加到已选择列表
                selectedMediaList.add(clickedMedia);
                isSelected = true;
                notifyItemChanged(position);
            }
        }

        // 触发选择状态改变事件，无论是选中还是取消选中
        if (onMediaSelectedListener != null) {
            onMediaSelectedListener.onSelectionChanged(clickedMedia, isSelected);
        }
    }

    /**
     * Drops every selection but keeps the loaded items, then redraws all rows so no tick icon
     * stays lit; the listener is not told.
     */
    public void clearList() {
        selectedMediaList.clear();
        notifyDataSetChanged();
    }

    @Override
    public void convert(MyRecylerViewHolder helper, int position) {
        LocalMedia media = mDatas.get(position);

        if (!isAudio) {
            // 使用Glide加载缩略图
            Glide.with(mContext)
                    .load(media.getAvailablePath())
                    .centerCrop()
                    .into(helper.getImageView(R.id.iv_thumbnail));
            // 媒体时长
            long duration = media.getDuration();
            if (duration > 0) {
                // 显示时长
                helper.getView(R.id.tv_duration).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_duration, VTBVbaStringUtils.formatDuration(duration));
            } else {
                // 隐藏时长
                helper.getView(R.id.tv_duration).setVisibility(View.GONE);
            }
        }


        if (isAudio) {
            helper.setText(R.id.tv_name, media.getFileName());
            // The added date is multiplied by 1000 before formatting, which treats it as seconds
            // and turns it into milliseconds.
            helper.setText(R.id.tv_time, VTBTimeUtils.formatDateTime(media.getDateAddedTime() * 1000, "MM-dd HH:mm") + "  " + CacheUtils.getFormatSize(media.getSize()));
        }

        // 获取选择控件
        ImageView ivSelect = (ImageView) helper.getView(R.id.iv_select);
        // Audio rows use the second icon pair, and within each pair the ticked icon shows only
        // while this item is in the selected list. This is why handelCheck redraws rows after
        // changing that list.
        int drawableSelect = isAudio ? (selectedMediaList.contains(media) ? R.mipmap.vba_ic_choose2 : R.mipmap.vba_ic_choose_false2) : (selectedMediaList.contains(media) ? R.mipmap.vba_ic_choose : R.mipmap.vba_ic_choose_false);
        // 更新选择控件状态
        Glide.with(mContext)
                .load(drawableSelect)
                .into(ivSelect);
        // 设置选择点击事件
        ivSelect.setOnClickListener(v -> handelCheck(position));
        // 设置缩略图点击事件（预览）
        helper.getView(R.id.iv_thumbnail).setOnClickListener(v -> {
            if (baseAdapterOnClick != null) {
                baseAdapterOnClick.baseOnClick(v, position, media);
            }
        });
    }

    public void setAudio(boolean audio) {
        isAudio = audio;
    }

    /**
     * 获取已选择的媒体文件列表
     */
    public List<LocalMedia> getSelectedMediaList() {
        // Returns the live list rather than a copy, so the caller also sees later ticks and
        // clearList.
        return selectedMediaList;
    }

}
