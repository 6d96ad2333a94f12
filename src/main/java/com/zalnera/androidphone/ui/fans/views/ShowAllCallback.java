package com.zalnera.androidphone.ui.fans.views;

class ShowAllCallback
    implements ActionCallback
{
    ShowAllCallback(BaseShowAllView baseShowAllView)
    {
        view = baseShowAllView;
    }

    @Override
    public void onAction()
    {
        // Shows the recommend view in the host's panel again; skipped without a panel listener.
        if(view.commentListener != null)
            view.commentListener.showPanel(view.recommendView);
    }

    final BaseShowAllView view;
}
