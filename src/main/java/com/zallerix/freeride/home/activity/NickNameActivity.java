/*
 * Edits one short text value, such as a nickname, industry, company or occupation, chosen by the
 * caller's "name" extra. That extra both titles the screen and picks the label and hint. A shared
 * text watcher enables OK only while the input has content and caps it at maxWord characters by
 * restoring the last accepted text. On OK the entered text and the original title go back with
 * result code 97, and the screen closes.
 */
package com.zallerix.freeride.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.listener.IEditTextChangeListener;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.utils.WorksSizeCheckUtil;
import com.zallerix.freeride.databinding.NicknameBinding;

/**
 * 修改昵称、行业、公司或职业
 */
public class NickNameActivity extends BaseActivity<NicknameBinding> {

    /**
     * Created lazily on the first OK click and reused on later clicks.
     */
    private Intent intent;
    /**
     * Character cap checked in afterChange.
     */
    private int maxWord = 8;
    /**
     * Last input of at most maxWord characters, which is the snapshot restored when the cap is
     * exceeded; it stays null until the first edit.
     */
    private String content;
    /**
     * Title taken from the bundle and echoed back as the "type" extra, so the result identifies
     * which value was edited.
     */
    private String name = "";

    @Override
    protected int getLayoutId() {
        return R.layout.nickname;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        if (!CollectionUtils.isNullOrEmpty(bundle)) {
            name = bundle.getString("name");
            mBinding.titlename.setText(name);
            if (name.equals("修改昵称")) {
                mBinding.nametetel.setText("新昵称");
                mBinding.etText.setHint("请输入您的新昵称");
            } else if(name.equals("修改行业")) {
                mBinding.nametetel.setText("新行业");
                mBinding.etText.setHint("请输入您的新行业");
            }else if(name.equals("修改公司")){
                mBinding.nametetel.setText("新公司");
                mBinding.etText.setHint("请输入您的新公司");
            }else if(name.equals("修改职业")){
                mBinding.nametetel.setText("新职业");
                mBinding.etText.setHint("请输入您的新职业");
            }
        }

        // Starts disabled because the field starts empty; textChange below re-enables it once
        // there is text.
        mBinding.ok.setEnabled(false);
        //文本监听
        WorksSizeCheckUtil.textChangeListener listener = new WorksSizeCheckUtil.textChangeListener(mBinding.ok);
        listener.addAllEditText(mBinding.etText);
        // setChangeListener is called on the class itself, so the callback is registered
        // statically, not on the listener instance created above.
        WorksSizeCheckUtil.setChangeListener(new IEditTextChangeListener() {
            @Override
            public void textChange(boolean hasContent) {
                if (hasContent) {
                    mBinding.ok.setEnabled(true);
                } else {
                    mBinding.ok.setEnabled(false);
                }
            }

            @Override
            public void afterChange(Editable s) {
                int number = s.length();
                // With maxWord 8, a ninth character gives length 9, so the field is reset to the
                // stored 8-character content. If content is still empty, for example when
                // over-long text is pasted first, the toast is skipped and the long text stays.
                if (number > maxWord) {
                    if (!CollectionUtils.isNullOrEmpty(content)) {
                        showToast("已到达最大字数！");
                        mBinding.etText.setText(content);
                    }
                } else {
                    content = s.toString();
                }
            }
        });
    }

    @Override
    protected void initEvent() {
        mBinding.topBack.setOnClickListener(v -> finishActivity(true));
        mBinding.ok.setOnClickListener(v -> {
                    // This local shadows the field: it reads the current text, not the last capped
                    // snapshot.
                    String content = mBinding.etText.getText().toString();
                    if (CollectionUtils.isNullOrEmpty(content)) {
                        showToast("请输入内容");
                    } else {
                        if (CollectionUtils.isNullOrEmpty(intent)) {
                            intent = new Intent();
                        }
                        intent.putExtra("name", content);
                        intent.putExtra("type", name);
                        // Result code 97 carries "name" (the new text) and "type" (the screen
                        // title) back to the launcher.
                        setResult(97,intent);
                        finishActivity(true);
                    }
                });
    }

    @Override
    protected void loadData(boolean isRefresh) {

    }
}
