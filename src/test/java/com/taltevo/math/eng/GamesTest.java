/*
 * Plays each game under Robolectric by tapping grid cells and checks what the player hears. Speech
 * is read from the shadow of TaltevoUtil.textToSpeechObj, and sounds from a media info provider
 * that records every data source a MediaPlayer is given. Right answers must clap and replace the
 * answers adapter with a new round; wrong ones must say "Please try again." with no sound. The
 * answer-choice test lowers MAX_NUMBER, so the limit is reset after every test.
 */
package com.taltevo.math.eng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.taltevo.math.eng.adaptor.CountImageAdapter;
import com.taltevo.math.eng.adaptor.FindSmallLargeNumberImageAdapter;
import com.taltevo.math.eng.adaptor.ResultImageDispAdapter;
import com.taltevo.math.eng.adaptor.SumAndSubstractOfNumberImageAdapter;
import com.taltevo.math.eng.util.TaltevoUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith( RobolectricTestRunner.class )
public class GamesTest
{
    /**
     * Every source handed to a MediaPlayer during the test, in order; an empty list means nothing
     * was played.
     */
    private final List<DataSource> played = new ArrayList<DataSource>();

    @Before
    public void recordSounds() {
        // Installed before each test, so that every sound the app tries to play is recorded.
        ShadowMediaPlayer.setMediaInfoProvider( dataSource -> {
            played.add( dataSource );
            return new ShadowMediaPlayer.MediaInfo();
        } );
    }

    @After
    public void resetMaxNumber() {
        TaltevoUtil.MAX_NUMBER = 100;
    }

    @Test
    public void countCrossesOutTappedPicturesAndCountsAloud() {
        GridView grid;
        // The number of pictures is random, so screens are built until one has at least two to
        // tap.
        do {
            grid = Robolectric.buildActivity( CountNumberActivity.class ).setup().get()
                    .findViewById( R.id.countGridLayout );
        } while ( grid.getAdapter().getCount() < 2 );
        String content = ( ( CountImageAdapter ) grid.getAdapter() ).getContentForCount();
        grid.getChildAt( 0 ).performClick();
        // The running count is spoken after each tap: 1 after the first tap and 2 after the
        // second.
        assertEquals( "1", spoken() );
        // Binding a counted picture again keeps it crossed out, and taps no longer reach it.
        grid.getAdapter().getView( 0, grid.getChildAt( 0 ), grid );
        assertCrossed( grid, 0, content );
        assertFalse( grid.getChildAt( 0 ).isClickable() );
        grid.getChildAt( 1 ).performClick();
        assertEquals( "2", spoken() );
        assertCrossed( grid, 1, content );
    }

    @Test
    public void addCountsTappedPicturesAndChecksTheAnswer() {
        SumOfNumberActivity activity = Robolectric.buildActivity( SumOfNumberActivity.class ).setup().get();
        GridView pictures = activity.findViewById( R.id.number2layoutId );
        // A tap in the second number's grid counts the picture aloud and crosses it out.
        pictures.performItemClick( pictures.getChildAt( 0 ), 0, 0 );
        assertEquals( "1", spoken() );
        assertCrossed( pictures, 0 );
        assertAnswersChecked( activity, activity.findViewById( R.id.sumresultgridlayoutId ) );
    }

    @Test
    public void subtractCrossesOutATakenAwayPictureAndChecksTheAnswer() {
        SubstractOfNumberActivity activity =
                Robolectric.buildActivity( SubstractOfNumberActivity.class ).setup().get();
        GridView pictures = activity.findViewById( R.id.number1layoutId );
        GridView takenAway = activity.findViewById( R.id.number2layoutId );
        // Tapping a picture of the first number also crosses out the first cell of the taken-away
        // grid.
        pictures.performItemClick( pictures.getChildAt( 0 ), 0, 0 );
        assertEquals( "1", spoken() );
        assertCrossed( pictures, 0 );
        assertCrossed( takenAway, 0 );
        assertAnswersChecked( activity, activity.findViewById( R.id.sumresultgridlayoutId ) );
    }

    @Test
    public void missingNumberChecksTheAnswer() {
        MissingNumberActivity activity = Robolectric.buildActivity( MissingNumberActivity.class ).setup().get();
        assertAnswersChecked( activity, activity.findViewById( R.id.resultGridLayout ) );
    }

