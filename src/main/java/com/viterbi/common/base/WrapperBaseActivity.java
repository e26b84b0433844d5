package com.viterbi.common.base;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.viterbi.common.R;

/**
 * A screen whose layout includes the toolbar (layout view_toolbar: back button iv_back, title
 * tv_title).
 */
public abstract class WrapperBaseActivity<B extends ViewDataBinding, P extends BasePresenter> extends BaseActivity<B, P> {

    /**
     * Sets the title; the back button then finishes the screen, after onClickCallback has seen the
     * click.
     */
    public void initToolBar(String title) {
        getTopicTitle().setText(title);
        getImageViewLeft().setOnClickListener(v -> {
            onClickCallback(v);
            if (!isFinishing()) {
                finish();
            }
        });
    }

    public void setToolBarBg(Drawable background) {
        ((View) getImageViewLeft().getParent()).setBackground(background);
    }

    public TextView getTopicTitle() {
        return ((View) getImageViewLeft().getParent()).findViewById(R.id.tv_title);
    }

    public ImageView getImageViewLeft() {
        return findViewById(R.id.iv_back);
    }
}
