/*
 * Reports a click on a view at a position, and a delete request for a position.
 */
package com.zallerix.freeride.common.listener;

import android.view.View;

/**
 * 描述:点击接口
 */
public interface OnItemClickListener {
    void onItemClick(View view,int position);

    /**
     * 删除
     * @param position
     */
    void onDeleteClick(int position);

}
