/*
 * ResultImageDispAdapter casts its context to this type and calls getResultNumber once, while it
 * fills its choices.
 */
package com.taltevo.math.eng;

/**
 * A game screen whose answer ResultImageDispAdapter offers among its choices.
 */
public interface TaltevoActivity
{
    int getResultNumber();
}
