/*
 * Sets the calendar activity's title bar to the date formatted with its dateFormat whenever the
 * calendar view calls b, and ignores a.
 */
package com.talvenor.haowan.acitivty;

import java.util.Date;

class CalendarMonthListener implements com.github.sundeepk.compactcalendarview.k {
	final CalendarActivity activity;

	CalendarMonthListener(CalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(Date date) {
	}

	@Override
	public void b(Date date) {
		activity.titleBar.setCenterText(activity.dateFormat.format(date));
	}
}
