/*
 * Settings helpers: a dialog that lets the user pick the highest number the games use, and a
 * plain-text share sheet for the app. setMaxNumber reads the stored MAX_NUMBER preference and
 * checks the matching radio button. On confirm it writes the choice both to preferences and to
 * TaltevoUtil.MAX_NUMBER, which the random-number helpers read.
 */
package com.taltevo.math.eng.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.taltevo.math.eng.R;

public class AppSetting {
    public static final String MAX_NUMBER_PREF_STR = "MAX_NUMBER";
    /**
     * This field is not final, so reassigning it changes the preference file every class here
     * reads.
     */
    public static String APP_PREF_STR = "TALTEVO_MATH";
    public static final String TALTEVO_MATADATA="TALTEVO_MATADATA";

    public void setMaxNumber(Context mContext) {
	final SharedPreferences prefs = mContext.getSharedPreferences(
		AppSetting.APP_PREF_STR, Context.MODE_PRIVATE);
	// Defaults to 100 when unset; any stored value other than 20 or 50 checks the 100 button.
	long max_number = prefs.getLong(MAX_NUMBER_PREF_STR, 100);
	final Dialog dialog = new Dialog(mContext);
	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dialog.setContentView(R.layout.set_max_number);

	if (max_number == 20) {
	    ((RadioButton) dialog.findViewById(R.id.radioButton_20))
		    .setChecked(true);
	} else if (max_number == 50) {
	    ((RadioButton) dialog.findViewById(R.id.radioButton_50))
		    .setChecked(true);
	} else {
	    ((RadioButton) dialog.findViewById(R.id.radioButton_100))
		    .setChecked(true);
	}

	ImageView iv = (ImageView) dialog.findViewById(R.id.ivClose1);
	iv.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View v) {
		dialog.dismiss();
	    }
	});

	Button dialogButton = (Button) dialog.findViewById(R.id.max_button);
	// if button is clicked, close the custom dialog
	dialogButton.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View v) {
		// Any failure, such as no checked button or a non-numeric label, is ignored. Preferences
		// and MAX_NUMBER then stay unchanged, and the dialog still closes.
		try {
		    RadioGroup radioNumber = (RadioGroup) dialog
			    .findViewById(R.id.radioNumber);
		    SharedPreferences.Editor editor = prefs.edit();
		    RadioButton selectedRadio = (RadioButton) dialog
			    .findViewById(radioNumber.getCheckedRadioButtonId());
		    // The radio button's label is the number itself, so "50" is parsed to 50L here.
		    editor.putLong(MAX_NUMBER_PREF_STR,
			    Long.parseLong(selectedRadio.getText().toString()));
		    TaltevoUtil.MAX_NUMBER = Integer.parseInt(selectedRadio
			    .getText().toString());
		    editor.commit();
		} catch (Exception e) {
		}

		dialog.dismiss();
	    }
	});

	dialog.show();
    }

    public void shareApp(Context mContext) {
	Intent sharingIntent = new Intent(Intent.ACTION_SEND);
	sharingIntent.setType("text/plain");
	String shareBody = "This is a good app for kids to learn maths. \n To get more detail please visit https://play.google.com/store/apps/details?id="
		+ mContext.getPackageName();
	sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "App for kids :"
		+ mContext.getResources().getString(R.string.app_name));
	sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
	// The chooser lets the user pick which app sends the subject and text.
	mContext.startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }
}
