package com.alnetia.tf;

import android.widget.RelativeLayout;

/**
 * What TfActivity hands every component: the current activity and the layout holding JNIView.
 */
public class TfInfo {
	public TfActivity activity_;
	public RelativeLayout layout_;
}
