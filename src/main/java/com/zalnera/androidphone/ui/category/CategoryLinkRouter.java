/*
 * Turns clickable category models into navigation. openModelWithSource copies title, target and
 * link from any of several model types into one Module$DlistItem, then branches on the target. A
 * web target opens the link in an external viewer, and html5 opens CategoryWebActivity or the game
 * center. A native link is normalized by normalizeLink and then sent either to the comic helper or
 * to PageLinkRouter. On a mobile network, some branches first show a confirmation dialog whose
 * listener performs the same navigation later, and openFansItem and openModel are thin entry
 * points into openModelWithSource.
 */
package com.zalnera.androidphone.ui.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.data.fans.model.BaseFansModel.BaseDataItem;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.ChannelType;
import com.zalnera.android.data.model.MatchInfoModel;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.data.model.category.Module$DlinkItem;
import com.zalnera.android.data.model.category.Module$DsublistItem;
import com.zalnera.android.data.promotion.Promotion;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.PageLinkRouter;

public class CategoryLinkRouter {
    /**
     * Rewrites a link into the in-app page-scheme form. An empty or null link, or one that already
     * contains the page prefix, comes back unchanged.
     */
    public static String normalizeLink(String link){
        if (!TextUtils.isEmpty(link) && !link.contains("pptv://page/")) {
            // An app-host v4 prefix is swapped straight for the page prefix, and the rest of the
            // link is kept.
            if (link.contains("app://app.example/v4/")) {
                link = link.replace("app://app.example/v4/",
                        "pptv://page/");
            } else {
                try {
                    Uri uri = Uri.parse(link);
                    String scheme = uri.getScheme();
                    String path = uri.getPath();
                    if ("pptv".equals(scheme)) {
                        // Cuts the trailing slash off the prefix and appends the parsed path,
                        // which begins with a slash. A link in that scheme with any host and path
                        // /p becomes the prefix followed by p, and its host, query and fragment
                        // are dropped.
                        link = "pptv://page/".substring(0,
                                "pptv://page/".length() - 1) + path;
                    }
                } catch (Exception e) {
                    // A parse failure is only logged, and the link is returned as given.
                    LogUtils.error("haoran convert link error :" + link, e);
                }
            }
        }
        return link;
    }

    /**
     * Wraps a fans data item, mapping linktype to target and linkurl to link, so that it takes the
     * same routing as category modules.
     */
    public static boolean openFansItem(Context context, BaseDataItem item,
                                       int viewFrom) {
        Module$DlistItem mItem = new Module$DlistItem();
        mItem.title = item.title;
        mItem.target = item.linktype;
        mItem.link = item.linkurl;
        return openModel(context, mItem, viewFrom);
    }

    public static boolean openModel(Context context, BaseModel model,
                                    int viewFrom) {
        // Opens with a null source, which is passed on only to PageLinkRouter.handleNativeLink.
        return openModelWithSource(context, model, viewFrom, null);
    }

