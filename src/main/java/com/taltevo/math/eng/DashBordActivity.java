package com.taltevo.math.eng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class DashBordActivity extends Activity
{

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.dash_bord );
        startOnClick( R.id.countButton, CountNumberActivity.class );
        startOnClick( R.id.sumButton, SumOfNumberActivity.class );
        startOnClick( R.id.subtractButton, SubstractOfNumberActivity.class );
        startOnClick( R.id.missingNumberButton, MissingNumberActivity.class );
    }

    private void startOnClick( int buttonId, final Class<? extends Activity> activityClass ) {
        findViewById( buttonId ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                startActivity( new Intent( DashBordActivity.this, activityClass ) );
            }
        } );
    }
}
