/*
 * Delivers event objects to annotated methods of registered objects. register finds the
 * one-parameter @Subscriber methods through reflection, across the object's class and its
 * superclasses, and stores them by object identity. post sends delivery to the main thread, where
 * deliver calls each method whose parameter type accepts the event. The subscriber map is guarded
 * by the instance lock.
 */
package com.talvenor.haowan.base.event;

import android.os.Handler;
import android.os.Looper;

import com.talvenor.haowan.base.log.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 事件总线：register 的对象中带 @Subscriber 的方法，只要参数类型能接收所 post 的事件，就在主线程被调用。
 */
public class EventBus {
    /**
     * A single shared bus; getDefault always returns this one.
     */
    private static final EventBus DEFAULT = new EventBus();

    /** Each registered object (by identity) with its subscriber methods. */
    private final Map<Object, List<Method>> subscribers = new IdentityHashMap<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /** Registering an object twice keeps one registration; objects without subscriber methods are skipped. */
    public synchronized void register(Object subscriber) {
        // The map compares by identity, so two equal but distinct objects register separately.
        if (subscriber == null || subscribers.containsKey(subscriber)) {
            return;
        }
        List<Method> found = new ArrayList<>();
        // Walks superclasses up to Object, so subscriber methods declared in a parent class are
        // found as well.
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                // Methods with more or fewer parameters are skipped even if they have the
                // annotation.
                if (method.isAnnotationPresent(Subscriber.class) && method.getParameterTypes().length == 1) {
                    // getDeclaredMethods includes private methods, so they are made accessible
                    // before they are invoked.
                    method.setAccessible(true);
                    found.add(method);
                }
            }
        }
        if (!found.isEmpty()) {
            subscribers.put(subscriber, found);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    /** Delivers at once on the main thread; from other threads the delivery is posted to it. */
    public void post(final Object event) {
        if (event == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            // Posts from a worker thread run later on the main thread, in the order they were
            // posted.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliver(event);
                }
            });
        }
    }

    private void deliver(Object event) {
        List<Map.Entry<Object, List<Method>>> targets;
        synchronized (this) {
            // Copies the entries under the lock and calls subscribers outside it. A subscriber can
            // then register or unregister during delivery without changing the list being walked.
            targets = new ArrayList<>(subscribers.entrySet());
        }
        for (Map.Entry<Object, List<Method>> target : targets) {
            for (Method method : target.getValue()) {
                // Matching uses isInstance, so a parameter of a supertype gets its subtypes too; a
                // parameter of type Object receives every event.
                if (method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(target.getKey(), event);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        // The failure is only logged, and delivery goes on to the remaining
                        // methods. For InvocationTargetException, getCause is the exception the
                        // subscriber threw.
                        Logger.error("EventBus " + method + " failed: " + e.getCause());
                    }
                }
            }
        }
    }
}
