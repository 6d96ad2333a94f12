/*
 * Applies the result of a detail load to the UI. Message 0 carries the built module list and wires
 * up the adapter, host refresh, mask and playback before asking for comments. Messages 1 and 2
 * show the no-detail error view with different images and player error codes. Messages that arrive
 * after the activity is gone or finishing are dropped. For any message that passes that check,
 * loading and loaded are then cleared and pull-to-load is re-enabled.
 */
package com.zalnera.androidphone.ui.fans.detail;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.fans.StarInfoPresenter;

import java.util.ArrayList;

class FansDetailHandler extends Handler {
    final FansDetailFragment fragment;

    FansDetailHandler(FansDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if ((this.fragment.getActivity() == null) || (this.fragment.getActivity().isFinishing()))
            return;
        // The loading view is hidden for every message code.
        this.fragment.loadingView.setVisibility(View.GONE);
        switch (msg.what) {
            default:
                break;
            case 0:
                // msg.obj replaces modules before onPlaceholder and addMessageBoardModules run, so
                // both of those calls see the new list.
                this.fragment.modules = ((ArrayList) msg.obj);
                this.fragment.liveStatus = this.fragment.builder.getLiveStatus();

                this.fragment.onPlaceholder();
                this.fragment.addMessageBoardModules();
                // The adapter is created and attached only once; later loads reuse it and only
                // refresh it.
                if (this.fragment.adapter == null) {
                    this.fragment.adapter = new FansDetailAdapter(this.fragment.context, this.fragment.commentCallback, this.fragment.commentListener, this.fragment.host);
                    this.fragment.adapter.setProducerViewFactory(new StarInfoPresenter(this.fragment.getActivity(), this.fragment));
                    this.fragment.listView.setAdapter(this.fragment.adapter);
                }
                this.fragment.refreshAdapter();
                this.fragment.allowMaskShow = true;

                if (this.fragment.host != null) {
                    this.fragment.host.refresh();
                }
                this.fragment.refreshMaskView();
                this.fragment.startPlay();
                // When loaded is false, comments are requested from scratch; otherwise they are
                // refreshed on commentChannelId.
                if (!this.fragment.loaded) {
                    this.fragment.commentManager.requestComments();
                    break;
                }
                this.fragment.commentManager.refresh(this.fragment.commentChannelId, false);
                break;
            case 1:
                this.fragment.player.setPlayError(411);
                this.fragment.noDetailView.setVisibility(View.VISIBLE);
                ((ImageView) this.fragment.noDetailView.findViewById(R.id.no_net_image)).setImageResource(R.drawable.load_channel_fail);
                // Mask showing is turned off on both error paths, the reverse of what the success
                // path sets.
                this.fragment.allowMaskShow = false;
                break;
            case 2:
                this.fragment.player.setPlayError(4122);
                this.fragment.noDetailView.setVisibility(View.VISIBLE);
                ((TextView) this.fragment.noDetailView.findViewById(R.id.text)).setText(R.string.detail_no_net_error);
                ((ImageView) this.fragment.noDetailView.findViewById(R.id.no_net_image)).setImageResource(R.drawable.no_network);
                this.fragment.allowMaskShow = false;
        }
        this.fragment.loading = false;
        this.fragment.loaded = false;
        this.fragment.listView.setPullLoadEnable(true);
    }
}
