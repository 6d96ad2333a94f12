/*
 * Wraps another RecyclerView adapter and adds one footer row at the end when the footer is on and
 * the wrapped adapter has items. The footer's look follows footerState. Positions before the
 * footer map one-to-one to the wrapped adapter, and view type -1 marks the footer. The footer
 * fills all columns: a span lookup does this for GridLayoutManager and a full-span flag for
 * StaggeredGridLayoutManager. setFooterState rebinds only the last row, so the footer can change
 * without rebinding the whole list.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.androidpad.R;

class LoadMoreFooterAdapter extends RecyclerView.Adapter{
    /**
     * Set only when the attached RecyclerView uses a GridLayoutManager. LoadMoreSpanSizeLookup
     * reads its span count from it.
     */
    GridLayoutManager gridLayoutManager;
    private RecyclerView.Adapter wrappedAdapter;
    /**
     * Footer modes: -3 gone, -2 error with a retry tap, 1 loading, 0 idle, -1 nothing more. The
     * adapter starts idle.
     */
    private int footerState = 0;
    /**
     * When false, every call passes straight through to the wrapped adapter.
     */
    private boolean showFooter;

    /**
     * Attached to the footer row only in the error state.
     */
    protected View.OnClickListener footerClickListener;


    public LoadMoreFooterAdapter(RecyclerView.Adapter wrappedAdapter, boolean showFooter) {
        this.wrappedAdapter  = wrappedAdapter;
        this.showFooter = showFooter;
    }

    /**
     * Example: with the footer on, 10 wrapped items give 11 rows and 0 items give 0, so an empty
     * list gets no footer.
     */
    @Override
    public int getItemCount() {
        // 有数据时在末尾多出一个footer
        return showFooter ? wrappedAdapter.getItemCount() == 0 ? 0 : wrappedAdapter.getItemCount()+1 : wrappedAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 wrapped items the footer is position 10. Wrapped view types must never be -1, or
        // onCreateViewHolder would build footers for them.
        if(showFooter && position == (getItemCount() - 1)){
            return -1;
        }
        else {
            return wrappedAdapter.getItemViewType(position);
        }
    }

    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new LoadMoreFooterViewHolder(inflater.inflate(R.layout.short_video_pgc_footer_view, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same -1 marker as getItemViewType; change both together.
        if(showFooter && viewType == -1) {
            return createFooterViewHolder(parent);
        }
        else {
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only a GridLayoutManager is kept, for the span lookup set in onViewAttachedToWindow.
        if(recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions below the footer go straight to the wrapped adapter with their index
        // unchanged.
        if(showFooter && getItemViewType(position) == -1){
            bindFooterViewHolder(holder);
        }
        else{
            wrappedAdapter.onBindViewHolder(holder, position);
        }
    }

    public void setFooterClickListener(View.OnClickListener footerClickListener) {
        this.footerClickListener = footerClickListener;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
        // A full refresh is needed because switching the footer adds or removes a row.
        notifyDataSetChanged();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // This runs for every attached holder, so a new span lookup is installed each time.
        if(showFooter) {
            if (gridLayoutManager != null) {
                gridLayoutManager.setSpanSizeLookup(new LoadMoreSpanSizeLookup(this));
            }
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();

            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                // Only the holder at the last layout position, the footer, gets full span.
                if (holder.getLayoutPosition() == getItemCount() - 1) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
            }
        }
    }

    public int getFooterState() {
        return footerState;
    }

    void setFooterState(int footerState) {
        this.footerState = footerState;
        // Rebinds only the last row. That row is the footer when the footer is shown; with the
        // footer off it is the last wrapped item.
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * holder must be a LoadMoreFooterViewHolder, or the cast throws.
     */
    protected void bindFooterViewHolder(RecyclerView.ViewHolder  holder){
        LoadMoreFooterViewHolder  footerViewHolder = (LoadMoreFooterViewHolder)holder;
        // Any other value matches no case and leaves the row as it was last bound.
        switch (footerState){
            case -3:
                holder.itemView.setVisibility(View.GONE);
                break;
            // Only this state sets the retry tap and only state -1 clears it, so the tap stays on
            // while the footer moves through loading or idle.
            case -2:
                holder.itemView.setVisibility(View.VISIBLE);
                footerViewHolder.leftLine.setVisibility(View.GONE);
                footerViewHolder.rightLine.setVisibility(View.GONE);
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.footerText.setText("加载出错，点击重试");
                holder.itemView.setOnClickListener(footerClickListener);
                break;

            // Loading shows the progress indicator with the loading text.
            case 1:
                holder.itemView.setVisibility(View.VISIBLE);
                footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                footerViewHolder.leftLine.setVisibility(View.GONE);
                footerViewHolder.rightLine.setVisibility(View.GONE);
                footerViewHolder.footerText.setText("正在加载更多...");
                break;
            // INVISIBLE keeps the row's height in the layout, unlike GONE in state -3.
            case 0:
                holder.itemView.setVisibility(View.INVISIBLE);
                break;
            // The end state shows the two side lines around its text and removes the tap handler.
            case -1:
                holder.itemView.setVisibility(View.VISIBLE);
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.leftLine.setVisibility(View.VISIBLE);
                footerViewHolder.rightLine.setVisibility(View.VISIBLE);
                footerViewHolder.footerText.setText("没有更多了");
                holder.itemView.setOnClickListener(null);
                break;
        }
    }

}
