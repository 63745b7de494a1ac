package com.talvenor.haowan.base.bean;

import java.util.Map;

/** A job for AppScheduler: run() calls execute(), which reads the params its caller set. */
public abstract class ExcuteTask implements Runnable {

	protected Map<String, Object> params;

	public ExcuteTask() {
	}

	public ExcuteTask(Map<String, Object> params) {
		this.params = params;
	}

	public abstract ExcuteTask execute();

	@Override
	public void run() {
		execute();
	}
}
