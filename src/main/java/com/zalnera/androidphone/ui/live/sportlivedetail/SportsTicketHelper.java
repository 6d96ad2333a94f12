/*
 * Gathers the ticket and payment actions of the sports live page around one Context. Static
 * helpers build the VIP live page URL from the account's username, login token and extra
 * parameters, then open it. Instance methods check whether a section is bought, fetch its price
 * info, exchange tickets on ThreadPool through TicketExchangeTask, open outside links (with a
 * confirmation dialog on some operator networks) and start the purchase screen. Several paths send
 * a logged-out user to PPTVAuth.login instead of carrying out the action.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.common.ServerClock;
import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.android.data.model.ChannelType;
import com.zalnera.android.data.model.LiveList.LiveVideo;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.data.model.dip.DipLiveDetailModelV2;
import com.zalnera.android.data.model.dip.DipLiveDetailModelV2.DipPriceInfo;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.buy.SingleMovieBuyActivity;
import com.zalnera.androidphone.ui.category.CategoryLinkRouter;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.detail.logic.DipDetailRepository;
import com.zalnera.androidphone.ui.unicom.UnicomDialogBuilder;

public class SportsTicketHelper {

    /**
     * Package-visible because TicketExchangeTask reads it through helper.context. buyLiveTicket
     * casts it to Activity, so buying needs an Activity context.
     */
    Context context;

    public SportsTicketHelper(Context context) {
        this.context = context;
    }

    /**
     * The web page is opened for a result with request code 3, so the calling Activity's
     * onActivityResult gets that code. A sectionId of 0 leaves the sectionId parameter out of the
     * URL.
     */
    public static void openSportsWeb(Activity activity, long sectionId, int viewType) {
        StringBuilder url = new StringBuilder();
        url.append("https://vip-live.example/vip/openMainLive.html");
        url.append("?username=").append(AccountPreferences.getUsername(activity)).
                append("&token=").append(AccountPreferences.getLoginToken(activity)).
                append(DataCommon.addBipParam(activity));
        if (sectionId != 0) {
            url.append("&sectionId=").append(sectionId);
        }
        Intent intent = new Intent(activity, CategoryWebActivity.class);
        ChannelType channelType = new ChannelType();
        channelType.recTypeInfo = url.toString();
        // The URL travels to CategoryWebActivity inside ChannelType.recTypeInfo under the "_type"
        // extra, not as a plain string extra.
        intent.putExtra("_type", channelType);
        intent.putExtra("view_from", viewType);
        BipManager.sendInfo(intent, activity, url.toString());
        activity.startActivityForResult(intent, 3);
    }

    /**
     * A logged-out user is sent to login and the page is not opened afterwards by this call; the
     * user has to trigger it again.
     */
    public static void openSportsWithLogin(Context context, long sectionId, long channelId, int viewType) {
        if (!AccountPreferences.getLogin(context)) {
            PPTVAuth.login(context, 0);
        } else {
            openSportsPage(context, sectionId, channelId, viewType);
        }
    }

    /**
     * Exchange is refused for logged-out users, who are sent to login and get no callback.
     * Otherwise the network call runs on ThreadPool, so the callback is invoked off the UI thread.
     */
    private void exchangeTicket(String vdbUrl, String channelId, int resId,
            TicketExchangeCallback callback) {
        if (!AccountPreferences.getLogin(context)) {
            PPTVAuth.login(context, 0);
        } else {
            ThreadPool.add(new TicketExchangeTask(this, vdbUrl, channelId, resId, callback));
        }
    }

    /**
     * Confirmation is needed only on a Unicom or Telecom network; on any other network links open
     * directly.
     */
    private boolean isOutLinkConfirmNeeded() {
        return (OperatorUtil.isUnicomNetwork(context) || NetworkUtils.isTelecomNet(context));
    }

    /**
     * Builds the same URL as openSportsWeb, but routes it as an "html5" item through
     * CategoryLinkRouter. sectionId wins over channelId: with sectionId 5 and channelId 9 only
     * "&sectionId=5" is added, and with both 0 neither is added.
     */
    public static void openSportsPage(Context context, long sectionId, long channelId, int viewType) {
        Module$DlistItem item = new Module$DlistItem();
        StringBuilder url = new StringBuilder();

        url.append("https://vip-live.example/vip/openMainLive.html");
        url.append("?username=").append(AccountPreferences.getUsername(context)).
                append("&token=").append(AccountPreferences.getLoginToken(context)).
                append(DataCommon.addBipParam(context));
        if (sectionId != 0) {
            url.append("&sectionId=").append(sectionId);
        } else if (channelId != 0) {
            url.append("&channelId=").append(channelId);
        }
        item.link = url.toString();
        item.target = "html5";
        CategoryLinkRouter.openModel(context, item, viewType);
    }

    /**
     * A config flag picks the target. When the outside browser is not used, the URL opens in
     * CategoryWebActivity with the native-player extra set. Otherwise an ACTION_VIEW intent is
     * started, and a short toast is shown if no app can handle it.
     */
    void openLinkInBrowser(String url) {
        if (!ConfigUtil.useOutBrowserInSports(context)) {
            ChannelType chTypes = new ChannelType();
            chTypes.recTypeInfo = url;
            Intent intent = new Intent();
            intent.putExtra("_type", chTypes);
            intent.putExtra("extra_native_player", true);
            intent.setClass(context, CategoryWebActivity.class);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "没有找到浏览器", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public boolean isPurchased(long sectionId) {
        return DipDetailRepository.isSectionBought(context, sectionId);
    }

    /**
     * Returns null when the detail model cannot be loaded, and the price info of the model
     * otherwise; LivePriceLoader turns that null into message code 2.
     */
    public DipLiveDetailModelV2.DipPriceInfo queryPriceInfo(long sectionId) {
    	DipLiveDetailModelV2 detailModel = DipDetailRepository.getDipLiveDetailV22(context, sectionId);
    	DipLiveDetailModelV2.DipPriceInfo priceInfo = null;
    	if(detailModel != null) {
    		priceInfo = detailModel.getLivePriceInfo();
    	}
    	
    	return priceInfo;
    }

    /**
     * Exchange by resource URL: the channel id is passed as an empty string, the mirror of
     * exchangeTicketByChannel.
     */
    public void exchangeTicketById(int resId, String vdbUrl, TicketExchangeCallback callback) {
        exchangeTicket(vdbUrl, "", resId, callback);
    }

    /**
     * A missing price info counts as closed. Otherwise the end of the buying period is compared
     * with the server clock in seconds: endBuyTime 1000 against a server time of 1001 means buying
     * is over, and 1000 against 1000 does not.
     */
    public boolean isBuyTimeOver(DipPriceInfo priceInfo) {
        return priceInfo == null
                || priceInfo.getEndBuyTime() < ServerClock.getTimeSeconds();
    }

    /**
     * On networks that need confirmation, the link opens only when the user taps the positive
     * button; the negative button just dismisses the dialog.
     */
    public void showOutLinkDialog(final String url) {
        if (isOutLinkConfirmNeeded()) {
            new UnicomDialogBuilder(context).setMessage(context.getString(R.string.live_outlink_hint))
                    .setNegativeButton("取消", new OutLinkCancelListener(this))
                    .setPositiveButton("确认", new OutLinkConfirmListener(this, url))
                    .create().show();
        } else {
            openLinkInBrowser(url);
        }
    }

    public void exchangeTicketByChannel(int resId, String channelId, TicketExchangeCallback callback) {
        exchangeTicket("", channelId, resId, callback);
    }

    /**
     * The buying-period check comes before the login check, so a closed period only shows a toast,
     * even to a logged-out user. A logged-in user gets SingleMovieBuyActivity with the price and
     * live info in its extras, started for a result with request code 2. A logged-out user is sent
     * to login with 1 as the second argument, where every other login path in this class passes 0.
     */
    public void buyLiveTicket(DipPriceInfo priceInfo, LiveVideo liveInfo) {
        if (isBuyTimeOver(priceInfo)) {
            ToastUtils.showToast(context, R.string.dip_over_buy_time, Toast.LENGTH_SHORT);
        } else if (AccountPreferences.getLogin(context)) {
            Intent intent = new Intent(context, SingleMovieBuyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("extra_is_live_movie", true);
            bundle.putSerializable("extra_model", priceInfo);
            bundle.putSerializable("extra_movie", liveInfo);
            intent.putExtras(bundle);
            ((Activity) context).startActivityForResult(intent, 2);
        } else {
            PPTVAuth.login(context, 1);
        }
    }
}
