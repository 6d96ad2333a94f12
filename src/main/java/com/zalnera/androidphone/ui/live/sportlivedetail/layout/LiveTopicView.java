/*
 * Shows one voting topic: a title above either a row of clickable option images or a row of
 * circular result gauges. The two rows fill the same frame, and only one is visible at a time.
 * setData binds a topic, building one option view and one result view per option so that child i
 * of each row matches option i. It then shows the results when the signed-in user has a vote
 * recorded locally, and the options otherwise. submitVote checks the network, the login and the
 * local record before sending a vote asynchronously with the handler. After the match, setStatus
 * switches to results and adds a right-or-wrong hint when a vote exists.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.VoteDao;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.api.TopicVoteApi;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.Topic;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.TopicOption;

import java.util.List;

/**
 * 比赛过程的topic投票
 *
 */
public class LiveTopicView extends FrameLayout {
	
	private TextView titleView;
	private LinearLayout optionsContainer;
	LinearLayout resultsContainer;
	/**
	 * The topic currently bound. setTopicData and setResultData read options from it, so it must
	 * be assigned before they run.
	 */
	Topic topic;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Passed to TopicVoteApi.voteAsync as the target for the asynchronous vote's result.
	 */
	private Handler handler;

	public LiveTopicView(Context context) {
		this(context, null);
	}

