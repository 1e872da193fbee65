/*
 * Shows a rating prompt built in code: a message naming the app and three buttons. Rate
 * Application opens the store page for this package and sets the AppRater do-not-show flag. No
 * thanks sets only the flag, and Remind me later writes nothing. Every button then goes through
 * finishAct. The flag is kept in the private preferences named by AppSetting.APP_PREF_STR.
 */
package com.taltevo.math.eng;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.math.eng.util.AppRater;
import com.taltevo.math.eng.util.AppSetting;

public class RateAppActivity extends Activity
{

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.rate_app );
        final SharedPreferences prefs = getSharedPreferences( AppSetting.APP_PREF_STR, MODE_PRIVATE );
        // One editor is created here and shared by the button listeners. Each write is committed
        // at once, so it is stored before finishAct kills the process.
        final SharedPreferences.Editor editor = prefs.edit();
        LinearLayout ll = ( LinearLayout ) findViewById( R.id.rateAppAct );
        TextView tv = new TextView( this );
        tv.setText( "If you enjoy using " + getResources().getString( R.string.app_name )
                + ", please take a moment to rate it. Thanks for your support!" );
        // Width and padding are raw pixel values and are not scaled for screen density.
        tv.setWidth( 240 );
        tv.setTextColor( Color.BLUE );
        tv.setTextSize( 15 );
        tv.setTypeface( Typeface.DEFAULT_BOLD );
        tv.setGravity( Gravity.FILL_HORIZONTAL );
        tv.setPadding( 4, 50, 4, 50 );
        ll.addView( tv );
        Button b1 = new Button( this );
        b1.setText( "Rate Application" );
        b1.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // The market scheme URI points at this app's own package name.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + getPackageName())));
                if ( editor != null ) {
                    editor.putBoolean( AppRater.DO_NOT_SHOW_AGAIN_PREF, true );
                    editor.commit();
                }
                finishAct();
            }
        } );
        ll.addView( b1 );
        Button b2 = new Button( this );
        b2.setText( "Remind me later" );
        b2.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Leaves the flag unset, so the prompt can be shown again later.
                finishAct();
            }
        } );
        ll.addView( b2 );
        Button b3 = new Button( this );
        b3.setText( "No, thanks" );
        b3.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                if ( editor != null ) {
                    editor.putBoolean( AppRater.DO_NOT_SHOW_AGAIN_PREF, true );
                    editor.commit();
                }
                finishAct();
            }
        } );
        ll.addView( b3 );
    }

    /**
     * Finishes this activity and then kills the app's whole process, which ends every other
     * activity of the app as well.
     */
    public void finishAct() {
        finish();
        android.os.Process.killProcess( android.os.Process.myPid() );
    }

}
