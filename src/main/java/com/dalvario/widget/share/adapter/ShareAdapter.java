/*
 * Shows each ShareItem as one centred TextView with the item's icon above its name. getView casts
 * any recycled view to TextView, so every view it produced must be one. Positions serve as ids.
 */
package com.dalvario.widget.share.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.widget.share.model.ShareItem;

import java.util.List;

public class ShareAdapter extends BaseAdapter {
	private final Context context;
	private final List<ShareItem> items;

	public ShareAdapter(Context context, List<ShareItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ShareItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = convertView != null ? (TextView) convertView : new TextView(context);
		ShareItem item = items.get(position);
		cell.setGravity(Gravity.CENTER);
		cell.setText(item.name);
		// Puts the icon resource in the top slot at its own size, above the text.
		cell.setCompoundDrawablesWithIntrinsicBounds(0, item.resIcon, 0, 0);
		return cell;
	}
}
