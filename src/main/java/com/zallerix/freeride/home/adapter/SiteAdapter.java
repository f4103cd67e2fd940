/*
 * Binds a list of delivery addresses into ListView rows. Taps on a row's default, delete and edit
 * controls become EventBus events, and whoever subscribes does the actual work. setData replaces
 * the list as a whole, and rows read it by position.
 */
package com.zallerix.freeride.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.event.FirstEvent;
import com.zallerix.freeride.home.model.MyAddress;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表. The row buttons post a FirstEvent(id, status, position): 1 set as default,
 * 2 delete, 3 edit.
 */
public class SiteAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so getCount returns 0 before setData is called.
     */
    private List<MyAddress> list = new ArrayList<>();

    public SiteAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself rather than a copy, then redraws. Later changes to that list
     * show up after the next notify.
     */
    public void setData(List<MyAddress> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MyAddress getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered. A recycled row keeps its old views, so
        // every field below is set again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.site_item, parent, false);
        }
        MyAddress address = list.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(address.getName());
        ((TextView) convertView.findViewById(R.id.mobile)).setText(address.getMobile());
        ((TextView) convertView.findViewById(R.id.address)).setText(address.getProvince() + address.getCity()
                + address.getArea() + address.getStreet());
        // Only is_default equal to 1 counts as default. Any other value shows the unset radio and
        // 设为默认.
        boolean isDefault = address.getIs_default() == 1;
        ((ImageView) convertView.findViewById(R.id.default_image)).setImageResource(isDefault ? R.mipmap.radio_fill : R.mipmap.radio);
        ((TextView) convertView.findViewById(R.id.default_name)).setText(isDefault ? "默认地址" : "设为默认");
        // Listeners are set on every bind. A recycled row therefore posts the id and position of
        // the address it now shows, not the one it first held.
        convertView.findViewById(R.id.default_liner).setOnClickListener(v ->
                EventBus.getDefault().post(new FirstEvent(address.getId(), 1, position)));
        convertView.findViewById(R.id.delete).setOnClickListener(v ->
                EventBus.getDefault().post(new FirstEvent(address.getId(), 2, position)));
        convertView.findViewById(R.id.edit).setOnClickListener(v ->
                EventBus.getDefault().post(new FirstEvent(address.getId(), 3, position)));
        return convertView;
    }
}
