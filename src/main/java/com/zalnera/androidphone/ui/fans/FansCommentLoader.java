/*
 * Fetches the comment list for an id and reports it to a CommentsCallback, after dropping comments
 * whose text is empty once emotions are stripped. loadComments starts the fetch. Its success
 * handler passes the response through getValidComments and calls the empty or the loaded callback
 * depending on the result.
 */
package com.zalnera.androidphone.ui.fans;

import android.content.Context;

import com.zalnera.android.data.commentsv3.CommentsV3Manager;
import com.zalnera.android.data.commentsv3.model.BaseCommentsModel;
import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.android.data.commentsv3.model.TopAndNewListV3Model;
import com.zalnera.androidphone.emotion.EmotionTextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载评论
 */
public class FansCommentLoader {

  public static void loadComments(Context context, final long id, final CommentsCallback callback) {
    CommentsV3Manager commentsV3Manager = new CommentsV3Manager();
    // The id is prefixed with "fans_" to form the key passed to the manager, together with fixed
    // string arguments.
    commentsV3Manager.fetchCommentList(context, "fans_" + id, null, "5", "zalnera", "channel_comment", new CommentsV3Manager.CommentListener() {
      // Only a successful fetch reaches the callback; a failure does nothing.
      @Override
      public void onSuccess(BaseCommentsModel model) {
        // A response of any other model type is treated like null, which yields an empty list and
        // is reported as empty.
        List<FeedBeanModel> beanModels = getValidComments(model instanceof TopAndNewListV3Model ? (TopAndNewListV3Model) model : null);
        if (beanModels.isEmpty()) {
          callback.onCommentsEmpty(id);
        } else {
          callback.onCommentsLoaded(id, beanModels);
        }
      }

      @Override
      public void onFail(int code) {
      }
    });
  }

  /**
   * Always returns a non-null list, with top comments first and then new ones. A null model gives
   * an empty list.
   */
  static List<FeedBeanModel> getValidComments(TopAndNewListV3Model model) {
    List<FeedBeanModel> beanModels = new ArrayList<>();
    if (model != null) {
      if (model.getTopComment() != null) {
        beanModels.addAll(model.getTopComment().getCommentsList());
      }
      if (model.getNewComment() != null) {
        beanModels.addAll(model.getNewComment().getCommentsList());
      }

      // Walking backwards lets remove(i) delete entries without shifting indexes not yet visited.
      // For example, with three items, removing index 1 leaves index 0, which is visited next,
      // unchanged.
      for (int i = beanModels.size() - 1; i >= 0; i--) {
        FeedBeanModel beanModel = beanModels.get(i);
        String content = beanModel.getContent();
        content = EmotionTextUtil.stripEmotions(content);
        if (content.equals("")) {
          beanModels.remove(i);
        }
      }
    }
    return beanModels;
  }
}
