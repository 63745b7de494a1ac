package com.talvenor.haowan.acitivty;

/**
 * The interstitial ad wait ran out: end the splash.
 */
class InterstitialTimeoutTask implements Runnable {
    private final SplashActivity activity;

    InterstitialTimeoutTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishSplash();
    }
}
