package com.talvenor.haowan.base.event;

import android.os.Handler;
import android.os.Looper;

import com.talvenor.haowan.base.log.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 事件总线：register 的对象中带 @Subscriber 的方法，只要参数类型能接收所 post 的事件，就在主线程被调用。
 */
public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    private final List<Object> subscribers = new ArrayList<>();
    private final List<List<Method>> methods = new ArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /** Registering an object twice keeps one registration; objects without subscriber methods are skipped. */
    public synchronized void register(Object subscriber) {
        if (subscriber == null || indexOf(subscriber) >= 0) {
            return;
        }
        List<Method> found = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscriber.class) && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    found.add(method);
                }
            }
        }
        if (!found.isEmpty()) {
            subscribers.add(subscriber);
            methods.add(found);
        }
    }

    public synchronized void unregister(Object subscriber) {
        int index = indexOf(subscriber);
        if (index >= 0) {
            subscribers.remove(index);
            methods.remove(index);
        }
    }

    /** Delivers at once on the main thread; from other threads the delivery is posted to it. */
    public void post(final Object event) {
        if (event == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliver(event);
                }
            });
        }
    }

    private void deliver(Object event) {
        List<Object> targets;
        List<List<Method>> targetMethods;
        synchronized (this) {
            targets = new ArrayList<>(subscribers);
            targetMethods = new ArrayList<>(methods);
        }
        for (int i = 0; i < targets.size(); i++) {
            // A subscriber unregistered by an earlier one during this delivery gets nothing.
            if (indexOf(targets.get(i)) < 0) {
                continue;
            }
            for (Method method : targetMethods.get(i)) {
                if (method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(targets.get(i), event);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        Logger.error("EventBus " + method + " failed: " + e.getCause());
                    }
                }
            }
        }
    }

    private synchronized int indexOf(Object subscriber) {
        for (int i = 0; i < subscribers.size(); i++) {
            if (subscribers.get(i) == subscriber) {
                return i;
            }
        }
        return -1;
    }
}
