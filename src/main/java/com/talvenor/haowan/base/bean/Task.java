package com.talvenor.haowan.base.bean;

import java.util.Map;

/**
 * One unit of work for TaskManager. The task id picks the worker branch; params carry its input
 * and, once done, its result. Status 0 means success; an error gives a nonzero status.
 */
public class Task {

	private int taskId;

	private int uniqueId;

	private int status;

	private int errorCode;

	private String json;

	private Map<String, Object> params;

	public Task(int taskId, Map<String, Object> params) {
		this.taskId = taskId;
		this.params = params;
	}

	public int getTaskId() {
		return taskId;
	}

	public int getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(int uniqueId) {
		this.uniqueId = uniqueId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public Map<String, Object> getParams() {
		return params;
	}
}
