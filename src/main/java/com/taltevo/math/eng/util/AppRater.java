/*
 * Decides whether to show the rate-app prompt, keeping a launch counter and the first-launch time
 * in the shared TALTEVO_MATH preferences.
 */
package com.taltevo.math.eng.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Android App Rater
 * 
 **************************************************************************/
public class AppRater {

    private final static int DAYS_UNTIL_PROMPT = 5;
    private final static int LAUNCHES_UNTIL_PROMPT = 7;

    public static final String APP_LAUNCH_COUNT_PREF = "launchCount";
    public static final String APP_LAUNCH_DATE_PREF = "dateFirstLaunch";
    public static final String DO_NOT_SHOW_AGAIN_PREF = "dontShowAgain";

    public static  boolean canRateAppActivityLaunch(final Context mContext) {
	boolean result = false;

	final SharedPreferences prefs = mContext.getSharedPreferences(
		AppSetting.APP_PREF_STR, Context.MODE_PRIVATE);
	// Once the don't-show flag is true, nothing is counted and false is returned.
	if (prefs.getBoolean(DO_NOT_SHOW_AGAIN_PREF, false) == false) {

	    SharedPreferences.Editor editor = prefs.edit();

	    // Increment launch counter
	    long launch_count = prefs.getLong(APP_LAUNCH_COUNT_PREF, 0) + 1;
	    editor.putLong(APP_LAUNCH_COUNT_PREF, launch_count);

	    // Get date of first launch
	    Long date_firstLaunch = prefs.getLong(APP_LAUNCH_DATE_PREF, 0);
	    // Zero means no first launch was stored, so this run's time starts the waiting period.
	    if (date_firstLaunch == 0) {
		date_firstLaunch = System.currentTimeMillis();
		editor.putLong(APP_LAUNCH_DATE_PREF, date_firstLaunch);
	    }

	    // Wait at least n days before opening
	    if (launch_count >= LAUNCHES_UNTIL_PROMPT
		    && System.currentTimeMillis() >= date_firstLaunch
			    + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
		result = true;
	    } else {
		// Only this branch commits, so a launch that returns true leaves the stored counter and
		// date as they were.
		editor.commit();
	    }
	}
	return result;
    }

}
