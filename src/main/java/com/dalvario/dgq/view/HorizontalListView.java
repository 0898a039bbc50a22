/*
 * Sets the column count to the adapter's item count each time an adapter is set, so every item
 * gets its own column; for example, 4 items give 4 columns in one row.
 */
package com.dalvario.dgq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

/** Shows the adapter's items side by side in one row. */
public class HorizontalListView extends GridView {
	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		setNumColumns(adapter.getCount());
		super.setAdapter(adapter);
	}
}