	public LiveTopicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
		// The inflater is created after initViews, which builds its views in code. It is first
		// needed when setData creates the option and result views.
		inflater = LayoutInflater.from(context);
		handler = new LiveTopicHandler(this);
		
	}
	
	/**
	 * Returns the id of the first option whose selected flag is set, or -1 when none is set or the
	 * list is null. setStatus compares this id with the user's vote.
	 */
	private long getCorrectOptionId(List<TopicOption> options) {
		if (options != null) {
			for (TopicOption option : options) {
				if (option.selected) {
					return option.id;
				}
			}
		}
		return -1;
	}
	
	private void initViews() {
		
		// Full width, with a fixed height from live_topic_height.
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.live_topic_height)));
		
		titleView = new TextView(context);
		titleView.setTextColor(getResources().getColor(R.color.default_bule_color));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.live_titleSize));
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
		titleParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.live_topic_titleTopMargin);
		addView(titleView, titleParams);
		
		
		
		float scale = context.getResources().getDisplayMetrics().density;
		
		optionsContainer = new LinearLayout(context);
		optionsContainer.setGravity(Gravity.CENTER);
		optionsContainer.setOrientation(LinearLayout.HORIZONTAL);
		//默认为隐藏状态
		optionsContainer.setVisibility(View.GONE);
		// Padding is given in dp and scaled to pixels, e.g. 46dp top becomes 92px at density 2.0.
		optionsContainer.setPadding(0, (int) (46 * scale), 0, (int) (34 * scale));
		// Both containers fill the whole frame and start hidden. setData and setStatus choose
		// which one shows.
		addView(optionsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		

		resultsContainer = new LinearLayout(context);
		resultsContainer.setGravity(Gravity.CENTER);
		resultsContainer.setOrientation(LinearLayout.HORIZONTAL);
		resultsContainer.setVisibility(View.GONE);
		resultsContainer.setPadding(0, (int) (47 * scale), 0, (int) (30 * scale));
		addView(resultsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
	}
	
	private void bindTopic(Topic data) {
		if (data != null) {
			titleView.setText(data.subject);
			// Both rows are cleared and refilled in step, so index i in either container refers to
			// option i of data.
			optionsContainer.removeAllViews();
			resultsContainer.removeAllViews();
			List<TopicOption> options = data.options;
			if (options != null) {
				for (int i = 0; i < options.size(); i++) {
					View view = createOptionView();
					optionsContainer.addView(view);
					// setTopicData runs right after the view is added, because it looks the view
					// up by index in the container.
					setTopicData(i);
					
					view = createResultView();
					resultsContainer.addView(view);
					setResultData(i);
				}
			}
		}
	}

	/**
	 * Checks run in order. No network returns false, and so does not being signed in, which also
	 * starts the login flow. An existing local vote only shows a hint and returns true. Otherwise
	 * the vote is sent asynchronously and true is returned. A null option returns false.
	 */
	boolean submitVote(TopicOption option) {
		if (option != null) {
			if (!NetworkUtils.isNetworkAvailable(context)) {
				ToastUtils.showToast(context, getResources().getString(R.string.detail_no_net), Toast.LENGTH_SHORT);
				return false;
			} else if (!AccountPreferences.getLogin(context)) {
				ToastUtils.showToast(context, getResources().getString(R.string.login_first), Toast.LENGTH_SHORT);
				PPTVAuth.login(context, null);
				return false;
			} else if (getVotedOptionId(topic) != -1) {
				ToastUtils.showToast(context, getResources().getString(R.string.live_topic_hint_voted), Toast.LENGTH_SHORT);
				return true;
			} else {
				TopicVoteApi.voteAsync(topic.id, option.id, handler, context);
				return true;
			}
			
		}
		return false;
	}
	
	/**
	 * Reads the locally stored vote for the topic id. -1 means no vote is recorded or the topic is
	 * null.
	 */
	private long getVotedOptionId(Topic topic) {
      if (topic != null) {
          VoteDao dao = VoteDao.getInstance(context);
          return dao.getVotedOptionId(topic.id);
      }
      return -1;
  }
	
	private View createOptionView() {
		View view = inflater.inflate(R.layout.live_topic_item, optionsContainer, false);
		LiveTopicImageHolder holder = new LiveTopicImageHolder(this);
		holder.image = (AsyncImageView) view.findViewById(R.id.img);
		holder.label = (TextView) view.findViewById(R.id.text);
		view.setTag(holder);
		return view;
	}
	
	private View createResultView() {
		View view = inflater.inflate(R.layout.live_topic_result, resultsContainer, false);
		LiveTopicProgressHolder holder = new LiveTopicProgressHolder(this);
		holder.progress = (CircleProgress) view.findViewById(R.id.progress);
		holder.label = (TextView) view.findViewById(R.id.text);
		view.setTag(holder);
		return view;
	}
	
	private void setResultData(int i) {
		if (i < resultsContainer.getChildCount()) {
			View view = resultsContainer.getChildAt(i);
			TopicOption option = topic.options.get(i);
			LiveTopicProgressHolder holder = (LiveTopicProgressHolder) view.getTag();
			// With zero total votes, max and progress are left unchanged. Otherwise the gauge
			// shows the option's count out of the total, e.g. 50 of 200.
			if (topic.totalVotes > 0) {
				holder.progress.setMax(topic.totalVotes);
				holder.progress.setProgress(option.result);
			}
			holder.label.setText(option.option);
		}
	}

	private void setTopicData(int i) {
		if (i < optionsContainer.getChildCount()) {
			View view = optionsContainer.getChildAt(i);
			TopicOption option = topic.options.get(i);
			
			// Each option view gets a new click listener bound to its option, replacing the
			// previous one when the view is reused.
			view.setOnClickListener(new LiveTopicClickListener(this, option));
			
			LiveTopicImageHolder holder = (LiveTopicImageHolder) view.getTag();
			holder.image.setImageUrl(option.icon, R.drawable.bg_gray);
			holder.label.setText(option.option);
		}
	}
	
	public void setData(Topic data) {
		if (data == null) {
			return;
		}
		if (data.options != null && data.options.size() > 0) {
			// Same topic id: the existing views are refreshed in place, and options beyond the
			// current child count are skipped by the index checks in the setters. A different
			// topic rebuilds both rows.
			if (topic != null && topic.id == data.id) {
				topic = data;
				for (int i = 0; i < data.options.size(); i++) {
					setTopicData(i);
					setResultData(i);
				}
			} else {
				topic = data;
				bindTopic(topic);
			}
			List<TopicOption> options = data.options;
			long votedOptionId = getVotedOptionId(data);
			// Results are shown only to a signed-in user with a recorded vote. Anyone else sees
			// the selectable options.
			if (AccountPreferences.getLogin(context) && votedOptionId != -1) {
				optionsContainer.setVisibility(View.GONE);
				resultsContainer.setVisibility(View.VISIBLE);
				int result = 0;
				// Iterates only over indexes that have both an option and a result view.
				int count = Math.min(options.size(), resultsContainer.getChildCount());
				for (int i = 0; i < count; i++) {
					if (votedOptionId == options.get(i).id) {
						//显示被点亮的圆弧
						result = i;
					}
					// The last gauge gets the carry flag set.
					if (i == count - 1) {
						LiveTopicProgressHolder holder = (LiveTopicProgressHolder) resultsContainer.getChildAt(i).getTag();
						holder.progress.setCarryFlag(true);
					}
					resultsContainer.getChildAt(i).setVisibility(View.VISIBLE);
				}
				// The gauge of the voted option is drawn in the highlight color.
				LiveTopicProgressHolder holder = (LiveTopicProgressHolder) resultsContainer.getChildAt(result).getTag();
				holder.progress.setForegroundColor(getResources().getColor(R.color.live_red));
			} else {
				optionsContainer.setVisibility(View.VISIBLE);
				resultsContainer.setVisibility(View.GONE);
			}
		}
	}

	public void setStatus(SportsStatus status) {
		// Only the after-match status changes anything; other statuses are ignored.
		if (status == SportsStatus.STATUS_AFTER) {
			//赛后显示topic答案
			long votedOptionId = getVotedOptionId(topic);
			// getVotedOptionId returns -1 for a null topic, so the hint block is skipped before
			// the null check below.
			if (votedOptionId != -1) {
				//赛后显示topic是否回答正确
				TextView hintView = new TextView(context);
				hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.live_titleSize));
				LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
				titleParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.live_topic_titleTopMargin);
				titleParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.container_leftmargin);
				addView(hintView, titleParams);
				if (votedOptionId == getCorrectOptionId(topic.options)) {
					hintView.setTextColor(getResources().getColor(R.color.live_dred));
					hintView.setText(R.string.live_topic_hint_right);
				} else {
					hintView.setTextColor(getResources().getColor(R.color.live_dgray));
					hintView.setText(R.string.live_topic_hint_wrong);
				}
				
				// With the hint on the right, the title moves from centered to the left edge,
				// using the container margin.
				LayoutParams params = (LayoutParams) titleView.getLayoutParams();
				params.gravity = Gravity.LEFT;
				params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.container_leftmargin);
				titleView.setLayoutParams(params);
			}
			// After the match the view switches to results whether or not the user voted. With no
			// topic, it stops right after the switch.
			optionsContainer.setVisibility(View.GONE);
			resultsContainer.setVisibility(View.VISIBLE);
			if (topic == null) {
				return;
			}
			List<TopicOption> options = topic.options;
			int count = Math.min(options.size(), resultsContainer.getChildCount());
			for (int i = 0; i < count; i++) {
				if (i == count - 1) {
					LiveTopicProgressHolder holder = (LiveTopicProgressHolder) resultsContainer.getChildAt(i).getTag();
					holder.progress.setCarryFlag(true);
				}
				resultsContainer.getChildAt(i).setVisibility(View.VISIBLE);
			}
			}
		
	}
}
