/*
 * Collects a short text of at most 30 characters and returns it to the caller. A TextWatcher keeps
 * the OK button enabled only while the field is non-empty, refuses input beyond maxWord, and
 * updates the counter. The OK button hands the text back under "name" with result code 98.
 */
package com.zallerix.freeride.home.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.databinding.SingaureBinding;

public class SignatureActivity extends BaseActivity<SingaureBinding> {
    private Intent intent;
    /**
     * Last accepted text, at or under maxWord. It is restored when an edit goes over the limit.
     */
    private String content;
    TextWatcher mWatcher;
    private int maxWord = 30;
    @Override
    protected int getLayoutId() {
        return R.layout.singaure;
    }

    @Override
    protected void initView() {
        mBinding.ok.setEnabled(false);
        mWatcher = new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (checkAllEdit()) {
                    mBinding.ok.setEnabled(true);
                } else {
                    mBinding.ok.setEnabled(false);
                }
            }

            public void afterTextChanged(Editable s) {
                int number = s.length();
                // An over-limit edit is undone by restoring content. That setText re-enters this
                // watcher with the shorter text, which takes the else branch. Example: typing a
                // 31st character gives length 31 > 30, the field reverts to the previous 30
                // characters, and the counter reads 30/30.
                if (number > maxWord) {
                    showToast("已到达最大字数！");
                    mBinding.etText.setText(content);
                    if (content != null && content != "") {
                        // Puts the cursor at the end of the restored text, since setText would
                        // otherwise move it.
                        mBinding.etText.setSelection(content.length());
                    }
                    mBinding.textNumber.setText(Html.fromHtml("<font color='16711680'>"
                            + maxWord + "</font>/" + maxWord));
                } else {
                    content = s.toString();
                    mBinding.textNumber.setText(Html.fromHtml("<font color='11776947'>"
                            + s.length() + "/" + maxWord + "</font>"));
                }
            }
        };
        mBinding.etText.addTextChangedListener(mWatcher);
    }

    @Override
    protected void initEvent() {
        // Re-checks emptiness on click even though the button is disabled for empty text. The
        // Intent is created once and reused on later clicks.
        mBinding.ok.setOnClickListener(v -> {
            String content = mBinding.etText.getText().toString();
            if (CollectionUtils.isNullOrEmpty(content)) {
                showToast("请输入内容");
            } else {
                if (CollectionUtils.isNullOrEmpty(intent)) {
                    intent = new Intent();
                }
                intent.putExtra("name", content);
                setResult(98, intent);
                finishActivity(true);
            }
        });
        mBinding.topBack.setOnClickListener(v -> finishActivity(true));
    }

    @Override
    protected void loadData(boolean isRefresh) {

    }
    /**
     * True exactly when the field holds at least one character. This drives the enabled state of
     * the OK button.
     */
    private boolean checkAllEdit() {
        boolean is_able=true;
        String content = mBinding.etText.getText().toString();
        if (!CollectionUtils.isNullOrEmpty(content)) {
            is_able=true;
        } else {
            is_able=false;
        }
        return is_able;
    }
}
