/*
 * Shows a list of GameItem rows, each with name, icon, description, size, tag, score-based rating
 * and a download button. Every getView call inflates a new row and fills a GameActionHelper with
 * its views. It then copies the item's fields into a new AppDetail so
 * GameActionHelper.bindDownload can wire the button. A DownloadClickListener gets this adapter and
 * the row position, and the position-keyed checkedStates map is filled once at construction.
 */
package com.zalnera.androidpad.ui.gamecenter.newserver;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalnera.android.data.model.AppDetail;
import com.zalnera.android.data.model.GameItem;
import com.zalnera.android.util.DownloadUtil;
import com.zalnera.android.util.TemplateAdapter;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.utils.DacUtils;

import java.util.List;

public class NewServerAdapter extends TemplateAdapter<GameItem> {

	/**
	 * Package-private along with checkedStates, so other classes in this package can reach it;
	 * nothing shown here assigns it.
	 */
	ServerAdapterCallback listener;
	/**
	 * Keyed by item position, one false entry per item present when the adapter was built.
	 */
	SparseArray<Boolean> checkedStates;
	private final Context context;
	private final String source;

	public NewServerAdapter(Context context, List<GameItem> gifts, String source) {
		super(gifts);
		this.context = context;
		this.source = source;
		initCheckedStates();
	}

	/**
	 * Sets one false flag per item index. It runs only from the constructor, so items added to
	 * list later get no entry.
	 */
	private void initCheckedStates() {
		checkedStates = new SparseArray<Boolean>();
		if (!DownloadUtil.isEmpty(list)) {
			for (int i = 0, len = list.size(); i < len; i++) {
				checkedStates.put(i, false);
			}
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {	
	    // The passed convertView is never reused: a new row is inflated on every call and the
	    // holder is rebuilt from it.
	    convertView = LayoutInflater.from(context).inflate(R.layout.item_gamecenter_latest_game, null);	
		final GameActionHelper holder = new GameActionHelper();
		holder.title = (TextView) convertView.findViewById(R.id.item_game_name);
		holder.icon = (AsyncImageView) convertView
				.findViewById(R.id.item_game_icon);
		holder.description = (TextView) convertView
				.findViewById(R.id.item_game_description);
		holder.size = (TextView) convertView
				.findViewById(R.id.item_game_size);
		holder.tag = (TextView) convertView.findViewById(R.id.item_game_tag);
		holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingbar);
		holder.button = (Button) convertView.findViewById(R.id.item_download_bt);
		holder.badge = (ImageView) convertView.findViewById(R.id.item_badge);
		// Tracking is attached to the download button before the button is bound below.
		DacUtils.track(holder.button);
		convertView.setTag(holder);
		final GameItem gift = list.get(position);
		holder.title.setText(gift.getName());
		holder.icon.setImageUrl(gift.getIconUrl());
		String des = gift.getDescription().trim();
		holder.description.setText(des);
		holder.size.setText(gift.getSize() + "M");
		holder.tag.setText(gift.getTag());		
		// Only the first row gets a badge, and only for badge types 1 to 4; any other type leaves
		// the layout's default background.
		if(position == 0){
			if (gift.getBadgeType() == 1){
				holder.badge.setBackgroundResource(R.drawable.bg_gamecenter_badge_hot);			
			} else if (gift.getBadgeType() == 2){
				holder.badge.setBackgroundResource(R.drawable.bg_gamecenter_badge_special_offer);	
			} else if (gift.getBadgeType() == 3){
				holder.badge.setBackgroundResource(R.drawable.bg_gamecenter_badge_cracking);	
			} else if (gift.getBadgeType() == 4){
				holder.badge.setBackgroundResource(R.drawable.bg_gamecenter_badge_authentication);	
			}					
		}
		// The score is rounded down and halved to fit the rating bar, so a score of 7.6 becomes 7,
		// then 3.5.
		double d = Double.valueOf(gift.getScore());
		holder.setRating((float) (Math.floor(d)/2));
		// bindDownload works on an AppDetail rather than a GameItem, so a fresh one is built per
		// row with type fixed to "game".
		AppDetail detail = new AppDetail();
		detail.setName(gift.getName());
		detail.setId("" + gift.getId());
		detail.setIconUrl(gift.getIconUrl());
		detail.setPackageName(gift.getPackageName());
		detail.setVersion(gift.getVersion());
		detail.downloadUrl = gift.getDownloadUrl();
		detail.type = "game";
		detail.setDownloads(gift.getDownloads());		
		detail.setRating(gift.getRating());
		// The listener carries this adapter and the row position so a click can be matched back to
		// the item.
		GameActionHelper.bindDownload(context, holder.button, detail, source, new DownloadClickListener(this, position));	
		return convertView;
	}

}
