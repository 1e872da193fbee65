/*
 * Base for the game screens. Each onCreate replaces the one static TextToSpeech held in
 * TaltevoUtil, so speakText always uses the engine of the screen created last. loadAdvertise picks
 * an entry from the cached apps list for the advertiseText view. Subclasses must call
 * setContentView before loadAdvertise, because it looks that view up.
 */
package com.taltevo.math.eng;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.taltevo.math.eng.util.TaltevoUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The games' base: speech, and the advert for another app in the layout's advertiseText.
 */
public class TaltevoCommonActivity extends Activity
{

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        TaltevoUtil.textToSpeechObj = new TextToSpeech( this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit( int status ) {
                if ( status == TextToSpeech.SUCCESS ) {
                    // English is set only once the engine reports success; on failure the language
                    // is left as it is.
                    TaltevoUtil.textToSpeechObj.setLanguage( Locale.ENGLISH );
                }
            }
        } );
    }

    public void speakText( String text ) {
        // QUEUE_FLUSH drops anything still queued, so a new question cuts off the one before it.
        TaltevoUtil.textToSpeechObj.speak( text, TextToSpeech.QUEUE_FLUSH, null, null );
    }

    /**
     * Shows one other app, or a newer version of this one, from the cached list; hides the view
     * when there is none.
     */
    public void loadAdvertise() {
        TextView advertiseText = ( TextView ) findViewById( R.id.advertiseText );
        List<Map<String, Object>> appInfoList = TaltevoUtil.getTaltevoAppInfo( this );
        List<Map<String, Object>> advertiseList = new ArrayList<Map<String, Object>>();
        if ( appInfoList != null ) {
            for ( Map<String, Object> appInfo : appInfoList ) {
                // An entry is kept if it names another package, or names this package with a
                // higher versionCode. With this app at version 1, an entry at 2 is shown and an
                // entry at 1 is skipped. The versionCode is parsed only for this package's own
                // entries.
                if ( !getPackageName().equals( appInfo.get( "package" ) )
                        || Integer.parseInt( String.valueOf( appInfo.get( "versionCode" ) ) ) > TaltevoUtil
                                .getAppVersionCode( this ) ) {
                    advertiseList.add( appInfo );
                }
            }
        }
        if ( advertiseList.isEmpty() ) {
            advertiseText.setVisibility( View.GONE );
            return;
        }
        final Map<String, Object> appInfo =
                advertiseList.get( TaltevoUtil.getRandomNumber( advertiseList.size() + 1 ) - 1 );
        advertiseText.setText( String.valueOf( appInfo.get( "title" ) ) );
        advertiseText.setVisibility( View.VISIBLE );
        advertiseText.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "market://details?id="
                        + appInfo.get( "package" ) ) ) );
            }
        } );
    }
}