    public static boolean openModelWithSource(Context context, BaseModel model,
                                              int viewFrom, String source) {
        // Returns true only when a branch took the link. A null model, an unknown target, or a
        // missing target or link gives false.
        if (model == null) {
            return false;
        }
        boolean result = false;
        Module$DlistItem mItem = new Module$DlistItem();

        if (model instanceof Module) {
            Module module = (Module) model;
            mItem.title = module.title;
            mItem.target = module.target;
            mItem.link = module.link;
        } else if (model instanceof Module$DlistItem) {
            // A Module$DlistItem is used as it is, not copied. The native branch's link rewrite
            // therefore changes the caller's object, and its id stays visible to the html5 checks.
            mItem = (Module$DlistItem) model;
        } else if (model instanceof Module$DlinkItem) {
            Module$DlinkItem item = (Module$DlinkItem) model;
            mItem.title = item.title;
            mItem.target = item.target;
            mItem.link = item.link;
        } else if (model instanceof Module$DsublistItem) {
            Module$DsublistItem item = (Module$DsublistItem) model;
            mItem.title = item.title;
            mItem.target = item.target;
            mItem.link = item.link;
        } else if (model instanceof Promotion) {
            Promotion promotion = (Promotion) model;
            // A Promotion is the only type whose icon is copied, and it uses name as the title.
            mItem.icon = promotion.icon;
            mItem.title = promotion.name;
            mItem.target = promotion.target;
            mItem.link = promotion.link;
        } else if (model instanceof MatchInfoModel) {
            MatchInfoModel item = (MatchInfoModel) model;
            mItem.title = item.title;
            mItem.target = item.target;
            mItem.link = item.link;
        }

        // A model type not matched above leaves target and link null, so the check below returns
        // false for it.
        String target = mItem.target;
        String link = mItem.link;

        if (TextUtils.isEmpty(target) || TextUtils.isEmpty(link)) {
            return false;
        }

        if ("web".equals(target)) {
            try {
                // On a mobile network, the browser opens only after the user confirms the dialog;
                // ViewUrlClickListener repeats the ACTION_VIEW launch.
                if (NetworkUtils.isMobileNetwork(context)) {
                    AppUtils.showVirtualPlayDialog(context, new ViewUrlClickListener(link, context));
                } else {
                    Uri uri = Uri.parse(link);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // A non-Activity context has no task to start into, so FLAG_ACTIVITY_NEW_TASK
                    // is needed for startActivity to succeed.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                LogUtils.error(e.toString(), e);
            }
            // True is returned even if the launch failed, because the exception above is only
            // logged.
            result = true;
        } else if ("html5".equals(target)) {
            // Only a Module$DlistItem passed in directly can match these ids, because id is never copied
            // from the other model types.
            if (NetworkUtils.isMobileNetwork(context) && ("huodong".equals(mItem.id) || "suningstore".equals(mItem.id) || "financial".equals(mItem.id))) {
                AppUtils.showVirtualDownloadDialog(context, new WebPageDialogClickListener(context, mItem), null);
            } else {
                // CategoryWebActivity receives the link as recTypeInfo and the title as the name
                // of a ChannelType.
                Intent intent = new Intent(context, CategoryWebActivity.class);
                ChannelType channelType = new ChannelType();
                channelType.recTypeInfo = mItem.link;
                channelType.setName(mItem.title);
                // A game id skips the web page entirely and opens the game center, before any
                // extras or tracking are applied.
                if ("game".equals(mItem.id)) {
                    PageLinkRouter.openGameCenter(context, mItem.link, "", viewFrom);
                    return true;
                }
                intent.putExtra("_type", channelType);
                intent.putExtra("view_from", viewFrom);

                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                // Tracking is sent with the prepared intent and the link just before the launch.
                BipManager.sendInfo(intent, context, mItem.link);
                context.startActivity(intent);
            }
            result = true;
        } else if ("native".equals(target)) {
            // Native links are normalized first, so both the comic check and PageLinkRouter see
            // the page-scheme form.
            mItem.link = normalizeLink(mItem.link);
            if(!TextUtils.isEmpty(mItem.link) && mItem.link.contains("pptv://page/comic")){
                if(NetworkUtils.isMobileNetwork(context)){
                    // On a mobile network, true is returned at once, and the comic command runs
                    // only if the user confirms the dialog.
                    AppUtils.showVirtualDownloadDialog(context, new ComicDialogClickListener(mItem), null);
                    result = true;
                }else{
                    // Without the dialog, the result is whatever executeCommand reports.
                    result = ComiUrlHelper.executeCommand(mItem.link);
                }
            }else{
                // Every other native link goes to PageLinkRouter, whose return value becomes the
                // result.
                result = PageLinkRouter.handleNativeLink(context, mItem, viewFrom, source);
            }
        }
        return result;
    }
}
