/*
 * Runs an addition exercise with countable pictures. Digit images show two different addends, each
 * grid shows that many pictures of its own kind, and a result grid offers answers. Tapping any
 * picture in either grid crosses it out once and speaks the running count. The count is shared
 * across both grids, so the last number spoken is the sum. renderNumbers builds each round and
 * runs again after a correct answer; it resets countNumber and overwrites sumOfNumber, which
 * getResultNumber exposes.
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

public class SumOfNumberActivity extends TaltevoCommonActivity implements TaltevoActivity
{
    /**
     * Bound passed to TaltevoUtil.getRandomNumber for both addends.
     */
    private static final int SUM_MAX = 10;
    /**
     * Answer of the current round, checked by the result grid.
     */
    private int sumOfNumber;
    /**
     * Running count shared by both picture grids; it is reset to 0 at the start of each round.
     */
    private int countNumber = 0;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.sum_of_number_act );
        setVolumeControlStream( AudioManager.STREAM_MUSIC );
        renderNumbers();
    }

    public void renderNumbers() {
        loadAdvertise();
        countNumber = 0;
        int number1 = TaltevoUtil.getRandomNumber( SUM_MAX );
        int number2 = 0;
        // Redraws the second addend until it differs from the first; for example, 4 and 5 give
        // sumOfNumber 9.
        do {
            number2 = TaltevoUtil.getRandomNumber( SUM_MAX );
        } while ( number1 == number2 );
        String[] contnetImages = getResources().getStringArray( R.array.countimages );
        // Positions are used minus one as array indexes, so each must lie between 1 and the array
        // length. The loop keeps the two grids on different picture kinds.
        int contentPos1 = TaltevoUtil.getRandomNumber( contnetImages.length + 1 );
        int contentPos2 = 0;
        do {
            contentPos2 = TaltevoUtil.getRandomNumber( ( contnetImages.length + 1 ) );
        } while ( contentPos1 == contentPos2 );
        sumOfNumber = number1 + number2;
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
                // A null flag marks a picture that is not counted yet. Setting the flag to 1 first
                // makes a second tap on the same picture do nothing.
                if ( number1imageAdapter.getSelectedImage()[position] == null ) {
                    number1imageAdapter.getSelectedImage()[position] = 1;
                    actionMethodForImage( imageView, number1imageAdapter.getContentForCount() );
                }
            }

        } );
        // Counts the second addend the same way and adds to the same countNumber; with 4 and 5,
        // tapping every picture speaks 1 through 9.
        grid2Layout.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View v, int position, long id ) {
                ImageView imageView = ( ImageView ) v;
                if ( number2ImageAdapter.getSelectedImage()[position] == null ) {
                    number2ImageAdapter.getSelectedImage()[position] = 1;
                    actionMethodForImage( imageView, number2ImageAdapter.getContentForCount() );
                }
            }

        } );

        GridView gridBottomLayout = ( GridView ) findViewById( R.id.sumresultgridlayoutId );
        final ResultImageDispAdapter resultImageDispAdapter = new ResultImageDispAdapter( this, 3 );
        gridBottomLayout.setAdapter( resultImageDispAdapter );
        gridBottomLayout.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View v, int position, long id ) {
                // Compares the number stored at the tapped answer cell with the current sum.
                if ( resultImageDispAdapter.getResultNumberArr()[position] == sumOfNumber ) {
                    Log.d( getLocalClassName(), "Your sum is correct" );
                    TaltevoUtil.playMedia( SumOfNumberActivity.this, "clap" );
                    try {
                        // Pauses 1000 ms after the clap starts, then releases the player and draws
                        // the next round.
                        Thread.sleep( 1000 );
                    } catch ( InterruptedException e )
                    {}
                    TaltevoUtil.releaseMediaPlayer();
                    SumOfNumberActivity.this.renderNumbers();
                } else {
                    SumOfNumberActivity.this.speakText( "Please try again." );
                }
            }
        } );
    }

    @Override
    public int getResultNumber() {
        return sumOfNumber;
    }

    /**
     * Bumps the shared counter and swaps the picture for its "_cross" variant. It then makes the
     * view unclickable and speaks the new count.
     */
    public void actionMethodForImage( ImageView imageView, String imageContent ) {
        ++countNumber;
        imageView.setImageResource( TaltevoUtil.getResourceIdImage( this, imageContent + "_cross" ) );
        imageView.setClickable( false );
        speakText( String.valueOf( countNumber ) );
    }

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
