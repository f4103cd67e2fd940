/*
 * Shows each string of the list as the name text of an R.layout.push_item row; BaseQuickAdapter
 * handles the list and row creation.
 */
package com.zallerix.freeride.home.adapter;

import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.zallerix.freeride.R;

import java.util.List;

public class PushListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PushListAdapter(List<String> data) {
        super(R.layout.push_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        holder.setText(R.id.name, s);

    }
}
