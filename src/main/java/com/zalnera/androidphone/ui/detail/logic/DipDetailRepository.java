/*
 * Forwards live and channel detail lookups to the DataService instance from
 * DataService.get(context) and returns its models unchanged. The section-based live lookup first
 * joins the section ids into one comma-separated string. isSectionBought returns false when the
 * account is not logged in; otherwise it fetches the section's package ids and passes them, with
 * the stored username and login token, to the purchase check. Some methods are static and others
 * need an instance, though none use instance state.
 */
package com.zalnera.androidphone.ui.detail.logic;

import android.content.Context;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.dip.DipChannelDetailModel;
import com.zalnera.android.data.model.dip.DipChannelDetailModelV2;
import com.zalnera.android.data.model.dip.DipLiveDetailModel;
import com.zalnera.android.data.model.dip.DipLiveDetailModelV2;
import com.zalnera.android.data.model.livecenter.Section;

import java.util.ArrayList;

public class DipDetailRepository {

    public static DipLiveDetailModelV2 getDipLiveDetailV22(Context context, long sectionId) {
        return DataService.get(context).getDipLiveDetailV2(sectionId);
    }

    public static DipLiveDetailModelV2 getDipLiveDetailV2ByPair(Context context, long videoId, long sectionId) {
        return DataService.get(context).getDipLiveDetailV2(videoId, sectionId);
    }

    public DipLiveDetailModel getDipLiveDetailBySections(Context context, ArrayList<Section> sections) {
        StringBuilder stringBuilder = new StringBuilder();
        // A null list sends an empty id string; otherwise the ids are comma-joined, e.g. sections
        // 3 and 7 give "3,7".
        if(sections!=null){
            for (Section section:sections){
                stringBuilder.append(section.id);
                // indexOf finds the first equal element, which decides whether a comma follows
                // this id.
                if(sections.indexOf(section)<sections.size()-1){
                    stringBuilder.append(",");
                }
            }
        }
        return DataService.get(context).getDipLiveDetail(stringBuilder.toString(), true);
    }
    public static DipChannelDetailModelV2 getDipChannelDetailV22(Context context,String id) {
        return DataService.get(context).getDipChannelDetailV2(id);
    }
    public DipChannelDetailModel getDipChannelDetail2(Context context,String id) {
        return DataService.get(context).getDipChannelDetail(id);
    }
    public static boolean isSectionBought(Context context, long sectionId){
        boolean isbuy = false;
        if(!AccountPreferences.getLogin(context)){
            return isbuy;
        }
        int[] packageids = DataService.get(context).getPackageIdBySectionID(context,sectionId);
        isbuy =  DataService.get(context).isBuyBySectionId(context,sectionId,AccountPreferences.getUsername(context),AccountPreferences.getLoginToken(context),packageids);
        return isbuy;
    }
}
