/*
 * Manages a single footer container on a ListView: addFooter creates a DetailFooterView and adds
 * it to the list, and setFooterContent replaces what that container holds. addFooter must run
 * first, because setFooterContent uses the footerView that addFooter creates.
 */
package com.zalnera.androidphone.comment;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * 主要是对{@link ListView}中的FootView动态操作
 * @see ChannelDetailAllReplyView
 */
public class CommentHeaderControler {
    private Context context;
    private ListView listView;
    private DetailFooterView footerView;

    public CommentHeaderControler(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
    }

    /**
     * 增加一个默认的DetailFooterView到底部
     */
    public void addFooter() {
        footerView = new DetailFooterView(context);
        listView.addFooterView(footerView);
    }

    /**
     * 将FooterView中内容替换成我们需要的View
     */
    public void setFooterContent(View footerContent) {
        // Null empties the container but leaves it in the list, so content can be put back later
        // without adding another footer.
        footerView.setContent(footerContent);
    }

    public class DetailFooterView extends FrameLayout {

        public DetailFooterView(Context context) {
            super(context);
        }

        /**
         * 设置FootView显示内容的接口函数
         * @param content 要显示的View，为null时只清空
         */
        final void setContent(View content) {
            removeAllViews();
            if (content != null)
                addView(content);
        }
    }
}
