/*
 * Renders an album's episodes as a selectable, paged table that marks each episode as played, last
 * played or not played. setEpisodes loads the history subsets, finds the page holding the
 * last-played item and picks one of two modes: numbered buttons in rows with a horizontal list of
 * page ranges, or one full-width text row per episode. fillPage then builds the cells through
 * createCell and bindClick, reading the shared album, items, pageSize and columns fields. The
 * child views are looked up in onFinishInflate, so any method that touches them needs the widget
 * to be inflated first.
 */
package com.zalnera.androidpad.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.history.PlayHistoryStore;
import com.zalnera.android.data.model.DMCEvent;
import com.zalnera.android.data.model.OnDemandVideo;
import com.zalnera.android.data.model.VideoSubset;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.List;

public class VideoSelectWidget extends LinearLayout {

	/**
	 * Layout modes stored in viewKind: compact buttons several to a row, or one text row per item.
	 */
	private static final int VIEW_KIND_BUTTON = 2000;
	private static final int VIEW_KIND_TEXTVIEW = 2001;

	private final Context context;
	private LinearLayout pageBar;
	private LinearLayout panel;
	private TableLayout table;
	private HorizontalTextListView channelList;
	private RelativeLayout container;
	private Button toggleButton;
	private View.OnClickListener clickListener;
	/**
	 * Items per page; with the default four columns a button page holds seven buttons per row.
	 */
	private final int defaultPageSize = 28; 
	int pageSize = defaultPageSize;
	int viewKind = VIEW_KIND_TEXTVIEW;
	
	/**
	 * Play-state codes that fillPage passes to createCell to choose the background and text
	 * colour.
	 */
	private final int playedState = 3000;
	private final int lastPlayedState = 3001;
	private final int unplayedState = 3002;
	OnDemandVideo album;
	TextView pageLabel;
	private int columns = 4;
    /**
     * Zero-based page shown in the table; pageLabel's tag is set to match it after each fill.
     */
    private int currentPage=0;
    
    //保存历史记录的数据
    private ArrayList <VideoSubset> items = null;

	public VideoSelectWidget(final Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		context = ctx;
	}
	
	/**
	 * 直接返回传入视频是否是可以展示的剧集
	 */
	public static int hasPlayableEpisodes(OnDemandVideo album) {
		// Returns 1 for series albums, or for type "2" or "3" albums whose early titles are
		// numbers. Returns 0 for a null album, a missing or empty episode list, or any other
		// album; setEpisodes uses 1 to choose button mode.
		if (album == null || album.getEpisodes() == null || album.getEpisodes().size() <= 0) {
			return 0;
		}

		// Example: a type "3" album with titles "Pilot" and "2" gives 1, because hasNumericTitle
		// finds "2".
		if (album.isSeries()
				|| ((album.getType().equals("2") || album.getType().equals("3")) && hasNumericTitle(album))) {
			return 1;
		}

		return 0;
	}
	
	/**
	 * Builds one cell for fillPage. The type picks either a fixed-width Button styled by its
	 * background or a stretched single-line TextView styled by its text colour. A playStatus other
	 * than the three state codes leaves the default look.
	 */
	private TextView createCell(int type,String text,int playStatus) {
		TextView cell;
		if (type == VIEW_KIND_BUTTON) {
			cell = new Button(context);
			cell.setSingleLine();
			cell.setWidth(58);	            			
			cell.setTextSize(19);
			cell.setTextColor(android.graphics.Color.WHITE);
			
			// 设置背景和状态
            switch(playStatus)
            {
                case playedState:
                	Log.i("VideoSelectWidget", "ISPLAYED");
                    cell.setTextAppearance(context, R.style.TvPlayCollectionItem);
                    cell.setBackgroundResource(R.drawable.playcollect_button_white);
                    break;
                case lastPlayedState:
                	Log.i("VideoSelectWidget", "ISLASTPLAYED");
                	cell.setTextAppearance(context, R.style.TvPlayCollectionItem);
                    cell.setBackgroundResource(R.drawable.playcollect_button_red);
                    break;

                // Unplayed buttons keep the white text set above, because no text appearance is
                // applied to them.
                case unplayedState:  
                	Log.i("VideoSelectWidget", "NOTPLAYED");
                	cell.setBackgroundResource(R.drawable.playcollect_button_white);
                   break;
            }
			
			
			TableRow.LayoutParams tvLps = new TableRow.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);			
			tvLps.setMargins(0, 5, 0, 5);					
			cell.setLayoutParams(tvLps);
		} else {
			// Text mode turns on column stretching for the whole table, which overrides fillPage's
			// choice for short pages.
			table.setStretchAllColumns(true);
			cell = new TextView(context);			        			
			cell.setTextColor(-1);
			cell.setWidth(LayoutParams.FILL_PARENT);			
			cell.setSingleLine();
	    	cell.setEllipsize(TextUtils.TruncateAt.END);
			TableRow.LayoutParams tvLps = new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			tvLps.setMargins(0, 1, 0, 0);			
			cell.setGravity(Gravity.CENTER_VERTICAL);
			cell.setPadding(10, 0, 0, 0);
			cell.setLayoutParams(tvLps);	
			cell.setTextSize(18);
			cell.setBackgroundResource(R.drawable.playcollect_table_bg);
			//对已播放,播放到等集合的字体颜色的显示方式
            switch(playStatus)
            {
                case playedState:
                    cell.setTextColor(android.graphics.Color.GRAY);
                    break;
                case lastPlayedState:
                	cell.setTextColor(Color.parseColor("#0090ff"));
                    break;

                case unplayedState:  
                	cell.setTextColor(-1);
                   break;
            }
					
			
		}
		
