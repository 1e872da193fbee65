/*
 * Runs a subtraction exercise with countable pictures. Two digit images show the minuend and the
 * subtrahend, two grids show that many pictures, and a result grid offers answers. Tapping a
 * minuend picture crosses it out together with the next untouched subtrahend picture and speaks a
 * running count, so only as many minuend pictures as the subtrahend can be crossed. renderNumbers
 * sets up each round and runs again after a correct answer; it resets countNumber and overwrites
 * resultNumber, which getResultNumber exposes.
 */
package com.taltevo.math.eng;

import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.taltevo.math.eng.adaptor.ResultImageDispAdapter;
import com.taltevo.math.eng.adaptor.SumAndSubstractOfNumberImageAdapter;
import com.taltevo.math.eng.util.TaltevoUtil;

public class SubstractOfNumberActivity extends TaltevoCommonActivity implements TaltevoActivity
{
    /**
     * Bound passed to TaltevoUtil.getRandomNumber when the minuend is drawn.
     */
    private static final int SUM_MAX = 10;
    private int resultNumber;
    /**
     * Running count spoken as pictures are crossed; it is reset to 0 at the start of each round.
     */
    private int countNumber = 0;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.subtract_of_number_act );
        setVolumeControlStream( AudioManager.STREAM_MUSIC );
        renderNumbers();
    }

    public void renderNumbers() {
        loadAdvertise();
        countNumber = 0;
        int number1 = TaltevoUtil.getRandomNumber( SUM_MAX );
        // Redraws until the minuend is at least 2, which leaves room for a subtrahend that differs
        // from it.
        while ( number1 <= 1 ) {
            number1 = TaltevoUtil.getRandomNumber( SUM_MAX );
        }
        int number2 = 0;
        // The subtrahend is drawn with the minuend as its bound and is redrawn while equal to it;
        // for example, minuend 7 and subtrahend 3 give answer 4.
        do {
            number2 = TaltevoUtil.getRandomNumber( number1 );
        } while ( number1 == number2 );
        String[] contnetImages = getResources().getStringArray( R.array.countimages );
        // Positions are later used minus one as array indexes, so each must lie between 1 and the
        // array length. The loop below keeps the two grids on different picture kinds.
        int contentPos1 = TaltevoUtil.getRandomNumber( contnetImages.length + 1 );
        int contentPos2 = 0;
        do {
            contentPos2 = TaltevoUtil.getRandomNumber( ( contnetImages.length + 1 ) );
        } while ( contentPos1 == contentPos2 );
        resultNumber = number1 - number2;
        setImageForSum( R.id.number1ImageView, number1 );
        setImageForSum( R.id.number2ImageView, number2 );
        GridView gridLayout = ( GridView ) findViewById( R.id.number1layoutId );
        final SumAndSubstractOfNumberImageAdapter number1imageAdapter =
                new SumAndSubstractOfNumberImageAdapter( this, number1, contnetImages[contentPos1 - 1] );
        gridLayout.setAdapter( number1imageAdapter );
        GridView grid2Layout = ( GridView ) findViewById( R.id.number2layoutId );
        final SumAndSubstractOfNumberImageAdapter number2ImageAdapter =
                new SumAndSubstractOfNumberImageAdapter( this, number2, contnetImages[contentPos2 - 1] );
        grid2Layout.setAdapter( number2ImageAdapter );
        gridLayout.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View v, int position, long id ) {
                ImageView imageView = ( ImageView ) v;
                int count = number2ImageAdapter.getCount();
                // Stays false when the tapped picture was already used or every subtrahend picture
                // is already crossed, so such taps change nothing.
                boolean canProcess = false;
                // Cross out the first not yet taken-away image of the subtrahend, once for each minuend image
                for ( int i = 0; i < count && number1imageAdapter.getSelectedImage()[position] == null; i++ ) {
                    // A null or 0 flag means this subtrahend picture is not crossed yet; it is set
                    // to 1 once crossed.
                    if ( number2ImageAdapter.getSelectedImage()[i] == null
                            || number2ImageAdapter.getSelectedImage()[i] == 0 ) {
                        canProcess = true;
                        number2ImageAdapter.getSelectedImage()[i] = 1;
                        ( ( ImageView ) number2ImageAdapter.getItem( i ) ).setImageResource( TaltevoUtil
                                .getResourceIdImage( SubstractOfNumberActivity.this, number2ImageAdapter
                                        .getContentForCount() + "_cross" ) );
                        break;
                    }
                }
                // With minuend 7 and subtrahend 3, only the first three taps reach this point, and
                // the four pictures left uncrossed match the answer.
                if ( canProcess ) {
                    number1imageAdapter.getSelectedImage()[position] = 1;
                    actionMethodForImage( imageView, number1imageAdapter.getContentForCount() );
                }
            }

        } );

        GridView gridBottomLayout = ( GridView ) findViewById( R.id.sumresultgridlayoutId );
        final ResultImageDispAdapter resultImageAdapter = new ResultImageDispAdapter( this, 3 );
        gridBottomLayout.setAdapter( resultImageAdapter );
        gridBottomLayout.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View v, int position, long id ) {
                // Compares the number stored at the tapped answer cell with the current
                // difference.
                if ( resultImageAdapter.getResultNumberArr()[position] == resultNumber ) {
                    Log.d( getLocalClassName(), "Your result is correct" );
                    TaltevoUtil.playMedia( SubstractOfNumberActivity.this, "clap" );
                    try {
                        // Pauses 1000 ms after the clap starts, then releases the player and draws
                        // the next round.
                        Thread.sleep( 1000 );
                    } catch ( InterruptedException e ) {
                    }
                    TaltevoUtil.releaseMediaPlayer();
                    renderNumbers();
                } else {
                    SubstractOfNumberActivity.this.speakText( "Please try again." );
                }
            }
        } );
    }

    @Override
    public int getResultNumber() {
        return resultNumber;
    }

    /**
     * Bumps the round's counter and swaps the picture for its "_cross" variant, named after
     * getContentForCount. It then makes the view unclickable and speaks the new count.
     */
    public void actionMethodForImage( ImageView imageView, String imageContent ) {
        ++countNumber;
        imageView.setImageResource( TaltevoUtil.getResourceIdImage( this, imageContent + "_cross" ) );
        imageView.setClickable( false );
        speakText( String.valueOf( countNumber ) );
    }

    /**
     * Looks up the digit image named "ank" plus the number.
     */
    public void setImageForSum( int sourceId, int number ) {
        ( ( ImageView ) findViewById( sourceId ) ).setImageResource( TaltevoUtil.getResourceIdImage( this, "ank"
                + number ) );
    }

    /**
     * The lifecycle overrides only pass the call to the parent. No round state is saved, so a
     * recreated activity starts a new round from onCreate.
     */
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
