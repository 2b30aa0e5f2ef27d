// Stand-in for the AdWhirl ad service (not rebuilt): it fetches no ad and shows a plain solid block
// where the ad sits.
package com.adwhirl;

import android.app.Activity;
import android.graphics.Color;
import android.widget.RelativeLayout;

public class AdWhirlLayout extends RelativeLayout {
	public AdWhirlLayout(Activity activity, String key) {
		super(activity);
		setBackgroundColor(Color.rgb(255, 160, 0));
	}
}
