/*
 * Dropdown that lets the user pick a renderer for a pending push. The list shows a Cancel header
 * row followed by the renderers in DMCUIReceiver.renderers, and a receiver for device-change
 * broadcasts is registered when the popup is built. Each show overload stores the callback and an
 * action object, or reports cancel right away when there are no renderers. A row click then hands
 * the chosen renderer to that action, and dismiss, also reached through release, closes the window
 * and unregisters the receiver.
 */
package com.zalnera.androidpad.ui.ms.dmc;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.util.DensityUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.download.provider.DownloadInfo;

public class DMCRenderListPopup implements AdapterView.OnItemClickListener
{
	private RenderPushAction pendingAction;

	private com.zalnera.androidpad.ui.ms.DropdownPopup popupWindow;

	private ListView listView;
	DMCRenderListAdapter adapter;
	private DMCRenderItem selectedRender;

	private ServiceConnection serviceConnection;

	SuggestionSelectListener callback;

	private BroadcastReceiver deviceReceiver = new RendererChangeReceiver(this);
	Activity activity;
	public DMCRenderListPopup(Activity activity, View anchor)
	{
		this.activity = activity;
		initPopup(anchor);
	}

	private void initPopup(View anchor)
	{
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.media_list_menu, null);
		// Sizes of 300 and 200 dp pass through DensityUtil.dipToPx before reaching the popup.
		popupWindow = new com.zalnera.androidpad.ui.ms.DropdownPopup(activity, view, anchor, DensityUtil.dipToPx(activity, 300.0F),
				DensityUtil.dipToPx(activity, 200.0F));
		listView = (ListView) view.findViewById(R.id.list);

		View head = inflater.inflate(R.layout.media_list_item_textview, null);

		((TextView) head.findViewById(R.id.description)).setText(R.string.cancel);

		// The header takes list position 0, which shifts every renderer down by one.
		listView.addHeaderView(head);
		listView.setOnItemClickListener(this);

		// Shares the renderer list held by DMCUIReceiver rather than a copy of it.
		adapter = new DMCRenderListAdapter(activity, DMCUIReceiver.renderers);

		listView.setAdapter(adapter);

		// A failed registration is ignored, and the popup then works without receiving these
		// broadcasts.
		try
		{
			IntentFilter intentFilter = new IntentFilter("com.zalnera.androidpad.ui.ms.dmc.DMCUIReceiver.DMR_DEVICE_CHANGED");
			activity.registerReceiver(deviceReceiver, intentFilter);
		}
		catch (Exception e)
		{
		}

	}

	/**
	 * Returns false for every activity, so onItemClick always forwards a renderer choice.
	 */
	public static boolean canSelectRender(Activity activity)
	{
		return false;
	}

	/** A screen that ends lets go of the popup: as dismiss (window, receiver and service). */
	public void release()
	{
		dismiss();
	}

	/**
	 * Unregistering a receiver that is not registered throws, so the catch lets dismiss run more
	 * than once.
	 */
	public void dismiss()
	{
		popupWindow.dismiss();

		try
		{
			activity.unregisterReceiver(deviceReceiver);
		}
		catch (Exception e)
		{
		}

		if (serviceConnection != null)
		{
			activity.unbindService(serviceConnection);
		}
	}

	/**
	 * Each show overload replaces any earlier pending action, so only the latest request is
	 * pushed. With no renderers the popup stays closed and the listener gets onCancel at once.
	 */
	public void show(com.zalnera.android.data.model.ChannelInfo2 channel, VideoInfo video, int position,
			SuggestionSelectListener listener)
	{
		this.callback = listener;
		if (adapter.isEmpty())
		{
			if (callback != null)
			{
				callback.onCancel();
			}
		}
		else
		{
			pendingAction = new PushChannelVideoAction(this, channel, video, position);
			popupWindow.show();
		}
	}

	/** The detail screen's channel: pushed as the channel of that id and title. */
	public void show(com.zalnera.android.data.model.ChannelInfo channel, VideoInfo video, int position,
			SuggestionSelectListener listener)
	{
		com.zalnera.android.data.model.ChannelInfo2 target = new com.zalnera.android.data.model.ChannelInfo2(channel.getVid());
		target.setTitle(channel.getTitle());
		show(target, video, position, listener);
	}

	public void show(VideoItem video, SuggestionSelectListener listener)
	{
		this.callback = listener;
		if (adapter.isEmpty())
		{
			if (callback != null)
			{
				callback.onCancel();
			}
		}
		else
		{
			pendingAction = new PushLiveAction(this, video);
			popupWindow.show();
		}
	}

	public void show(DownloadInfo downloadInfo, int definitionIndex, SuggestionSelectListener listener)
	{
		this.callback = listener;
		if (adapter.isEmpty())
		{
			if (callback != null)
			{
				callback.onCancel();
			}
		}
		else
		{
			pendingAction = new PushDownloadAction(this, downloadInfo, definitionIndex);
			popupWindow.show();
		}
	}

	public void show(String uri, int position, SuggestionSelectListener listener)
	{
		this.callback = listener;
		if (adapter.isEmpty())
		{
			if (callback != null)
			{
				callback.onCancel();
			}
		}
		else
		{
			pendingAction = new PushUriAction(this, uri, position);
			popupWindow.show();
		}
	}

	/**
	 * Closes only the window; the receiver stays registered until dismiss. Position 0 is the
	 * Cancel header, and any other position maps to adapter index position - 1, so the second row
	 * picks the first renderer. Nothing is pushed when no action is pending.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (popupWindow != null)
		{
			popupWindow.dismiss();
		}
		if (adapter != null)
		{
			if (position == 0)
			{
				if (callback != null)
				{
					callback.onCancel();
				}
			}
			else
			{
				if (!canSelectRender(activity))
				{
					selectedRender = (DMCRenderItem) adapter.getItem(position - 1);
					if (null != selectedRender && null != pendingAction)
					{
						pendingAction.onRenderSelected(selectedRender);
					}
				}
			}
		}
	}
}
