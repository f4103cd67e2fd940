/*
 * Base for full-screen popups that fill the activity window with a transparent background and
 * slide a content panel up on show and down on dismiss. The constructor builds the content and
 * panel views through the subclass hooks and wires an optional tap-to-dismiss view.
 * showPopupWindow() anchors to the decor view and starts the show animation. dismiss() notifies
 * the listener, then runs an Animator if getExitAnimator() gives one and otherwise the Animation,
 * and dismissNow() finally closes the window. The isExiting flag, shared by these methods, blocks
 * repeated dismiss calls while the exit animation plays.
 */
package com.zallerix.freeride.common.alertwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

/**
 * 全屏弹窗基类：子类在 getPopupView() 里给出内容，getAnimaView() 是做进出场动画的面板，
 * 点击 getClickToDismissView() 关闭。
 * 构造时先设置 mContext，再调用 getPopupView() 存入 mPopupView，然后才取动画面板和点击关闭的 View。
 */
public abstract class BasePopupWindow extends PopupWindow implements ViewCreate {
    /**
     * Both slide animations last 250 ms, and the default Animation exit waits that long before
     * closing the window.
     */
    private static final long DURATION = 250;

    protected Activity mContext;
    protected View mPopupView;
    protected View mAnimaView;
    private boolean isExiting;
    private OnDismissListener onDismissListener;

    /**
     * The hooks below run inside this constructor, before any subclass field initializers. Their
     * implementations can rely on mContext but not on fields of the subclass.
     */
    public BasePopupWindow(Activity context) {
        super(context);
        mContext = context;
        mPopupView = getPopupView();
        // Called after mPopupView is stored, so the panel can be looked up inside the content
        // view.
        mAnimaView = getAnimaView();
        setContentView(mPopupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // The transparent background and animation style 0 leave the look and motion entirely to
        // the content and the panel animations.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(0);
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(v -> dismiss());
        }
    }

    /**
     * 点击后关闭弹窗的 View
     */
    protected abstract View getClickToDismissView();

    /**
     * 按布局 id 生成弹窗内容
     */
    protected View getPopupViewById(int layoutRes) {
        return LayoutInflater.from(mContext).inflate(layoutRes, null);
    }

    /**
     * 进场动画（面板从底部升起），返回 null 则没有
     */
    public Animation getShowAnimation() {
        // Y goes from 1 to 0 of the panel's own height: the panel starts one full height below its
        // place and slides up.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(DURATION);
        return animation;
    }

    /**
     * 退场动画（面板落下），返回 null 则没有
     */
    public Animation getExitAnimation() {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(DURATION);
        // fillAfter keeps the panel at its end position, off its place, until dismissNow() clears
        // the animation. Without it the panel would snap back once the animation ends and before
        // the delayed close runs.
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * 属性动画形式的退场动画，优先于 getExitAnimation()，默认没有
     */
    public Animator getExitAnimator() {
        return null;
    }

    public void showPopupWindow() {
        // Ignored while already showing, which includes the time the exit animation plays, and
        // when the activity is finishing.
        if (isShowing() || mContext.isFinishing()) {
            return;
        }
        isExiting = false;
        showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        Animation show = getShowAnimation();
        if (mAnimaView != null && show != null) {
            mAnimaView.clearAnimation();
            mAnimaView.startAnimation(show);
        }
    }

    /**
     * 关闭监听在调用 dismiss() 时立即通知，不等退场动画结束（此时可能已有新弹窗显示）
     */
    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        // Stored here instead of being passed to PopupWindow, so only this class's dismiss() calls
        // it, and it runs before the exit animation.
        this.onDismissListener = onDismissListener;
    }

    /**
     * 先通知关闭监听，再播放退场动画后关闭；两个退场动画都为 null 时立即关闭
     */
    @Override
    public void dismiss() {
        // A second call during the exit animation returns here, so the listener fires and the
        // animation starts only once per dismissal.
        if (!isShowing() || isExiting) {
            return;
        }
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
        Animator animator = getExitAnimator();
        // getExitAnimation() is consulted only when no Animator is given.
        Animation animation = animator == null ? getExitAnimation() : null;
        // Without a panel or any exit animation the window closes at once and isExiting is never
        // set.
        if (mAnimaView == null || (animator == null && animation == null)) {
            super.dismiss();
            return;
        }
        // Set before the animation starts, so any dismiss() call made while it plays is rejected.
        isExiting = true;
        if (animator != null) {
            // The Animator is aimed at the panel here, so a subclass can build it without a
            // target.
            animator.setTarget(mAnimaView);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator a) {
                    dismissNow();
                }
            });
            animator.start();
        } else {
            mAnimaView.startAnimation(animation);
            // 按时长关闭，不依赖动画结束回调
            new Handler(Looper.getMainLooper()).postDelayed(this::dismissNow, animation.getDuration());
        }
    }

    /**
     * Does nothing unless an exit is in progress, so a late callback after the flag was cleared
     * cannot close the window a second time. Clearing the animation removes the fillAfter state
     * before the window goes.
     */
    private void dismissNow() {
        if (isExiting) {
            isExiting = false;
            if (mAnimaView != null) {
                mAnimaView.clearAnimation();
            }
            if (isShowing()) {
                super.dismiss();
            }
        }
    }
}
