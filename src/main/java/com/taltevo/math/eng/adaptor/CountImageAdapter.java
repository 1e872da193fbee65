/*
 * Builds a grid of identical pictures for a counting game. The constructor picks one image name at
 * random from the countimages string array and a random number of pictures, and getView draws each
 * cell. Tapping a cell swaps in that name's "_cross" drawable and stores it in mThumbIds, so the
 * cell is drawn crossed again when it is rebound. The tap also raises a running count and asks the
 * owning CountNumberActivity to speak it.
 */
package com.taltevo.math.eng.adaptor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.taltevo.math.eng.CountNumberActivity;
import com.taltevo.math.eng.R;
import com.taltevo.math.eng.util.TaltevoUtil;

public class CountImageAdapter extends BaseAdapter {
	private String contentForCount = "car";
	private CountNumberActivity mContext;
	private Integer[] mThumbIds;
	private int currentCountNumber;

	public CountImageAdapter(Context c) {
		// The cast means the adapter only works when built with a CountNumberActivity; any other
		// Context throws ClassCastException.
		mContext = (CountNumberActivity) c;
		initAdaptor();
	}

	private void initAdaptor() {
		String[] contnetImages = mContext.getResources().getStringArray(
				R.array.countimages);
		// getRandomNumber(n) gives 1..n-1, so length + 1 gives 1..length, and the subtraction
		// below turns it into a valid index; with five names, 1..5 becomes 0..4.
		int contentPos = TaltevoUtil.getRandomNumber(contnetImages.length + 1);
		contentForCount = contnetImages[contentPos - 1];
		// Gives 1 to 19 pictures, so the grid is never empty.
		int contentNumber = TaltevoUtil.getRandomNumber(20);
		mThumbIds = new Integer[contentNumber];
		for (int i = 0; i < contentNumber; i++) {
			mThumbIds[i] = TaltevoUtil.getResourceIdImage(mContext,
					contentForCount);
		}
	}

	public int getCount() {
		return mThumbIds.length;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public String getContentForCount() {
		return contentForCount;
	}

	// create a new ImageView for each item referenced by the Adapter
	public View getView(int position, View convertView, ViewGroup parent) {
		final ImageView view;
		if (convertView == null) {
			view = new ImageView(mContext);
			view.setLayoutParams(new AbsListView.LayoutParams(85, 85));
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setPadding(1, 1, 1, 1);
		} else {
			view = (ImageView) convertView;
		}
		// The listener is attached again on every bind because convertView may be a recycled cell
		// from another position. A counted picture keeps its crossed image in mThumbIds.
		final int crossId = TaltevoUtil.getResourceIdImage(mContext,
				contentForCount + "_cross");
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mThumbIds[position] = crossId;
				view.setImageResource(crossId);
				// Counts taps over the adapter's lifetime; setClickable(false) keeps a crossed
				// cell from being counted twice.
				currentCountNumber++;
				view.setClickable(false);
				mContext.speakText("" + currentCountNumber);
			}
		});
		view.setClickable(mThumbIds[position] != crossId);

		view.setImageResource(mThumbIds[position]);
		return view;
	}

}
