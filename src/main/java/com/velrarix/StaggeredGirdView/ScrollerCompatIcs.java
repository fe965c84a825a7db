/*
 * Exposes a Scroller's current fling velocity through a static helper that targets API level 14
 * and later.
 */
package com.velrarix.StaggeredGirdView;

import android.annotation.TargetApi;
import android.os.Build;
import android.widget.Scroller;

class ScrollerCompatIcs
{
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public static float getCurrVelocity(Scroller scroller)
	{
		return scroller.getCurrVelocity();
	}
}
