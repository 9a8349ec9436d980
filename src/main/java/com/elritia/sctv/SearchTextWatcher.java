/*
 * Clears SearchActivity's earlier results as soon as the search text changes. The result view is
 * hidden, the results list is emptied and its adapter is notified, so no stale rows stay on
 * screen. The before and after callbacks do nothing.
 */
package com.elritia.sctv;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
	
	final SearchActivity searchActivity;
	
    SearchTextWatcher(SearchActivity activity) {
		this.searchActivity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		searchActivity.resultView.setVisibility(View.GONE);
		searchActivity.results.clear();
		searchActivity.resultAdapter.notifyDataSetChanged();
	}
}
