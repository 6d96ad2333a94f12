/*
 * Binds a list of program sections to list rows and opens the program a user taps. Each row is
 * rebuilt in getView: the section title sits on top. Below it, depending on the first item's
 * display type, comes either a wide cover for that item followed by rows for the rest, or one row
 * per item. Click listeners are given this adapter with the tapped item and its section.
 * openProgram turns an item into the next screen by its kind, adding the followed channel and its
 * keyword to the channel detail screens it opens.
 */
package com.zalnera.androidpad.ui.entertainment.columns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.PlayHistoryManager;
import com.zalnera.android.data.device.DeviceInfo;
import com.zalnera.android.data.follow.ChannelFollowItem;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.ItemKind;
import com.zalnera.android.data.model.PlayKind;
import com.zalnera.android.data.model.ProgramItem;
import com.zalnera.android.data.model.ProgramList;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.record.PlayRecord;
import com.zalnera.android.util.ChannelIdUtil;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.TimeFormatter;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidpad.ui.detail.ChannelDetailActivity;
import com.zalnera.androidpad.ui.detail.helper.DetailHelper;
import com.zalnera.androidpad.utils.DacUtils;

import java.util.List;
import java.util.UUID;

public class NewMyChannelDetailColumnsAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    /**
     * Backing list, replaced as a whole by setSections; it may be null, which getCount treats as
     * empty.
     */
    private List<ProgramList> sections;
    /**
     * Display width in pixels, read once at construction and not refreshed afterwards; only the
     * header cover height uses it.
     */
    private int screenWidth;

    /**
     * Source code passed on as the view_from extra and stored in external play records.
     */
    int viewFrom;
    private String keyword;
    private ChannelFollowItem channel;
    Context context;

    /**
     * The context is cast to Activity to read the display width, so any other Context type throws
     * ClassCastException; channel must be non-null because its keyword is read here.
     */
    public NewMyChannelDetailColumnsAdapter(ChannelFollowItem channel, Context context, List<ProgramList> sections, int viewFrom) {
        this.sections = sections;
        this.context = context;
        this.viewFrom = viewFrom;
        inflater = LayoutInflater.from(context);
        screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        this.keyword = channel.keyword;
        this.channel = channel;
    }

    /**
     * Picks a destination from the item's kind. DETAIL, CHANNEL and CHANNEL_PLAY open
     * ChannelDetailActivity. VIDEO plays in-app or opens an external link, depending on the play
     * kind. Any other kind, or a VIDEO with another play kind, does nothing.
     */
    public void openProgram(Context context, int viewFrom, ProgramItem item, ProgramList section) {
        Intent intent = new Intent();
        if (item.getKind() == ItemKind.DETAIL) {
            intent.setClass(context, ChannelDetailActivity.class);
            ChannelInfo2 channelInfo = new ChannelInfo2();
            // DETAIL items convert the id through ChannelIdUtil, unlike the CHANNEL branch below,
            // which needs the id to parse as a plain long.
            channelInfo.setId(ChannelIdUtil.toChannelId(item.getChannelId()));
            intent.putExtra("detail", channelInfo);
            intent.putExtra("view_from", viewFrom);
            // The extra key is spelled channle, so the receiving screen must read that same key.
            intent.putExtra("channle", channel);
            intent.putExtra("ks", keyword);
            context.startActivity(intent);
        } else if (item.getKind() != ItemKind.CHANNEL && item.getKind() != ItemKind.CHANNEL_PLAY) {
            if (item.getKind() == ItemKind.VIDEO) {
                if (item.getPlayKind() == PlayKind.INTERNAL) {
                    ChannelInfo2 channelInfo = new ChannelInfo2();
                    channelInfo.setId(ChannelIdUtil.toChannelId(item.getChannelId()));
                    VideoInfo video = new VideoInfo();
                    video.setPlayable(true);
                    video.setOnline(true);
                    video.vid = ChannelIdUtil.toVideoId(item.getVideoId());
                    video.playLink = item.getUrl();
                    video.description = item.getDescription();
                    video.title = item.getVideoTitle();
                    intent.putExtra("videoPlayer_ChannelInfo", channelInfo);
                    intent.putExtra("videoPlayer_Video", video);
                    intent.setClass(context, VideoPlayerFragmentActivity.class);
                    intent.putExtra("view_from", viewFrom);
                    intent.putExtra("ks", keyword);
                    // Playback goes through DetailHelper with the section, followed channel, built
                    // video and channel info.
                    DetailHelper.play(context, section, channel, video, viewFrom, channelInfo);
                } else if (item.getPlayKind() == PlayKind.EXTERNAL) {
                    // Play record for an external play: a fresh random session id, status 0 and
                    // type 3, with a null video or channel id stored as an empty string.
                    PlayRecord record = new PlayRecord(DeviceInfo.from(context.getApplicationContext()));
                    record.setSessionId(UUID.randomUUID().toString());
                    record.playStatus = "0";
                    record.playType = "3";
                    record.setViewFrom(String.valueOf(viewFrom));
                    record.videoId = String.valueOf(item.getVideoId() == null ? "" : item.getVideoId());
                    record.channelId = item.getChannelId() == null ? "" : item.getChannelId();
                    record.setContentId(item.getChannelId() == null ? "" : item.getChannelId());
                    String url = item.getUrl();
                    // On a mobile connection the URL, intent and record go to the confirmation
                    // callback and nothing is opened here; otherwise a null or empty URL is
                    // skipped without any message.
                    if (NetworkUtil.isMobileNetwork(context.getApplicationContext())) {
                        // ask before opening the link on a mobile connection
                        DacUtils.confirmMobileNetwork(context, new ExternalLinkCallback(this, url, intent, context, record));
                    } else if (!TextUtils.isEmpty(url)) {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);
                        // History gets the record only after startActivity returns, so a launch
                        // that throws leaves no history entry.
                        PlayHistoryManager.getInstance(context.getApplicationContext()).add(record);
                    }
                }
            }
        } else {
            // CHANNEL and CHANNEL_PLAY items need a channel id that parses as a long; a null or
            // non-numeric id shows a short toast and returns without opening anything.
            ChannelInfo2 channelInfo = new ChannelInfo2();
            long channelId;
            try {
                channelId = Long.parseLong(item.getChannelId());
            } catch (Exception e) {
                Toast.makeText(context, 2131428353, Toast.LENGTH_SHORT).show();
                return;
            }
            channelInfo.setId(channelId);
            intent.setClass(context, ChannelDetailActivity.class);
            intent.putExtra("detail", channelInfo);
            // show_player is 1 only for CHANNEL_PLAY; a CHANNEL item opens the same detail screen
            // with 0.
            intent.putExtra("show_player", item.getKind() == ItemKind.CHANNEL_PLAY ? 1 : 0);
            intent.putExtra("view_from", viewFrom);
            intent.putExtra("channle", channel);
            intent.putExtra("ks", keyword);
            context.startActivity(intent);
        }
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setSections(List<ProgramList> sections) {
        this.sections = sections;
    }

    public int getCount() {
        return sections != null ? sections.size() : 0;
    }

    public Object getItem(int position) {
        // Returns null for a position at or past the end instead of throwing; a negative position
        // still reaches List.get.
        return sections != null && sections.size() > position ? sections.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a new row on every call and ignores convertView, so each visible row rebuilds its
     * header and sub-item views; the holder is local and never set as a view tag.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder = new ItemViewHolder();
        View view = this.inflater.inflate(R.layout.ent_list_child_10_template, null);
        // Relies on sections being non-null and position being below getCount.
        ProgramList section = this.sections.get(position);
        List<ProgramItem> items = section.getItems();
        ProgramItem firstItem = items != null && !items.isEmpty() ? items.get(0) : null;
        holder.title = (TextView) view.findViewById(R.id.title);
        String title = section.getTitle();
        holder.title.setText(TimeFormatter.format(title));
        holder.subList = (LinearLayout) view.findViewById(R.id.list_group2);
        // With no items only the section title is shown.
        if (!(items == null || items.size() == 0)) {
            // Display type 1 puts the first item in a wide header and the rest in rows; any other
            // type lists every item as a row.
            if (firstItem.getDisplayType() == 1) {
                holder.root = view;
                holder.header = view.findViewById(R.id.list_item2_0);
                holder.cover = (AsyncImageView) view.findViewById(R.id.program_img);
                holder.name = (TextView) view.findViewById(R.id.program_name);
                holder.header.setVisibility(View.VISIBLE);
                holder.cover.setImageUrl(firstItem.getCoverUrl());
                android.view.ViewGroup.LayoutParams params = holder.cover.getLayoutParams();
                // Height keeps a 208:460 ratio over the screen width less 20 px; for example,
                // width 1280 gives 1260 * 208 / 460.0 = 569.7, truncated to 569.
                params.height = (int) ((screenWidth - 20) * 208 / 460.0);
                holder.cover.setLayoutParams(params);
                holder.name.setText(firstItem.getTitle());
                holder.header.setOnClickListener(new ProgramClickListener(this, firstItem, section));
                if (items.size() > 1) {
                    // Rows start at index 1 because index 0 already fills the header; these rows
                    // get SubItemClickListener, while the other branch uses ItemClickListener.
                    for (int i = 1; i < items.size(); i++) {
                        ProgramItem item = items.get(i);
                        SubItemHolder subHolder = new SubItemHolder();
                        View subView = this.inflater.inflate(R.layout.ent_list_child_10_sub_item, null);
                        subHolder.root = subView;
                        subHolder.itemView = subView.findViewById(R.id.list_item2);
                        subHolder.title = (TextView) subView.findViewById(R.id.item_title);
                        subHolder.image = (AsyncImageView) subView.findViewById(R.id.item_image);
                        subHolder.playIcon = (ImageView) subView.findViewById(R.id.play_img);
                        subHolder.image.setImageUrl(item.getThumbUrl());
                        subHolder.title.setText(item.getTitle());
                        subHolder.itemView.setOnClickListener(new SubItemClickListener(this, item, section));
                        subHolder.itemView.setVisibility(View.VISIBLE);
                        holder.subItems.add(subHolder);
                        // MATCH_PARENT and WRAP_CONTENT: full width, natural height.
                        holder.subList.addView(subHolder.itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    }
                }
            } else {
                for (int j = 0; j < items.size(); j++) {
                    ProgramItem item = items.get(j);
                    SubItemHolder subHolder = new SubItemHolder();
                    View subView = this.inflater.inflate(R.layout.ent_list_child_10_sub_item, null);
                    subHolder.root = subView;
                    subHolder.itemView = subView.findViewById(R.id.list_item2);
                    subHolder.title = (TextView) subView.findViewById(R.id.item_title);
                    subHolder.image = (AsyncImageView) subView.findViewById(R.id.item_image);
                    subHolder.playIcon = (ImageView) subView.findViewById(R.id.play_img);
                    subHolder.image.setImageUrl(item.getThumbUrl());
                    subHolder.title.setText(item.getTitle());
                    subHolder.itemView.setOnClickListener(new ItemClickListener(this, item, section));
                    subHolder.itemView.setVisibility(View.VISIBLE);
                    holder.subItems.add(subHolder);
                    holder.subList.addView(subHolder.itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
            }
        }
        return view;
    }

}
