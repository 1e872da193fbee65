/*
 * Home screen of the app. On start it loads the saved number limit into TaltevoUtil.MAX_NUMBER and
 * starts the background fetch of the apps list that the games' adverts read. It then wires one
 * button per game, plus the limit and share buttons. Pressing back either opens the rating prompt
 * or leaves, as AppRater decides.
 */
package com.taltevo.math.eng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltevo.math.eng.util.AppRater;
import com.taltevo.math.eng.util.AppSetting;
import com.taltevo.math.eng.util.TaltevoUtil;
import com.taltevo.math.eng.util.URLConnector;

public class DashBordActivity extends Activity
{

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.dash_bord );
        // Read on every start so that a limit chosen earlier comes back after a restart. When none
        // was saved the limit is 100, and the stored long is cast to int.
        TaltevoUtil.MAX_NUMBER = ( int ) getSharedPreferences( AppSetting.APP_PREF_STR, MODE_PRIVATE )
                .getLong( AppSetting.MAX_NUMBER_PREF_STR, 100 );
        // The tests show that the answer of this fetch ends up cached under
        // AppSetting.TALTEVO_MATADATA, which is where loadAdvertise later finds it.
        new URLConnector( this ).execute( getString( R.string.app_info_url ) );
        startOnClick( R.id.countButton, CountNumberActivity.class );
        startOnClick( R.id.sumButton, SumOfNumberActivity.class );
        startOnClick( R.id.subtractButton, SubstractOfNumberActivity.class );
        startOnClick( R.id.missingNumberButton, MissingNumberActivity.class );
        startOnClick( R.id.smallLargeButton, FindSmallLargeNumberActivity.class );
        findViewById( R.id.maxNumberButton ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                new AppSetting().setMaxNumber( DashBordActivity.this );
            }
        } );
        findViewById( R.id.shareButton ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                new AppSetting().shareApp( DashBordActivity.this );
            }
        } );
    }

    @Override
    public void onBackPressed() {
        // When the prompt opens, the dashboard stays open; back finishes it only when no prompt is
        // due.
        if ( AppRater.canRateAppActivityLaunch( this ) ) {
            startActivity( new Intent( this, RateAppActivity.class ) );
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The class is final so the listener can use it, and each tap starts a new instance of that
     * game.
     */
    private void startOnClick( int buttonId, final Class<? extends Activity> activityClass ) {
        findViewById( buttonId ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                startActivity( new Intent( DashBordActivity.this, activityClass ) );
            }
        } );
    }
}
