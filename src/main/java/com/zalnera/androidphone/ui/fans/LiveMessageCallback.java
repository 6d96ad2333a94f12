/*
 * Stores the comments fetched for one LiveModel on that model and redraws the fragment's adapter.
 */
package com.zalnera.androidphone.ui.fans;

import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.android.data.fans.model.LiveModel;

import java.util.ArrayList;
import java.util.List;

class LiveMessageCallback implements CommentsCallback {

  final LiveFragment fragment;
  final LiveModel model;

  LiveMessageCallback(LiveFragment fragment, LiveModel model) {
    this.fragment = fragment;
    this.model = model;
  }

  @Override
  public void onCommentsEmpty(long id) {
    // An empty result only replaces a null list, so comments already shown are kept and the
    // adapter is redrawn just once.
    if (model.displayMsgs == null) {
      model.displayMsgs = new ArrayList<>();
      fragment.adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onCommentsLoaded(long vid, List<FeedBeanModel> feedBeanModels) {
    model.displayMsgs = feedBeanModels;
    fragment.adapter.notifyDataSetChanged();
  }
}
