/*
 * Shows the user's saved records as a list filtered by function tabs, with actions to open, share,
 * delete or rename each record. The tabs come from VtbFunctionUtils.buildWorkTabs, and their order
 * matches tabList. Selecting a tab stores its key in currentFunction and calls loadWorkList. That
 * method queries the record DAO off the main thread and refills workList, the adapter and the
 * empty-state text. onResume and the popup's delete and rename callbacks reload with
 * currentFunction, so the shown list follows the selected tab.
 */
package com.prilania.neweditaudio1929.ui.mime.main.fra;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.gysh.qwyyhzji.R;
import com.lxj.xpopup.XPopup;
import com.sollevik.edit.dao.DatabaseManager;
import com.sollevik.edit.entitys.RecordEntity;
import com.sollevik.edit.ui.mime.banzou.AudioShowActivity;
import com.sollevik.edit.utils.VtbFunctionUtils;
import com.sollevik.edit.widget.pop.AudioMorePopup;
import com.viterbi.basecore.CoreManager;
import com.viterbi.basecore.CoreScene;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.widget.view.ItemDecorationPading;
import com.prilania.neweditaudio1929.databinding.FraMain02Binding;
import com.prilania.neweditaudio1929.ui.adapter.MainRecordAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TwoMainFragment extends BaseFragment<FraMain02Binding, BasePresenter> {

    @Override
    public void initView() {
        initTabs();
        initList();

        // The empty key loads every record, whichever tab is highlighted at that moment.
        loadWorkList("");

        CoreManager.getInstance().showInContainer(getActivity(), binding.container5);
    }
    private MainRecordAdapter adapter;
    /**
     * Tabs are added in the same order as this list, so a TabLayout position is also an index into
     * tabList.
     */
    private final List<VtbFunctionUtils.FunctionTab> tabList=new ArrayList<>();
    /**
     * Holds the most recently loaded records; it is handed to the adapter and replaced in place by
     * loadWorkList.
     */
    private final List<RecordEntity> workList=new ArrayList<>();

    /**
     * Key of the selected tab; an empty value means all records are loaded.
     */
    private String currentFunction="";

    /**
     * Returns "" for an out-of-range position, a null tab or a null key. For example, position 3
     * with three tabs gives "", which loadWorkList treats as a request for all records.
     */
    private String getFunctionByTabPosition(int position){
        if (position<0||position>=tabList.size()) return "";
        VtbFunctionUtils.FunctionTab tab=tabList.get(position);
        return tab==null||tab.getFunctionKey()==null?"":tab.getFunctionKey();
    }


    private void initList(){

        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        binding.rvWork.setLayoutManager(layoutManager);
        binding.rvWork.addItemDecoration(new ItemDecorationPading(8));
        adapter=new MainRecordAdapter(getContext(),workList,R.layout.aa_item_record,MainRecordAdapter.MODE_WORK);
        binding.rvWork.setAdapter(adapter);
        // Items arrive as Object and are cast to RecordEntity; a record without a path is ignored
        // rather than opened.
        adapter.setOnItemClickLitener((view,position,item)->{
            RecordEntity recordEntity=(RecordEntity)item;
            if(recordEntity==null||recordEntity.getPath()==null)return;
            AudioShowActivity.start(getContext(),recordEntity.getPath(),false);
        });
        adapter.setOnActionClickListener(new MainRecordAdapter.OnRecordActionListener() {
            @Override
            public void onShareClick(RecordEntity entity, int position){
                if(entity==null||entity.getPath()==null) return;
                share(getContext(),entity.getPath());
            }

            @Override
            public void onMoreClick(RecordEntity entity, int position){
                if(entity==null||entity.getPath()==null) return;
                show(entity.getPath());
            }
        });
    }

    private void initTabs(){
        // Clearing tabList and the TabLayout first means a repeated call does not add duplicate
        // tabs.
        tabList.clear();
        tabList.addAll(VtbFunctionUtils.buildWorkTabs());
        binding.tabLayout.removeAllTabs();
        for(VtbFunctionUtils.FunctionTab tab : tabList){
            TabLayout.Tab tabView=binding.tabLayout.newTab();
            TextView label=new TextView(getContext());
            // Each tab gets a plain TextView as its custom view, so setTabStyle can change its
            // background and colour later.
            label.setText(tab==null?"":tab.getTitle());
            label.setTextSize(18);
            label.setPadding(30,8,30,8);
            label.setBackgroundResource(R.drawable.aa_shape_tab_unselected);
            label.setTextColor(ContextCompat.getColor(getContext(),R.color.colorGrey999));
            tabView.setCustomView(label);
            binding.tabLayout.addTab(tabView);
        }
        // A selected tab gets the highlighted style and reloads the list for its key; an
        // unselected tab reverts to the grey style.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab){
                setTabStyle(tab,true);
                int position=tab.getPosition();
                String key=getFunctionByTabPosition(position);
                currentFunction=key;
                loadWorkList(key);
            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab){
                setTabStyle(tab,false);
            }

            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab){
            }
        });
        // If tab 0 is already selected, select() only reaches onTabReselected, which does nothing,
        // so the selected style is applied directly here.
        if(binding.tabLayout.getTabCount()>0){
            TabLayout.Tab tab=binding.tabLayout.getTabAt(0);
            if(tab!=null){
                tab.select();
                setTabStyle(tab,true);
            }
        }
    }

    public static TwoMainFragment newInstance() {
        return new TwoMainFragment();
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_02;
    }

    @Override
    public void onClickCallback(View view) {
        view.getId();
    }
    private void setTabStyle(TabLayout.Tab tab,boolean selected){
        // Only tabs whose custom view is a TextView are restyled; anything else is left unchanged.
        if(tab==null||tab.getCustomView()==null)return;
        View view= tab.getCustomView();
        if(view instanceof TextView){
            TextView label=(TextView)view;
            label.setBackgroundResource(selected?R.drawable.aa_shape_tab_selected:R.drawable.aa_shape_tab_unselected);
            label.setTextColor(ContextCompat.getColor(getContext(),selected? com.kwad.sdk.R.color.white :R.color.colorGrey999));
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // Reloads from the database each time the fragment resumes, using the current tab's key.
        loadWorkList(currentFunction);
        CoreManager.getInstance().showForScene(getActivity(), CoreScene.MAIN_TWO);
    }

    private void share(Context context, String path){

        File file=new File(path);
        // From API 24 on, the file is shared through FileProvider with the authority
        // "<package>.fileProvider"; older versions use a plain file URI.
        Uri uri=Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context,context.getApplicationContext().getPackageName()+".fileProvider",file)
                : Uri.fromFile(file);

        Intent intent=new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_STREAM,uri);
        // Lets the chosen receiving app read the content URI without holding storage permission
        // itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent,context.getString(R.string.vba_hint_37)));
    }

    /**
     * path receives a record's file path.
     */
    private void show(String path){
        XPopup.Builder popup=new XPopup.Builder(mContext);
        AudioMorePopup morePopup;
        // Both callbacks ignore the paths they receive and reload the whole list for the current
        // tab.
        morePopup=new AudioMorePopup(mContext, path, new AudioMorePopup.AudioChangeListener() {
            @Override
            public void onDeleted(String audioPath){
                loadWorkList(currentFunction);
            }

            @Override
            public void onRenamed(String oldPath,String newPath){
                loadWorkList(currentFunction);
            }
        });
        popup.asCustom(morePopup).show();
    }


    private void loadWorkList(String function){
        // The query runs on the io scheduler, and the result is delivered on the main thread,
        // where the views are updated.
        Observable.create((ObservableOnSubscribe<List<RecordEntity>>)emitter->{
            try{
                List<RecordEntity> list;
                if(function==null||function.length()==0){
                    list=DatabaseManager.getInstance(getContext()).getRecordDao().getAllRecords();
                }else{
                    list=DatabaseManager.getInstance(getContext()).getRecordDao().getRecordsByFunction(function);
                }
                // A null result and any exception both become an empty list, so the subscriber
                // always gets exactly one list followed by completion.
                emitter.onNext(list==null?new ArrayList<RecordEntity>():list);
            }catch(Exception e){
                emitter.onNext(new ArrayList<RecordEntity>());
            }
            emitter.onComplete();
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(list->{
                // The shared list is cleared and refilled rather than reassigned, so the adapter
                // keeps its reference to the same list.
                workList.clear();
                workList.addAll(list);
                if(adapter!=null)adapter.addAllAndClear(workList);
                // The empty text is visible only when the loaded list has no records.
                binding.tvEmpty.setVisibility(workList.isEmpty()?View.VISIBLE:View.GONE);
            },t->{
                workList.clear();
                if(adapter!=null)adapter.addAllAndClear(workList);
            });
    }

}
