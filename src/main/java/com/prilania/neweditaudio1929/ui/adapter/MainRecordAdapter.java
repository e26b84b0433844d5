/*
 * Renders recording rows: each shows the record's name and a subline built from its creation time
 * and the size of the file at its path. A mode fixed at construction picks the icons: home mode
 * shows an arrow, and work mode shows share and more buttons instead. Button clicks go to an
 * optional OnRecordActionListener with the row's entity and position. Because the handlers read
 * the listener field at click time, it may be set after rows are bound.
 */
package com.prilania.neweditaudio1929.ui.adapter;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.gysh.qwyyhzji.R;
import com.sollevik.edit.entitys.RecordEntity;
import com.sollevik.edit.utils.VTBVbaStringUtils;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.base.MyRecylerViewHolder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 录音列表适配器。
 */
public class MainRecordAdapter extends BaseRecylerAdapter<RecordEntity> {
    
    // 列表模式。
    
    public static final int MODE_HOME = 0;
    /**
     * Any other value hides the arrow, share and more icons alike.
     */
    public static final int MODE_WORK = 1;
    
    private final int mode;
    private final Context context;
    private OnRecordActionListener onActionClickListener;
    
    public MainRecordAdapter(Context context, List<RecordEntity> list, int layoutId, int mode) {
        super(context, list, layoutId);
        this.context = context;
        this.mode = mode;
    }
    
    /**
     * Yields "", the time, the size, or both joined by one space; a failed format or file lookup
     * only drops that part. The size is read only for a non-empty path to an existing file.
     */
    private String buildSubText(RecordEntity entity) {
        if(entity == null) return "";
        String date = "";
        try {
            // createTime is read as epoch milliseconds.
            date = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(entity.getCreateTime()));
        } catch (Exception ignored) {
        }
        String size = "";
        try {
            if(!StringUtils.isEmpty(entity.getPath())) {
                File file = new File(entity.getPath());
                if(file.exists()) size = VTBVbaStringUtils.bytesToString(file.length());
            }
        } catch (Exception ignored) {
        }
        if(StringUtils.isEmpty(date)) return size;
        if(StringUtils.isEmpty(size)) return date;
        return date + " " + size;
    }
    
    @Override
    public void convert(MyRecylerViewHolder helper, final int position) {
        // A null entity still binds with a blank name and subline, and its buttons do nothing;
        // position is the index the row had when bound.
        final RecordEntity entity = mDatas.get(position);
        helper.setText(R.id.tv_name, entity == null || entity.getName() == null ? "" : entity.getName());
        helper.setText(R.id.tv_sub, buildSubText(entity));
        helper.getView(R.id.iv_arrow).setVisibility(mode == MODE_HOME ? View.VISIBLE : View.GONE);
        helper.getView(R.id.iv_share).setVisibility(mode == MODE_WORK ? View.VISIBLE : View.GONE);
        helper.getView(R.id.iv_more).setVisibility(mode == MODE_WORK ? View.VISIBLE : View.GONE);
        helper.getView(R.id.iv_share).setOnClickListener(v -> {
            if (onActionClickListener != null && entity != null) onActionClickListener.onShareClick(entity, position);
        });
        helper.getView(R.id.iv_more).setOnClickListener(v -> {
            if (onActionClickListener != null && entity != null) onActionClickListener.onMoreClick(entity, position);
        });
    }
    
    public void setOnActionClickListener(OnRecordActionListener onActionClickListener) {
        this.onActionClickListener = onActionClickListener;
    }
    
    public interface OnRecordActionListener {
        void onShareClick(RecordEntity entity, int position);
        
        void onMoreClick(RecordEntity entity, int position);
    }
}
