/*
 * Shows nine number pictures for a game of finding the smallest or largest number. initAdaptor
 * fills contentNumber with nine distinct random values and maps each to an "ank" + number
 * drawable, and getView only displays those drawables. findSmallNumber and findLargeNumber scan
 * contentNumber for the answer. Callers record picks in selectedImagePos, and
 * getTotalSelectedContent adds up its non-null values.
 */
package com.taltevo.math.eng.adaptor;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.taltevo.math.eng.util.TaltevoUtil;

public class FindSmallLargeNumberImageAdapter extends BaseAdapter {
	private Activity mContext;
	private Integer[] contentImageId = new Integer[NINE];
	private Integer[] contentNumber = new Integer[NINE];
	private Integer[] selectedImagePos = new Integer[NINE];
	/**
	 * This is a static compile-time constant, so the array fields above can use it even though
	 * they are declared first.
	 */
	private final static int NINE = 9;

	public FindSmallLargeNumberImageAdapter(Context c) {
		mContext = (Activity) c;
		initAdaptor();
	}

	private void initAdaptor() {
		for (int i = 0; i < contentNumber.length; i++) {
			// Only empty slots are filled, so numbers already placed in the array before this runs
			// are kept.
			if (contentNumber[i] == null || contentNumber[i] == 0) {
				int genaratedNumber;
				// Draws again until the value is not already in the array. Each draw falls in
				// 1..MAX_NUMBER-1, for example 1..19 when MAX_NUMBER is 20, so that range must
				// hold at least nine values for the loop to finish.
				do {
					genaratedNumber = TaltevoUtil.getRandomNumber();
				} while (TaltevoUtil.isNumberExist(contentNumber,
						genaratedNumber));
				contentNumber[i] = genaratedNumber;
			}
		}

		for (int i = 0; i < contentNumber.length; i++) {
			// Image ids are set only here; setContentNumber later replaces the numbers but not
			// these ids.
			contentImageId[i] = TaltevoUtil.getResourceIdImage(mContext,
					("ank" + contentNumber[i]));
		}
	}

	public int getCount() {
		return contentImageId.length;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public int findSmallNumber() {
		int number = Integer.MAX_VALUE;
		for (int i = 0; i < contentNumber.length; i++) {
			if (contentNumber[i] < number) {
				number = contentNumber[i];
			}
		}
		return number;
	}

	public int findLargeNumber() {
		int number = Integer.MIN_VALUE;
		for (int i = 0; i < contentNumber.length; i++) {
			if (contentNumber[i] > number) {
				number = contentNumber[i];
			}
		}
		return number;
	}

	public int getTotalSelectedContent() {
		int number = 0;
		for (int i = 0; i < selectedImagePos.length; i++) {
			if (selectedImagePos[i] != null) {
				// Adds the stored values rather than counting the selections: entries 3 and 7 give
				// 10.
				number += selectedImagePos[i];
			}
		}
		return number;
	}

	// create a new ImageView for each item referenced by the Adapter
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new AbsListView.LayoutParams(130, 130));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setPadding(5, 5, 5, 5);
		} else {
			imageView = (ImageView) convertView;
		}
		imageView.setImageResource(contentImageId[position]);
		return imageView;
	}

	public Integer[] getContentNumber() {
		return contentNumber;
	}

	public void setContentNumber(Integer[] contentNumber) {
		this.contentNumber = contentNumber;
	}

	public Integer[] getSelectedImagePos() {
		return selectedImagePos;
	}

	public void setSelectedImagePos(Integer[] selectedImagePos) {
		this.selectedImagePos = selectedImagePos;
	}
}
