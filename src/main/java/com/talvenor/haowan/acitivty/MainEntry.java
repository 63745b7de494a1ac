/*
 * Application entry: onCreate records the current process name in a static field and passes it to
 * ProcessFlags.detectProcess. It then hands the application to a new AppInitializer before calling
 * init.
 */
package com.talvenor.haowan.acitivty;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.talvenor.haowan.base.util.ProcessFlags;

/**
 * 应用入口（Application）：记下当前进程名，然后初始化应用。
 */
public class MainEntry extends Application {
    /** The current process name, set in onCreate. */
    public static String processName;

    @Override
    public void onCreate() {
        super.onCreate();
        processName = currentProcessName();
        ProcessFlags.detectProcess(processName);
        AppInitializer initializer = new AppInitializer();
        initializer.attachApplication(this);
        initializer.init();
    }

    private String currentProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Looks for this process's pid among the running processes. If the manager, its list or a
        // match is missing, the method returns the package name, which is also the default name of
        // an app's main process.
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return getPackageName();
    }
}
