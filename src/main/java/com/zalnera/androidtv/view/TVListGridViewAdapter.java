/*
 * Supplies rows of poster cells to a list on the category screen: each row is a horizontal
 * LinearLayout of columns cells, and getCount reports how many rows cover all items. The
 * constructor fixes the column count and cell size from the category and the screen width. getView
 * forwards to getRowView, which inflates a row once and then rebinds its cells to that row's
 * items. Focus placement reads and clears flags on the owning TVCategoryActivity, so the context
 * passed in must be that activity, and rows themselves are disabled, leaving interaction to
 * listeners on each poster image.
 */
package com.zalnera.androidtv.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelItem;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.layout.EllipsizingTextView;
import com.zalnera.androidtv.R;
import com.zalnera.androidtv.ui.TVCategoryActivity;
import com.zalnera.androidtv.utils.LayoutHelper;

import java.util.ArrayList;

public class TVListGridViewAdapter extends BaseAdapter {
  private ArrayList items;
  private final Context context;

  private final int columns;

  private final boolean compactMode;
  private final boolean showRank;
  private final LinearLayout.LayoutParams itemParams;
  private int itemWidth;
  private int itemHeight;
  private final int tabId;
  PageListener pageListener;
  int category;
  TVCategoryActivity activity;
  private boolean isPoster;
  LayoutHelper imageLoader;
  SubviewContract itemListener;

  public TVListGridViewAdapter(Context context, int category, ArrayList items, boolean compactMode,
      boolean showRank, int tabId) {
    // The context must be a TVCategoryActivity; any other context makes this cast throw a
    // ClassCastException.
    this.activity = (TVCategoryActivity) context;
    this.context = context;
    this.compactMode = compactMode;
    this.showRank = showRank;
    this.tabId = tabId;
    this.category = category;

    if (this.category == 210625 || this.category == 210548) { // 这两个分类每行显示4个
      columns = 4;
    } else {
      this.columns = 6;// 每行显示6张海报
    }

    // 计算每行海报宽度 依次减去 控件外边距 * 列数 + 左右portriats_wall图片宽度
    this.items = items;
    this.itemParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
    itemParams.setMargins(15, 5, 15, 5);
    // Width per cell is the screen width minus 30 px of margins per column and 140 px on each
    // side, split over the columns: a 1920 px screen with 6 columns gives (1920 - 180 - 280) / 6 =
    // 243.
    this.itemWidth = (((Activity) context).getWindowManager().getDefaultDisplay().getWidth()
        - (itemParams.leftMargin + itemParams.rightMargin) * columns - 140 * 2)
        / columns;
    // In compact mode itemHeight stays 0, and posters are sized only in non-compact cells;
    // otherwise a width of 243 gives a height of 182.
    if (!compactMode) {
      this.itemHeight = (int) (itemWidth * 0.75F);

    }
    // Only categories 2, 3 and 4 can show a tip on the poster.
    this.isPoster = (category == 3 || category == 2 || category == 4);
    imageLoader = LayoutHelper.getInstance(context);
  }

