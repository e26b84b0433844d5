/*
 * Checks under Robolectric that WrapperBaseActivity, given a binding layout through
 * setDataBindingLayout in onCreate, has the binding ready when initView runs and calls bindEvent
 * after it. It also checks that tapping the toolbar's back view both reaches onClickCallback and
 * finishes the activity.
 */
package com.viterbi.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import com.viterbi.common.R;
import com.viterbi.common.databinding.ViewToolbarBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WrapperBaseActivityTest {

    /**
     * Records each hook it sees in calls, so the test can check which hooks ran and in what order.
     */
    public static class ToolbarActivity extends WrapperBaseActivity<ViewToolbarBinding, BasePresenter> {
        final List<String> calls = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Comes after super.onCreate. The "initView:true" entry the test expects means the
            // base class has bound this layout before it calls initView.
            setDataBindingLayout(R.layout.view_toolbar);
        }

        @Override
        public void initView() {
            calls.add("initView:" + (binding != null));
            // Puts the given text into tv_title, which the test reads back through
            // binding.tvTitle.
            initToolBar("标题");
        }

        @Override
        public void bindEvent() {
            calls.add("bindEvent");
        }

        @Override
        public void onClickCallback(View v) {
            // getResourceEntryName turns the clicked view's id into its resource name, which is
            // "iv_back" for the back button.
            calls.add("click:" + getResources().getResourceEntryName(v.getId()));
        }
    }

    @Test
    public void layoutIsBoundBeforeInitViewAndBackFinishesAfterCallback() {
        ToolbarActivity activity = Robolectric.buildActivity(ToolbarActivity.class).setup().get();
        assertEquals("标题", activity.binding.tvTitle.getText().toString());

        activity.binding.ivBack.performClick();
        assertEquals(List.of("initView:true", "bindEvent", "click:iv_back"), activity.calls);
        assertTrue(activity.isFinishing());
    }
}
