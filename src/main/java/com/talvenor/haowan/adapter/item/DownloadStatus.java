/*
 * States of one game download row, read by GameDownloadItem.
 */
package com.talvenor.haowan.adapter.item;

/**
 * 下载行的状态
 */
public enum DownloadStatus {
	NOT_STARTED, DOWNLOADING, FINISHED, FAILED
}
