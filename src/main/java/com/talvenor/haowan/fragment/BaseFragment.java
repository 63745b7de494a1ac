/*
 * Base for the app's fragments that keeps the host Activity reference, timestamps the fragment's
 * lifetime for log lines and ties it to EventBus. a(Bundle) always registers the fragment and t()
 * always unregisters it, while r() and s() also register and unregister, but only while
 * eventBusEnabled is true. Subclasses supply getFragmentId(), which appears only in the log text,
 * and destroyData(), which t() runs before it calls super.t().
 */
package com.talvenor.haowan.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talvenor.haowan.base.event.EventBus;
import com.talvenor.haowan.base.log.Logger;
import com.umeng.analytics.e;

/**
 * 所有fragment的基类
 *
 */
public abstract class BaseFragment extends Fragment {
    //宿主Activity
    private Activity activity;

    //是否是事件总线的订阅者
    private boolean eventBusEnabled = true;

    //Fragment第一次创建的时间戳
    private long createTime = 0;

    //Fragment从pause回来继续用的时间戳
    private long resumeTime = 0;

    //Fragment第一次离开了
    private long pauseTime = 0;

    //Fragment永久离开了
    private long leaveTime = 0;

    protected abstract void destroyData();

    protected abstract int getFragmentId();


    public void initData() {
    }

    @Override
    public void a(Activity activity) {
        this.activity = activity;
        super.a(activity);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        createTime = System.currentTimeMillis();
        //注册事件
        EventBus.getDefault().register(this);
    }

    /**
     * A subclass that calls this with false right after super.a(Bundle) keeps only the
     * registration made in a(Bundle), which t() removes.
     */
    public void setEventBusEnabled(boolean eventBusEnabled) {
        this.eventBusEnabled = eventBusEnabled;
    }

    @Override
    public void c() {
        activity = null;
        super.c();
    }


    @Override
    public void e() {
        super.e();
        pauseTime = System.currentTimeMillis();
        // Measured from createTime, not from resumeTime, so after several pauses the value is the
        // total time since creation.
        Logger.info("BaseFragment====>id为 " + getFragmentId() + " 的Fragment用户进入了" + (pauseTime - createTime) + "毫秒便离开了");
    }

    @Override
    public void r() {
        super.r();
        resumeTime = System.currentTimeMillis();
        if (eventBusEnabled) {
            EventBus.getDefault().register(this);
        }
        // resumeTime is set just above, so in effect this logs only once e() has stored a pause
        // time.
        if (pauseTime != 0 && resumeTime != 0) {
            Logger.info("BaseFragment====>id为 " + getFragmentId() + " 的Fragment用户进入" +
                    "又回来用了" + (resumeTime - createTime) + "毫秒");
        }
        e.a(getClass().getName());
    }

    @Override
    public void s() {
        super.s();
        if (eventBusEnabled) {
            EventBus.getDefault().unregister(this);
        }
        e.b(getClass().getName());
    }

    @Override
    public void t() {
        leaveTime = System.currentTimeMillis();
        Logger.info("BaseFragment====>id为 " + getFragmentId() + " 的Fragment共留存了" + (leaveTime - createTime) + "毫秒");
        EventBus.getDefault().unregister(this);
        destroyData();
        super.t();
    }
}
