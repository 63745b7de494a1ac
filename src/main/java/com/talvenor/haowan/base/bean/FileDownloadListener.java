package com.talvenor.haowan.base.bean;

import android.os.Looper;

import com.talvenor.haowan.base.util.FileUtil;

import java.util.Map;

/**
 * Saves a downloaded file at targetPath and hands the task back with FilePath and Tips; status 0
 * when saved, -1 when refused or failed.
 */
public class FileDownloadListener extends ImageDownloadListener {

	private final String targetPath;

	public FileDownloadListener(TaskManager taskManager, String[] typeFilter,
			Looper looper, Task task, String targetPath) {
		super(taskManager, typeFilter, looper, task);
		this.targetPath = targetPath;
	}

	@Override
	protected void save(byte[] data) {
		boolean saved = FileUtil.saveBytes(targetPath, data);
		task.setStatus(saved ? 0 : -1);
		put(saved ? "saved" : "could not write the file");
	}

	@Override
	protected void refuse(String contentType) {
		task.setStatus(-1);
		put("download failed or refused: " + contentType);
	}

	private void put(String tips) {
		Map<String, Object> params = task.getParams();
		params.put("FilePath", targetPath);
		params.put("Tips", tips);
	}

	@Override
	protected void handBack() {
		taskManager.handleFilePathCompress(task);
	}
}
