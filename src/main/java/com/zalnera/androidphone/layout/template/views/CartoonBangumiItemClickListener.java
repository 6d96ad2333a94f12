/*
 * Click handler created for each row by CartoonBangumiAdapter; it reaches the template through the
 * adapter and reports the row's dsublist item.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

class CartoonBangumiItemClickListener implements View.OnClickListener {
	CartoonBangumiAdapter adapter;
	CartoonBangumiItem item;
	
	CartoonBangumiItemClickListener(CartoonBangumiAdapter adapter,  CartoonBangumiItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		adapter.template.reportEvent(item.dsublistItem);
	}
}
