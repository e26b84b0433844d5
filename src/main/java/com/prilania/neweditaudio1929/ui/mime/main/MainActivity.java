/*
 * Hosts three tab fragments in a ViewPager2 with swiping turned off, so tabs change only through
 * the three radio buttons. Fragments and buttons are kept in two parallel lists, where index i in
 * one matches index i in the other. Checking a button moves the pager. Selecting a page checks the
 * matching button while its listener is detached, so the two never trigger each other in a loop.
 * ActionGuard is told the main screen is ready once this wiring is done.
 */
package com.prilania.neweditaudio1929.ui.mime.main;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.gysh.qwyyhzji.R;
import com.viterbi.basecore.ActionGuard;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseView;
import com.viterbi.common.baseUi.baseAdapter.MainPager2Adapter;
import com.prilania.neweditaudio1929.databinding.ActivityMainBinding;
import com.prilania.neweditaudio1929.ui.mime.main.fra.MyMainFragment;
import com.prilania.neweditaudio1929.ui.mime.main.fra.OneMainFragment;
import com.prilania.neweditaudio1929.ui.mime.main.fra.TwoMainFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity<ActivityMainBinding, BasePresenter> implements BaseView {

    //当前tab页
    private OneMainFragment oneFra;
    private TwoMainFragment twoFra;
    private MyMainFragment myFra;

    /**
     * Must stay in the same order as mFragmentList: onPageSelected looks up a button by pager
     * position, and the check listener maps ids to positions 0, 1 and 2.
     */
    List<RadioButton> radiobuttons = new ArrayList<>();
    List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_main);
    }

    @Override
    public void networkstateChange(boolean isNetworkConned) {

    }

    @Override
    public void initView() {
        oneFra = OneMainFragment.newInstance();
        twoFra = TwoMainFragment.newInstance();
        myFra = MyMainFragment.newInstance();
        mFragmentList.add(oneFra);
        mFragmentList.add(twoFra);
        mFragmentList.add(myFra);

        radiobuttons.add(binding.rbOne);
        radiobuttons.add(binding.rbTwo);
        radiobuttons.add(binding.rbMy);

        MainPager2Adapter mainPagerAdapter = new MainPager2Adapter(this, mFragmentList);
        // A limit equal to the page count (3) keeps every tab's fragment alive, so switching tabs
        // does not recreate them.
        binding.mainPage.setOffscreenPageLimit(mFragmentList.size());
        binding.mainPage.setAdapter(mainPagerAdapter);
        //设置viewpager2禁止用户滑动
        binding.mainPage.setUserInputEnabled(false);
        binding.mainPage.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                RadioButton bt = radiobuttons.get(position);
                // Without detaching, setChecked would fire onCheckedChanged, which would call
                // setCurrentItem again for the page already shown.
                bt.setOnCheckedChangeListener(null);
                bt.setChecked(true);
                bt.setOnCheckedChangeListener(onCheckedChangeListener);
            }
        });

        binding.rbOne.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.rbTwo.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.rbMy.setOnCheckedChangeListener(onCheckedChangeListener);

        // Called last, after the pager and buttons are fully wired.
        ActionGuard.getInstance().onMainReady(this);
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * 在这里中转了点击一般控件的事件
     *
     * @param v 点击的View
     */
    @Override
    public void onClickCallback(View v) {

    }

    private final CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        //Tab选择监听
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // A button that becomes unchecked also fires this listener with false; only the newly
            // checked one moves the pager.
            if (isChecked) {
                // Ids map to pager positions in fragment-list order, e.g. checking rb_two selects
                // position 1, which is TwoMainFragment.
                switch (buttonView.getId()) {
                    case R.id.rb_one:
                        binding.mainPage.setCurrentItem(0);
                        break;
                    case R.id.rb_two:
                        binding.mainPage.setCurrentItem(1);
                        break;
                    case R.id.rb_my:
                        binding.mainPage.setCurrentItem(2);
                        break;
                }
            }
        }
    };
}
