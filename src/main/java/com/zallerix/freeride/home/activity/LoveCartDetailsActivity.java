/*
 * Shows one driver's profile, fetched by the "driver_id" extra: name, sex icon, signature, two
 * verification badges, a whole-number score, and the avatar with a blurred copy as the background.
 * The screen starts in the empty state and switches to data only when a non-empty Driverinfo
 * arrives. The fetched record is kept in driverinfos so the score button can pass name, avatar,
 * experience and level to RankingActivity. The button does nothing until that fetch succeeds.
 */
package com.zallerix.freeride.home.activity;

import com.zallerix.freeride.common.base.AppConfig;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.callback.DialogCallback;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.databinding.LoveCartDetailsBinding;
import com.zallerix.freeride.home.model.Driverinfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.wonderkiln.blurkit.BlurKit;

public  class LoveCartDetailsActivity extends BaseActivity<LoveCartDetailsBinding> {

    /**
     * Driver id read from the "driver_id" extra; stays 0 if the activity was started without
     * extras.
     */
    private int id;
    /**
     * Set only by a successful fetch and null until then, which keeps the score button inert.
     */
    private Driverinfo driverinfos;

    @Override
    protected int getLayoutId() {
        return R.layout.love_cart_details;
    }

    @Override
    protected void initView() {
        mBinding.setStateModel(mStateModel);
        // Starts in the empty state so no half-filled profile shows before loadData replies.
        noData();
        Bundle bundle = getIntent().getExtras();
        if (!CollectionUtils.isNullOrEmpty(bundle)) {
            id = bundle.getInt("driver_id");
        }
        mBinding.selectLove.setOnClickListener(l->{// 评分信息
            if (!CollectionUtils.isNullOrEmpty(driverinfos)) {
            Bundle bu = new Bundle();
                bu.putString("name",driverinfos.getRealname());
                bu.putString("avatar",driverinfos.getAvatar());
                bu.putDouble("experience",driverinfos.getExperience());
                // level goes in as a Serializable, so its type must implement Serializable.
                bu.putSerializable("level", driverinfos.getLevel());
                startActivityForResult(RankingActivity.class,0,bu,true);
            }
        });
    }
    @Override
    protected void initEvent() {
        mBinding.topBack.setOnClickListener(l -> finishActivity(true));
    }

    @Override
    protected void loadData(boolean toast) {
        OkGo.<Driverinfo>get(AppConfig.Driverinfo)
                .tag(LoveCartDetailsActivity.this)
                .params("id",id)
                .execute(new DialogCallback<Driverinfo>(LoveCartDetailsActivity.this) {
                    @Override
                    public void onSuccess(Response<Driverinfo> response) {
                        super.onSuccess(response);
                        if(!CollectionUtils.isNullOrEmpty(response.body())){
                            driverinfos = response.body();
                            mBinding.name.setText(driverinfos.getRealname());

                            // A missing sex leaves the icon from the layout; any value other than
                            // "女" shows the male icon.
                            if (!CollectionUtils.isNullOrEmpty(driverinfos.getSex())){
                                if (driverinfos.getSex().equals("女")) {
                                    mBinding.sex.setImageResource(R.mipmap.female);
                                }else{
                                    mBinding.sex.setImageResource(R.mipmap.male);
                                }
                            }
                            mBinding.sign.setText(driverinfos.getSignature());
                            // Any positive flag counts as verified; 0 or a negative value shows
                            // the unverified text in the order colour.
                            if (driverinfos.getIs_driver()> 0){
                                mBinding.driver.setText("已认证");
                                mBinding.driver.setBorderColor(getResources().getColor(R.color.green));
                                mBinding.driver.setTextColor(getResources().getColor(R.color.green));
                            }else{
                                mBinding.driver.setText("未认证");
                                mBinding.driver.setBorderColor(getResources().getColor(R.color.order));
                                mBinding.driver.setTextColor(getResources().getColor(R.color.order));
                            }
                            // Real-name verification follows the same rule: only a value above 0
                            // counts as verified.
                            if (driverinfos.getIs_realname()> 0){
                                mBinding.realname.setText("已认证");
                                mBinding.realname.setBorderColor(getResources().getColor(R.color.green));
                                mBinding.realname.setTextColor(getResources().getColor(R.color.green));
                            }else{
                                mBinding.realname.setText("未认证");
                                mBinding.realname.setBorderColor(getResources().getColor(R.color.order));
                                mBinding.realname.setTextColor(getResources().getColor(R.color.order));
                            }
                            Double total = driverinfos.getExperience();
                            // The score is truncated toward zero, not rounded, so 87.9 is shown as
                            // "87分".
                            int t = new Double(total).intValue();
                            mBinding.love.setText(t+"分");
                            if (!CollectionUtils.isNullOrEmpty(driverinfos.getAvatar())) {
                                // The avatar URL goes straight to the logo view and is also loaded
                                // by Glide as a bitmap for the background.
                                mBinding.logo.setImageURI(driverinfos.getAvatar());
                                Glide.with(LoveCartDetailsActivity.this)
                                        .load(driverinfos.getAvatar())
                                        .asBitmap()
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                // BlurKit blurs the loaded bitmap with 10 passed as
                                                // the radius, and the result goes to beijing, so the
                                                // sharp avatar appears only in logo.
                                                Bitmap newBitmap = BlurKit.getInstance().blur(resource, 10);
                                                mBinding.beijing.setImageBitmap(newBitmap);
                                            }
                                        });
                            }
                            // showData runs once the text fields are set, without waiting for the
                            // background image, which fills in whenever Glide finishes.
                            showData();
                        }else{
                            // A null or empty body keeps the empty state set in initView.
                            noData();
                        }
                    }

                    @Override
                    public void onError(Response<Driverinfo> response) {
                        super.onError(response);
                        // Failures show the error view with the HTTP status code.
                        showErrorView(response.code());

                    }
                });
    }
}
