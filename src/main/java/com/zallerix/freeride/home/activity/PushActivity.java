/*
 * Lets the user publish a ride: the origin, the destination, the party size, the tags, the
 * departure time and a phone number are gathered from the form and posted to the trip-creation
 * endpoint. loadData fetches the tag list and builds the PushPopup from it, so the tag popup only
 * exists once that request has returned a non-empty list. The popup's selections are kept in the
 * shared names and ids lists; names is drawn back onto the form and ids is joined into tag_id at
 * submit. The addresses come back through onActivityResult, and the time comes from a MyTimePicker
 * callback.
 */
package com.zallerix.freeride.home.activity;

import com.zallerix.freeride.common.base.AppConfig;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.Dialog.PushDialogLogok;
import com.zallerix.freeride.common.alertwindow.BasePopupWindow;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.base.BaseAppLication;
import com.zallerix.freeride.common.callback.DialogCallback;
import com.zallerix.freeride.common.event.DataSynEvent;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.utils.ListUtils;
import com.zallerix.freeride.common.view.CustomButton;
import com.zallerix.freeride.common.view.FlowLayout;
import com.zallerix.freeride.common.view.ListPopup;
import com.zallerix.freeride.databinding.PushBinding;
import com.zallerix.freeride.home.model.Tag;
import com.kejiang.yuandl.mytimepick.timepick.MyTimePicker;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PushActivity extends BaseActivity<PushBinding> {

  private PushActivity.PushPopup pushPopup;
  /**
   * Display names of the checked tags, at most one copy of each; the popup's confirm button
   * redraws the chips from this list.
   */
  private List<String> names = new LinkedList<>();
  /**
   * Ids of the checked tags; ListUtils.formatStr joins them into the tag_id parameter at submit.
   */
  private List<String> ids = new ArrayList<>();
  /**
   * Upper bound of the party-size menu (1..Limit) and the base of the surplus count sent with a
   * trip.
   */
  private int Limit =  7;
  private List<Tag> tags;
  private ListPopup.Builder builder;
  private ListPopup mListPopup;
  /**
   * Party sizes in menu order, so a menu position maps straight to a size.
   */
  private List<Integer> partySizes =new ArrayList<>();
  private Intent intent;

  @Override protected int getLayoutId() {
    return R.layout.push;
  }

  @Override protected void initView() {
    //组员个数菜单
    builder = new ListPopup.Builder(this);
    EventBus.getDefault().register(this);
  }


  @Override protected void initEvent() {
    //组员个数菜单
    for (int i =1;i<=Limit;i++){
      // The builder is rebuilt on each pass; only the popup from the last pass holds all Limit
      // items.
      builder.addItem(i+"人");
      partySizes.add(i);
      mListPopup = builder.build();
    }
    mBinding.topBack.setOnClickListener(v -> finishActivity(true));
    //技能传参
    mBinding.label.setOnClickListener(v -> {
      // tags only becomes non-empty in the same branch that creates pushPopup, so this check
      // also keeps pushPopup from being null.
      if (!CollectionUtils.isNullOrEmpty(tags)){
        pushPopup.showPopupWindow();
      }else {
        showToast("暂无标签参数");
      }
    });

    mBinding.total.setOnClickListener(v -> {
      mListPopup.showPopupWindow();
      // The item listener is set again on every open. The position indexes partySizes, which matches
      // the menu order.
      mListPopup.setOnListPopupItemClickListener(position -> {
        if (!CollectionUtils.isNullOrEmpty(partySizes)){
          mBinding.totalName.setText(String.valueOf(partySizes.get(position))+"人");
        }
        if (!CollectionUtils.isNullOrEmpty(mListPopup)){
          mListPopup.dismiss();
        }
      });
    });

    mBinding.selectTime.setOnClickListener(v -> showChoseTimeDialog());
    //点击发布
    mBinding.push.setOnClickListener(v -> {
      String tag_id = "";
      String total = "";
      int remaining = 0;
      int cityid  = BaseAppLication.getInstance().getCityid();
      if (!CollectionUtils.isNullOrEmpty(ids)) tag_id = ListUtils.formatStr(ids);
      String city = mBinding.address.getText().toString();
      String destination = mBinding.addressText.getText().toString();
      String totalname = mBinding.totalName.getText().toString();
      if (!CollectionUtils.isNullOrEmpty(totalname)){
      total   = compile(totalname);
        // totalName holds text such as "3人"; compile strips it to "3", so remaining is 7 - 3 = 4.
        // If no digits are left, convertToInt falls back to 1.
        remaining =Limit - convertToInt(total,1);
      }
        String year = mBinding.year.getText().toString();
        String phone = mBinding.phone.getText().toString();
        String way = mBinding.wayText.getText().toString();
     if (
        CollectionUtils.isNullOrEmpty(cityid)  ||
        CollectionUtils.isNullOrEmpty(tag_id)  ||
        CollectionUtils.isNullOrEmpty(city) ||
        CollectionUtils.isNullOrEmpty(destination)||
        CollectionUtils.isNullOrEmpty(total) ||
        CollectionUtils.isNullOrEmpty(remaining) ||
        CollectionUtils.isNullOrEmpty(year) ||
        CollectionUtils.isNullOrEmpty(phone)
        ){
     showToast("请输入完整信息.....");
     }else {
       // The year field holds "yyyy-MM-dd HH:mm", and appending ":00" adds the seconds before it
       // is sent as departure_time.
       year     = year + ":00";
       LogUtils.v("xxx",year);
       Createtrip(cityid,tag_id,city,destination,total,remaining,year,phone,way);
     }
    });
  }

  @Override protected void loadData(boolean isRefresh) {
    //技能标签
    OkGo.<List<Tag>>get(AppConfig.Gettag)//
        .tag(this)//
        .execute(new DialogCallback<List<Tag>>(this) {
          @Override public void onSuccess(Response<List<Tag>> response) {
            super.onSuccess(response);
            if (!CollectionUtils.isNullOrEmpty(response.body())){
              // Index 0 gets a local "免费免责" tag with id 0 ahead of the server tags, and the popup
              // is built from that combined list.
              tags = new ArrayList<>();
              if (!CollectionUtils.isNullOrEmpty(response.body())){
                tags = response.body();
                tags.add(0,new Tag(0,"免费免责"));
                pushPopup = new PushActivity.PushPopup(PushActivity.this, tags);
              }
            }
          }
        });
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDataSynEvent(DataSynEvent event)
  {
    // Any other event id is ignored; id 1 closes this screen.
    if (event.getid() == 1)
    finishActivity(true);
  }

  private void Createtrip(int city_id,  String tag_id,String initially, String destination, String people, int surplus, String departure_time, String mobile,String way){
    OkGo.<Object>post(AppConfig.Createtrip)//
        .tag(this)//
        .params("city_id",city_id)
        .params("tag_id",tag_id)
        .params("initially",initially)
        .params("destination",destination)
        .params("people",people)
        .params("surplus",surplus)
        .params("departure_time",departure_time)
        .params("mobile",mobile)
        .params("way",way)
        .execute(new DialogCallback<Object>(PushActivity.this) {
          @Override public void onSuccess(Response<Object> response) {
            super.onSuccess(response);
            if (isOk(response)){
            // An empty Intent is created on first use so that setResult always carries a non-null
            // data object.
            if (CollectionUtils.isNullOrEmpty(intent))
              intent = new Intent();

            // Result code 2 tells the caller that a trip was created; the success dialog is shown
            // only when isOk accepts the response, and otherwise the error is shown.
            setResult(2, intent);
              PushDialogLogok.getInstance().show(getSupportFragmentManager(), "DialogLogok");
            }else {
              showError(response);
            }


          }

          @Override public void onError(Response<Object> response) {
            super.onError(response);
            showError(response);
          }
        });
  }

  /**
   * Bottom popup listing every tag in a multi-select FlowLayout; confirming it writes the chosen
   * names back onto the form.
   */
  class PushPopup extends BasePopupWindow {

    private View popupView;

    public PushPopup(Activity context, List<Tag> datas) {
      super(context);


      bindEvent(context, datas);
    }

    @Override public Animation getExitAnimation() {
      return null;
    }

    @Override protected View getClickToDismissView() {
      return popupView.findViewById(R.id.click_to_dismiss);
    }

    @Override public View getPopupView() {
      // Inflates the layout and stores it in popupView, which the other view lookups and bindEvent
      // read.
      popupView = LayoutInflater.from(mContext).inflate(R.layout.push_remarks, null);
      return popupView;
    }

    @Override public View getAnimaView() {
      return popupView.findViewById(R.id.popup_anima);
    }


    private void bindEvent(Activity context, List<Tag> datas) {
      // Listeners are wired only when popupView has already been set by getPopupView.
      if (popupView != null) {
        FlowLayout flowLayout = popupView.findViewById(R.id.flowlayout);
        LinearLayout cancel = popupView.findViewById(R.id.cancel);
        RelativeLayout popup_view_cont = popupView.findViewById(R.id.popup_view_cont);
        flowLayout.addTags(context,datas);
        // Multi-select: several tags can be checked at once.
        flowLayout.setRadio(false);
        flowLayout.setTagOnClickListener((index, str, id, isChecked) -> {
          if (!CollectionUtils.isNullOrEmpty(str) && !CollectionUtils.isNullOrEmpty(id) ){
            // A name is added only if it is not present yet, but each call appends the id; an
            // uncheck then removes every copy of both through deleteid.
            int count = Collections.frequency(names, str);
            if (count == 0){
              names.add(str);
            }
            ids.add(id);
            if (!isChecked){
              deleteid(names,str);
              deleteid(ids,id);
            }
          }
        });
        CustomButton push = popupView.findViewById(R.id.push);
        push.setOnClickListener(v -> {
          // The chip row is cleared first, so it always mirrors the names list as it stands when
          // the popup is confirmed.
          mBinding.labelName.removeAllViews();
          if (!CollectionUtils.isNullOrEmpty(pushPopup))  pushPopup.dismiss();
          if (!CollectionUtils.isNullOrEmpty(names)){
            mBinding.labelbz.setBackgroundResource(R.drawable.textview_style2);
            mBinding.labelbz.setText("免费免责");
            mBinding.labelbz.setTextSize(11);
            mBinding.labelbz.setTextColor(PushActivity.this.getResources().getColor(R.color.white));
            for(int i=0;i<names.size();i++){
              View view = LayoutInflater.from(PushActivity.this).inflate(R.layout.textview_item, null);
              TextView tv = view.findViewById(R.id.textView1);
              tv.setTextColor(PushActivity.this.getResources().getColor(R.color.sdarkgray));
              tv.setBackgroundResource(R.drawable.textview_style);
              tv.setText(names.get(i));
              mBinding.labelName.addView(view);
            }
          }
        });
        cancel.setOnClickListener(v -> {
          if (!CollectionUtils.isNullOrEmpty(pushPopup))
          pushPopup.dismiss();
        });
        popup_view_cont.setOnClickListener(v -> {
          if (!CollectionUtils.isNullOrEmpty(pushPopup))
          pushPopup.dismiss();
        });

      }
    }

  }

  /**
   * Removes every non-digit character, e.g. "08时" becomes "08"; input with no digits gives an
   * empty string.
   */
  public String compile (String msg){
    String regEx="[^0-9]";
    Pattern p = Pattern.compile(regEx);
    return p.matcher(msg).replaceAll("").trim();
  }

  /**
   * Parses number as an int and returns defaultValue when the text is null, empty or not a valid
   * integer.
   */
  public static int convertToInt(String number,
                                 int defaultValue) {
    int result = defaultValue;
    if (!CollectionUtils.isNullOrEmpty(number)){
      try {
        result = Integer.parseInt(number);
      } catch (Exception e) {

      }}
    return result;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Result code 99 fills the origin field and 98 fills the destination, both as "city · site";
    // other codes and null data leave the form unchanged.
    if (resultCode == 99){
      if (!CollectionUtils.isNullOrEmpty(data)){
        String site = data.getStringExtra("site");
        String city = data.getStringExtra("city");
        mBinding.address.setText(city + " · "+site);
      }
    }else if (resultCode == 98){
      if (!CollectionUtils.isNullOrEmpty(data)){
        String site = data.getStringExtra("site");
        String city = data.getStringExtra("city");
        mBinding.addressText.setText(city + " · "+site);
      }
    }
  }



  /**
   * Removes every element equal to gid by using the iterator, so the list can be changed safely
   * while it is walked.
   */
  private void deleteid(List list,String  gid ) {

    for (Iterator<String> sListIterator = list.iterator();sListIterator.hasNext();) {
      String e = sListIterator.next();
      if(e.equals(gid)) {
        sListIterator.remove();
      }
    }
  }


  private void showChoseTimeDialog() {
    ArrayList<String> minutes = get60minutes();
    ArrayList<String> hours = get24hours();
    ArrayList<String> date = get7Date();
    // The three wheels are: the next 7 days starting today, 24 hours, and 60 minutes, each with a
    // unit suffix.
    MyTimePicker timePicker = new MyTimePicker(this, date, hours, minutes);
    //设置当前时间
    // 当前分钟的下标
    int currentMinute = 0;
    int currentHours = 0;
    int currentDate = 0;
    // Index 0 on each wheel selects today at 00:00.
    timePicker.setSelectedItem(currentDate, currentHours, currentMinute);
    timePicker.setTitleText("选择时间");
    // 设置标题字体大小
    timePicker.setTitleTextSize(16);
    // 设置头部背景颜色
    timePicker.setTopBackgroundColor(Color.parseColor("#FFEAEAEB"));
    // 设置文字大小（年份，月份那些）
    timePicker.setTextSize(14);
    timePicker.setCancelText("取消");
    timePicker.setSubmitText("完成");
    // 设置<完成>按钮字体颜色
    timePicker.setSubmitTextColor(Color.parseColor("#F77B55"));
    // 设置分割线颜色
    timePicker.setLineColor(Color.parseColor("#FFEAEAEB"));
    // 设置文字颜色
    timePicker.setTextColor(Color.parseColor("#000000"));
    timePicker.show();

    // The callback passes the labels "MM月dd日", "HH时" and "mm分". Digits are pulled from each, and
    // the date digits are split into MM and dd. The year is the current one, or the next for an earlier month.
    timePicker.setOnAddressPickListener((dateLabel, hour, minute) -> {


      int year = Calendar.getInstance().get(Calendar.YEAR);
      String data = compile(dateLabel);
      // The date label gives four digits, MMdd, so the first two are the month and the last two
      // the day.
      String mymonth = data.substring(0,2);
      String day = data.substring(2,4);
      // Calendar.MONTH counts from 0, hence the + 1; a month earlier than the current one can only
      // come from a 7-day range that crosses the year end.
      if (Integer.parseInt(mymonth) < Calendar.getInstance().get(Calendar.MONTH) + 1) {
        year++;
      }

      // Writes "yyyy-MM-dd HH:mm", the format the submit handler extends with seconds.
      mBinding.year.setText(year + "-"+mymonth+"-"+day+" " + compile(hour) +":" + compile(minute));
    });

  }

  /**
   * 加载7期日期
   */

  private ArrayList<String> get7Date() {
    // 返回7期日期
    ArrayList<String> date = new ArrayList<>();
    for (int i = 0; i < 7; i++) {
      date.add(getStatetime(i));
    }
    return date;
  }

  /**
   * 加载小时
   */
  private ArrayList<String> get24hours() {
    ArrayList<String> hours = new ArrayList<>();
    for (int i = 0; i < 24; i++) {
      // Hours below 10 are zero-padded, so every label has two digits followed by "时".
      hours.add((i < 10 ? "0" + i : i) + "时");
    }
    return hours;
  }

  /**
   * 加载分钟
   */
  private ArrayList<String> get60minutes() {
    ArrayList<String> minutes = new ArrayList<>();
    for (int i = 0; i < 60; i++) {
      minutes.add((i < 10 ? "0" + i : i) + "分");
    }
    return minutes;
  }

  private String getStatetime(int i) {
    SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
    Calendar c = Calendar.getInstance();
    // Offset i in days from today, formatted as "MM月dd日" to match what the time-pick callback
    // parses.
    c.add(Calendar.DATE, i);
    return sdf.format(c.getTime());
  }
}
