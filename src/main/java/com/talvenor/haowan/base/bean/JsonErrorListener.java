package com.talvenor.haowan.base.bean;

import com.talvenor.haowan.base.http.volley.toolbox.JsonStringRequest;

/**
 * Marks the task failed and sends it to the task's DataCallback: the status is the HTTP status
 * code, or -1 when no response came.
 */
public class JsonErrorListener implements JsonStringRequest.ErrorListener {

	private final TaskManager taskManager;

	private final Task task;

	public JsonErrorListener(TaskManager taskManager, Task task) {
		this.taskManager = taskManager;
		this.task = task;
	}

	@Override
	public void onErrorResponse(int statusCode) {
		task.setStatus(statusCode);
		task.setErrorCode(statusCode);
		taskManager.sendMessage(task);
	}
}
