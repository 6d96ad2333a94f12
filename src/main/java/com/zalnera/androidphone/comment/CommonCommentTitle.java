/*
 * Comment section header whose count text is updated through onResult; results that are not a
 * CommentNumData are ignored.
 */
package com.zalnera.androidphone.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.comment.data.CommentNumData;

public class CommonCommentTitle extends LinearLayout implements ResultListener{

    private TextView numText;

    public CommonCommentTitle(Context context) {
        super(context);
        initViews();
    }

    public CommonCommentTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommonCommentTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.comment_layout_title, this);
        numText = (TextView) findViewById(R.id.comment_num);
    }

    @Override
    public void onResult(Object o) {
        if (o instanceof CommentNumData){
            CommentNumData data = (CommentNumData) o;
            // A positive count is shown in brackets, for example 12 gives "评论（12）". Zero or a
            // negative count shows the plain "评论".
            if (data.num > 0){
                numText.setText("评论（" + data.num + "）");
            } else {
                numText.setText("评论");
            }
        }
    }
}
