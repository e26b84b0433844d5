/*
 * Lists the saved records in a vertical RecyclerView and opens AudioShowActivity for the tapped
 * record. The adapter is built empty in initView and refilled from the record DAO on every
 * onResume, so records saved on other screens appear when the user returns. The empty label
 * follows the size of the loaded list.
 */
package com.sollevik.edit.ui.mime.audioList;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.prilania.neweditaudio1929.ui.adapter.MainRecordAdapter;
import com.sollevik.edit.R;
import com.sollevik.edit.dao.DatabaseManager;
import com.sollevik.edit.databinding.VbaActivityAudioListBinding;
import com.sollevik.edit.entitys.RecordEntity;
import com.sollevik.edit.ui.mime.banzou.AudioShowActivity;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.widget.view.ItemDecorationPading;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved records, newest first; a row opens its detail screen.
 */
public class AudioListActivity extends WrapperBaseActivity<VbaActivityAudioListBinding, BasePresenter> {

    private MainRecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.vba_activity_audio_list);
    }

    @Override
    public void initView() {
        initToolBar(getString(R.string.shell_tab_works));
        getImageViewLeft().setImageResource(R.mipmap.vba_ic_back2);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recyclerView.addItemDecoration(new ItemDecorationPading(8));
        // Starts empty because onResume supplies the rows, so the adapter must already exist when
        // onResume runs.
        adapter = new MainRecordAdapter(mContext, new ArrayList<>(), R.layout.aa_item_record, MainRecordAdapter.MODE_HOME);
        binding.recyclerView.setAdapter(adapter);
        // Casts the item to RecordEntity and passes only its path, with false as the second
        // argument.
        adapter.setOnItemClickLitener((view, position, o) -> AudioShowActivity.start(mContext, ((RecordEntity) o).getPath(), false));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each resume, so records added while another screen was open show up.
        List<RecordEntity> list = DatabaseManager.getInstance(mContext).getRecordDao().getAllRecords();
        adapter.addAllAndClear(list);
        binding.tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void onClickCallback(View v) {
    }
}
