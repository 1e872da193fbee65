/*
 * Shows a caller-chosen number of copies of one named drawable for the sum and subtraction games.
 * The constructor sizes mThumbIds, selectedImage and imageViewList to that number. getView draws
 * each cell plain, or with the name's "_cross" drawable once the caller has set that cell's
 * selectedImage slot. It also keeps the view in imageViewList so getItem can return it.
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

public class SumAndSubstractOfNumberImageAdapter extends BaseAdapter {
	private String contentForCount = "car";
	private Activity mContext;
	private Integer[] mThumbIds;
	private ImageView[] imageViewList;
	private Integer[] selectedImage;

	public SumAndSubstractOfNumberImageAdapter(Context c, int number,
			String imageName) {
		mContext = (Activity) c;
		// A negative number makes these allocations throw NegativeArraySizeException; zero gives
		// an empty grid.
		mThumbIds = new Integer[number];
		selectedImage = new Integer[number];
		imageViewList = new ImageView[number];
		this.contentForCount = imageName;
		initAdaptor();
	}

	private void initAdaptor() {
		for (int i = 0; i < mThumbIds.length; i++) {
			mThumbIds[i] = TaltevoUtil.getResourceIdImage(mContext,
					contentForCount);
		}
	}

	public int getCount() {
		return mThumbIds.length;
	}

	public Object getItem(int position) {
		// Returns the view most recently bound for this position, or null if getView has not yet
		// bound it.
		return imageViewList[position];
	}

	public long getItemId(int position) {
		return 0;
	}

	public String getContentForCount() {
		return contentForCount;
	}

	/**
	 * Returns the array itself, so a caller marks a picture selected by storing any non-null value
	 * at its position and redrawing.
	 */
	public Integer[] getSelectedImage() {
		return selectedImage;
	}

	// create a new ImageView for each item referenced by the Adapter
	public View getView(int position, View convertView, ViewGroup parent) {
		final ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new AbsListView.LayoutParams(60, 60));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setPadding(1, 1, 1, 1);
		} else {
			imageView = (ImageView) convertView;
		}

		// A selected picture stays crossed out when it is bound again.
		imageView.setImageResource(selectedImage[position] == null ? mThumbIds[position]
				: TaltevoUtil.getResourceIdImage(mContext, contentForCount + "_cross"));
		imageViewList[position] = imageView;
		return imageView;
	}
}
