/*
 * Feeds the chat list from the owner LiveChatView's commentSource. Each call reads that list
 * directly, so the list always shows its current contents. Messages whose username matches
 * LiveChatView.username use one row layout and all others use another. There are two view types so
 * that recycled rows keep the right layout. Each row shows the avatar, the nickname or username,
 * and the message text after HTML entity decoding.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.danmu.data.DanmuData;
import com.zalnera.androidpad.R;

class ChatAdapter extends BaseAdapter {

	/**
	 * The view that owns the data; this adapter reads its commentSource, context and the shared
	 * username.
	 */
	final LiveChatView owner;
	
	ChatAdapter(LiveChatView owner) {
		this.owner = owner;
	}
	
	/**
	 * Decodes a fixed set of HTML entities. &amp; goes last, so "&amp;lt;" becomes "&lt;", not
	 * "<". Text without "&" is returned unchanged. An exception returns the text as decoded so
	 * far.
	 */
	private String unescapeHtml(String content) {
        try {
	        if (content != null && content.contains("&")) {
	        	content = content.replaceAll("&quot;", "\"");
	        	content = content.replaceAll("&apos;", "'");
	        	content = content.replaceAll("&lt;", "<");
	        	content = content.replaceAll("&gt;", ">");
	        	content = content.replaceAll("&nbsp;", " ");
	        	content = content.replaceAll("&amp;", "&");
	        }
        } catch (Exception e) {

        }
        return content;
	}
	
	@Override
	public int getCount() {
		return owner.commentSource.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.commentSource.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Type 0 marks the current user's own message and 1 marks everyone else's; a null item or null
	 * username falls into type 1.
	 */
	@Override
	public int getItemViewType(int position) {
		if (owner.commentSource.get(position) != null 
				&& owner.commentSource.get(position).username != null
				&& owner.commentSource.get(position).username.equals(LiveChatView.username)) {
		    return 0;
		}else {
		    return 1;
		}
	}
	
	@Override
	public int getViewTypeCount() {
	    // Must match the two values from getItemViewType so the list only hands back a convertView
	    // inflated from the same layout.
	    return 2;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ChatViewHolder holder = null;
        // The three child lookups happen once per inflated row and are cached in the view's tag
        // for reuse.
        if (convertView == null) {
            if(getItemViewType(position) == 0){
                convertView = View.inflate(owner.context, R.layout.live_chatitem_r, null);
            }else {
                convertView = View.inflate(owner.context, R.layout.live_chatitem_l, null);
            }
            
            holder = new ChatViewHolder(owner);
            holder.avatar = (AsyncImageView) convertView.findViewById(R.id.avatar);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.msg = (TextView) convertView.findViewById(R.id.msg);
            
            convertView.setTag(holder);
        } else {
            holder = (ChatViewHolder) convertView.getTag();
        }
        
        DanmuData danmu = owner.commentSource.get(position);
        // A null item leaves the recycled row showing whatever it displayed before.
        if (danmu != null) {
            holder.avatar.setCircleImageUrl(danmu.avatarUrl, R.drawable.avatar_online);
            // An empty or null nickname falls back to the username.
            if (!TextUtils.isEmpty(danmu.nickname)) {
                holder.name.setText(danmu.nickname);
            }else {
                holder.name.setText(danmu.username);
            }
            holder.msg.setText(unescapeHtml(danmu.content));
        }
        
        return convertView;
    }

}
