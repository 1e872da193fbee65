package com.taltevo.math.eng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.taltevo.math.eng.util.AppSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith( RobolectricTestRunner.class )
public class AdvertiseTest
{
    private static final String THIS_APP = "{\"title\":\"This\",\"package\":\"com.taltevo.math.eng\",\"versionCode\":1}";

    @Test
    public void showsAnotherAppAndOpensItsPage() {
        MissingNumberActivity activity = startWith( "[" + THIS_APP
                + ",{\"title\":\"Other\",\"package\":\"com.example.other\",\"versionCode\":1}]" );
        TextView advertiseText = activity.findViewById( R.id.advertiseText );
        assertEquals( View.VISIBLE, advertiseText.getVisibility() );
        assertEquals( "Other", advertiseText.getText().toString() );
        advertiseText.performClick();
        assertEquals( "market://details?id=com.example.other",
                shadowOf( activity ).getNextStartedActivity().getDataString() );
    }

    @Test
    public void showsANewerVersionOfThisApp() {
        TextView advertiseText = startWith( "[" + THIS_APP.replace( ":1", ":2" ) + "]" )
                .findViewById( R.id.advertiseText );
        assertEquals( View.VISIBLE, advertiseText.getVisibility() );
        assertEquals( "This", advertiseText.getText().toString() );
    }

    @Test
    public void hiddenWithoutAListOrAnotherApp() {
        assertEquals( View.GONE, startWith( "" ).findViewById( R.id.advertiseText ).getVisibility() );
        assertEquals( View.GONE,
                startWith( "[" + THIS_APP + "]" ).findViewById( R.id.advertiseText ).getVisibility() );
    }

    private MissingNumberActivity startWith( String metadata ) {
        RuntimeEnvironment.getApplication().getSharedPreferences( AppSetting.APP_PREF_STR, 0 ).edit()
                .putString( AppSetting.TALTEVO_MATADATA, metadata ).commit();
        return Robolectric.buildActivity( MissingNumberActivity.class ).setup().get();
    }
}
