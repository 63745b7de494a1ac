/*
 * Launch screen for the app. On first launch, or when ConfigManager.isShowChannel is true, it
 * inflates a ViewStub holding a four-page guide pager tied to a SpringIndicator; otherwise it
 * creates a SplashAD inside the ad container. loadAds chains the BDSplashAd, BDAppWallAd and
 * BDInterstitialAd loads, and posts timeout runnables on a shared handler. finishSplash leaves
 * full screen and posts a FinishSplashTask after 600 ms. releaseResources cancels the timeouts and
 * destroys whichever ads exist.
 */
package com.talvenor.haowan.acitivty;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.baidu.appx.BDAppWallAd;
import com.baidu.appx.BDInterstitialAd;
import com.baidu.appx.BDSplashAd;
import com.talvenor.haowan.R;
import com.talvenor.haowan.adapter.GuidePagerAdapter;
import com.talvenor.haowan.base.config.ConfigManager;
import com.talvenor.haowan.base.widget.indicator.SpringIndicator;
import com.talvenor.haowan.bean.normal.GuidePage;
import com.qq.e.ads.splash.SplashAD;

import java.util.ArrayList;
import java.util.List;

/**
 * App启动界面
 *
 */
public class SplashActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 引导页相关控件
     */
    private ViewStub viewStub;
    private SpringIndicator springIndicator;
    private ViewPager viewPager;
    private GuidePagerAdapter pagerAdapter;
    private List<GuidePage> guidePages;

    private RelativeLayout  adContainer;


    /**
     * 启动广告页
     */
    BDSplashAd splashAd;
    /**
     * Created only inside loadAds, so it can still be null at release; hence the null checks
     * there.
     */
    private BDAppWallAd appWallAd;
    private BDInterstitialAd interstitialAd;

    /**
     * Created while the activity is constructed on the main thread, so posted tasks run there.
     */
    private Handler handler =  new Handler();
    /**
     * Kept as fields so releaseResources can remove these exact instances; removeCallbacks matches
     * by identity.
     */
    private final Runnable appWallTimeoutTask = new AppWallTimeoutTask(this);
    private final Runnable interstitialTimeoutTask = new InterstitialTimeoutTask(this);

    /**
     * 第三方广告
     */
    private SplashAD tencentSplashAd;


    /**
     * Each stage shows its ad when it is already loaded and stops there; otherwise it starts the
     * load and moves on. An unloaded splash leads to the app wall, and an unloaded app wall leads
     * to the interstitial.
     */
    final void loadAds() {
        /*初始化广告*/
        splashAd = new BDSplashAd(this,
                "YOUR_BAIDU_APP_ID",
                "YOUR_BAIDU_SPLASH_PLACE_ID");
        splashAd.setAdListener(new BaiduAdListener(this));

         // Splash广告展示
        if (!splashAd.isLoaded()) {
            splashAd.loadAd();

             //应用墙广告
            appWallAd = new BDAppWallAd(this,"YOUR_BAIDU_APP_ID", "YOUR_BAIDU_APP_WALL_PLACE_ID");
            if (!appWallAd.isLoaded()) {
                appWallAd.loadAd();

                interstitialAd = new BDInterstitialAd(this,
                        "YOUR_BAIDU_APP_ID","YOUR_BAIDU_INTERSTITIAL_PLACE_ID");
                interstitialAd.setAdListener(new BaiduAdListener(this));
                //插屏广告
                if (!interstitialAd.isLoaded()) {
                    interstitialAd.loadAd();
                    // The interstitial gets a 2000 ms timeout once loading has started.
                    handler.postDelayed( interstitialTimeoutTask, 2000);
                } else {
                    interstitialAd.showAd();
                }
            } else {
                appWallAd.doShowAppWall();
                // The app wall gets 3000 ms after it is shown.
                handler.postDelayed(appWallTimeoutTask, 3000);
            }
        } else {
            splashAd.showAd();// Splash广告展示
        }

    }

    public final void finishSplash() {
        // Full screen is turned off before the 600 ms delay, so the bars are back before the
        // finish task runs.
        setFullScreen(false);
        handler.postDelayed(new FinishSplashTask(this), 600);
    }


    @Override
    protected void releaseResources() {
        // Removes any pending timeouts so they cannot run after the page is torn down.
        if (handler != null) {
            handler.removeCallbacks( appWallTimeoutTask);
            handler.removeCallbacks(interstitialTimeoutTask);
        }
        springIndicator = null;

        if (pagerAdapter != null) {
            pagerAdapter.release();
            pagerAdapter = null;
        }

        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }

        if (appWallAd != null) {
            appWallAd.destroy();
            appWallAd = null;
        }

        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    protected int getPageId() {
        return 10000002;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen(true);

        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
        /**
         * 设置该页面布局
         */
        setContentView(R.layout.al);

        if (ConfigManager.getInstance().isFirstLaunch()
                || ConfigManager.getInstance().isShowChannel()) {
            /**
             * 展示引导 页
             */
            ConfigManager.getInstance().setFirstLaunch( false);
            viewStub = (ViewStub) findViewById(R.id.ez);
            // The indicator and pager ids exist only after this inflation, so they are looked up
            // afterwards.
            viewStub.inflate();
            springIndicator = (SpringIndicator) findViewById(R.id.jb);
            viewPager = (ViewPager) findViewById(R.id.ja);
            /*
             * 初始化引导界面数据
             */
            guidePages = new ArrayList<GuidePage>();
            for (int i = 0; i < 4; i++) {
                GuidePage guidePage = new GuidePage();
                // Only the first of the four pages gets texts; the rest are empty GuidePage
                // objects.
                if (i == 0) {
                    /*设置引导界面的文字内容*/
                    List<String> list = new ArrayList<String>();
                    list.add("不要点我");
                    list.add("啊，疼，疼，疼!");
                    list.add("讨厌讨厌");
                    list.add("要爆炸了");
                    list.add("真的，快点儿远离");
                    list.add("爆爆爆");
                    guidePage.setTexts(list);
                }
                guidePages.add(guidePage);
            }
            /**
             * 初始化 引导也 ViewPage 的 adapter
             */
            pagerAdapter = new GuidePagerAdapter(this, guidePages);
            viewPager.setAdapter(pagerAdapter);
            // A limit of size - 1, here 3, keeps all four pages alive while swiping.
            viewPager.setOffscreenPageLimit(guidePages.size() - 1);
            springIndicator.setViewPager(viewPager);

        } else {
            //加载 第三方 广告
            adContainer = (RelativeLayout) this.findViewById(R.id.f0);
            tencentSplashAd = new SplashAD(this, adContainer, "YOUR_TENCENT_APP_ID", "YOUR_TENCENT_SPLASH_POS_ID", new TencentSplashAdListener(this), 2500);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is still passed to super below, so default back handling runs as well as the
        // delayed finish.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishSplash();
        }

        return super.onKeyDown(keyCode, event);
    }
}
