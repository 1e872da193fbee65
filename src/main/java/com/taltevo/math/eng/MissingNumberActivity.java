/*
 * Runs a missing-number puzzle that shows two numbers two apart as images and lets the child pick
 * the one between them from a grid of choices. renderNumbers draws a round and wires the grid's
 * tap listener. A correct tap plays a clap, pauses and calls renderNumbers again for a new round,
 * while a wrong tap speaks a retry prompt. The answer lives in resultNumber, which getResultNumber
 * exposes through TaltevoActivity.
 */
package com.taltevo.math.eng;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.taltevo.math.eng.adaptor.ResultImageDispAdapter;
import com.taltevo.math.eng.util.TaltevoUtil;

public class MissingNumberActivity extends TaltevoCommonActivity implements TaltevoActivity
{
    /**
     * Answer of the current round, overwritten by each renderNumbers call.
     */
    private int resultNumber=0;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.missing_number_act );
        renderNumbers();
    }

    public void renderNumbers() {
        loadAdvertise();
        int number1 = TaltevoUtil.getRandomNumber();
        // The answer sits between the two shown numbers; for example, number1 4 shows 4 and 6 and
        // expects 5.
        resultNumber = number1 + 1;
        int number2 = resultNumber + 1;
        setImageForMissingNumber( R.id.number1ImageView, number1 );
        setImageForMissingNumber( R.id.number2ImageView, number2 );
        GridView gridBottomLayout = ( GridView ) findViewById( R.id.resultGridLayout );
        // A fresh adapter and listener are built on every round and replace the previous ones on
        // the same grid.
        final ResultImageDispAdapter resultImageDispAdapter = new ResultImageDispAdapter( this, 6 );
        gridBottomLayout.setAdapter( resultImageDispAdapter );
        gridBottomLayout.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View v, int position, long id ) {
                // Compares the number stored at the tapped cell's position with the current
                // answer.
                if ( resultImageDispAdapter.getResultNumberArr()[position] == resultNumber ) {
                    Log.d( getLocalClassName(), "Your ans is correct" );
                    TaltevoUtil.playMedia( MissingNumberActivity.this, "clap" );
                    try{
                        // The 500 ms pause runs after the clap starts and before the player is
                        // released and the next round is drawn.
                        Thread.sleep(500);
                    }catch ( InterruptedException e )
                    {}
                    TaltevoUtil.releaseMediaPlayer();
                    renderNumbers();
                } else {
                    MissingNumberActivity.this.speakText( "Please try again." );
                }
            }
        } );
    }

    @Override
    public int getResultNumber() {
        return resultNumber;
    }

    /**
     * Images are looked up by the name "ank" followed by the number, so a drawable with that name
     * is needed for every number shown.
     */
    public void setImageForMissingNumber( int sourceId, int number ) {
        ( ( ImageView ) findViewById( sourceId ) )
                .setImageResource( TaltevoUtil.getResourceIdImage( this, "ank" + number ) );
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
