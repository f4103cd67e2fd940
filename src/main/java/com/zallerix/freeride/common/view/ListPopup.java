/*
 * Bottom list popup built through Builder. The builder collects item strings, and build() hands a
 * copy of them to the private constructor, which fills a ListView through an ArrayAdapter and
 * wires the cancel button to dismiss. A tap on a row goes to whatever listener is set when the tap
 * happens, so the listener can be set after build(). The popup view, the dismiss area and the
 * animated view come from the BasePopupWindow hooks overridden below.
 */
package com.zallerix.freeride.common.view;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.alertwindow.BasePopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部列表弹窗: a title, the items added to the Builder and a cancel button. A tap on an item
 * reports its index; the caller dismisses.
 */
public class ListPopup extends BasePopupWindow {

    public interface OnListPopupItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Title view, handed out through getHome_titel so callers can set its text.
     */
    private final TextView home_titel;
    private OnListPopupItemClickListener listener;

    private ListPopup(Activity context, List<String> items) {
        super(context);
        // mPopupView is read here, so it must already be set by the super constructor when this
        // line runs.
        home_titel = mPopupView.findViewById(R.id.view_popup_title);
        ListView list = mPopupView.findViewById(R.id.view_popup_list);
        // Each string gets one row laid out with R.layout.view_list_popup_item; an empty list
        // shows no rows.
        list.setAdapter(new ArrayAdapter<>(context, R.layout.view_list_popup_item, items));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // With no listener the tap is ignored; the popup stays open either way.
            if (listener != null) listener.onItemClick(position);
        });
        mPopupView.findViewById(R.id.view_popup_cancel).setOnClickListener(v -> dismiss());
    }

    public void setOnListPopupItemClickListener(OnListPopupItemClickListener listener) {
        this.listener = listener;
    }

    public TextView getHome_titel() {
        return home_titel;
    }

    @Override
    protected View getClickToDismissView() {
        return mPopupView.findViewById(R.id.view_popup_dismiss);
    }

    @Override
    public View getPopupView() {
        return getPopupViewById(R.layout.view_list_popup);
    }

    @Override
    public View getAnimaView() {
        return mPopupView.findViewById(R.id.view_popup_anima);
    }

    public static class Builder {
        private final Activity context;
        private final List<String> items = new ArrayList<>();

        public Builder(Activity context) {
            this.context = context;
        }

        public Builder addItem(String item) {
            items.add(item);
            return this;
        }

        public ListPopup build() {
            // Because the list is copied, items added to this Builder after build() do not reach a
            // popup already built.
            return new ListPopup(context, new ArrayList<>(items));
        }
    }
}
