/*
 * Binds CityModel entries into item_city rows: the city name goes in a centred, fixed-width cell
 * and the id in a separate text view.
 */
package com.zallerix.freeride.home.adapter;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.zallerix.freeride.R;
import com.zallerix.freeride.home.model.CityModel;

import java.util.List;

public class CityRecyclerAdapter extends BaseQuickAdapter<CityModel, BaseViewHolder> {
    public CityRecyclerAdapter(List<CityModel> data){
        super(R.layout.item_city,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityModel cityModel) {
        helper.setText(R.id.city_name,cityModel.getName());

        // The width is half the screen minus 80 pixels. For example, a 1080-pixel screen gives 540
        // - 80 = 460, and the height wraps its content.
        int width = ScreenUtils.getScreenWidth()/2-80;
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity= Gravity.CENTER;
        helper.getView(R.id.city_name).setLayoutParams(params);

        // Concatenating with an empty string turns the numeric id into text, so 7 becomes "7".
        helper.setText(R.id.id,cityModel.getId()+"");
    }
}
