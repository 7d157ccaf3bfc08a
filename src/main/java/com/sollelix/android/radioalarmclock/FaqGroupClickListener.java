/*
 * Plays the click sound whenever an FAQ group row is tapped.
 */
package com.sollelix.android.radioalarmclock;

import android.view.View;
import android.widget.ExpandableListView;

final class FaqGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final FAQActivity faqActivity;
	
	FaqGroupClickListener(FAQActivity faqActivity) {
		this.faqActivity = faqActivity;
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView expandableListView, View clickItem, int itemPos, long itemId) {
		faqActivity.playClickSound();
		// Returning false leaves the click unhandled, so the list still expands or collapses the
		// group.
		return false;
	}
}
