/*
 * Month calendar page: the title bar's left button closes the page, month changes go to a
 * CalendarMonthListener, and the centre text starts as the current month formatted as yyyy-MM.
 */
package com.talvenor.haowan.acitivty;

import android.os.Bundle;
import android.view.View;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.talvenor.haowan.R;
import com.talvenor.haowan.base.widget.CommonTitleBar;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日历：标题栏显示当前月份，左右滑动切换月份
 */
public class CalendarActivity extends BaseActivity implements View.OnClickListener{

	CommonTitleBar titleBar;
	/**
	 * Locale.US keeps the digits ASCII whatever the device locale is; the pattern gives a
	 * four-digit year, a dash and a two-digit month.
	 */
	final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM", Locale.US);
	private CompactCalendarView calendarView;

	@Override
	public void onClick(View v){
		if (v.getId() == R.id.gh){
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_activity);
		titleBar = (CommonTitleBar) findViewById(R.id.d5);
		titleBar.setLeftText("返回");
		titleBar.setLeftOnClickListener(this);

		calendarView = (CompactCalendarView) findViewById(R.id.calendar_view);
		calendarView.setListener(new CalendarMonthListener(this));
		titleBar.setCenterText(dateFormat.format(calendarView.getFirstDayOfCurrentMonth()));
	}
}