    @Test
    public void smallestOrLargestChecksTheTappedNumber() {
        FindSmallLargeNumberActivity activity =
                Robolectric.buildActivity( FindSmallLargeNumberActivity.class ).setup().get();
        String question = ( ( TextView ) activity.findViewById( R.id.questionText ) ).getText().toString();
        assertEquals( question, spoken() );
        GridView grid = activity.findViewById( R.id.numberGridLayout );
        FindSmallLargeNumberImageAdapter round = ( FindSmallLargeNumberImageAdapter ) grid.getAdapter();
        // The expected answer is worked out from the same adapter methods the activity uses,
        // chosen by the question text.
        int answer = question.contains( "smallest" ) ? round.findSmallNumber() : round.findLargeNumber();
        int right = Arrays.asList( round.getContentNumber() ).indexOf( answer );
        // (right + 1) % 9 is a different cell, assuming a grid of nine. The view is null because
        // the activity's listener uses only the position.
        grid.performItemClick( null, ( right + 1 ) % 9, 0 );
        assertEquals( "Please try again.", spoken() );
        assertTrue( played.isEmpty() );
        grid.performItemClick( null, right, 0 );
        assertTrue( played.contains( clap() ) );
        // A right answer calls renderNumbers, which sets a new adapter.
        assertNotSame( round, grid.getAdapter() );
    }

    @Test
    public void answerChoicesHoldTheResultOnceAmongDistinctNumbers() {
        // A small limit makes repeated random draws likely, which tests that duplicates are drawn
        // again.
        TaltevoUtil.MAX_NUMBER = 10;
        MissingNumberActivity activity = Robolectric.buildActivity( MissingNumberActivity.class ).setup().get();
        // Repeated because both the positions and the numbers are random.
        for ( int round = 0; round < 20; round++ ) {
            Integer[] numbers = new ResultImageDispAdapter( activity, 6 ).getResultNumberArr();
            Set<Integer> distinct = new HashSet<Integer>();
            int results = 0;
            for ( Integer number : numbers ) {
                distinct.add( number );
                if ( number == activity.getResultNumber() ) {
                    results++;
                } else {
                    // Choices other than the answer must lie from 1 to 9, below the limit of 10.
                    assertTrue( number >= 1 && number < 10 );
                }
            }
            // Six distinct values out of six means there is no duplicate, and the answer must
            // appear exactly once.
            assertEquals( 6, distinct.size() );
            assertEquals( 1, results );
        }
        GridView answers = activity.findViewById( R.id.resultGridLayout );
        ImageView shown = ( ImageView ) answers.getChildAt( 0 );
        int number = ( ( ResultImageDispAdapter ) answers.getAdapter() ).getResultNumberArr()[0];
        // The first cell must show the drawable named ank plus its number.
        assertEquals( TaltevoUtil.getResourceIdImage( activity, "ank" + number ),
                shadowOf( shown.getDrawable() ).getCreatedFromResId() );
    }

    /**
     * A wrong tap must only speak and play nothing; a right tap must clap and bring in a new
     * round's adapter.
     */
    private void assertAnswersChecked( TaltevoActivity activity, GridView answers ) {
        tapAnswer( activity, answers, false );
        assertEquals( "Please try again.", spoken() );
        assertTrue( played.isEmpty() );
        ListAdapter round = answers.getAdapter();
        tapAnswer( activity, answers, true );
        assertTrue( played.contains( clap() ) );
        assertNotSame( round, answers.getAdapter() );
    }

    private void tapAnswer( TaltevoActivity activity, GridView answers, boolean right ) {
        Integer[] numbers = ( ( ResultImageDispAdapter ) answers.getAdapter() ).getResultNumberArr();
        for ( int i = 0; i < numbers.length; i++ ) {
            // Clicks the first position whose number matches the answer when right is true, or
            // differs from it when right is false.
            if ( ( numbers[i] == activity.getResultNumber() ) == right ) {
                answers.performItemClick( answers.getChildAt( i ), i, 0 );
                return;
            }
        }
    }

    private void assertCrossed( GridView grid, int position ) {
        assertCrossed( grid, position,
                ( ( SumAndSubstractOfNumberImageAdapter ) grid.getAdapter() ).getContentForCount() );
    }

    private void assertCrossed( GridView grid, int position, String content ) {
        ImageView picture = ( ImageView ) grid.getChildAt( position );
        // A crossed-out picture uses the content's drawable name with _cross appended.
        assertEquals( TaltevoUtil.getResourceIdImage( grid.getContext(), content + "_cross" ),
                shadowOf( picture.getDrawable() ).getCreatedFromResId() );
    }

    private DataSource clap() {
        // The clap sound as a raw resource URI of this package, in the same form as the recorded
        // source it is compared with.
        return DataSource.toDataSource( "android.resource://com.taltevo.math.eng/" + R.raw.clap );
    }

    private String spoken() {
        // Reads the last text given to the shared engine, which the newest activity replaced in
        // its onCreate.
        return shadowOf( TaltevoUtil.textToSpeechObj ).getLastSpokenText();
    }
}
