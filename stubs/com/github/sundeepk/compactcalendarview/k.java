// Stand-in for the compactcalendarview library (sundeepk): its calendar listener, as the app calls it.
package com.github.sundeepk.compactcalendarview;

import java.util.Date;

public interface k {
	/** A day was tapped. */
	void a(Date date);

	/** Another month is shown; the date is its first day. */
	void b(Date date);
}
