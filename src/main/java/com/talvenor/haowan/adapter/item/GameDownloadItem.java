/*
 * Shows one game as a row with a numbered name and a download button. The button's label and
 * enabled state follow a DownloadStatus field. A tap sets DOWNLOADING and asks TaskManager for the
 * file. The FilePathCallback answer sets FINISHED or FAILED, redraws the row and posts a
 * DownloadEvent.
 */
package com.talvenor.haowan.adapter.item;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvenor.haowan.R;
import com.talvenor.haowan.base.bean.FilePathCallback;
import com.talvenor.haowan.base.bean.TaskManager;
import com.talvenor.haowan.base.event.EventBus;
import com.talvenor.haowan.base.model.ListItem;
import com.talvenor.haowan.bean.event.DownloadEvent;
import com.talvenor.haowan.bean.normal.GameBean;

/**
 * 游戏下载行：名称和下载按钮。按钮通过 TaskManager.getFilePath 下载安装包，行显示下载状态，
 * 结束时发出 DownloadEvent (1 完成，3 失败)。
 */
public class GameDownloadItem extends ListItem implements FilePathCallback {
	/**
	 * Only download() and onFilePath change this field, and bindView reads it to draw the button.
	 */
	private DownloadStatus status;
	private TextView nameText;
	private Button button;

	public GameDownloadItem(Context context, DownloadStatus status) {
		// Row type 0 is passed to ListItem.
		super(context, 0);
		this.status = status;
	}

	public void setGameBean(GameBean gameBean) {
		setData(gameBean);
	}

	public GameBean getGameBean() {
		return (GameBean) getData();
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup parent) {
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(pad, pad / 2, pad, pad / 2);
		nameText = new TextView(context);
		// Zero width with weight 1 lets the name take all space left over after the button's
		// natural width.
		row.addView(nameText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		button = new Button(context);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				download();
			}
		});
		row.addView(button);
		return row;
	}

	@Override
	protected void bindView(View view) {
		GameBean game = getGameBean();
		// The name comes from the URL's fsname query parameter. "…?fsname=a.apk" with id 7 shows
		// "7. a.apk"; without the parameter the whole URL is shown.
		String name = Uri.parse(game.getUrl()).getQueryParameter("fsname");
		nameText.setText(game.getId() + ". " + (name != null ? name : game.getUrl()));
		// Order of checks: DOWNLOADING, FINISHED and FAILED each get their own string, and
		// anything else, including NOT_STARTED, gets the plain download label.
		int text = status == DownloadStatus.DOWNLOADING ? R.string.h4_downloading
				: status == DownloadStatus.FINISHED ? R.string.h4_downloaded
				: status == DownloadStatus.FAILED ? R.string.h4_download_failed : R.string.h4_download;
		button.setText(text);
		// The button is enabled only in NOT_STARTED and FAILED, so a failed download can be
		// retried but a running or finished one cannot be started again.
		button.setEnabled(status == DownloadStatus.NOT_STARTED || status == DownloadStatus.FAILED);
	}

	private void download() {
		// The status is set and redrawn before the request starts, so the button is disabled at
		// once and a second tap can't start a second download.
		status = DownloadStatus.DOWNLOADING;
		bindView(button);
		TaskManager.getInstance().getFilePath(getGameBean().getUrl(), this);
	}

	@Override
	public void onFilePath(int status, String filePath, String tips) {
		// The parameter shadows the field. Callback status 0 becomes FINISHED and event 1; any
		// other value becomes FAILED and event 3.
		boolean ok = status == 0;
		this.status = ok ? DownloadStatus.FINISHED : DownloadStatus.FAILED;
		bindView(button);
		EventBus.getDefault().post(new DownloadEvent(ok ? 1 : 3));
	}
}
