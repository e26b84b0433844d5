/*
 * Inflates fra_main_03 and hands onClickCallback to the binding, but that method's switch has no
 * cases, so clicks have no effect. MainActivity's pager does not include this fragment; it uses
 * OneMainFragment, TwoMainFragment and MyMainFragment.
 */
package com.prilania.neweditaudio1929.ui.mime.main.fra;

import android.annotation.SuppressLint;
import android.view.View;

import com.gysh.qwyyhzji.R;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;
import com.prilania.neweditaudio1929.databinding.FraMain03Binding;

public class ThreeMainFragment extends BaseFragment<FraMain03Binding, BasePresenter> {

    public static ThreeMainFragment newInstance() {
        return new ThreeMainFragment();
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_03;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {

    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
    }

    @SuppressLint({"NonConstantResourceId", "NonConstantResourceId"})
    @Override
    public void onClickCallback(View v) {
        // With no cases, every view id falls through, so adding a click action means adding a case
        // here.
        switch (v.getId()) {

        }
    }


}
