/*
 * A panel that shows up to 30 hot search words in a grid, plus a featured person with a photo and
 * a name. loadData queues at most one hot-word load and one person-list load per instance on
 * ThreadPool, handing each loader object this view. The package-visible methods cover the steps
 * that work needs: reading and writing a serialized file cache, fetching from DataService, marking
 * rank changes and binding the grid and the featured person. The fields hotWords and peopleList
 * hold the latest data between loading and binding, and bindGrid needs hotWords set first.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.search.PeopleInfo;
import com.zalnera.android.data.search.model.HotWords;
import com.zalnera.android.data.search.model.HotWords.HotWord;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class HotWordsView extends RelativeLayout {
    GridView gridView;
    View noHotWordsText;
    View progressBar;
    Context context;
    /**
     * Both flags are set before their load is queued and are never reset here. As a result,
     * loadData starts each load only once for the life of this view.
     */
    boolean hotWordsRequested = false;
    boolean peopleRequested = false;
    HotWordsAdapter adapter;
    HotWords hotWords;
    List<PeopleInfo> peopleList;
    KeywordCallback clickCallback;
    Handler handler = new HotWordsHandler(this);

    /**
     * 头像背景
     */
    private AsyncImageView starBg;
    /**
     * 名字
     */
    private TextView starName;
    private View starLayout;

    public HotWordsView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public HotWordsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public HotWordsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(context, R.layout.hotwords_layout, this);
        gridView = (GridView) findViewById(R.id.hotwords_grid);
        progressBar = findViewById(R.id.hotwords_layout_progressbar);
        noHotWordsText = findViewById(R.id.no_hotwords_text);
        starLayout = findViewById(R.id.star_layout);
        starBg = (AsyncImageView) starLayout.findViewById(R.id.star_bg);
        starName = (TextView) starLayout.findViewById(R.id.star_name);
        starLayout.setOnClickListener(new HotWordsRefreshListener(HotWordsView.this));
    }

    /**
     * Replaces the "hotwords" file in the request cache directory with a Java-serialized copy, so
     * HotWords must be serializable. The old file is deleted first, so if the write fails the old
     * cache is gone. Errors are only logged.
     */
    final void saveHotWords(HotWords hotWords) {
        ObjectOutputStream stream = null;
        try {
            String path = DirectoryManager.getRequestCache();
            File cacheFile = new File(path, "hotwords");
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
            // FileOutputStream would also truncate an existing file. The delete above only matters
            // if opening the stream fails.
            stream = new ObjectOutputStream(new FileOutputStream(cacheFile));
            stream.writeObject(hotWords);
        } catch (Exception e) {
            LogUtils.info(e.toString());
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e1) {
                }
            }
            if (null != null) {
                try {
                    ((ObjectInputStream) null).close();
                } catch (Exception e1) {
                }
            }
        }

    }

    /**
     * 获取热门关键字的变化情况
     *
     * @param old 原来的热门关键字
     * @param newer 最新的热门关键字
     */
    final void markOrderChanges(HotWords old, HotWords newer) {
        // If either list is missing, nothing is marked and showOrderChanged keeps its previous
        // value.
        if (old != null && old.hotWordList != null && newer != null && newer.hotWordList != null) {
            newer.showOrderChanged = true;
            // Each new word is searched for by channelID across the whole old list, and the first
            // match wins. This costs one old-list scan per new word.
            for (int i = 0; i < newer.size(); i++) {
                HotWord newWord = newer.hotWordList.get(i);
                int oldPosition = -1;
                for (int j = 0; j < old.size(); j++) {
                    HotWord oldWord = old.hotWordList.get(j);
                    if (oldWord.channelID == newWord.channelID) {
                        oldPosition = j;
                        break;
                    }
                }
                if (oldPosition != -1) {
                    // The result is the old index minus the new index. A word moving from index 5
                    // to 2 gets 3, which shows the up arrow. Moving from 1 to 4 gives -3, which
                    // shows the down arrow.
                    int orderChange = oldPosition - i;
                    newWord.orderChange = orderChange;
                } else { // 找不到，说明是新上去的
                    // Words absent from the old list get +1, so they display as rising.
                    newWord.orderChange = 1;
                }
            }
        }
    }

    final void bindGrid() {
        // Trims the shared list in place. For example, 45 entries lose indices 30 to 44, and the
        // stored hotWords object stays shortened afterwards.
        if (hotWords.size() > 30) {
            hotWords.hotWordList.subList(30, hotWords.size()).clear();
        }
        // A new adapter is built on every bind, and it reads showOrderChanged from the current
        // data.
        adapter = new HotWordsAdapter(context, hotWords.hotWordList);
        adapter.setOrderVisible(hotWords.showOrderChanged);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new HotWordsItemClickListener(HotWordsView.this));
    }

    /**
     * 绑定当家明星
     */
    final void bindStar() {
        // Only the first entry of peopleList is shown here. showStarList shows the full list.
        if (peopleList != null && peopleList.size() > 0) {
            PeopleInfo people = peopleList.get(0);
            if (people != null) {
                starName.setText(people.name);
                String photoUrl = people.photo;
                // A non-empty photo path is prefixed with the image host, and every ".jpg" in it
                // becomes "_96X128.jpg". For example, "a/b.jpg" becomes host + "a/b_96X128.jpg".
                // An empty path is passed through unchanged, with avatar_online as the fallback
                // drawable.
                if (!TextUtils.isEmpty(people.photo)) {
                    photoUrl = "http://img26.cdn.example/" + photoUrl.replace(".jpg", "_96X128.jpg");
                }
                starBg.setCircleImageUrl(photoUrl, R.drawable.avatar_online);
            }
        }
    }

    private void requestPeopleList() {
        // The flag is set before queueing, so a second loadData call will not queue another
        // person-list load.
        peopleRequested = true;
        ThreadPool.add(new PeopleStatLoader(HotWordsView.this));
    }

    /**
     * 显示当家明星列表
     */
    final void showStarList() {
        // A new dialog is created on every call and filled with the whole current peopleList.
        StarListDialog starListDialog = new StarListDialog(context);
        starListDialog.addStars(peopleList);
        starListDialog.show();
    }

    private void getHotWords() {
        hotWordsRequested = true;
        // The spinner appears only when there is nothing to show yet. A reload over existing words
        // keeps the grid visible.
        if (hotWords == null || hotWords.size() == 0) {
            progressBar.setVisibility(VISIBLE);
            noHotWordsText.setVisibility(GONE);
        }
        ThreadPool.add(new HotWordsLoader(HotWordsView.this));
    }

    /**
     * Returns null when the cache file is missing or when any read or cast fails. Closing the
     * object stream also closes the file stream beneath it, so fis is closed directly only when
     * the object stream was never created.
     */
    final HotWords getHotWordsFromFile() {
        HotWords hotWords = null;
        ObjectInputStream stream = null;
        FileInputStream fis = null;
        try {
            String path = DirectoryManager.getRequestCache();
            File cacheFile = new File(path, "hotwords");
            fis = new FileInputStream(cacheFile);
            stream = new ObjectInputStream(fis);
            hotWords = (HotWords) stream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e1) {
                }
            } else if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e1) {
                }
            }
        }
        return hotWords;
    }

    final HotWords getHotWordsFromNet() {
        // Calls DataService on the calling thread and returns its result as is.
        DataService dataService = DataService.get(context);
        return dataService.getSearchHotWords();
    }

    /**
     * Safe to call on every resume, because each load is started only once for this view.
     */
    public void loadData() {
        if (!hotWordsRequested) {
            getHotWords();
        }
        if (!peopleRequested) {
            requestPeopleList();
        }
    }

    /**
     * This overload takes a KeywordCallback and only stores it. It is separate from
     * View.setOnClickListener and registers nothing on the view itself.
     */
    public void setOnClickListener(KeywordCallback onClickListener) {
        this.clickCallback = onClickListener;
    }
}
