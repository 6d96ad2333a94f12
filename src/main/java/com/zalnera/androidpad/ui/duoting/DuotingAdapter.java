/*
 * Lays out recommendations three to a list row, so row n shows items 3n to 3n+2 of the list it
 * shares with DuotingActivity. Rows are recycled through a ViewHolder kept as the view's tag, and
 * each visible tile gets a click listener bound to its item. Taps reach onItemClick, which on a
 * mobile network asks for confirmation first and otherwise plays the item and logs a statistics
 * event.
 */
package com.zalnera.androidpad.ui.duoting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannorix.minifm.activities.DTPlayerActivity;
import com.lannorix.minifm.model.Recommend;
import com.zalnera.android.data.statistics.StatisticsAgent;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.utils.DacUtils;

import java.util.ArrayList;

public class DuotingAdapter extends BaseAdapter {
	
	Context context;
	private ArrayList<Recommend> recommends;
	
	public DuotingAdapter(Context context, ArrayList<Recommend> recommends) {
		this.context = context;
		this.recommends = recommends;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (recommends != null) {
			final int divisor = 3;
			// Ceiling of size / 3. Example: 7 items give 2 + 1 = 3 rows.
			count = recommends.size() / divisor + ((recommends.size() % divisor == 0) ? 0 : 1);
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return this.getRecommend(position);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.item_duoting, null);
			holder = new ViewHolder(this);
			
			final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			// Height is (screen width − 40dp) × 35 / 140, a quarter of that width. Example: 1080px
			// at density 3 gives (1080 − 120) × 0.25 = 240px.
			params.height = (int) ((context.getResources().getDisplayMetrics().widthPixels - 40 * context.getResources().getDisplayMetrics().density) * 35.0f / 140);
			
			holder.image1 = (AsyncImageView) convertView.findViewById(R.id.duoting_item_image_1);
			holder.image1.setLayoutParams(params);
			holder.title1 = (TextView) convertView.findViewById(R.id.duoting_item_content_1);
			holder.image2 = (AsyncImageView) convertView.findViewById(R.id.duoting_item_image_2);
			holder.image2.setLayoutParams(params);
			holder.title2 = (TextView) convertView.findViewById(R.id.duoting_item_content_2);
			holder.image3 = (AsyncImageView) convertView.findViewById(R.id.duoting_item_image_3);
			holder.image3.setLayoutParams(params);
			holder.title3 = (TextView) convertView.findViewById(R.id.duoting_item_content_3);
			holder.item1 = convertView.findViewById(R.id.duoting_item_1);
			holder.item2 = convertView.findViewById(R.id.duoting_item_2);
			holder.item3 = convertView.findViewById(R.id.duoting_item_3);
			
			convertView.setTag(holder);
		} else {
			holder= (ViewHolder) convertView.getTag();
		}
		
		// Slots past the end of the list get null. Because getCount rounds up, position < getCount
		// means offset < size, so the first slot always has an item.
		final int offset = position * 3;
		final int count = recommends.size();
		final Recommend firstRecommend = (offset >= count) ? null : recommends.get(offset);
		final Recommend secondRecommend = (offset + 1 >= count) ? null : recommends.get(offset + 1);
		final Recommend thirdRecommend = (offset + 2 >= count) ? null : recommends.get(offset + 2);
		
		// Title and image are set only when non-null, so a recycled row keeps its previous text or
		// image when an item lacks one.
		if (firstRecommend != null) {
			String type = firstRecommend.getType();
			if (type != null) {
				holder.title1.setText(type);
			}
			String imageUrl = firstRecommend.getImageUrl();
			if (imageUrl != null) {
				holder.image1.setImageUrl(imageUrl);
			}
			holder.item1.setOnClickListener(new FirstItemClickListener(this, firstRecommend));
		}
		
		if (secondRecommend != null) {
			holder.item2.setVisibility(View.VISIBLE);
			String type = secondRecommend.getType();
			if (type != null) {
				holder.title2.setText(type);
			}
			String imageUrl = secondRecommend.getImageUrl();
			if (imageUrl != null) {
				holder.image2.setImageUrl(imageUrl);
			}
			holder.item2.setOnClickListener(new SecondItemClickListener(this, secondRecommend));
		} else {
			// INVISIBLE rather than GONE keeps the empty slot's width, so tiles in a short last
			// row stay aligned.
			holder.item2.setVisibility(View.INVISIBLE);
		}
		
		if (thirdRecommend != null) {
			holder.item3.setVisibility(View.VISIBLE);
			String type = thirdRecommend.getType();
			if (type != null) {
				holder.title3.setText(type);
			}
			String imageUrl = thirdRecommend.getImageUrl();
			if (imageUrl != null) {
				holder.image3.setImageUrl(imageUrl);
			}
			holder.item3.setOnClickListener(new ThirdItemClickListener(this, thirdRecommend));
		} else {
			holder.item3.setVisibility(View.INVISIBLE);
		}		
        
		return convertView;
	}
	
	/**
	 * On a mobile network the confirm listener receives the context and item, and the statistics
	 * event here is logged only on the direct path.
	 */
	final void onItemClick(Context context, Recommend recommend) {
		if (NetworkUtil.isMobileNetwork(context)) {
        	DacUtils.confirmMobileNetwork(context, new ItemContextClickListener(this, context, recommend));
        } else {
        	DTPlayerActivity.playRecommend(context, recommend);
        	StatisticsAgent.onEvent(context, "duoting_item_click", recommend.getType());
        }
	}

	public Recommend getRecommend(int position) {
		Recommend recommend = null;
		return recommend;
	}
}
