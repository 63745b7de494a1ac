/*
 * A started service: start(context) launches it with startService, and onBind returns null, so it
 * cannot be bound.
 */
package com.talvenor.haowan.base.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/** 应用的常驻核心服务。 */
public class CoreService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, CoreService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
