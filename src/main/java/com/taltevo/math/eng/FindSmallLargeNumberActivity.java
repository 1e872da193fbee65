/*
 * Runs the smallest-or-largest game. Each round builds a new grid of numbers, asks for either the
 * smallest or the largest one in text and aloud, and checks taps against that answer. A right tap
 * claps, pauses and starts the next round by calling renderNumbers again; a wrong tap only asks
 * the player to try again.
 */
package com.taltevo.math.eng;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.taltevo.math.eng.adaptor.FindSmallLargeNumberImageAdapter;
import com.taltevo.math.eng.util.TaltevoUtil;

public class FindSmallLargeNumberActivity extends TaltevoCommonActivity
{

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.find_small_large_number_act );
        renderNumbers();
    }

    /**
     * Called from onCreate and after each right answer, and it reloads the advert each time.
     * Because it sets a new adapter and a new listener, the previous round's answer is no longer
     * checked.
     */
    public void renderNumbers() {
        loadAdvertise();
        GridView gridLayout = ( GridView ) findViewById( R.id.numberGridLayout );
        final FindSmallLargeNumberImageAdapter numberImageAdapter = new FindSmallLargeNumberImageAdapter( this );
        gridLayout.setAdapter( numberImageAdapter );
        // Only a result of 1 asks for the smallest; any other value asks for the largest.
        final boolean findSmall = TaltevoUtil.getRandomNumber( 3 ) == 1;
        final int resultNumber = findSmall ? numberImageAdapter.findSmallNumber() : numberImageAdapter
                .findLargeNumber();
        String question = findSmall ? "Find the smallest number." : "Find the largest number.";
        ( ( TextView ) findViewById( R.id.questionText ) ).setText( question );
        speakText( question );
        gridLayout.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View v, int position, long id ) {
                // The tapped position indexes the adapter's numbers directly, so grid positions
                // and getContentNumber() must stay in the same order.
                if ( numberImageAdapter.getContentNumber()[position] == resultNumber ) {
                    Log.d( getLocalClassName(), "Your ans is correct" );
                    TaltevoUtil.playMedia( FindSmallLargeNumberActivity.this, "clap" );
                    try {
                        // Waits half a second on this thread before the player is released and the
                        // next round is drawn.
                        Thread.sleep( 500 );
                    } catch ( InterruptedException e ) {
                    }
                    TaltevoUtil.releaseMediaPlayer();
                    renderNumbers();
                } else {
                    speakText( "Please try again." );
                }
            }
        } );
    }
}
