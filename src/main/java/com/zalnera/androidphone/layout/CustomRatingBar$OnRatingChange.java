/*
 * Told the new rating whenever a touch on the rating bar changes it.
 */
package com.zalnera.androidphone.layout;

public interface CustomRatingBar$OnRatingChange {
	public void onRatingChanged(int rating);
}
