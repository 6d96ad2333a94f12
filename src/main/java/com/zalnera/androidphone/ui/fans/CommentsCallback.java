/*
 * Receives the result of a comment fetch for one id: either no usable comments, or the filtered
 * list.
 */
package com.zalnera.androidphone.ui.fans;

import com.zalnera.android.data.commentsv3.model.FeedBeanModel;

import java.util.List;

public interface CommentsCallback {

  void onCommentsEmpty(long id);

  void onCommentsLoaded(long id, List<FeedBeanModel> beanModels);
}
