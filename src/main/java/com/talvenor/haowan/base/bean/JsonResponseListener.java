package com.talvenor.haowan.base.bean;

import com.talvenor.haowan.base.http.volley.toolbox.JsonStringRequest;

/** Puts the response text into the task and sends it to the task's DataCallback. */
public class JsonResponseListener implements JsonStringRequest.Listener {

	private final TaskManager taskManager;

	private final Task task;

	public JsonResponseListener(TaskManager taskManager, Task task) {
		this.taskManager = taskManager;
		this.task = task;
	}

	@Override
	public void onResponse(String json) {
		task.setStatus(0);
		task.setJson(json);
		taskManager.sendMessage(task);
	}
}
