package com.talvenor.haowan.acitivty;

import java.util.Date;

/**
 * Only b reacts: it puts the reported date, formatted by the activity, into the title bar.
 */
class CalendarMonthListener implements com.github.sundeepk.compactcalendarview.k {
	final CalendarActivity activity;

	CalendarMonthListener(CalendarActivity paramCalendarActivity) {
		this.activity = paramCalendarActivity;
	} // end CalendarMonthListener(CalendarActivity paramCalendarActivity)

	/**
	 * Calls through a are ignored.
	 */
	@Override
	public void a(Date paramDate) {
	} // end a(Date paramDate)

	@Override
	public void b(Date paramDate) {
		activity.titleBar.setCenterText(activity.dateFormat.format(paramDate));
	} // end b(Date paramDate)
}
