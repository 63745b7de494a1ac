/*
 * A started service: start(context) launches it with startService, and onBind returns null, so it
 * cannot be bound.
 */
package com.talvenor.haowan.base.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/** 通知服务。 */
public class NotificationService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, NotificationService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
