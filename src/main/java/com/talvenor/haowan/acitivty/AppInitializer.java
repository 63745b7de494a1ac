/*
 * Runs process-wide startup and teardown. attachApplication stores the application and its context
 * in static fields. init then starts the task manager and scheduler, starts two background
 * services, opens the local database session, and registers analytics and push handlers. It logs
 * the cumulative elapsed time after each step. Every step reads the static context, so
 * attachApplication or setContext must run first. shutdown stops the task manager, scheduler and
 * analytics calls.
 */
package com.talvenor.haowan.acitivty;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.talvenor.haowan.base.bean.AppScheduler;
import com.talvenor.haowan.base.bean.TaskManager;
import com.talvenor.haowan.base.log.Logger;
import com.talvenor.haowan.base.util.DeviceIds;
import com.talvenor.haowan.base.service.CoreService;
import com.talvenor.haowan.base.service.NotificationService;
import com.talvenor.haowan.bean.dao.DaoMaster;
import com.talvenor.haowan.bean.dao.DaoSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AppInitializer {
	/**
	 * Set by the constructor, so getInstance returns the most recently constructed object, or null
	 * if none has been built.
	 */
	private static AppInitializer instance;
	private ArrayList<Activity> activities;
	/**
	 * Static so that getContext works without an instance; it stays null until attachApplication
	 * or setContext runs.
	 */
	private static Context context = null;
	private static Application application = null;
	private SQLiteDatabase database;
	private DaoMaster daoMaster;
	private DaoMaster.OpenHelper openHelper;
	private DaoSession daoSession;
	private Handler handler;

	public AppInitializer() {
		this.activities = new ArrayList<>();
		this.handler = null;
		instance = this;
	}

	public static Context getContext() {
		return context;
	}

	public static AppInitializer getInstance() {
		return instance;
	}

	private void afterInit() {
	}

	private void initServices() {
		CoreService.start(context);
		NotificationService.start(context);
	}

	private void initCaches() {
		TaskManager.getInstance().start();
		AppScheduler.getInstance().start();
	}

	private void initDatabase() {
		// The plain OpenHelper keeps stored rows on a schema version change.
		this.openHelper = new DaoMaster.OpenHelper(context, "haowan.db", null) {};
		// Opens or creates the database file before the master and session are built on it, so any
		// open failure surfaces here during init.
		this.database = this.openHelper.getWritableDatabase();
		this.daoMaster = new DaoMaster(this.database);
		this.daoSession = this.daoMaster.newSession();
	}

	private void initAnalytics() {
		String androidId = DeviceIds.getAndroidId(context);
		com.umeng.analytics.e.a("Aid", androidId);
		com.umeng.analytics.a.a(true);
		com.umeng.analytics.e.c(context);
		com.umeng.analytics.e.a(true);
		com.umeng.message.j.a(context).g();
		com.umeng.message.j messageAgent = com.umeng.message.j.a(context);
		// The registration callback and the message handler are both installed on the same agent
		// obtained from the context.
		messageAgent.a(new PushRegisterCallback(this));
		messageAgent.a(new PushMessageHandler(this));
		// Read with an empty-string default, so a device that has not stored a token yet still
		// reports the event, with an empty device_token.
		String deviceToken = context.getSharedPreferences("AppStore", Context.MODE_MULTI_PROCESS).getString("app_device_token", "");
		Map<String, String> params = new HashMap<>();
		params.put("android_id", androidId);
		params.put("device_token", deviceToken);
		params.put("process_name", MainEntry.processName);
		Logger.debug("android id wei :" + androidId + " device_token wei :" + deviceToken);
		// Sends a process_start event carrying the three values above, so each process that runs
		// init is tagged with its own process name.
		com.umeng.analytics.e.a(context, "process_start", params);
	}

	/**
	 * Must run before init, since every init step reads the static context set here.
	 */
	public void attachApplication(Application application) {
		AppInitializer.application = application;
		context = application.getApplicationContext();
	}

	public void setContext(Context context) {
		AppInitializer.context = context;
	}

	public void onConfigChanged(Configuration newConfig) {
		synchronized (this.activities) {
			for (Activity activity : this.activities) {
			}
			return;
		}
	}

	/**
	 * Steps run in a fixed order, and each log shows milliseconds since startTime. The first value
	 * is therefore near zero and later ones are running totals, not per-step times: for example,
	 * 120 then 480 means the second step took about 360 ms.
	 */
	public void init() {
		long startTime = System.currentTimeMillis();
		Logger.info("HWApplication ====11111111111111111====初始化花费的时间为：" + (System.currentTimeMillis() - startTime));
		initCaches();
		Logger.info("HWApplication =====222222222222222222===初始化花费的时间为：" + (System.currentTimeMillis() - startTime));
		initServices();
		Logger.info("HWApplication =====33333333333333===初始化共费的时间为：" + (System.currentTimeMillis() - startTime));
		initDatabase();
		Logger.info("HWApplication ====444444444444444====初始化花费的时间为：" + (System.currentTimeMillis() - startTime));
		initAnalytics();
		Logger.info("HWApplication =====55555555555555===初始化花费的时间为：" + (System.currentTimeMillis() - startTime));
		afterInit();
	}

	/**
	 * Null until init has reached initDatabase.
	 */
	public DaoSession getDaoSession() {
		return this.daoSession;
	}

	/**
	 * Stops the task manager and scheduler started by initCaches before making the analytics
	 * calls; the services from initServices are not stopped here.
	 */
	public void shutdown() {
		TaskManager.getInstance().shutdown();
		AppScheduler.getInstance().stop();
		com.umeng.analytics.e.b();
		com.umeng.analytics.e.d(context);
	}
}
