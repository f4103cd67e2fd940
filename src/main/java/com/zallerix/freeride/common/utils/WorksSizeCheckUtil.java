/*
 * Watches a group of EditTexts and, after any of them changes, tells one listener whether every
 * field is non-empty, then passes on the edited text. A textChangeListener registers itself as the
 * TextWatcher of each field it is given. Its constructor also stores itself in the static last,
 * and setChangeListener writes into that object. The listener must therefore be set right after
 * construction, before another textChangeListener is built, or it attaches to the newer one.
 */
package com.zallerix.freeride.common.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.zallerix.freeride.common.listener.IEditTextChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听多个输入框：每次输入变化时告诉监听者是否全部已填写
 */
public class WorksSizeCheckUtil {
    // 最后新建的 textChangeListener，调用方建好后紧接着为它设置监听
    private static textChangeListener last;

    public static void setChangeListener(IEditTextChangeListener changeListener) {
        last.mChangeListener = changeListener;
    }

    public static class textChangeListener implements TextWatcher {
        private final List<EditText> editTexts = new ArrayList<>();
        private IEditTextChangeListener mChangeListener;

        /**
         * button 是受这些输入框控制的按钮，启用/禁用由调用方在 textChange 里处理
         */
        public textChangeListener(View button) {
            last = this;
        }

        public textChangeListener addAllEditText(EditText... editTexts) {
            for (EditText editText : editTexts) {
                // The contains check keeps one watcher per field, so adding the same EditText
                // twice neither stores it twice nor fires afterTextChanged twice per edit.
                if (!this.editTexts.contains(editText)) {
                    this.editTexts.add(editText);
                    editText.addTextChangedListener(this);
                }
            }
            return this;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Edits made before setChangeListener has been called are ignored, since nothing is
            // computed until a listener exists.
            if (mChangeListener == null) {
                return;
            }
            boolean hasContent = true;
            // Stops at the first empty field. With no fields added, the loop never runs and true
            // is reported.
            for (EditText editText : editTexts) {
                if (TextUtils.isEmpty(editText.getText())) {
                    hasContent = false;
                    break;
                }
            }
            // textChange always fires before afterChange, and s is the Editable of whichever field
            // just changed.
            mChangeListener.textChange(hasContent);
            mChangeListener.afterChange(s);
        }
    }
}
