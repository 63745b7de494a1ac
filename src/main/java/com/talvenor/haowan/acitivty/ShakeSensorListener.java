/*
 * Sensor callback that turns a strong reading on any axis into at most one shake per
 * SHAKE_INTERVAL. Each accepted shake vibrates the device and messages the activity's handler.
 */
package com.talvenor.haowan.acitivty;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * 加速度传感器监听：任一轴超过阈值即视为摇一摇，震动后通知 ShakeHandler
 */
class ShakeSensorListener implements SensorEventListener {
	/** 加速度阈值（m/s²），静止时重力约 9.8 */
	static final float SHAKE_THRESHOLD = 17f;
	/** 两次摇一摇的最短间隔 */
	static final long SHAKE_INTERVAL = 2000;

	final LowPolyActivity activity;
	/**
	 * Starting at minus the interval lets the first shake through.
	 */
	private long lastShakeTime = -SHAKE_INTERVAL;

	ShakeSensorListener(LowPolyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float[] values = event.values;
		if (Math.abs(values[0]) > SHAKE_THRESHOLD || Math.abs(values[1]) > SHAKE_THRESHOLD
				|| Math.abs(values[2]) > SHAKE_THRESHOLD) {
			long now = System.currentTimeMillis();
			// A dropped shake does not move lastShakeTime. With shakes at 0 and 1500 ms, the
			// second is ignored, and the next one is accepted only at 2000 ms or later.
			if (now - lastShakeTime < SHAKE_INTERVAL) {
				return;
			}
			lastShakeTime = now;
			if (activity.vibrator != null) {
				activity.vibrator.vibrate(200);
			}
			activity.handler.sendEmptyMessage(ShakeHandler.MSG_SHAKE);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
