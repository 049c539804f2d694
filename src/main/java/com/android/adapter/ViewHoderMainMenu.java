package com.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Icon and name views of a main-menu row, found once and kept in the row's tag.
 */
class ViewHoderMainMenu {
	ImageView img;
	TextView txt;
}
