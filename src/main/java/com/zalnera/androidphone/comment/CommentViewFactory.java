/*
 * Maps a CommentItem's type code to the view that renders it and to a view-type index, out of the
 * six that getTypeCount reports. Codes 241 and 242 share a title view and an index, and each of
 * codes 243 to 246 has its own.
 */
package com.zalnera.androidphone.comment;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.android.data.commentsv3.model.CommentItem;

public final class CommentViewFactory {
    public static int getTypeCount() {
        return 6;
    }

    /**
     * Returns the code's index plus commentPosition, with a negative commentPosition raised to 0.
     * A null item or an unlisted code gives 0. For example, code 243 with commentPosition 2 gives
     * 4.
     */
    public static int getCommentPosition(CommentItem item, int commentPosition){
        int position = 0;
        if (item != null) {
            if (commentPosition < 0) {
                commentPosition = 0;
            }
            switch (item.getCommentType()) {
            case 241:
            case 242:
                position = 1 + commentPosition;
                break;
            case 243:
                position = 2 + commentPosition;
                break;
            case 244:
                position = 3 + commentPosition;
                break;  
            case 245:
                position = 4 + commentPosition;
                break;
            case 246:
                position = 5 + commentPosition;
                break;
        }
        }
        return position;
    }
    
    public static View createCommentView(Context context, CommentItem item){
        if (item == null) {
            return new LinearLayout(context);
        }
        // Rejects any code with none of the bits 0xf0 set, such as 5. Codes 241 to 246 pass, and
        // other codes that pass fall through to an empty LinearLayout.
        if ((item.getCommentType() & 0xf0) == 0){
            throw new IllegalArgumentException("must be comment type");
        }
        switch (item.getCommentType()) {
            case 241:
            case 242:
                return new CommentTitleTypeView(context);
            case 243:
                return new CommentNoMoreView(context);
            case 244:
                return new CommentSofaView(context);  
            case 245:
                return new CommonCommentView(context);
            case 246:
                return new CommonCommentTitle(context);
            default:
                return new LinearLayout(context);
        }
    }

}
