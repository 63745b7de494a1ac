package com.talvenor.haowan.base.bean;

/** Receives a downloaded file's path on the main thread; status 0 means it was saved. */
public interface FilePathCallback {

	void onFilePath(int status, String filePath, String tips);
}
