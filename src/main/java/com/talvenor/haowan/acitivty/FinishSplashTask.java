package com.talvenor.haowan.acitivty;

import android.content.Intent;

/**
 * Ends the splash: opens MainActivity and closes the splash page.
 */
class FinishSplashTask implements Runnable {
    private final SplashActivity activity;

    FinishSplashTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
