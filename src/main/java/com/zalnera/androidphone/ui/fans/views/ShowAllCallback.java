package com.zalnera.androidphone.ui.fans.views;

class ShowAllCallback
    implements ActionCallback
{
    ShowAllCallback(BaseShowAllView baseshowallview)
    {
        view = baseshowallview;
    }

    @Override
    public void onAction()
    {
        // Skipped when there is no container. recommendView must not already have a parent when
        // this runs.
        if(view.container != null)
            view.container.addView(view.recommendView);
    }

    final BaseShowAllView view;
}
