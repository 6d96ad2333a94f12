/*
 * Adapter for the cartoon rank template's channels list, where a null list counts as empty.
 * getView inflates a row or reuses a recycled one, then fills it from a ChannelInfo: zero-padded
 * rank badge, image, title, catalog, episode text and a five-star rating. It also sets a click
 * listener that calls openDetail, which starts VodDetailActivity for that channel.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.detail.VodDetailActivity;
import com.zalnera.androidphone.utils.ImageUrlHelper;

import java.util.Random;

class CartoonRankAdapter extends BaseAdapter{
	
	CartoonRankTemplate template;
	
	protected CartoonRankAdapter(CartoonRankTemplate template) {
		this.template = template;
	}

	@Override
	public int getCount() {
		// A null channels list reports zero rows, so the list stays empty instead of failing.
		return template.channels == null ? 0 : template.channels.size();
	}

	@Override
	public Object getItem(int position) {
		return template.channels == null ? null : template.channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChannelInfo info = template.channels.get(position);
		View view = convertView;
		CartoonRankViewHolder holder;
		if (view == null) {
			view = View.inflate(template.context, R.layout.template_cartoon_rank_item, null);
			holder = CartoonRankViewHolder.bind(view);
			view.setTag(holder);
		} else {
			holder = (CartoonRankViewHolder) convertView.getTag();
		}

		if (info != null) {
			setRankText(holder.rank, position + 1);
			holder.image.setFadeInImageUrl(new ImageUrlHelper(template.context).getImageUrl(info.getImgurl()), new Random().nextInt(100)+300, -1);
			holder.title.setText(info.getTitle());
			// An empty catalog is replaced by the default string and written back onto the
			// ChannelInfo itself, so later binds of the same object already see the filled value.
			if(TextUtils.isEmpty(info.getCatalog()))
				info.setCatalog(template.getResources().getString(R.string.cartoon_rank_default_catalog));
			holder.category.setText(info.getCatalog());
			String episode="";
			// Episode text stays empty unless vsTitle is set and vsValue is "3" or "4"; each of
			// those values picks its own format string with vsTitle inserted.
			if(TextUtils.isEmpty(info.vsTitle)){
				
			}else{
				if("3".equals(info.vsValue)){
					episode=template.context.getString(R.string.category_cover_quan_hua, info.vsTitle);
				}else if("4".equals(info.vsValue)){
					episode=template.context.getString(R.string.category_cover_huashu, info.vsTitle);
				}
			}
			
			holder.episode.setText(episode);
			setStarRating(holder.starLayout, info.getMark());
			view.setOnClickListener(new CartoonRankItemClickListener(this, info));
		}

		return view;
	}

	/**
	 * The mark is truncated to an int and halved, rounding up, to get lit stars: 7.9 becomes 7,
	 * then 4 stars; 10 gives 5. Values outside 0 to 10 match no case and give zero stars. The
	 * method then clears the layout and adds five 14dp square images, lighting the first star
	 * count of them.
	 */
	private void setStarRating(LinearLayout rootLayout, double value) {
		int star = 0;
		switch ((int)value) {
		case 0:
			star = 0;
			break;
		case 1:
		case 2:
			star = 1;
			break;
		case 3:
		case 4:
			star = 2;
			break;
		case 5:
		case 6:
			star = 3;
			break;
		case 7:
		case 8:
			star = 4;
			break;
		case 9:
		case 10:
			star = 5;
			break;
		}
		rootLayout.removeAllViews();
		for (int n = 0; n < 5; n++) {
			ImageView iv_star = new ImageView(template.context);
			int widthPx = DisplayUtil.dip2px(template.context, 14.0);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(widthPx, widthPx);
			iv_star.setLayoutParams(lp);
			iv_star.setScaleType(ImageView.ScaleType.FIT_XY);
			if (n < star) {
				iv_star.setImageResource(R.drawable.rank_star_light);
			} else {
				iv_star.setImageResource(R.drawable.rank_star_dark);
			}
			rootLayout.addView(iv_star, n);

		}
	}
	
	
	/**
	 * Only ranks 1 to 20 are drawn; any other rank leaves the view unchanged. Ranks below 10 are
	 * zero-padded, so 7 shows "07" and 12 shows "12"; ranks 1 to 3 get their own background
	 * colors.
	 */
	private void setRankText(TextView rankView, int rank){
		if(rankView != null && rank >= 1 && rank <= 20){
			if(rank < 10){
				rankView.setText("0" + rank);
			}else{
				rankView.setText(rank + "");
			}
			
			switch (rank) {
			case 1:
				rankView.setBackgroundColor(template.context.getResources().getColor(R.color.rank_bg_first));
				break;
			case 2:
				rankView.setBackgroundColor(template.context.getResources().getColor(R.color.rank_bg_second));
				break;
			case 3:
				rankView.setBackgroundColor(template.context.getResources().getColor(R.color.rank_bg_third));
				break;
			default:
				rankView.setBackgroundColor(template.context.getResources().getColor(R.color.rank_bg_normal));
				break;
			}
			
		
		}
	}
	
	/**
	 * A null info does nothing. Otherwise the whole ChannelInfo goes into the intent as the
	 * "detail" extra, which putExtra accepts only for a Parcelable or Serializable object, and
	 * view_from is set to 2.
	 */
	final void openDetail(ChannelInfo info) {
		if (info != null) {
			Intent intent = new Intent();
			intent.setClass(template.context, VodDetailActivity.class);
			intent.putExtra("detail", info);
			intent.putExtra("view_from", 2);
			template.context.startActivity(intent);
		}
	}
	
}
