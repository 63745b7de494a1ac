package com.talvenor.haowan.base.bean;

/** Receives a task's result on the main thread; status 0 means success. */
public interface DataCallback {

	void onData(int status, String json, int uniqueId);
}
