/*
 * Supplies only the move layout to BaseActivity; its view setup, event wiring and data loading
 * hooks all do nothing.
 */
package com.zallerix.freeride.home.activity;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;

public class MoveActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.move;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void loadData(boolean isRefresh) {

    }


}
