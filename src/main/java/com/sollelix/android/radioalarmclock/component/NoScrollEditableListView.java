package com.sollelix.android.radioalarmclock.component;

import android.content.Context;
import android.util.AttributeSet;

import com.sollelix.android.radioalarmclock.adapter.EditableListView;

public class NoScrollEditableListView extends EditableListView {

	public NoScrollEditableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
		/**
	     * 스크롤이 되지 않는 ListView를 정의한다. Default Top or Bottom List Item들이 Fading Edge되는
	     * 것을 막아 원래의 레이아웃을 유지시킬 수 있다(Transparent Background를 가지고 있을 때, 효과적이다.)
	     * 
	     */
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// With an UNSPECIFIED height, ListView measures padding, its first child and two
			// fading edges; the lines below strip those and multiply by the item count.
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			
			int fadingEdge = getVerticalFadingEdgeLength() * 2;
			int padding = getListPaddingTop() + getListPaddingBottom();
			int preHeight = (getMeasuredHeight() - (padding + fadingEdge)) * getCount();
			
			int height = preHeight + padding;
			setMeasuredDimension(getMeasuredWidth(), height);
		}
}
