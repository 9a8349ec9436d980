/*
 * Base type for the list adapters; getView returns null until a subclass overrides it.
 */
package com.elritia.sctv.view.adapter;

import android.view.View;

import java.util.List;

public class BaseItemAdapter {

	public BaseItemAdapter() {
	}

	public View getView(List items, int position) {
		return null;
	}

}
