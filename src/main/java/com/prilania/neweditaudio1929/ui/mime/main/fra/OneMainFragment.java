/*
 * The home tab. Each tool tile or icon is mapped, by view id, to a type string; start() maps that
 * string to an editing activity and passes the same string on. A recent-records list is queried on
 * an IO thread on every resume and shown on the main thread, with an empty-state view toggled by
 * the result. Tapping a record opens AudioShowActivity. ActionGuard fills container5 and is told
 * when TAB_ONE resumes. The query subscription is disposed in onDestroyView.
 */
package com.prilania.neweditaudio1929.ui.mime.main.fra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gysh.qwyyhzji.R;
import com.sollevik.edit.dao.DatabaseManager;
import com.sollevik.edit.entitys.RecordEntity;
import com.sollevik.edit.ui.mime.banzou.AddBgmActivity;
import com.sollevik.edit.ui.mime.banzou.AudioCompressActivity;
import com.sollevik.edit.ui.mime.banzou.AudioNoiseActivity;
import com.sollevik.edit.ui.mime.banzou.AudioShowActivity;
import com.sollevik.edit.ui.mime.banzou.BlankActivity;
import com.sollevik.edit.ui.mime.banzou.ChannelActivity;
import com.sollevik.edit.ui.mime.banzou.FadeInActivity;
import com.sollevik.edit.ui.mime.banzou.InvertedActivity;
import com.sollevik.edit.ui.mime.banzou.TransformationActivity;
import com.sollevik.edit.ui.mime.banzou.VariableSpeed2Activity;
import com.sollevik.edit.ui.mime.banzou.VariableSpeedActivity;
import com.sollevik.edit.ui.mime.banzou.VolumeAdjustActivity;
import com.sollevik.edit.ui.mime.blend.Blend2Activity;
import com.sollevik.edit.ui.mime.cropping.Cropping2Activity;
import com.sollevik.edit.ui.mime.extract.VideoToAudioActivity2;
import com.sollevik.edit.ui.mime.splicing.Splicing2Activity;
import com.viterbi.basecore.ActionGuard;
import com.viterbi.basecore.PageType;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.widget.view.ItemDecorationPading;
import com.prilania.neweditaudio1929.databinding.FraMain01Binding;
import com.prilania.neweditaudio1929.ui.adapter.MainRecordAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class OneMainFragment extends BaseFragment<FraMain01Binding, BasePresenter> {

    /**
     * Holds the type string of the most recent start() call, set even when no activity matches it.
     */
    private String funType;

    /**
     * Created in initHistoryList and refilled by loadHistory, so initView must have run before the
     * first onResume triggers a load.
     */
    private MainRecordAdapter historyAdapter;

    /**
     * Latest history subscription, disposed with the view so its callback does not touch a
     * released binding.
     */
    private Disposable historyDisposable;

    /**
     * Registered as a field initializer, which meets the rule that result launchers are registered
     * before the fragment is started.
     */
    private ActivityResultLauncher launcher = registerForActivityResult(new
            ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {

        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent intent = result.getData();


            }

        }
    });


    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_01;
    }

    @Override
    public void initView() {
        initHistoryList();
        ActionGuard.getInstance().showInContainer(getActivity(), binding.container5);
    }

    /**
     * 初始化历史记录列表
     */
    private void initHistoryList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.rvHistory.setLayoutManager(layoutManager);
        binding.rvHistory.addItemDecoration(new ItemDecorationPading(8));
        
        // Starts with an empty list; rows arrive asynchronously from loadHistory.
        historyAdapter = new MainRecordAdapter(getContext(), new ArrayList<>(), R.layout.aa_item_record, MainRecordAdapter.MODE_HOME);
        binding.rvHistory.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickLitener((view, position, item) -> {
            RecordEntity record = (RecordEntity) item;
            // Records with no path are ignored instead of opening an empty player.
            if (record != null && record.getPath() != null) {
                AudioShowActivity.start(getContext(), record.getPath(), false);
            }
        });
    }

    /**
     * 异步查询历史记录
     */
    private void loadHistory() {
        // Asks the DAO for 10 recent records on Schedulers.io and delivers them on the main
        // thread, because the adapter and empty view must be updated on the UI thread.
        historyDisposable = Observable.create(emitter -> {
            try {
                List<RecordEntity> list = DatabaseManager.getInstance(getContext())
                        .getRecordDao().queryRecent(10);
                // A null result or a thrown exception both become an empty list. The subscriber
                // therefore always gets exactly one list and shows the empty state, e.g. a failing
                // query leaves tvEmpty VISIBLE.
                emitter.onNext(list != null ? list : new ArrayList<>());
            } catch (Exception e) {
                emitter.onNext(new ArrayList<>());
            }
            emitter.onComplete();
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
                data -> {
                    historyAdapter.addAllAndClear((List<RecordEntity>) data);
                    // For example, 0 records makes tvEmpty VISIBLE, and 3 records makes it GONE.
                    boolean hasData = !((List<?>) data).isEmpty();
                    binding.tvEmpty.setVisibility(hasData ? View.GONE : View.VISIBLE);
                },
                error -> binding.tvEmpty.setVisibility(View.VISIBLE)
        );
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
    }

    public static OneMainFragment newInstance() {
        return new OneMainFragment();
    }

    @SuppressLint({"NonConstantResourceId"})
    @Override
    public void onClickCallback(View v) {
        // Each id becomes a type string for start(). For example, ll_tool_item_02 gives
        // "type_volume" and opens VolumeAdjustActivity, while ll_tool_item_04 gives
        // "type_volume_adjust" and opens VariableSpeed2Activity. Unknown ids do nothing.
        switch (v.getId()){
            case R.id.ll_tool_item_01:
                start("type_splicing");
                break;
            case R.id.ll_tool_item_02:
                start("type_volume");
                break;
            case R.id.ll_tool_item_03:
                start("type_blend");
                break;
            case R.id.ll_tool_item_04:
                start("type_volume_adjust");
                break;
            case R.id.ll_tool_item_05:
                start("type_fadein");
                break;
            case R.id.ll_tool_item_06:
                start("type_noise");
                break;
            case R.id.ll_tool_item_07:
                start("type_compress");
                break;
            case R.id.ll_tool_item_08:
                start("type_inverted");
                break;
            case R.id.ll_tool_item_09:
                start("type_blank");
                break;
            case R.id.ll_tool_item_10:
                start("type_add_bg");
                break;
            case R.id.ll_tool_item_11:
                start("type_speed");
                break;
            case R.id.ll_tool_item_12:
                start("type_channels");
                break;
            case R.id.iv_cut:
                start("type_cropping");
                break;
            case R.id.iv_convert:
                start("type_transformation");
                break;
            case R.id.iv_extract:
                start("type_extract");
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume shows records saved while a tool activity was open, as soon as
        // the user comes back.
        loadHistory();
        ActionGuard.getInstance().onPageResume(getActivity(), PageType.TAB_ONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before any onResume subscribed.
        if (historyDisposable != null) {
            historyDisposable.dispose();
        }
    }



    /**
     * Each target activity receives the same type string it was chosen by. A string matching no
     * case launches nothing.
     */
    private void start(String type) {
        funType = type;
        switch (type) {
            case "type_splicing"://拼接
                Splicing2Activity.startActivity(getActivity(), type);
                break;
            case "type_cropping"://裁剪
                Cropping2Activity.startActivity(getActivity(), type);
                break;
            case "type_blend"://混合
                Blend2Activity.startActivity(getActivity(), type);
                break;
            case "type_noise"://降噪
                AudioNoiseActivity.startActivity(getActivity(), type);
                break;
            case "type_add_bg"://添加背景音
                AddBgmActivity.startActivity(getActivity(), type);
                break;
            case "type_fadein"://渐入
                FadeInActivity.startActivity(getActivity(), type);
                break;
            case "type_volume"://音量
                VolumeAdjustActivity.startActivity(getActivity(), type);
                break;
            case "type_channels"://声道
                ChannelActivity.startActivity(getActivity(), type);
                break;
            case "type_speed"://变速
                VariableSpeedActivity.startActivity(getActivity(), type);
                break;
            case "type_transformation"://转换
                TransformationActivity.startActivity(getActivity(), type);
                break;
            case "type_extract"://提取音频
                VideoToAudioActivity2.startActivity(getActivity(), type);
                break;
            case "type_blank"://静音时间
                BlankActivity.startActivity(getActivity(), type);
                break;
            case "type_compress"://压缩
                AudioCompressActivity.startActivity(getActivity(), type);
                break;
            case "type_inverted"://倒放
                InvertedActivity.startActivity(getActivity(), type);
                break;
            case "type_volume_adjust":
                VariableSpeed2Activity.startActivity(getActivity(), type);
                break;
        }
    }



}
