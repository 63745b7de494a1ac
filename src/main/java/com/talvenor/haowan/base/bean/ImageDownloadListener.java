package com.talvenor.haowan.base.bean;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.talvenor.haowan.base.log.Logger;
import com.talvenor.haowan.base.util.FileUtil;

import java.util.Map;

/**
 * Takes AsyncImageLoader's result on its worker thread: bytes of a content type in the filter are
 * saved under the fid's path and decoded into the task's params, then the task goes back to
 * TaskManager on the given looper. A refused or failed load goes back without a Bitmap.
 */
public class ImageDownloadListener {

	protected final TaskManager taskManager;

	protected final Task task;

	private final String[] typeFilter;

	private final Handler handler;

	public ImageDownloadListener(TaskManager taskManager, String[] typeFilter,
			Looper looper, Task task) {
		this.taskManager = taskManager;
		this.typeFilter = typeFilter;
		this.handler = new Handler(looper);
		this.task = task;
	}

	/** contentType and data are null when the load failed. */
	public void onLoaded(String contentType, byte[] data) {
		if (data != null && accepts(contentType)) {
			save(data);
		} else {
			Logger.warning("ImageDownloadListener 不接受的内容类型：" + contentType);
			refuse(contentType);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				handBack();
			}
		});
	}

	private boolean accepts(String contentType) {
		if (contentType == null) {
			return false;
		}
		for (String type : typeFilter) {
			if (contentType.toLowerCase().startsWith(type)) {
				return true;
			}
		}
		return false;
	}

	protected void save(byte[] data) {
		Map<String, Object> params = task.getParams();
		String path = FileUtil.getFilePath(params.get("FID").toString(),
				Integer.parseInt(params.get("ImageType").toString()));
		if (FileUtil.saveBytes(path, data)) {
			params.put("Bitmap", BitmapFactory.decodeFile(path));
		}
	}

	protected void refuse(String contentType) {
	}

	protected void handBack() {
		taskManager.handleUrlBitmap(task);
	}
}
