/*
 * Backs the gift list with GiftItem rows, handing row creation to GiftViewHolder.from and filling
 * the row through bind with the position and the whole list before returning the holder's root
 * view.
 */
package com.zalnera.androidpad.ui.gamecenter.gift.getgift;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.util.TemplateAdapter;

import java.util.List;

public class GiftListAdapter extends TemplateAdapter<GiftItem> {

	private Context context;
	
	public GiftListAdapter(Context context, List<GiftItem> list) {
		super(list);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftViewHolder holder = GiftViewHolder.from(context, convertView);
		holder.bind(position, list);
		return holder.rootView;
	}
	

}
