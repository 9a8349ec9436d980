/*
 * Backs an AdapterView with a list of items and hands each row's view to a BaseItemAdapter, which
 * receives the whole list and the position. A null list counts as empty, and item ids are just the
 * positions.
 */
package com.elritia.sctv.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elritia.sctv.view.adapter.BaseItemAdapter;

import java.util.List;

public final class ItemAdapter extends BaseAdapter{
	private BaseItemAdapter viewFactory = null;
	private List items;

	public ItemAdapter(List items, BaseItemAdapter viewFactory) {
		this.viewFactory=viewFactory;
		this.items = items;
	}

	public final int getCount() {
		return items != null ? items.size() : 0;
	}

	public final Object getItem(int position) {
		return items != null && items.size() > 0 ? items.get(position)
				: null;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so the factory supplies every row view itself.
		return this.viewFactory.getView(items, position);
	}
	
	DataSetObservable observable = new DataSetObservable();

	/**
	 * Each observer goes into both the local observable and the base adapter, so
	 * notifyDataSetChanged still reaches it.
	 */
	public final void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
		super.registerDataSetObserver(observer);
	}
	
	public final void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
		super.unregisterDataSetObserver(observer);
	}
	
}
