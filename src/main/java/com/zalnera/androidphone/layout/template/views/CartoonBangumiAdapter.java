/*
 * Adapter that renders the cartoon bangumi template's entries list, inflating each row once and
 * caching its view holder in the view's tag for reuse. getView fills a row from a
 * CartoonBangumiItem: image, texts, overlap badge, timeline dot and lines, and a rank-colored date
 * label. It then attaches a click listener that reports the row's dsublist item through the
 * template. Count and items are read straight from template.entries, so that list must be non-null
 * whenever the list view queries the adapter.
 */
package com.zalnera.androidphone.layout.template.views;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnera.android.network.DateUtils;
import com.zalnera.androidpad.R;

import java.util.Random;

class CartoonBangumiAdapter extends BaseAdapter{
	
	CartoonBangumiTemplate template;

	protected CartoonBangumiAdapter(CartoonBangumiTemplate template) {
		this.template = template;
	}

	@Override
	public int getCount() {
		return template.entries.size();
	}

	@Override
	public Object getItem(int position) {
		return template.entries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CartoonBangumiItem model = template.entries.get(position);
		View view = convertView;
		if (view == null) {
			view = View.inflate(template.context, R.layout.template_cartoon_bangumi_item, null);
			// The holder is only created on inflation, and recycled views reuse it, so every field
			// shown below is set on each bind rather than left from an earlier row.
			view.setTag(CartoonBangumiViewHolder.bind(view));
		}

		CartoonBangumiViewHolder holder = (CartoonBangumiViewHolder) view.getTag();
		// When the model or its dsublistItem is null, the view is returned without any of the
		// binding below.
		if (model != null && model != null && model.dsublistItem != null) {
			// The second argument is a random value from 600 to 999.
			holder.image.setFadeInImageUrl(model.dsublistItem.img, new Random().nextInt(400)+600, -1);
			holder.titleView.setText(model.dsublistItem.title);
			holder.subtitleView.setText(model.dsublistItem.subtitle);

			// 添加覆盖层
			if (model.dsublistItem.overlap != null && !TextUtils.isEmpty(model.dsublistItem.overlap.left)) {
				holder.overlapView.setVisibility(View.VISIBLE);
				holder.overlapView.setText(model.dsublistItem.overlap.left);
			} else {
				holder.overlapView.setVisibility(View.GONE);
			}

			if (model.label == null) {
				// An unlabeled row shows its dot only when it is the last entry; with 5 entries,
				// only position 4 does.
				holder.roundDot.setVisibility(position == (template.entries.size() - 1) ? View.VISIBLE : View.INVISIBLE);
				holder.dateView.setVisibility(View.INVISIBLE);
				holder.episodeView.setVisibility(View.INVISIBLE);
			} else {
				holder.roundDot.setVisibility(View.VISIBLE);
				holder.dateView.setVisibility(View.VISIBLE);
				holder.dateView.setText(model.label);
				// Ranks 0, 1 and 2 get the first, second and third colors; any other rank,
				// negatives included, uses the normal color.
				if (model.rank == 0) {
					holder.dateView.setBackgroundColor(template.context.getResources().getColor(R.color.rank_bg_first));
				} else if (model.rank == 1) {
					holder.dateView.setBackgroundColor(template.context.getResources().getColor(R.color.rank_bg_second));
				} else if (model.rank == 2) {
					holder.dateView.setBackgroundColor(template.context.getResources().getColor(R.color.rank_bg_third));
				} else {
					holder.dateView.setBackgroundColor(template.context.getResources().getColor(R.color.rank_bg_normal));
				}
				// The episode text appears only on the row at position 0 when it was updated
				// today; the count is wrapped in a font tag so Html.fromHtml colors it.
				if (position == 0 && DateUtils.isToday(model.updateTime)) { //第一个&当天更新
					holder.episodeView.setVisibility(View.VISIBLE); 
					String content="今日更新<font color=\"#FAA519\">"+model.episodeNumber+"</font>集";
					holder.episodeView.setText(Html.fromHtml(content));
				}else{
					holder.episodeView.setVisibility(View.INVISIBLE);
				}
			}
			// The first row hides its left line and the last hides its right one, so a
			// single-entry list hides both.
			holder.leftLine.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
			holder.rightLine.setVisibility(position == (template.entries.size() - 1) ? View.INVISIBLE : View.VISIBLE);
			view.setOnClickListener(new CartoonBangumiItemClickListener(this, model));
		}

		return view;
	}
	
}
