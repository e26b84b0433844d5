package com.lxj.xpopup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

/**
 * Stand-in for the XPopup library's com.lxj.xpopup.XPopup (not served by any registry): the
 * Builder's confirm, input-confirm and custom popups, shown in Android dialogs.
 */
public class XPopup {

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            // Returns the view unchanged; the library also hands it the builder's popup settings.
            return popupView;
        }

        public BasePopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirmListener) {
            return new ConfirmPopupView(context, title, content, null, null,
                    text -> confirmListener.onConfirm(), null, 0, false);
        }

        public BasePopupView asInputConfirm(CharSequence title, CharSequence content, CharSequence inputContent,
                                            CharSequence hint, OnInputConfirmListener confirmListener) {
            return asInputConfirm(title, content, inputContent, hint, confirmListener, null, 0);
        }

        /** bindLayoutId: a layout with tv_title, tv_content, et_input, tv_cancel and tv_confirm, or 0 */
        public BasePopupView asInputConfirm(CharSequence title, CharSequence content, CharSequence inputContent,
                                            CharSequence hint, OnInputConfirmListener confirmListener,
                                            OnCancelListener cancelListener, int bindLayoutId) {
            return new ConfirmPopupView(context, title, content, inputContent, hint,
                    confirmListener, cancelListener, bindLayoutId, true);
        }
    }

    /** Title, content, an input when asked for, cancel and confirm; each button dismisses first. */
    private static class ConfirmPopupView extends BasePopupView {
        private final CharSequence title, content, inputContent, hint;
        private final OnInputConfirmListener confirmListener;
        private final OnCancelListener cancelListener;
        private final int bindLayoutId;
        private final boolean input;

        ConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence inputContent,
                         CharSequence hint, OnInputConfirmListener confirmListener,
                         OnCancelListener cancelListener, int bindLayoutId, boolean input) {
            super(context);
            this.title = title;
            this.content = content;
            this.inputContent = inputContent;
            this.hint = hint;
            this.confirmListener = confirmListener;
            this.cancelListener = cancelListener;
            this.bindLayoutId = bindLayoutId;
            this.input = input;
        }

        @Override
        protected int getImplLayoutId() {
            return bindLayoutId;
        }

        @Override
        protected void onCreate() {
            View root = getPopupImplView();
            TextView tvTitle, tvContent, tvCancel, tvConfirm;
            EditText etInput;
            if (root != null) {
                tvTitle = root.findViewById(id("tv_title"));
                tvContent = root.findViewById(id("tv_content"));
                etInput = root.findViewById(id("et_input"));
                tvCancel = root.findViewById(id("tv_cancel"));
                tvConfirm = root.findViewById(id("tv_confirm"));
            } else {
                // no layout given: a plain column in place of the library's own layout
                LinearLayout column = new LinearLayout(getContext());
                column.setOrientation(LinearLayout.VERTICAL);
                column.addView(tvTitle = new TextView(getContext()));
                column.addView(tvContent = new TextView(getContext()));
                etInput = new EditText(getContext());
                if (input) {
                    column.addView(etInput);
                }
                column.addView(tvCancel = new TextView(getContext()));
                column.addView(tvConfirm = new TextView(getContext()));
                tvCancel.setText(android.R.string.cancel);
                tvConfirm.setText(android.R.string.ok);
                addView(column);
            }
            // An empty title still shows its view here, whereas the library hides the title view
            // when the title is empty.
            tvTitle.setText(title);
            tvContent.setText(content);
            tvContent.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
            if (input) {
                etInput.setText(inputContent);
                etInput.setHint(hint);
            }
            tvCancel.setOnClickListener(v -> {
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            });
            tvConfirm.setOnClickListener(v -> {
                // Always dismisses, and before the listener runs. The library calls the listener
                // first and dismisses only when auto-dismiss is on.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm(etInput.getText().toString());
                }
            });
        }

        private int id(String name) {
            return getResources().getIdentifier(name, "id", getContext().getPackageName());
        }
    }
}
