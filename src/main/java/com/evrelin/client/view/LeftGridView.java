/*
 * Plain GridView; only the attribute constructor exists, so it is built from layout XML.
 */
package com.evrelin.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The city screen's grid of cities.
 */
public class LeftGridView extends GridView {

	public LeftGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