  /**
   * Builds a row on first use, or reuses convertView, which must then be a row made here with
   * itemsPerRow children; each column then gets its focus handling and is bound to item rowIndex *
   * itemsPerRow + column, or blanked when that index is past the end.
   */
  public View getRowView(final int rowIndex, View convertView, final Context context,
      final int itemsPerRow, final LinearLayout.LayoutParams itemsParams, final ArrayList items,
      final boolean compactMode, final boolean showRank, final int tabId) {
    final int totalItems = items.size();
    // startIndex drives binding and currentIndex drives focus; both start at the row's first item
    // index and advance together per column.
    int startIndex = rowIndex * itemsPerRow;
    int currentIndex = rowIndex * itemsPerRow;
    ViewGroup viewGroup;

    if (convertView == null) {
      viewGroup = new LinearLayout(context);
      ((LinearLayout) viewGroup).setOrientation(LinearLayout.HORIZONTAL);
      LayoutInflater inflater = (LayoutInflater) context
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

      for (int column = 0; column < itemsPerRow; column++) {
        RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(
            R.layout.poster_wall_item, null);

        // Each cell keeps its holder in its tag, so a reused row is rebound without looking its
        // views up again.
        struct viewHolder = new struct();
        viewHolder.subTip = (TextView) relativeLayout.findViewById(R.id.text_subtip);

        viewHolder.rankImage = (ImageView) relativeLayout.findViewById(R.id.rankImage);
        final RelativeLayout.LayoutParams rankLayoutParams = (android.widget.RelativeLayout.LayoutParams) viewHolder.rankImage
            .getLayoutParams();

        viewHolder.rankText = (TextView) relativeLayout.findViewById(R.id.rankTextView);

        viewHolder.posterImage = (AsyncImageView) relativeLayout.findViewById(R.id.vilistimage);
        if (!compactMode) {
          final RelativeLayout.LayoutParams posterLayoutParams = (android.widget.RelativeLayout.LayoutParams) viewHolder.posterImage
              .getLayoutParams();
          posterLayoutParams.height = itemHeight;
          posterLayoutParams.width = itemWidth;
        }

        viewHolder.title = (TextView) relativeLayout.findViewById(R.id.viTitle);
        viewHolder.shortTitle = (EllipsizingTextView) relativeLayout.findViewById(R.id.viTitleShort);

        viewHolder.timeText = (TextView) relativeLayout.findViewById(R.id.timeTitle);
        if ((category == 210625 || category == 210548)) {

          viewHolder.timeText.setVisibility(View.VISIBLE);
          viewHolder.timeText.setGravity(Gravity.LEFT);
          viewHolder.timeText.setSingleLine(true);
        } else {
          viewHolder.timeText.setVisibility(View.GONE);
        }

        if (compactMode) {
          viewHolder.title.setGravity(Gravity.LEFT);
          viewHolder.shortTitle.setVisibility(View.GONE);
        } else {
          // Non-compact cells show timeText for every category, overriding the GONE set above;
          // compact cells show it only for the two four-column categories.
          viewHolder.timeText.setVisibility(View.VISIBLE);
          // From Honeycomb on, the ellipsizing short title shows up to two lines; older versions
          // use the plain title, limited to two lines and ending in an ellipsis.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            viewHolder.title.setVisibility(View.GONE);
            viewHolder.shortTitle.setVisibility(View.VISIBLE);
            viewHolder.shortTitle.setMaxLines(2);
            viewHolder.shortTitle.setGravity(Gravity.LEFT);
          } else {
            viewHolder.title.setVisibility(View.VISIBLE);
            viewHolder.shortTitle.setVisibility(View.GONE);
            viewHolder.title.setGravity(Gravity.LEFT);
            viewHolder.title.setSingleLine(false);
            viewHolder.title.setMaxLines(2);
            viewHolder.title.setEllipsize(TextUtils.TruncateAt.END);
          }
        }

        if (true == showRank) {
          viewHolder.rankImage.setVisibility(View.VISIBLE);
          viewHolder.rankText.setVisibility(View.VISIBLE);
        } else {
          viewHolder.rankImage.setVisibility(View.INVISIBLE);
          viewHolder.rankText.setVisibility(View.INVISIBLE);
        }
        relativeLayout.setTag(viewHolder);
        relativeLayout.setLayoutParams(itemsParams);
        viewGroup.addView(relativeLayout);
        // 按屏幕缩放各控件
        imageLoader.scaleView(viewHolder.posterImage);
        imageLoader.scaleView(viewHolder.title);
        imageLoader.scaleView(viewHolder.rankImage);
        imageLoader.scaleView(viewHolder.rankText);
        imageLoader.scaleView(viewHolder.subTip);
        imageLoader.scaleView(viewHolder.shortTitle);
        imageLoader.scaleView(viewHolder.timeText);
      }

    } else {
      viewGroup = (ViewGroup) convertView;
    }

