/*
 * Finds the launcher activity from the package's launch intent and builds it through its full
 * lifecycle. It then waits up to about thirty seconds for the apps list to be cached, and finally
 * walks the whole view tree from the window's decor view.
 */
package com.taltevo.math.eng;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.math.eng.util.AppSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its launcher does and prints the text of each TextView and Button on the
 * screen. Run by the README's start command; its name keeps `mvn test` from running it.
 */
@RunWith( RobolectricTestRunner.class )
public class StartApp
{

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage( context.getPackageName() );
        Class<? extends Activity> launcher =
                Class.forName( intent.getComponent().getClassName() ).asSubclass( Activity.class );
        Activity activity = Robolectric.buildActivity( launcher, intent ).setup().get();
        // The fetch of the apps list has ended once its onPostExecute has cached the answer.
        SharedPreferences prefs = context.getSharedPreferences( AppSetting.APP_PREF_STR, 0 );
        // 600 rounds of 50 ms cap the wait near thirty seconds, and idling the main looper lets
        // the cached answer be written. If the fetch never answers, printing goes ahead anyway.
        for ( int i = 0; i < 600 && !prefs.contains( AppSetting.TALTEVO_MATADATA ); i++ ) {
            Thread.sleep( 50 );
            shadowOf( Looper.getMainLooper() ).idle();
        }
        System.out.println( "Started " + launcher.getSimpleName() );
        print( activity.getWindow().getDecorView() );
    }

    private void print( View view ) {
        // Visibility is checked on each TextView itself. Buttons are printed too, because they are
        // TextViews.
        if ( view instanceof TextView && view.getVisibility() == View.VISIBLE ) {
            System.out.println( view.getClass().getSimpleName() + ": " + ( ( TextView ) view ).getText() );
        }
        // Recurses into every group, whatever that group's own visibility.
        if ( view instanceof ViewGroup ) {
            for ( int i = 0; i < ( ( ViewGroup ) view ).getChildCount(); i++ ) {
                print( ( ( ViewGroup ) view ).getChildAt( i ) );
            }
        }
    }
}
