/*
 * Shows the comment list and the vote/score panel of the sports detail screen. newInstance stores
 * the competition id in the arguments, and onCreate reads it back and builds a CommentManager,
 * which it registers as a component of the host activity when that activity is an IActivity. After
 * the view exists, onViewCreated attaches the list adapter over itemList, draws the vote panel and
 * loads comments keyed by the competition id. setProcessor and updateProcessor redraw the vote
 * panel from the processor's battle-info module.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.comment.CommentManager;
import com.zalnera.androidphone.comment.CommentReplyDispatcher;
import com.zalnera.androidphone.comment.CommonBottomSendView;
import com.zalnera.androidphone.comment.StringUtil;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.ui.abstract_detail.IActivity;
import com.zalnera.androidphone.ui.detail.ChannelDetailSubContentAdapter;
import com.zalnera.androidphone.ui.detail.model.data.DetailItemModel;
import com.zalnera.androidphone.ui.live.sportlivedetail.api.SportsDetailProcessor;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsSummary;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveSupportView;

import java.util.ArrayList;

public class SportsSubContentFragment extends Fragment {

    /**
     * Set to false in onCreate and true in onDestroy.
     */
    boolean destroyed;
    TextView titleView;
    PullToRefreshListView listView;
    private LiveSupportView voteView;
    private View voteLayout;
    private ChannelDetailSubContentAdapter adapter;
    private SportsDetailProcessor processor;
    private long competitionId;
    String commentKey;
    CommentManager<DetailItemModel> commentList;
    /**
     * The same list instance backs the list adapter and the bottom send view.
     */
    ArrayList<DetailItemModel> itemList;
    private CommentReplyDispatcher commentAdapter;
	private CommonBottomSendView bottomSendView;

    /**
     * The id travels in the fragment arguments under "competitionID", so onCreate can read it
     * back.
     */
    public static SportsSubContentFragment newInstance(long competitionId) {
        SportsSubContentFragment fragment = new SportsSubContentFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("competitionID", competitionId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        destroyed = false;
        // Without arguments, competitionId stays 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            competitionId = bundle.getLong("competitionID");
        }
        itemList = new ArrayList<DetailItemModel>();
        // The comment manager is built before any view exists; registering it needs the attached
        // activity, which getActivity returns during onCreate.
        initCommentList(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_sports_sub_content, container, false);

        titleView = (TextView) view.findViewById(R.id.title);
        voteView = (LiveSupportView) view.findViewById(R.id.vote);
        voteLayout = view.findViewById(R.id.vote_layout);
        listView = (PullToRefreshListView) view.findViewById(R.id.list);
        // Pull-to-refresh is turned off, but the listener is still installed for the list's other
        // callbacks.
        listView.setPullRefreshEnable(false);

        listView.setPullAndRefreshListViewListener(new SubContentRefreshListener(this));

        bottomSendView = (CommonBottomSendView) view.findViewById(R.id.bottom_send_view);
        bottomSendView.setData(itemList, new SubCommentCountListener(this));
        return view;
    }

    /**
     * Registration happens only when the host implements IActivity; unregisterCommentList applies
     * the same check on removal.
     */
    private void registerCommentList() {
        if (getActivity() instanceof IActivity) {
            ((IActivity) getActivity()).addComponent(commentAdapter);
        }
    }

    /**
     * A positive count is formatted into the title; zero or a negative count shows the plain
     * comment title.
     */
    void updateCommentCount(int count) {
        if (count > 0) {
            titleView.setText(String.format(getString(R.string.comment_title_text1), count));
        } else {
            titleView.setText(getString(R.string.detail_comment_title));
        }
    }

    private void initCommentList(Context context) {
        commentList = new CommentManager<DetailItemModel>(context, DetailItemModel.class,
                "channel_comment", new SportsContentCallback(this));
        commentAdapter = new CommentReplyDispatcher(commentList);
        registerCommentList();
    }

    private void unregisterCommentList() {
        if (getActivity() instanceof IActivity) {
            ((IActivity) getActivity()).removeComponent(commentAdapter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The flag is set before the comment dispatcher is removed from the activity.
        destroyed = true;
        unregisterCommentList();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The bottom view exists only after onCreateView, so onResume checks for null.
        if (bottomSendView != null) {
            bottomSendView.refreshUser(getActivity());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new ChannelDetailSubContentAdapter(getActivity(), itemList);
        listView.setAdapter(adapter);
        // The vote panel is redrawn here because setProcessor may run before the views exist, when
        // refreshVoteView does nothing.
        refreshVoteView();
        loadComments();
    }

    private void loadComments() {
        // The key joins the competition id with the fixed suffix "competitionscheduleid" and is
        // kept in commentKey.
        commentKey = StringUtil.joinWithUnderscore(String.valueOf(competitionId),
                "competitionscheduleid");
        commentList.reloadForVideo(commentKey);
    }

    final void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing until both a processor and the views exist. With a battle-info module, the
     * panel gets the summary, then the module, then the status. Without one, the panel layout is
     * hidden.
     */
    private void refreshVoteView() {
        if (processor != null && voteView != null && voteLayout != null) {
            SportsSummary summary = processor.getSummary();
            SportsStatus status = processor.getStatus();
            SportsModule module = processor.findModule("t_battle_info");
            if (module != null) {
                voteView.setCompetitionData(summary);
                voteView.setModuleData(module);
                voteView.setStatus(status);
            } else {
                voteLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the processor and redraws the vote panel; the activity calls this from bindProcessor.
     */
    public void setProcessor(SportsDetailProcessor processor) {
        this.processor = processor;
        refreshVoteView();
    }

    /**
     * Same steps as setProcessor; the activity calls this after a score push has changed the
     * battle-info module.
     */
    public void updateProcessor(SportsDetailProcessor processor) {
        this.processor = processor;
        refreshVoteView();
    }
}
