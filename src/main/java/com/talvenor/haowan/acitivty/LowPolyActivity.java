/*
 * Shows a randomly picked drawable and listens to the accelerometer through ShakeSensorListener
 * while the page is resumed. runShakeTask shows a progress dialog and runs a ShakeTask, passing it
 * the dialog and the current time. The listener is registered in onResume and removed in onPause,
 * so no sensor events arrive while the page is paused.
 */
package com.talvenor.haowan.acitivty;

import android.app.ProgressDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;

import com.talvenor.haowan.R;
import com.talvenor.haowan.base.util.RandomPicks;
import com.talvenor.haowan.base.widget.CommonTitleBar;

/**
 * 摇一摇抽取随机图片的功能
 */
public class LowPolyActivity extends BaseActivity implements View.OnClickListener{

	private SensorManager sensorManager;
	Vibrator vibrator;
	private CommonTitleBar titleBar;

	ImageView shakeImage;
	/**
	 * Resource id of the drawable currently shown, first set from RandomPicks in onCreate.
	 */
	int imageResId;

	private SensorEventListener sensorListener = new ShakeSensorListener(this);

	private float lastShake = 0;

	Handler handler = new ShakeHandler(this);

	/**
	 * 摇一摇后要执行的动作.
	 */
	final void runShakeTask(){
		ProgressDialog dialog = new ProgressDialog(this);
		// With both cancel paths turned off, neither back nor an outside tap can close the dialog;
		// only a dismiss call does.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setTitle("稍等");
		dialog.setMessage("正在执行中...");
		Long now = System.currentTimeMillis();
		// The start time is taken before the task runs and is passed to it.
		new ShakeTask(this,dialog,now).execute();
		dialog.show();
	}

	@Override
	public void onClick(View v){
		switch (v.getId()){
			case R.id.gh:{
				finish();
				break;
			}
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac);
		sensorManager = (SensorManager)this
				.getSystemService(Context.SENSOR_SERVICE);
		vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);

		titleBar = (CommonTitleBar) findViewById(R.id.d5);
		titleBar.setCenterText("摇一摇");
		titleBar.setLeftText("返回");
		titleBar.setLeftOnClickListener(this);

		imageResId = RandomPicks.randomDrawableId();
		shakeImage = (ImageView) findViewById(R.id.dy);
		shakeImage.setImageResource(imageResId);
	}

	@Override
	protected void onPause(){
		super.onPause();
		// onCreate assigns the manager, so this check covers a service lookup that returned null.
		if (sensorManager != null){
			sensorManager.unregisterListener(sensorListener);
		}
	}

	@Override
	protected void onResume(){
		super.onResume();
		if (sensorManager != null){
			// 注册listener,第一个参数是listener，第二个是和listener绑定的sensor，第三个是更新数据的频率
			sensorManager.registerListener(sensorListener,
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);
		}
	}
}
