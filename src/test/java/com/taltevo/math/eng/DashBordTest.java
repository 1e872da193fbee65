package com.taltevo.math.eng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith( RobolectricTestRunner.class )
public class DashBordTest
{

    @Test
    public void buttonsStartTheGames() {
        DashBordActivity activity = Robolectric.buildActivity( DashBordActivity.class ).setup().get();
        int[] buttons = { R.id.countButton, R.id.sumButton, R.id.subtractButton, R.id.missingNumberButton };
        Class<?>[] games = { CountNumberActivity.class, SumOfNumberActivity.class, SubstractOfNumberActivity.class,
                MissingNumberActivity.class };
        for ( int i = 0; i < buttons.length; i++ ) {
            activity.findViewById( buttons[i] ).performClick();
            assertEquals( games[i].getName(),
                    shadowOf( activity ).getNextStartedActivity().getComponent().getClassName() );
        }
    }
}
