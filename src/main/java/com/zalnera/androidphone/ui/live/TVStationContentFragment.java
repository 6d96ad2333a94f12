/*
 * Shows a TV station's program schedule for one LiveVideo in a ListView. newInstance puts the
 * video, cid and viewFrom into the arguments. onAttach reads them back and creates contentList,
 * the adapter over that same list, and a ParadeLoader. onCreateView inflates the list once and
 * calls requestData, which reports status 0 to the DetailCallback when there is no network and
 * otherwise asks the loader for data. addParades turns the LiveParade days it receives into header
 * and program rows, appends them to contentList and notifies the adapter.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalnera.android.data.common.ServerClock;
import com.zalnera.android.data.model.LiveList.LiveVideo;
import com.zalnera.android.data.model.LiveParade;
import com.zalnera.android.data.model.LiveParade.Parade;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.abstract_detail.IActivity;
import com.zalnera.androidphone.ui.live.data.BaseContentData;
import com.zalnera.androidphone.ui.live.data.ParadeData;
import com.zalnera.androidphone.ui.live.data.TitleAndDateData;
import com.zalnera.androidphone.ui.live.loader.ParadeLoader;
import com.zalnera.androidphone.ui.live.loader.StationContentListener;
import com.zalnera.androidphone.utils.DeepCopyUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TVStationContentFragment extends Fragment {
    private ListView listView;
    private ParadeLoader requestHelper = null;
    /**
     * Built once with this fragment and passed as the callback to every loadParade call.
     */
    private StationContentListener dataListener = new StationContentCallback(this);
    /**
     * 传递过来的视频
     */
    private LiveVideo liveVideo;
    private TVStationContentAdapter adapter;
    private String cid;
    private int viewFrom;
    DetailCallback stateListener;
    List<BaseContentData> contentList;

    public static TVStationContentFragment newInstance(LiveVideo video,
                                                       String cid, int viewFrom) {
        TVStationContentFragment fragment = new TVStationContentFragment();
        Bundle b = new Bundle();
        b.putSerializable("liveVideo", video);
        b.putInt("viewFrom", viewFrom);
        b.putString("cid", cid);
        fragment.setArguments(b);
        return fragment;
    }

    /***
     * 将节目数据处理成列表数据
     *
     * @param paradeList
     */
    void addParades(List<LiveParade> paradeList) {
        // The removals and subList clears below work on the list returned by
        // DeepCopyUtil.deepCopy, not on the argument passed in.
        paradeList = DeepCopyUtil.deepCopy(paradeList);
        if (paradeList != null && paradeList.size() > 0) {
            String date = currentTimeString();
            // 只保留当天和明天数据
            int count = (paradeList.size() > 2 ? 2 : paradeList.size());
            // 删除无标题数据
            for (int index = 0; index < count; index++) {
                ArrayList<Parade> list = paradeList.get(index).getParadeList();
                int j = 0;
                int size = (list == null ? 0 : list.size());
                // After a removal, j and size both step back so the element that shifted into slot
                // j is checked next; for [A, untitled, B], removing at j=1 makes size 2, and j
                // returns to 1 to check B.
                for (j = 0; j < size; j++) {
                    if (list.get(j) == null
                            || TextUtils.isEmpty(list.get(j).getTitle())) {
                        list.remove(j);
                        size--;
                        j--;
                    }
                }
            }
            for (int index = 0; index < count; index++) {
                LiveParade parade = paradeList.get(index);
                ArrayList<Parade> list = parade.getParadeList();
                int j = 0;
                int size = (list == null ? 0 : list.size());
                // Stops at the first program isParadeCurrent reports as not finished, so j becomes
                // the index of the first program still to show.
                for (j = 0; j < size; j++) {
                    if (!isParadeCurrent(date, parade.getParadeDate() + " "
                            + list.get(j).getBeginTime(), parade
                            .getParadeDate()
                            + " " + list.get(j).getEndTime(), "yyyy-MM-dd HH:mm:ss")) {
                        break;
                    }
                }
                // 所有节目都已结束时跳过该日期
                if (j >= size) {
                    j = -1;
                }
                if (j != -1) {
                    TitleAndDateData item = new TitleAndDateData();
                    item.date = parade.getParadeDate();
                    item.liveVideo = liveVideo;
                    // Only the first day's header is flagged to show the video title, so the title
                    // appears once at the top of the list.
                    item.showTitle = (index == 0);
                    contentList.add(item);
                    // 移除已结束的节目
                    list.subList(0, j).clear();
                    // The remaining programs become ParadeData rows carrying cid, day and icon,
                    // which the adapter passes on to its reserve listener.
                    for (Parade p : list) {
                        ParadeData data = new ParadeData();
                        data.cid = cid;
                        data.date = parade.getParadeDate();
                        data.parade = p;
                        data.liveVideo = liveVideo;
                        data.icon = parade.getIcon();
                        contentList.add(data);
                    }
                }
            }
            refreshAdapter();
        }
    }

    /**
     * 判断节目在当前时间是否已经结束
     *
     * @param mNowDate
     * @param mBeginTime
     * @param mEndTime
     * @return
     */
    private boolean isParadeCurrent(String mNowDate, String mBeginTime,
                                    String mEndTime, String formatStr) {
        Date nowDate = ParseUtil.parseDate(mNowDate, formatStr);
        Date beginTime = ParseUtil.parseDate(mBeginTime, formatStr);
        Date endTime = ParseUtil.parseDate(mEndTime, formatStr);
        Date beginDate = ParseUtil.parseDate(mNowDate, "yyyy-MM-dd");
        Date beginDayTime = ParseUtil.parseDate(mBeginTime, "yyyy-MM-dd");
        Date endDayTime = ParseUtil.parseDate(mEndTime, "yyyy-MM-dd");
        // If now or the end time cannot be parsed, the program counts as not finished, so
        // addParades keeps it.
        if (nowDate != null && endTime != null) {
            if (beginDayTime.compareTo(endDayTime) == 0) // 开始时间和结束时间为为同一天
            {

                if (beginDayTime.compareTo(beginDate) < 0) // 开始时间小于当前时间
                {
                    return true;
                } else if (beginDayTime.compareTo(beginDate) > 0) // 开始时间大于当前时间
                {
                    return false;
                }
            }
            if (endTime.compareTo(nowDate) >= 0 || beginTime.compareTo(endTime) >= 0) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    private void readArguments() {
        liveVideo = (LiveVideo) getArguments().getSerializable("liveVideo");
        cid = getArguments().getString("cid");
        viewFrom = getArguments().getInt("viewFrom");
    }

    private String currentTimeString() {
        String date = "";
        // Server-clock seconds are multiplied by 1000 for SimpleDateFormat. Any exception leaves
        // the result as "".
        long time = ServerClock.getTimeSeconds();
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = format.format(time * 1000);
        } catch (Exception e) {
        }
        return date;
    }

    private void refreshAdapter() {
        if (null != adapter) {
            adapter.notifyDataSetChanged();

        }
    }

    public void requestData() {
        // isAdded guards the getActivity calls below. Without a network only the status callback
        // runs; without a video or loader nothing happens.
        if (isAdded()) {
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                if (null != stateListener) {
                    stateListener.onStatusChanged(0);
                }
                return;
            }
            if (null != requestHelper && null != liveVideo) {
                requestHelper.loadParade(getActivity(), liveVideo, 0, 1,
                        dataListener);
            }
        }
    }

    /**
     * 设置直播视频，并同步更新Fragment的参数
     *
     * @param liveVideo
     */
    public void setLiveVideo(LiveVideo liveVideo) {
        this.liveVideo = liveVideo;
        if (getArguments() != null) {
            // Keeping the arguments in step means a later readArguments, run from onAttach, picks
            // up this video rather than the first one.
            getArguments().putSerializable("liveVideo", liveVideo);
        }
        // 每次设置节目之后，都需要确保重新请求数据
        requestData();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        readArguments();
        // Each attach creates a new list and adapter, and the adapter shares this list, so rows
        // appended here show after refreshAdapter.
        contentList = new ArrayList<BaseContentData>();
        adapter = new TVStationContentAdapter(contentList, viewFrom);
        requestHelper = new ParadeLoader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getActivity() instanceof IActivity) {
            stateListener = ((IActivity) getActivity())
                    .getComponent(DetailCallback.class);
        }
        // The ListView is inflated only the first time and then returned again on later
        // onCreateView calls; requestData runs every time.
        if (listView == null) {
            listView = (ListView) inflater.inflate(
                    R.layout.tv_station_fragment_content, container, false);
            listView.setAdapter(adapter);
        }
        requestData();
        return listView;
    }

}
