/*
 * Base for ListView adapters built on a list and a layout id: subclasses only implement convert,
 * while getCount, getItem and getItemId read the list. getView gets a ViewHolder from
 * ViewHolder.getHolder using the recycled convertView and the layout id, lets convert fill it with
 * that position's item, and returns the holder's view.
 */
package com.zallerix.freeride.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> listBeans;
    protected int layoutId;

    public CommonAdapter(Context context, List<T> listBeans, int layoutId) {
        this.context = context;
        this.listBeans = listBeans;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // listBeans must not be null, because its size is read directly.
        return listBeans.size();
    }

    @Override
    public T getItem(int position) {
        return listBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder=ViewHolder.getHolder( context,  convertView,  position, layoutId);
        convert(viewholder, getItem(position));
        return viewholder.getConvertView();
    }

    public abstract void convert(ViewHolder viewholder, T item);

}
