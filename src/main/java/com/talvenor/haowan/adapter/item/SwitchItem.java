/*
 * Draws one settings row: a title, a switch and a bottom divider, each of the last two shown only
 * when its Setting flag is set. bindView copies the Setting's title, flags and checked value into
 * the views. A switch click goes to onSwitchChanged, which flips the Setting and saves the two
 * settings that are persisted through ConfigManager.
 */
package com.talvenor.haowan.adapter.item;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvenor.haowan.base.config.ConfigManager;
import com.talvenor.haowan.base.event.EventBus;
import com.talvenor.haowan.base.model.ListItem;
import com.talvenor.haowan.base.widget.CommonSwitchButton;
import com.talvenor.haowan.bean.event.PianoModeChangeEvent;
import com.talvenor.haowan.bean.normal.Setting;

/**
 * 设置页的一行：标题、开关 (showSwitch 时) 和底部分隔线 (showDivider 时)。
 * 开关只在用户点击或拖动改变状态时回调，所以每次回调都把 Setting 翻转一次。
 */
public class SwitchItem extends ListItem {
	/**
	 * These are built in createView and read by bindView and the switch listener.
	 */
	private TextView titleText;
	private CommonSwitchButton switchButton;
	private View divider;

	public SwitchItem(Context context, int type) {
		super(context, type);
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup parent) {
		float density = context.getResources().getDisplayMetrics().density;
		int pad = (int) (16 * density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setMinimumHeight((int) (52 * density));
		row.setPadding(pad, 0, pad, 0);
		titleText = new TextView(context);
		titleText.setTextColor(Color.BLACK);
		// The one-argument setTextSize uses sp units.
		titleText.setTextSize(16);
		row.addView(titleText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		switchButton = new CommonSwitchButton(context);
		// The listener reads and flips the Setting itself, not the button's checked state.
		switchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSwitchChanged();
			}
		});
		row.addView(switchButton);
		root.addView(row);
		divider = new View(context);
		divider.setBackgroundColor(Color.LTGRAY);
		// The divider is 1 px high, inset on the left by the same 16 dp as the title.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
		lp.leftMargin = pad;
		root.addView(divider, lp);
		return root;
	}

	@Override
	protected void bindView(View view) {
		Setting setting = (Setting) getData();
		titleText.setText(setting.getTitle());
		switchButton.setVisibility(setting.isShowSwitch() ? View.VISIBLE : View.GONE);
		// setChecked is called only when the button and the Setting disagree, so binding a row
		// that already matches leaves the button alone.
		if (switchButton.isChecked() != setting.isChecked())
			switchButton.setChecked(setting.isChecked(), false);
		divider.setVisibility(setting.isShowDivider() ? View.VISIBLE : View.GONE);
	}

	private void onSwitchChanged() {
		Setting setting = (Setting) getData();
		// The new value comes from the stored Setting, so the Setting stays the source of truth
		// for the next bind.
		boolean on = !setting.isChecked();
		setting.setChecked(on);
		// Setting id 9 saves the piano choice and posts a PianoModeChangeEvent, with 1 for on and
		// 2 for off.
		if (setting.getId() == 9) {
			ConfigManager.getInstance().setPianoChoosed(on);
			EventBus.getDefault().post(new PianoModeChangeEvent(on ? 1 : 2));
		} else if (setting.getId() == 1) {
			ConfigManager.getInstance().setAlwaysShowFlash(on);
		}
	}
}