    final int size = items.size();
    for (int column = 0; column < itemsPerRow; column++, currentIndex++) {
      struct viewHolder = null;
      View itemContent = viewGroup.getChildAt(column);
      viewHolder = (struct) itemContent.getTag();

      // Once the first-focus flag is cleared, when hasMore() holds, the last loaded poster takes
      // focus if the current row has reached this row.
      if (!activity.isReady() && activity.hasMore() && currentIndex == size - 1
          && activity.getTabIndex() >= rowIndex) {
        viewHolder.posterImage.requestFocus();
      }
      if (currentIndex <= size - 1) {

        if (activity.isReady()) {
          if (column == 0 && rowIndex == 0) { // 第一个海报获取焦点
            viewHolder.posterImage.requestFocus();
          }
        } else {
          // On the current row, a page back focuses the last column and a page forward the first.
          if (activity.getTabIndex() == rowIndex) {
            if (!((TVCategoryActivity) context).isForward()) {
              // The second test covers a short last row: with 10 items and 6 per row, row 1
              // focuses column 10 - 6 - 1 = 3.
              if (column == itemsPerRow - 1 || column == items.size() - rowIndex * itemsPerRow - 1) {
                viewHolder.posterImage.requestFocus();
              }
            } else {
              if (column == 0) {
                viewHolder.posterImage.requestFocus();
              }
            }
          }

        }

        // Reaching the last item clears the activity's first-focus flag.
        if ((currentIndex == size - 1)) {
          activity.setReady(false);
        }
      }

      // Past the last item the cell is hidden and cleared, so a reused row shows nothing from its
      // earlier binding.
      if (startIndex < totalItems) {

        final ChannelItem video = (ChannelItem) items.get(startIndex);

        itemContent.setVisibility(View.VISIBLE);

        if (isPoster) {
          String subtips = null;

          viewHolder.subTip.setVisibility(View.INVISIBLE);
          if (category == 2 || category == 3) {
            // Items of type 3 or 4 get the 720 or 1080 stream label built with episodeNo; other
            // types get no tip.
            if ("3".equals(video.type)) {
              subtips = context.getString(R.string.stream_720, video.episodeNo);
            } else if ("4".equals(video.type)) {
              subtips = context.getString(R.string.stream_1080, video.episodeNo);
            }
          } else if (category == 4) {
            try {
              // A non-numeric or null episodeNo makes parseInt throw, and the raw text is shown
              // instead.
              subtips = context.getString(R.string.episode_num, Integer.parseInt(video.episodeNo));
            } catch (Exception e) {
              subtips = video.episodeNo;
            }
          }
          // A null or empty tip leaves the tip view invisible.
          if (!TextUtils.isEmpty(subtips)) {
            viewHolder.subTip.setVisibility(View.VISIBLE);
            viewHolder.subTip.setText(subtips);
          }
        } else {
          viewHolder.subTip.setVisibility(View.GONE);
        }

        if (true == showRank) {
          // The rank is startIndex + 1, padded with two spaces below 10 and with one from 10 on:
          // index 4 gives "  5", and index 11 gives " 12".
          viewHolder.rankText.setText((startIndex + 1) < 10 ? "  " + (startIndex + 1) : " "
              + (startIndex + 1));
          // Indices 0 to 2, ranks 1 to 3, get the first color and badge.
          if (startIndex < 3) { // 橙色
            viewHolder.rankText.setTextColor(0xFFFFC487);
            viewHolder.rankImage.setImageResource(R.drawable.topno);
          } else { // 浅蓝色
            viewHolder.rankText.setTextColor(0xFF7FBDFF);
            viewHolder.rankImage.setImageResource(R.drawable.topno1);
          }
        }

        // 标题只保留最后两段
        if (category == 210625) {
          String title = video.getTitle();
          if (title != null) {
            int idx = video.getTitle().lastIndexOf("-");

            // The shortened title is written back into the item, so a later bind splits it into
            // two parts and leaves it unchanged; "A-B-C-D" becomes "C-D".
            String[] ts = title.split("-");
            if (ts.length > 2) {
              video.setTitle(ts[ts.length - 2] + "-" + ts[ts.length - 1]);
            }
          }
        }

        if ((category == 210625 || category == 210548) && video.updateDate != null) {
          // A trimmed date of ten or more characters keeps only its first ten; a shorter one is
          // shown as stored, untrimmed.
          if (video.updateDate.trim().length() >= 10) {
            viewHolder.timeText.setText("更新时间:" + video.updateDate.trim().substring(0, 10));
          } else {
            viewHolder.timeText.setText("更新时间:" + video.updateDate);
          }
        }

        // Compact cells load the poster URL with a placeholder and set the plain title; the others
        // load the cover URL into the title view chosen by API level at creation.
        if (compactMode) {
          viewHolder.posterImage.setImageUrl(video.getPosterUrl(), R.drawable.plc_horecommendcompact);
          viewHolder.title.setText(video.getTitle());
        } else {
          viewHolder.posterImage.setImageUrl(video.getCoverUrl());

          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            viewHolder.shortTitle.setText(video.getTitle());
          } else {
            viewHolder.title.setText(video.getTitle());
          }
        }

        final TextView et=viewHolder.title;
        final int idx=rowIndex;

        // The focus listener receives this cell's title view and its row index, and the click
        // listener receives the bound item and tabId.
        viewHolder.posterImage.setOnFocusChangeListener(new FocusListener(this,et,idx));

        viewHolder.posterImage.setOnClickListener(new ClickListener(this, context, video, tabId));

      } else {
        itemContent.setVisibility(View.INVISIBLE);
        viewHolder.rankImage.setImageBitmap(null);
        viewHolder.posterImage.setImageBitmap(null);
        viewHolder.title.setText(null);
      }

      startIndex++;
    }
    return viewGroup;
  }

  public void setPageListener(PageListener pageListener) {
    this.pageListener = pageListener;
  }

  public void setItemListener(SubviewContract itemListener) {
    this.itemListener = itemListener;
  }

  @Override
  public boolean areAllItemsEnabled() {
    return false;
  }

  @Override
  public int getCount() {
    // Rounds up: 13 items with 6 columns give 3 rows; null or empty items give 0.
    int rows = 0;
    if (items == null || items.isEmpty()) {

    } else {
      int total = items.size();
      if (total % columns == 0) {
        rows = total / columns;
      } else {
        rows = total / columns + 1;
      }
    }
    return rows;
  }

  @Override
  public Object getItem(int position) {
    // Rows are not addressed by item or id; getRowView reads items directly.
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Each list position is a row index, so the row's items start at position * columns.
    return getRowView(position, convertView, context, columns, itemParams, items, compactMode,
        showRank, tabId);
  }

  @Override
  public boolean hasStableIds() {
    return false;
  }

  /**
   * Every row is disabled, so the list does not treat rows as clickable or selectable, and clicks
   * arrive through the poster listeners.
   */
  @Override
  public boolean isEnabled(int position) {
    return false;
  }

}
