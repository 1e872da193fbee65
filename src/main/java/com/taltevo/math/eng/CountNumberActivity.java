/*
 * Sets up the counting game. The layout is inflated first, then the shared advert is filled, and
 * the grid gets a fresh CountImageAdapter, which handles the taps on its pictures itself.
 */
package com.taltevo.math.eng;

import android.os.Bundle;
import android.widget.GridView;

import com.taltevo.math.eng.adaptor.CountImageAdapter;

public class CountNumberActivity extends TaltevoCommonActivity
{

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.count_number_act );
        loadAdvertise();
        GridView gridLayout = ( GridView ) findViewById( R.id.countGridLayout );
        gridLayout.setAdapter( new CountImageAdapter( this ) );
    }
}
