/*
 * Tests the dashboard under Robolectric: its game buttons, the saved number limit, sharing, the
 * rating prompt that back can open, and the rating screen's buttons. State carries over between
 * starts within a test through the app's shared preferences and through the static
 * TaltevoUtil.MAX_NUMBER. That static is why the limit is reset after each test.
 */
package com.taltevo.math.eng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.taltevo.math.eng.util.AppRater;
import com.taltevo.math.eng.util.AppSetting;
import com.taltevo.math.eng.util.TaltevoUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith( RobolectricTestRunner.class )
public class DashBordTest
{
    /**
     * One day in milliseconds, used to backdate the first launch.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @After
    public void resetMaxNumber() {
        TaltevoUtil.MAX_NUMBER = 100;
    }

    @Test
    public void buttonsStartTheGames() {
        DashBordActivity activity = startDashBord();
        int[] buttons = { R.id.countButton, R.id.sumButton, R.id.subtractButton, R.id.missingNumberButton,
                R.id.smallLargeButton };
        Class<?>[] games = { CountNumberActivity.class, SumOfNumberActivity.class, SubstractOfNumberActivity.class,
                MissingNumberActivity.class, FindSmallLargeNumberActivity.class };
        for ( int i = 0; i < buttons.length; i++ ) {
            // getNextStartedActivity consumes intents in order, so each check sees only the game
            // its own button started.
            activity.findViewById( buttons[i] ).performClick();
            assertEquals( games[i].getName(),
                    shadowOf( activity ).getNextStartedActivity().getComponent().getClassName() );
        }
    }

    @Test
    public void maxNumberChosenIsKeptAcrossStarts() {
        DashBordActivity activity = startDashBord();
        Dialog dialog = openMaxNumberDialog( activity );
        ( ( RadioButton ) dialog.findViewById( R.id.radioButton_20 ) ).setChecked( true );
        dialog.findViewById( R.id.max_button ).performClick();
        assertEquals( 20, prefs().getLong( AppSetting.MAX_NUMBER_PREF_STR, 0 ) );
        assertEquals( 20, TaltevoUtil.MAX_NUMBER );

        // Resetting the static before a new start shows that onCreate really reloads 20 from
        // preferences.
        TaltevoUtil.MAX_NUMBER = 100;
        activity = startDashBord();
        assertEquals( 20, TaltevoUtil.MAX_NUMBER );
        dialog = openMaxNumberDialog( activity );
        assertTrue( ( ( RadioButton ) dialog.findViewById( R.id.radioButton_20 ) ).isChecked() );
        ( ( RadioButton ) dialog.findViewById( R.id.radioButton_50 ) ).setChecked( true );
        dialog.findViewById( R.id.ivClose1 ).performClick();
        assertFalse( dialog.isShowing() );
        assertEquals( 20, prefs().getLong( AppSetting.MAX_NUMBER_PREF_STR, 0 ) );
        assertEquals( 20, TaltevoUtil.MAX_NUMBER );
    }

    @Test
    public void shareSendsAChooserNamingThePackage() {
        DashBordActivity activity = startDashBord();
        activity.findViewById( R.id.shareButton ).performClick();
        Intent chooser = shadowOf( activity ).getNextStartedActivity();
        assertEquals( Intent.ACTION_CHOOSER, chooser.getAction() );
        Intent share = chooser.getParcelableExtra( Intent.EXTRA_INTENT );
        assertTrue( share.getStringExtra( Intent.EXTRA_TEXT ).contains( "com.taltevo.math.eng" ) );
    }

    @Test
    public void ratePromptComesOnTheSeventhLaunchOnceFiveDaysHavePassed() {
        // With five launches seeded and the first launch six days back, the first start below does
        // not prompt and the second one does.
        prefs().edit().putLong( AppRater.APP_LAUNCH_COUNT_PREF, 5 )
                .putLong( AppRater.APP_LAUNCH_DATE_PREF, System.currentTimeMillis() - 6 * DAY ).commit();
        assertFalse( backPromptsRating() );
        assertTrue( backPromptsRating() );

        // Moving the first launch to four days ago stops the prompt.
        prefs().edit().putLong( AppRater.APP_LAUNCH_DATE_PREF, System.currentTimeMillis() - 4 * DAY ).commit();
        assertFalse( backPromptsRating() );

        prefs().edit().putLong( AppRater.APP_LAUNCH_DATE_PREF, System.currentTimeMillis() - 6 * DAY )
                .putBoolean( AppRater.DO_NOT_SHOW_AGAIN_PREF, true ).commit();
        assertFalse( backPromptsRating() );
    }

    @Test
    public void rateAppButtonsOpenTheStoreOrStopAsking() {
        RateAppActivity activity = Robolectric.buildActivity( RateAppActivity.class ).setup().get();
        LinearLayout buttons = activity.findViewById( R.id.rateAppAct );
        // Child 1 of the rateAppAct layout is the button that opens this app's store page.
        buttons.getChildAt( 1 ).performClick();
        assertEquals( "market://details?id=com.taltevo.math.eng",
                shadowOf( activity ).getNextStartedActivity().getDataString() );

        // Cleared so that the flag checked below can only have been set by the tap.
        prefs().edit().clear().commit();
        activity = Robolectric.buildActivity( RateAppActivity.class ).setup().get();
        ( ( LinearLayout ) activity.findViewById( R.id.rateAppAct ) ).getChildAt( 3 ).performClick();
        assertTrue( prefs().getBoolean( AppRater.DO_NOT_SHOW_AGAIN_PREF, false ) );
        assertTrue( activity.isFinishing() );
    }

    private boolean backPromptsRating() {
        DashBordActivity activity = startDashBord();
        activity.onBackPressed();
        Intent started = shadowOf( activity ).getNextStartedActivity();
        // Back either starts an activity or finishes the dashboard, never both and never neither.
        assertEquals( started == null, activity.isFinishing() );
        // True only when the activity started is the rating screen.
        return started != null
                && RateAppActivity.class.getName().equals( started.getComponent().getClassName() );
    }

    private Dialog openMaxNumberDialog( DashBordActivity activity ) {
        activity.findViewById( R.id.maxNumberButton ).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private DashBordActivity startDashBord() {
        return Robolectric.buildActivity( DashBordActivity.class ).setup().get();
    }

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences( AppSetting.APP_PREF_STR, 0 );
    }
}
