package com.zalnera.androidpad.ui.gamecenter.gift.giftcase;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.util.TemplateAdapter;

import java.util.List;

public class MyGiftListAdapter extends TemplateAdapter<MyGiftItem> {

	private Context context;
	
	public MyGiftListAdapter(Context context, List<MyGiftItem> list) {
		super(list);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Row view creation and binding are left to MyGiftViewHolder; the row returned is the
		// holder's root view, which bind fills from the item at position in list.
		MyGiftViewHolder holder = MyGiftViewHolder.from(context, convertView);
		holder.bind(position, list);
		return holder.rootView;
	}
	

}
