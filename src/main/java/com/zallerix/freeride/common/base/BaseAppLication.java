/*
 * Application subclass that sets up the HTTP, image, permission, blur, utility and push libraries
 * when the process starts. It also holds process-wide state: the city id, login flag, real-name
 * value and page-loading flag. That state lives only in memory, so a new process starts from the
 * defaults again. The volatile fields make a write on one thread visible to readers on others.
 * getInstance() returns the object set in onCreate().
 */
package com.zallerix.freeride.common.base;

import android.app.Application;
import android.content.Intent;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.karumi.dexter.Dexter;
import com.lzy.okgo.OkGo;
import com.wonderkiln.blurkit.BlurKit;
import com.zallerix.freeride.common.dao.CityManger;
import com.zallerix.freeride.home.activity.AppSwitch;

/**
 * 全局 Application：初始化各个库，并保存当前城市、登录状态等全局状态（内存中）。
 */
public class BaseAppLication extends Application {
    private static BaseAppLication instance;
    private CityManger cityManger;
    private CloudPushService pushService;
    private volatile int cityid;
    private volatile boolean islogin;
    private volatile int is_realname;
    // 页面是否可以加载数据，默认可以（首次懒加载需要）
    private volatile boolean ispage = true;

    /**
     * Returns null before onCreate() has run.
     */
    public static BaseAppLication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance() is already valid for any code reached from the rest of
        // onCreate().
        instance = this;
        cityManger = new CityManger(this);
        OkGo.getInstance().init(this);
        Fresco.initialize(this);
        Dexter.initialize(this);
        BlurKit.init(this);
        Utils.init(this);
        PushServiceFactory.init(this);
        // Valid only after PushServiceFactory.init() on the previous line.
        pushService = PushServiceFactory.getCloudPushService();
    }

    public CityManger getCityManger() {
        return cityManger;
    }

    public CloudPushService getPushService() {
        return pushService;
    }

    public int getCityid() {
        return cityid;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public boolean islogin() {
        return islogin;
    }

    public void setIslogin(boolean islogin) {
        this.islogin = islogin;
    }

    public int getIs_realname() {
        return is_realname;
    }

    public void setIs_realname(int is_realname) {
        this.is_realname = is_realname;
    }

    public boolean ispage() {
        return ispage;
    }

    public void setIspage(boolean ispage) {
        this.ispage = ispage;
    }

    /**
     * 从启动页重新进入应用，清掉原有任务栈
     */
    public void restartApplication() {
        Intent intent = new Intent(this, AppSwitch.class);
        // NEW_TASK is required to start an activity from an application context. CLEAR_TASK
        // removes the activities already in that task, so AppSwitch becomes the only one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
