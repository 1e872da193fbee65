/*
 * Checks the advert path end to end under Robolectric. The dashboard fetches the apps list from a
 * local HTTP server, the list is cached in preferences, and a game screen's advertiseText shows or
 * hides according to it. Some tests seed the cache directly instead of fetching it. Each test gets
 * its own server, which is stopped afterwards.
 */
package com.taltevo.math.eng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.taltevo.math.eng.util.AppSetting;
import com.taltevo.math.eng.util.TaltevoUtil;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith( RobolectricTestRunner.class )
public class AdvertiseTest
{
    /**
     * An entry for this app's own package at versionCode 1. The tests show it hidden as is and
     * shown once raised to 2, so the installed version under test is 1.
     */
    private static final String THIS_APP = "{\"title\":\"This\",\"package\":\"com.taltevo.math.eng\",\"versionCode\":1}";
    private HttpServer server;

    @After
    public void stopServer() {
        if ( server != null ) {
            server.stop( 0 );
        }
    }

    @Test
    public void dashboardFetchesTheListThatTheGamesShow() throws Exception {
        String list = "[{\"title\":\"Other\",\"package\":\"com.example.other\",\"versionCode\":1}]";
        fetchAtStart( list );
        // The body is cached exactly as it was served.
        assertEquals( list, prefs().getString( AppSetting.TALTEVO_MATADATA, null ) );
        TextView advertiseText = Robolectric.buildActivity( CountNumberActivity.class ).setup().get()
                .findViewById( R.id.advertiseText );
        assertEquals( "Other", advertiseText.getText().toString() );
    }

    @Test
    public void malformedListLeavesTheAdvertHidden() throws Exception {
        // Truncated JSON that cannot be parsed.
        fetchAtStart( "[{\"title\":" );
        assertNull( TaltevoUtil.getTaltevoAppInfo( RuntimeEnvironment.getApplication() ) );
        assertEquals( View.GONE, Robolectric.buildActivity( CountNumberActivity.class ).setup().get()
                .findViewById( R.id.advertiseText ).getVisibility() );
    }

    @Test
    public void showsAnotherAppAndOpensItsPage() {
        // This app's own entry is filtered out, leaving one entry, so the random pick is always
        // Other.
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
        // Replacing ":1" changes only the versionCode, which becomes 2.
        TextView advertiseText = startWith( "[" + THIS_APP.replace( ":1", ":2" ) + "]" )
                .findViewById( R.id.advertiseText );
        assertEquals( View.VISIBLE, advertiseText.getVisibility() );
        assertEquals( "This", advertiseText.getText().toString() );
    }

    @Test
    public void hiddenWithoutAListOrAnotherApp() {
        // An empty cache string hides the view, and so does a list holding only this app at its
        // own version.
        assertEquals( View.GONE, startWith( "" ).findViewById( R.id.advertiseText ).getVisibility() );
        assertEquals( View.GONE,
                startWith( "[" + THIS_APP + "]" ).findViewById( R.id.advertiseText ).getVisibility() );
    }

    /**
     * Serves the body at the port and path of app_info_url, so the dashboard's own fetch reaches
     * it when that URL names this machine. It then waits for the answer to be cached.
     */
    private void fetchAtStart( String body ) throws Exception {
        Uri url = Uri.parse( RuntimeEnvironment.getApplication().getString( R.string.app_info_url ) );
        server = HttpServer.create( new InetSocketAddress( "127.0.0.1", url.getPort() ), 0 );
        server.createContext( url.getPath(), exchange -> {
            byte[] bytes = body.getBytes( StandardCharsets.UTF_8 );
            exchange.sendResponseHeaders( 200, bytes.length );
            exchange.getResponseBody().write( bytes );
            exchange.close();
        } );
        server.start();
        Robolectric.buildActivity( DashBordActivity.class ).setup();
        // Polls up to 200 rounds of 50 ms, about ten seconds in all. Idling the main looper lets
        // the fetch's result be delivered and stored.
        for ( int i = 0; i < 200 && !prefs().contains( AppSetting.TALTEVO_MATADATA ); i++ ) {
            Thread.sleep( 50 );
            shadowOf( Looper.getMainLooper() ).idle();
        }
    }

    private MissingNumberActivity startWith( String metadata ) {
        // commit writes synchronously, so the activity's onCreate already sees the seeded list.
        prefs().edit().putString( AppSetting.TALTEVO_MATADATA, metadata ).commit();
        return Robolectric.buildActivity( MissingNumberActivity.class ).setup().get();
    }

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences( AppSetting.APP_PREF_STR, 0 );
    }
}
