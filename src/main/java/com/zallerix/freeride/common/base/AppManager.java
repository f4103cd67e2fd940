/*
 * Tracks live activities in a list of weak references, so it does not keep them alive, and
 * finishes one or all of them on request. addActivity() prunes cleared or finishing entries before
 * adding. finishActivity() removes the entry and then finishes the activity with a transition, and
 * AppExit() finishes everything and kills the process. The list is guarded by the instance lock,
 * while finish() calls run outside it.
 */
package com.zallerix.freeride.common.base;

import android.app.Activity;
import android.content.Context;

import com.zallerix.freeride.common.utils.ActivityEffectUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈管理：统一关闭页面、退出应用。
 * 只持有弱引用，已结束的页面在每次操作时移除。
 */
public class AppManager {
    private static AppManager instance;
    private final List<WeakReference<Activity>> activityStack = new ArrayList<>();

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加 Activity 到栈，已在栈中的忽略
     */
    public synchronized void addActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        prune();
        for (WeakReference<Activity> ref : activityStack) {
            // Identity comparison, so the same activity added twice is stored only once.
            if (ref.get() == activity) {
                return;
            }
        }
        activityStack.add(new WeakReference<>(activity));
    }

    /**
     * 结束指定的 Activity，isboolean 选择退出动画：true 普通退出动画，false 另一组（与进入时的 true/false 对应）
     */
    public void finishActivity(Activity activity, boolean isboolean) {
        if (activity == null) {
            return;
        }
        synchronized (this) {
            // Walks backwards so that removal by index does not skip the following entry.
            for (int i = activityStack.size() - 1; i >= 0; i--) {
                if (activityStack.get(i).get() == activity) {
                    activityStack.remove(i);
                }
            }
        }
        if (!activity.isFinishing()) {
            activity.finish();
            // The transition is applied only when this call finishes the activity: true gives code
            // 1 and false gives code 3 in ActivityEffectUtil.
            ActivityEffectUtil.setActivityEffect(activity, isboolean ? 1 : 3);
        }
    }

    /**
     * 结束所有 Activity
     */
    public void finishAllActivity() {
        // Activities are copied out under the lock and finished after it is released, so finish()
        // is never called while the lock is held.
        List<Activity> list = new ArrayList<>();
        synchronized (this) {
            for (WeakReference<Activity> ref : activityStack) {
                Activity activity = ref.get();
                if (activity != null) {
                    list.add(activity);
                }
            }
            activityStack.clear();
        }
        for (Activity activity : list) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 退出应用程序
     */
    public void AppExit(Context context) {
        finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void prune() {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i).get();
            if (activity == null || activity.isFinishing()) {
                activityStack.remove(i);
            }
        }
    }
}
