package com.talvenor.haowan.base.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.talvenor.haowan.base.config.AppConfig;
import com.talvenor.haowan.base.log.Logger;

import org.rajawali3d.surface.RajawaliTextureView;

import java.io.File;
import java.io.FileNotFoundException;

/** Saves and shares the current frame of a 3D view. */
public class ImageHelper {

	private final Context context;

	public ImageHelper(Context context) {
		this.context = context;
	}

	/** Writes the view's frame as a PNG under DEFAULT_PATH/snapshot; returns its path, or null. */
	public String saveSnapshot(RajawaliTextureView view) {
		Bitmap bitmap = view.getBitmap();
		String path = AppConfig.DEFAULT_PATH + "/snapshot/" + System.currentTimeMillis() + ".png";
		if (!FileUtil.saveBitmap(path, bitmap)) {
			Logger.error("ImageHelper 截图保存失败：" + path);
			return null;
		}
		ToastUtil.showToast(context, path);
		return path;
	}

	/** Saves the frame, adds it to the gallery and offers it to the apps that take a shared image. */
	public void shareSnapshot(RajawaliTextureView view) {
		String path = saveSnapshot(view);
		if (path == null) {
			return;
		}
		try {
			String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(),
					path, new File(path).getName(), null);
			if (uri == null) {
				Logger.error("ImageHelper 截图无法加入相册：" + path);
				return;
			}
			Intent intent = new Intent(Intent.ACTION_SEND).setType("image/png")
					.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
			context.startActivity(Intent.createChooser(intent, null)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (FileNotFoundException e) {
			Logger.error("ImageHelper 截图分享失败：" + e);
		}
	}
}
