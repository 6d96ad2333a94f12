/*
 * Click handler for one subject item. It opens the item through CategoryLinkRouter with the owning
 * view's viewFrom, then reports a subject_click event carrying the subject title.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.view.View;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.fans.model.SubjectModel;
import com.zalnera.androidphone.ui.category.CategoryLinkRouter;

import java.util.HashMap;
import java.util.Map;

class SubjectClickListener
    implements android.view.View.OnClickListener
{
    SubjectClickListener(SubjectModelView subjectModelView, SubjectModel.SubjectItemModel subjectItemModel)
    {
        owner = subjectModelView;
        subject = subjectItemModel;
    }

    @Override
    public void onClick(View view)
    {
        // Navigation starts before the event is reported.
        CategoryLinkRouter.openFansItem(owner.context, subject, owner.viewFrom);
        Map<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("subject", subject.title);
        AccountManager.reportEvent(owner.context, "subject_click", hashmap);
    }

    final SubjectModel.SubjectItemModel subject;
    final SubjectModelView owner;
}
