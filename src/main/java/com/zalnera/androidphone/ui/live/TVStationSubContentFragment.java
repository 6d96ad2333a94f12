/*
 * Hosts a TV station's type selector above a child fragment that lists one category's programs. If
 * its arguments carry a category id, it shows that category at once. With only a channel id it
 * asks a ChannelLoader for the channel detail through a SubContentCallback holding this fragment,
 * and with neither it loads nothing. showContent replaces the child in R.id.program_content with a
 * new TVStationSimpleContentFragment and updates the type layout, but only while the fragment is
 * attached.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.abstract_detail.IActivity;
import com.zalnera.androidphone.ui.live.layout.TvStationTypeLayout;
import com.zalnera.androidphone.ui.live.loader.ChannelLoader;

public class TVStationSubContentFragment extends Fragment {
    long channelId;
    private String cataId;

    private TvStationTypeLayout typeLayout;

    private Fragment contentFragment;
    private ChannelLoader presenter;

    /**
     * This is the activity's DetailCallback, or null when the host is not an IActivity.
     * loadChannel reports offline status to it.
     */
    DetailCallback tabModel;
    /**
     * Set false in onAttach and true in onDetach. showContent does nothing while it is true.
     */
    private boolean detached;
    private View rootView;

    /**
     * The category id is stored with putSerializable and read back with getString. That read
     * returns it because the stored value is a String.
     */
    public static TVStationSubContentFragment newInstance(long channelId, String cataId) {
        TVStationSubContentFragment fragment = new TVStationSubContentFragment();
        Bundle args = new Bundle();
        args.putLong("channelId", channelId);
        args.putSerializable("cataId", cataId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing until onCreateView has found the type layout.
     */
    private void setCataId(String cataId) {
        if (typeLayout != null) {
            typeLayout.setCataId(cataId);
        }
    }

    /**
     * commitAllowingStateLoss lets the replace run even after the host's state is saved, and the
     * change may then be lost on restore.
     */
    final void showContent(String cataId, long channelId, boolean scale) {
        if (!detached) {
            contentFragment = TVStationSimpleContentFragment.newInstance(cataId, channelId);
            getChildFragmentManager().beginTransaction().
                    replace(R.id.program_content, contentFragment).commitAllowingStateLoss();
            setCataId(cataId);
        }
    }

    /**
     * Requires the arguments that newInstance sets.
     */
    private void readArguments() {
        channelId = getArguments().getLong("channelId");
        cataId = getArguments().getString("cataId");
    }

    /**
     * When offline, it reports status 1 to tabModel, if one is present, and stops. When online, it
     * requests the channel detail with a callback holding this fragment.
     */
    private void loadChannel() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            if (tabModel != null)
                tabModel.onStatusChanged(1);
            return;
        }
        presenter.loadChannelDetail(getContext(), channelId, new SubContentCallback(this));
    }

    /**
     * A non-empty category id takes precedence over the channel id. For example, cataId "" with
     * channelId 42 loads the channel, while an empty cataId with channelId 0 does nothing.
     */
    public void loadContent() {
        if (!TextUtils.isEmpty(cataId)) {
            showContent(cataId, channelId, false);
        } else if (channelId != 0L){
            loadChannel();
        }
    }

    @Override
    public void onAttach(Context context) {
        // Each attach clears the detached flag, rereads the arguments and creates a new
        // ChannelLoader, so a reattached fragment can show content again.
        super.onAttach(context);

        detached = false;

        readArguments();
        presenter = new ChannelLoader();

        if (context instanceof IActivity) {
            tabModel = ((IActivity) getActivity()).getComponent(DetailCallback.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated on every call, and loadContent runs each time the view is
        // created.
        rootView = inflater.inflate(R.layout.tv_station_fragment_sub_content, container, false);
        typeLayout = (TvStationTypeLayout) rootView.findViewById(R.id.tv_type_layout);

        typeLayout.setOnStationTypeClickCallback(new SubChannelSelectListener(this));

        loadContent();

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        detached = true;
    }
}
