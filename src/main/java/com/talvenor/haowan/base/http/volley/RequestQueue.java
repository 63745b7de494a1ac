/*
 * Runs each added request's perform() on a fixed pool of worker threads, then posts its deliver()
 * to a main-looper Handler, so listeners run on the main thread and only after perform() has
 * returned. stop() calls shutdownNow, so requests still queued never run or deliver, and a later
 * add() is rejected by the executor.
 */
package com.talvenor.haowan.base.http.volley;

import android.os.Handler;
import android.os.Looper;

import com.talvenor.haowan.base.http.volley.toolbox.JsonStringRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs requests on its worker threads and delivers their results on the main thread. */
public class RequestQueue {

	private final ExecutorService workers;

	private final Handler delivery = new Handler(Looper.getMainLooper());

	public RequestQueue(int threadCount) {
		workers = Executors.newFixedThreadPool(threadCount);
	}

	public JsonStringRequest add(final JsonStringRequest request) {
		workers.execute(new Runnable() {
			@Override
			public void run() {
				request.perform();
				// Posting only after perform() returns means deliver() sees the response and
				// status code perform() set.
				delivery.post(new Runnable() {
					@Override
					public void run() {
						request.deliver();
					}
				});
			}
		});
		// The request is returned at once, before it has run.
		return request;
	}

	public void stop() {
		workers.shutdownNow();
	}
}