		cell.setText(text);		
		
		
		
		return cell;
	}
	
	/**
	 * Tags the cell with its subset and gives every cell the same listener, so the listener tells
	 * episodes apart by the tag; this replaces the episode id tag set in fillPage. Without a
	 * listener the cell keeps the id tag and is not made clickable here.
	 */
	private void bindClick(final TextView cell, final DMCEvent set) {
		if (clickListener != null) {
			cell.setTag(set);
			cell.setOnClickListener(clickListener);
			
			// Taps during the first two seconds after the cell is built are ignored.
			cell.setClickable(false);
			cell.postDelayed(new Runnable() {
				public void run() {
					cell.setClickable(true);
		        }
		    }, 2000);
		}		
	}

	/**
	 * Fills the table for one page, removing old rows when InitOrNot is true and appending to them
	 * otherwise. Cells cover the 1-based positions f..l of items, so both items and the album's
	 * episode list must hold at least l entries.
	 */
	private boolean fillPage(int pageIndex, int type,boolean InitOrNot) {
		
		if(InitOrNot){
			
		  table.removeAllViews();
		}
		    
		currentPage = pageIndex;
		
		// Example with pageSize 28: page 1 covers f=29 to l=56; with 40 episodes l is cut to 40,
		// and because this is the last page the page bar and label are hidden.
		int f = pageIndex * pageSize + 1;
		int l = (pageIndex + 1) * pageSize;
		
		if (l >= album.getEpisodes().size()) {
			l = album.getEpisodes().size();
			pageBar.setVisibility(View.INVISIBLE);	 
			pageLabel.setText(R.string.no_is_start_tip);
			pageLabel.setVisibility(View.GONE);
		} 
		else {			
            pageLabel.setText(R.string.now_is_start_tip);
		}		
		
		
		//第一个键
		if(type == VIEW_KIND_TEXTVIEW) f=1;
		
		// In text mode f was reset to 1, so the table lists every item from the first one to the
		// end of this page, one per row.
		String tip = "";		
		TableRow row = null;
		// Buttons per row: 28 / 4 gives 7. A new row starts whenever the zero-based index is a
		// multiple of this count, so page starts line up with rows when pageSize is a multiple of
		// it.
		int countPerRow = pageSize / columns;
		TextView cell;
		
		// Pages with more than columns cells stretch and shrink their columns to share the width;
		// shorter pages keep their natural widths.
		if (l-f>=columns) {
			table.setStretchAllColumns(true);
			table.setShrinkAllColumns(true);
		}
		else {
			table.setStretchAllColumns(false);
			
		}
		for (int i = f; i <= l; ++i) {
			// Starts as unplayed. Last played outranks played below, so an episode that is both
			// gets the last-played style.
			int playStatus = unplayedState;			
			
			VideoSubset set = items.get(i - 1);
			if (type == VIEW_KIND_BUTTON) {
				if ((i - 1) % countPerRow == 0) {
					row = new TableRow(context);
					table.addView(row);
				}
				tip = String.valueOf(set.getTitle());
			} else if (type == VIEW_KIND_TEXTVIEW) {
				Log.i("VideoSelectWidget", "viewKind==VIEW_KIND_TEXTVIEW");
				row = new TableRow(context);
				table.addView(row);
				tip = set.getTitle();
			}

			// 显示是否播放过
			if (set.getHistory().isLastPlayed()) {
				if (set.getHistory().isPlayed()) {
					playStatus = lastPlayedState;				
				} else {
					playStatus = lastPlayedState;			
				}
			} else if (set.getHistory().isPlayed()) {
				playStatus = playedState;				
			}
			
			// After this, a last-played episode not yet marked played gets white text as a button,
			// or keeps the blue last-played colour as a row.
			cell = createCell(type,tip,playStatus);
			
			// 最后播放但未标记为已播放时，重设字体颜色
			if (set.getHistory().isLastPlayed() && !set.getHistory().isPlayed()) {
				if (type == VIEW_KIND_BUTTON) {
					cell.setTextColor(-1);
				} else {
					cell.setTextColor(Color.parseColor("#0090ff"));
				}
			}
			
			// bindClick replaces this episode id tag when a listener is set.
			cell.setTag(((DMCEvent) album.getEpisodes().get(i - 1)).getId());
			row.addView(cell);
			bindClick(cell, set);
		}
		
		//把当前页面数传回去
		pageLabel.setTag(currentPage);
		
		return true;
	}

	/**
	 * True when any of the first four episode titles parses as an integer; later titles are not
	 * checked, and a null album or list gives false. Example: titles "Intro", "Intro 2", "3"
	 * return true on the third title.
	 */
	private static boolean hasNumericTitle(OnDemandVideo album) {
		if (album == null || album.getEpisodes() == null)
			return false;

		int count = (album.getEpisodes().size() > 4 ? 4 : album.getEpisodes().size());
		for (int i = 0; i < count; ++i) {
			String sub = ((DMCEvent) album.getEpisodes().get(i)).getTitle();
			try {
				Integer.parseInt(sub);
				return true;
			} catch (Exception e) {
				// 不是数字，检查下一个标题
			}
		}

		return false;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Children exist only after inflation, so the fields are bound here and not in the
		// constructor.
		bindViews();
	}
	
	private void bindViews() {
		pageBar = (LinearLayout) findViewById(R.id.vs_bar_layout_id);
		table = (TableLayout) findViewById(R.id.vs_table_id);
		channelList = (HorizontalTextListView) findViewById(R.id.vs_channel_list_id);
		panel = (LinearLayout) findViewById(R.id.vs_panel_layout_id);
		pageLabel = (TextView) findViewById(R.id.pading_text_id);
		container = (RelativeLayout) findViewById(R.id.page_lyt_id);		
	}
	
	public void setColumns(int c) {
		columns = c;
	}
	


	public void setPageSize(int c) {
		pageSize = c;
	}
	/**
	 * Ceiling of size / pageSize; pageSize must not be zero. Example: 30 items at 28 per page give
	 * 2 pages.
	 */
	private int pageCountFor(int size) {
		if (size % pageSize != 0)
			return (size / pageSize) + 1;
		else
			return size / pageSize;
	}
	/**
	 * Zero-based page of a zero-based item index; for example, index 28 at 28 per page is on page
	 * 1.
	 */
	private int pageOf(int itemIndex) {
		return itemIndex / pageSize;
	}
	
	/**
	 * 设置初始状态，隐藏可现实的列表
	 */
	public void hide() {
		panel.setVisibility(View.GONE);
		channelList.setVisibility(View.GONE);
		container.setVisibility(View.GONE);
		table.setVisibility(View.GONE);
	}
	
	/**
	 * Entry point. It returns early on a null album, shows a toast and hides the widget when
	 * getSubsets returns nothing, and otherwise chooses the mode and draws the page holding the
	 * last-played item.
	 */
	public void setEpisodes(OnDemandVideo album, View.OnClickListener listener) {
		if (context == null || album == null)
			return;
		//获取当前点播历史记录
		this.album = album;	
		items = PlayHistoryStore.getSubsets(context,album);
		// Stays 0 when no subset is flagged last played, so the first page is shown.
		currentPage = 0;
		if(toggleButton!=null){
			//设定默认为空
			toggleButton.setTag(null);
		}
		if(items==null || items.size()<=0)
		{
			Toast.makeText(context, R.string.video_no_had_play_list,Toast.LENGTH_SHORT).show();
			hide();
			return ;
		}
		// If several subsets are flagged last played, the last one decides the page and the toggle
		// tag.
		for(int i =0;i<items.size();i++){
			if(items.get(i).getHistory().isLastPlayed()){
				
				//查找到最后观看的进行保存
				if(toggleButton!=null){
					toggleButton.setTag(items.get(i));
				}
				//确定当前页数
				currentPage = pageOf(i);
			}
		}
		
		//如果没有最后一次观看的 设置成第一个
		if(toggleButton!=null && toggleButton.getTag()==null){
			toggleButton.setTag(items.get(0));
		}
		
		//设定点击事件
		this.clickListener = listener;	
		// Starts hidden; each mode below shows only the views it needs.
		this.hide();
		if (album != null && album.getEpisodes() != null && album.getEpisodes().size() > 0) {
			if (hasPlayableEpisodes(album) == 1) {
				viewKind = VIEW_KIND_BUTTON;
				pageLabel.setVisibility(View.GONE);
				pageBar.setVisibility(View.GONE);
				// One label per page of items.size(). Tapping a label refills the table with that
				// page and moves the selection to it.
				List linkList = this.buildPageLabels(items.size());	
				channelList.setItems(linkList, R.drawable.playcollect_item,R.color.pay_yellow);
				channelList.setSelectedIndex(currentPage);
				channelList.setOnListItemClickListener(new HorizontalTextListView.OnListItemClickListener() {
        			
				    public void onClick(int index) {   	    										    	
						fillPage(index,VIEW_KIND_BUTTON,true);
						channelList.setSelectedIndex(index);
				    }        			
        		});		
				
				show2();//让控件可见
			} else {
				viewKind = VIEW_KIND_TEXTVIEW;
				
				// In text mode a tap on the page bar collapses the whole widget.
				pageBar.setOnClickListener(new OnClickListener() {			
					@Override
					public void onClick(View v) {
						//添加的全局隐藏监听
						hide();
					}
				});				

				panel.setVisibility(View.VISIBLE);	
				channelList.setVisibility(View.GONE);
				container.setVisibility(View.GONE);
				table.setVisibility(View.VISIBLE);
				pageLabel.setVisibility(View.VISIBLE);
				
			}
			
			// Draws the starting page in the chosen mode after removing old rows.
			fillPage(currentPage,viewKind,true);			
			
		} 
	}
	
	/*
	 * 初始化频道列表
	 */
	public List buildPageLabels(int size) {
		// Labels come from the album's episode titles, so album must already be set, as
		// setEpisodes does. Example: 30 items at 28 per page give two labels, joining the titles
		// of episodes 1 and 28 and of 29 and 30 with "~"; with 29 items the second label is
		// episode 29's title followed by two spaces.
		ArrayList<String> linkList = new ArrayList<String>();
		
		int f;
    	int l;
    	
    	int pageCount = pageCountFor(size);
    	Log.i("fff", "pageCount:"+pageCount);    		
		for (int i = 0; i < pageCount; i++) {
			f = pageSize * i + 1;
			l = pageSize * (i + 1);
			if (l>size)
				l = size;   		
			
			Log.i("fff", "begin:"+f+"end:"+l);
	   		String s="";
	   		// A page holding a single episode shows just that episode's title.
	   		if(l>f){
	   			Log.i("fff", "end>begin");
	   			s = ((DMCEvent) album.getEpisodes().get(f-1)).getTitle()+"~"+((DMCEvent) album.getEpisodes().get(l-1)).getTitle();
	   		}else{
	   			Log.i("fff", "end=begin");
	   			s = ((DMCEvent) album.getEpisodes().get(f-1)).getTitle()+"  ";
	   		}
    		Log.i("fff", "s:"+s);
    		linkList.add(s);    		
    	}
		
		return linkList;
	}
	/*
	 * 显示控件
	 */
	public void show2(){
		
		panel.setVisibility(View.VISIBLE);
		channelList.setVisibility(View.VISIBLE);
		container.setVisibility(View.VISIBLE);
		table.setVisibility(View.VISIBLE);
	}
}
