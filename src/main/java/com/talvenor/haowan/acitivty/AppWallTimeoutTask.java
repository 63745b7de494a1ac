package com.talvenor.haowan.acitivty;

/**
 * The app wall wait ran out: end the splash.
 */
class AppWallTimeoutTask implements Runnable {
    private final SplashActivity activity;

    AppWallTimeoutTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishSplash();
    }
}
