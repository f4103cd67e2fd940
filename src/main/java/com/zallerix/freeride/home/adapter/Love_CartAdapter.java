/*
 * Lists drivers in R.layout.love_cart_item rows with avatar, real name, a sex icon, user id and
 * help count. convert runs for each row as BaseQuickAdapter binds it, and every value shown comes
 * from the LoveCartModel item alone.
 */
package com.zallerix.freeride.home.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.home.model.LoveCartModel;

import java.util.List;

public class Love_CartAdapter extends BaseQuickAdapter<LoveCartModel, BaseViewHolder> {

    public Love_CartAdapter(List<LoveCartModel> data) {
        super(R.layout.love_cart_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, LoveCartModel item) {
        // The avatar is loaded only when a URL is present; with no URL the logo view stays as the
        // layout or an earlier bind left it.
        if (!CollectionUtils.isNullOrEmpty(item.getDriver_avatar())) {
            Uri uri = Uri.parse(item.getDriver_avatar());
            SimpleDraweeView simpleDraweeView = holder.getView(R.id.logo);
            simpleDraweeView.setImageURI(uri);
        }
        holder.setText(R.id.name, item.getRealname());
        ImageView view=holder.getView(R.id.sex);
        // Hidden unless the sex is 男 or 女; rows are recycled, so it is set on every bind.
        view.setVisibility(View.GONE);
        if (!CollectionUtils.isNullOrEmpty(item.getDriver_sex())){
            if (item.getDriver_sex().equals("保密")){
                view.setVisibility(View.GONE);
            }else if (item.getDriver_sex().equals("男")){
                view.setImageResource(R.mipmap.male);
                view.setVisibility(View.VISIBLE);
            }else if (item.getDriver_sex().equals("女")){
                view.setImageResource(R.mipmap.female);
                view.setVisibility(View.VISIBLE);
            }
        }
        // Numbers are joined with an empty string to turn them into text, e.g. a help count of 7
        // becomes "7".
        holder.setText(R.id.id,item.getUser_id()+"");
        holder.setText(R.id.score,item.getHelp_count()+"");
    }
}
