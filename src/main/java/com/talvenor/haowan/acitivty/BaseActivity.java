package com.talvenor.haowan.acitivty;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;

import com.talvenor.haowan.base.event.EventBus;

/**
 * 所有 Activity 的基类：事件总线注册、统计页面起止、全屏切换和资源释放。
 */
public abstract class BaseActivity extends FragmentActivity {
    /** Handler on the main looper. */
    protected Handler baseHandler = new Handler(Looper.getMainLooper());
    /** Finishes this page when run; removed again in onDestroy. */
    protected Runnable delayedTask = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mode 0: the page paints its own background, so the window draws none.
        if (getBackgroundMode() == 0) {
            getWindow().setBackgroundDrawable(null);
        }
        View contentView = getContentView();
        if (contentView != null) {
            setContentView(contentView);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.e.a(getClass().getName());
    }

    @Override
    protected void onPause() {
        com.umeng.analytics.e.b(getClass().getName());
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        baseHandler.removeCallbacks(delayedTask);
        EventBus.getDefault().unregister(this);
        releaseResources();
        super.onDestroy();
    }

    /** Builds the page's views; subclasses call it themselves once their layout is set. */
    public void initViews() {
    }

    /** Called from onDestroy; by default releases through release(). */
    protected void releaseResources() {
        release();
    }

    protected void release() {
    }

    /** Page id for statistics. */
    protected int getPageId() {
        return 0;
    }

    /** 1 (default): the window keeps its theme background; 0: the page paints its own. */
    protected int getBackgroundMode() {
        return 1;
    }

    /** When non-null, onCreate sets it as the content view. */
    protected View getContentView() {
        return null;
    }

    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Closes every page of the app. */
    public void exitApp() {
        finishAffinity();
    }
}
