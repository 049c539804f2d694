package com.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * A row's views are found once and kept in its tag, so binding skips findViewById.
 */
class ViewHoder {
	ImageView img;
	TextView txt;
	TextView length;
}
