/*
 * Lets the user create a new delivery address or edit an existing one, then save it to the server.
 * loadData picks the mode from whether the starting intent carries extras, and the mode is kept
 * only as the add button's text, which the click handler later compares against the add-mode
 * label. Province, city and district are held in fields set by the city picker or by the extras.
 * Name, phone, street and postcode are read from the inputs at submit time. A successful save
 * returns result code 99 and finishes the screen.
 */
package com.zallerix.freeride.home.activity;

import com.zallerix.freeride.common.base.AppConfig;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.CompoundButton;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.callback.DialogCallback;
import com.zallerix.freeride.common.listener.IEditTextChangeListener;
import com.zallerix.freeride.common.utils.RegexUtils;
import com.zallerix.freeride.common.utils.WorksSizeCheckUtil;
import com.zallerix.freeride.databinding.BuyaddressBinding;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class BuyAddressActivity extends BaseActivity<BuyaddressBinding> implements CompoundButton.OnCheckedChangeListener {

    private CityPicker cityPicker;
    /**
     * province, city and district stay null until the picker fires or edit-mode extras set them,
     * which is why submit checks them for null. The other strings are re-read from their inputs
     * before each use.
     */
    private String username,phone,province,city,district,code,street;
    /**
     * Server id of the address being edited. It is read from the extras only in edit mode and sent
     * only by the edit branch.
     */
    private int id;
    /**
     * Sent as is_default. Only onCheckedChanged writes it after this initial 0, and it always sets
     * 0 or 1.
     */
    private int is_default = 0; //是否为默认收货地址

    @Override
    protected int getLayoutId() {
        return R.layout.buyaddress;
    }

    @Override
    protected void initView() {
        /**按钮可点击状态处理**/
        mBinding.add.setEnabled(false);// 按钮不可点击
        // The helper watches the name, phone and street inputs and reports a has-content flag
        // through the listener below, which enables the add button. The picker fields and postcode
        // are not part of this gate, so the click handler checks them again.
        WorksSizeCheckUtil.textChangeListener listener = new WorksSizeCheckUtil.
                textChangeListener(mBinding.add);
        listener.addAllEditText(mBinding.username,mBinding.phone,mBinding.district
        );
        WorksSizeCheckUtil. setChangeListener(new IEditTextChangeListener() {
            @Override
            public void textChange(boolean isHasContent) {
                if (isHasContent) {
                    mBinding.add.setEnabled(true);
                } else {
                    mBinding.add.setEnabled(false);
                }
            }

            @Override
            public void afterChange(Editable editable) {

            }
        });
    }

    @Override
    protected void initEvent() {
        mBinding.topBack.setOnClickListener(v -> finishActivity(true));
        // The picker opens on 浙江省 / 嘉兴市 / 南湖区 and shows all three levels. Only the province wheel
        // wraps around.
        cityPicker = new CityPicker.Builder(this)
                .textSize(14)
                .title("地址选择")
                .titleBackgroundColor("#FFFFFF")
                .confirTextColor("#696969")
                .cancelTextColor("#696969")
                .province("浙江省")
                .city("嘉兴市")
                .district("南湖区")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .build();

        // The selected array is read by position: 0 is province, 1 city, 2 district, 3 postcode.
        // For example, picking 浙江省, 嘉兴市, 南湖区 shows "浙江省-嘉兴市-南湖区" and writes that area's postcode
        // into the code field.
        cityPicker.setOnCityItemClickListener(citySelected -> {
            //省份
            province = citySelected[0];
            //城市
            city = citySelected[1];
            //地区（县）
            district = citySelected[2];
            mBinding.city.setText(province+"-"+city+"-"+district);
            //邮编
            code = citySelected[3];
            // The postcode goes into the visible field because submit re-reads code from that
            // field, so the field's text, not this assignment, decides what is sent.
            mBinding.code.setText(code);
        });

        mBinding.selectCity.setOnClickListener(v -> cityPicker.show());
        mBinding.switchCompat.setOnCheckedChangeListener(this);

        /**保存收货地址**/
        mBinding.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is chosen by the button label. loadData sets "添加收货地址" when there are no
                // extras and "编辑收货地址" otherwise, so changing either label string changes which
                // branch runs.
                if (mBinding.add.getText().toString().equals("添加收货地址")){
                    username = mBinding.username.getText().toString();
                    phone = mBinding.phone.getText().toString();
                    // mBinding.district is the street input; the picked district stays in the
                    // district field.
                    street = mBinding.district.getText().toString();
                    code = mBinding.code.getText().toString();
                    // Every required value must be non-empty. The picker values also need a null
                    // check because nothing sets them until a selection is made or edit extras
                    // arrive.
                    if (username.length()<1 || phone.length()<1 || province == null || province.length() <1
                            || city == null || city.length() <1  || district == null || district.length() <1|| code.length()<1
                            || street.length()<1){
                        showToast("请输入完整信息.....");
                    }else {
                        // The phone format is checked only after the completeness test, so an
                        // empty form gets the completeness toast first.
                        if (RegexUtils.isTel(phone)) {
                            HttpParams params = new HttpParams();
                            params.put("name", username);
                            params.put("mobile", phone);
                            params.put("province", province);
                            params.put("city", city);
                            params.put("area", district);
                            params.put("postcode", code);
                            params.put("street", street);
                            // In add mode no id is sent, and is_default goes as an int.
                            params.put("is_default", is_default);
                            OkGo.<Object>post(AppConfig.SavereceiptAddress)//
                                    .tag(this)//
                                    .params(params)//
                                    .execute(new DialogCallback<Object>(BuyAddressActivity.this) {
                                        @Override
                                        public void onSuccess(Response<Object> response) {
                                            super.onSuccess(response);
                                            if (isOk(response)) {
                                                showToast("添加成功");
                                                Intent intent = new Intent();
                                                // Result code 99 with an empty intent tells the
                                                // caller that a save happened. The edit branch
                                                // returns the same code.
                                                setResult(99, intent);
                                                finishActivity(true);

                                            } else {
                                                showError(response);
                                            }
                                        }

                                        @Override
                                        public void onError(Response<Object> response) {
                                            super.onError(response);
                                            showError(response);
                                        }
                                    });
                        } else {
                            showToast("请输入正确的手机号");
                        }
                    }
                }
                else {
                    username = mBinding.username.getText().toString();
                    phone = mBinding.phone.getText().toString();
                    street = mBinding.district.getText().toString();
                    code = mBinding.code.getText().toString();
                    if (username.length()<1 || phone.length()<1 || province == null || province.length() <1
                            || city == null || city.length() <1  || district == null || district.length() <1|| code.length()<1
                            || street.length()<1){
                        showToast("请输入完整信息.....");
                    }else {
                        if (RegexUtils.isTel(phone)) {
                            // The edit branch posts to the same endpoint as the add branch and
                            // differs by the id parameter. Here id and is_default are sent as
                            // strings.
                            OkGo.<Object>post(AppConfig.SavereceiptAddress)//
                                    .tag(this)
                                    .params("id", id + "")
                                    .params("name", username)
                                    .params("mobile", phone)
                                    .params("province", province)
                                    .params("city", city)
                                    .params("area", district)
                                    .params("postcode", code)
                                    .params("street", street)
                                    .params("is_default", is_default + "")
                                    .execute(new DialogCallback<Object>(BuyAddressActivity.this) {
                                        @Override
                                        public void onSuccess(Response<Object> response) {
                                            super.onSuccess(response);
                                            if (isOk(response)) {
                                                showToast("修改成功");
                                                Intent intent = new Intent();
                                                setResult(99, intent);
                                                finishActivity(true);
                                            } else {
                                                showError(response);
                                            }
                                        }

                                        @Override
                                        public void onError(Response<Object> response) {
                                            super.onError(response);
                                            showError(response);
                                        }
                                    });
                        } else {
                            showToast("请输入正确的手机号");
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void loadData(boolean isRefresh) {
        // Any non-null extras select edit mode. Keys missing from them read as 0 for ints and null
        // for strings.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mBinding.add.setText("编辑收货地址");
            id = bundle.getInt("id");
            province = bundle.getString("province");
            city = bundle.getString("city");
            district = bundle.getString("area");
            String name = bundle.getString("name");
            String mobile = bundle.getString("mobile");
            String street = bundle.getString("street");
            String code = bundle.getString("code");
            int isdefault = bundle.getInt("default");
            // The address line is built with the same province-city-district pattern the picker
            // uses, so the display looks the same after a later reselection.
            mBinding.city.setText(province+"-"+city+"-"+district);
            mBinding.username.setText(name);
            mBinding.phone.setText(mobile);
            mBinding.district.setText(street);
            mBinding.code.setText(code);
            // is_default is not set here directly. It changes only if onCheckedChanged runs for
            // this setChecked call, which needs the switch listener already attached and the
            // checked state to actually change.
            if (isdefault == 1) {
                mBinding.switchCompat.setChecked(true);
            } else {
                mBinding.switchCompat.setChecked(false);
            }
        } else {
            mBinding.add.setText("添加收货地址");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the switch_compat id is handled; any other button sharing this listener leaves
        // is_default unchanged.
        switch (buttonView.getId()) {
            case R.id.switch_compat:
                if (isChecked) {
                    is_default = 1;
                } else {
                    is_default = 0;
                }
                break;
        }
    }

}
