/*
 * Builds the answer choices for a game. The constructor fills an array of count numbers once, and
 * getView draws each number as the drawable named ank plus that number, so 7 becomes ank7. The
 * hosting screen reads the same array through getResultNumberArr to tell which tapped position
 * holds the answer.
 */
package com.taltevo.math.eng.adaptor;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.taltevo.math.eng.TaltevoActivity;
import com.taltevo.math.eng.util.TaltevoUtil;

/**
 * Shows count distinct numbers as "ank<n>" drawables: the game's result at a random position and
 * random others.
 */
public class ResultImageDispAdapter extends BaseAdapter {
	/**
	 * Cast in the constructor, so the context must be an Activity that also implements
	 * TaltevoActivity, or initAdaptor fails.
	 */
	private Activity mContext;
	private Integer[] resultNumberArr;

	public ResultImageDispAdapter(Context c, int count) {
		mContext = (Activity) c;
		resultNumberArr = new Integer[count];
		initAdaptor();
	}

	private void initAdaptor() {
		// The answer goes in first, so the filler loop below skips its slot and never repeats its
		// value.
		int resultPos = TaltevoUtil.getRandomNumber(resultNumberArr.length + 1) - 1;
		resultNumberArr[resultPos] = ((TaltevoActivity) mContext).getResultNumber();
		for (int i = 0; i < resultNumberArr.length; i++) {
			if (resultNumberArr[i] == null) {
				int genaratedNumber;
				// Draws again until the number is not yet in the array. The loop can end only if
				// count is no larger than the number of distinct values getRandomNumber() can
				// produce.
				do {
					genaratedNumber = TaltevoUtil.getRandomNumber();
				} while (TaltevoUtil.isNumberExist(resultNumberArr,
						genaratedNumber));
				resultNumberArr[i] = genaratedNumber;
			}
		}
	}

	public int getCount() {
		return resultNumberArr.length;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public Integer[] getResultNumberArr() {
		return resultNumberArr;
	}

	// create a new ImageView for each item referenced by the Adapter
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(mContext);
			// Each cell is a fixed square of 90 by 90 pixels.
			imageView.setLayoutParams(new AbsListView.LayoutParams(90, 90));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setPadding(5, 5, 5, 5);
		} else {
			imageView = (ImageView) convertView;
		}
		imageView.setImageResource(TaltevoUtil.getResourceIdImage(mContext,
				"ank" + resultNumberArr[position]));
		return imageView;
	}
}
