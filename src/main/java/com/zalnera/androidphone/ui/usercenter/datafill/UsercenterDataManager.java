/*
 * Builds the models for user-center templates through a lazily created singleton. For the login
 * template it assembles one UserBaseInfoModel, filling in sign-in state, message and ticket counts
 * and profile review fields when the user is logged in; for the local template it delegates to
 * UsercenterItemHelper.
 */
package com.zalnera.androidphone.ui.usercenter.datafill;

import android.content.Context;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountHelper;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.data.model.userpoints.MonthPcardRecord;
import com.zalnera.android.data.model.userpoints.UserPointsHelper;
import com.zalnera.android.data.user.UserMessageQuery;
import com.zalnera.androidphone.ui.usercenter.privatemsg.PrivateMsg;
import com.zalnera.androidphone.ui.usercenter.privatemsg.PrivateMsgApi;
import com.zalnera.androidphone.ui.usercenter.template.UserBaseInfoModel;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemHelper;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemModel;
import com.zalnera.androidphone.ui.usercenter.ticket.TicketRequester;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UsercenterDataManager {
	private static UsercenterDataManager instance = null;

	/**
	 * Creates the single instance on the first call, checking again inside the class lock so that
	 * only one thread constructs it.
	 */
	public static UsercenterDataManager getInstance() {
		if (null == instance) {
			synchronized (UsercenterDataManager.class) {
				if (null == instance) {
					instance = new UsercenterDataManager();
				}
			}
		}
		return instance;
	}
	/**
	 * Logged-out users get signed and hasMail set to false, and nothing else is queried.
	 */
	private UserBaseInfoModel buildUserBaseInfo(Context ctx) {
		UserBaseInfoModel baseInfo = UserBaseInfoModel.getUserBaseInfo(ctx);
		if(baseInfo.isLogin()) {
			MonthPcardRecord record = DataService.get(ctx).getDailyCardRecords(UserPointsHelper.getCurrentYyMm());
			if(record != null){
				String cardMap = record.getCardMap();
				// Today's day of month picks the flag: on the 5th, charAt(4) is read, and only '1'
				// counts as signed; the whole string is also kept as the sign record. A missing
				// record or map leaves signed false.
				if(cardMap != null){
					// cardMap holds one flag per day of the month
					boolean isSigned = cardMap.charAt(new Date().getDate() - 1) == '1';
					baseInfo.setSigned(isSigned);
					baseInfo.setSignRecord(cardMap);
				}else{
					baseInfo.setSigned(false);
				}
			}else{
				baseInfo.setSigned(false);
			}
			// msg keeps its default when no count comes back.
			PrivateMsg msg = new PrivateMsgApi(ctx, null, null).getMessageCount();
			if(msg != null){
				baseInfo.msg = msg.newMsgNum;
			}
			TicketRequester ticketRequester = new TicketRequester(ctx, null);
			baseInfo.tickets = ticketRequester.requestTotal(null);
			UserMessageQuery query = new UserMessageQuery(ctx);
			User user = query.queryUser();
			// The queried user is passed to AccountHelper.updateProfile before the null check; the
			// four review fields are copied only for a non-null user.
			AccountHelper.updateProfile(ctx,user);
			if(null != user){
				baseInfo.avatarStatus = user.facePicStatus;
				baseInfo.pendingAvatar = user.facePicPending;
				baseInfo.nameStatus = user.nicknameStatus;
				baseInfo.pendingName = user.nicknamePending;
			}
		}else{
			baseInfo.setSigned(false);
			baseInfo.setHasMail(false);
		}
		return baseInfo;
	}

	/**
	 * Returns a one-element list for t_usercenter_login, the helper's list for t_usercenter_local,
	 * and null for any other template name.
	 */
	public List<? extends BaseModel> getModels(Context ctx, String templateName, Module module) {
		if ("t_usercenter_login".equals(templateName)) {
			List<BaseModel> models = new ArrayList<BaseModel>();
			UserBaseInfoModel baseInfo = buildUserBaseInfo(ctx);
			// Only the first entry is checked, and it becomes vipDlist only if it is a Module$DlistItem.
			if (module != null && module.list != null && !module.list.isEmpty()) {
				BaseModel first = module.list.get(0);
				if (first instanceof Module$DlistItem) {
					baseInfo.vipDlist = (Module$DlistItem) first;
				}
			}
			models.add(baseInfo);
			return models;
		} else if ("t_usercenter_local".equals(templateName)){
			// The module's moudleId chooses the item type, which is passed to the helper along
			// with the module.
			return UsercenterItemHelper.getItemsByType(UsercenterItemModel.getItemTypeByModuleId(module.moudleId), ctx, module);
		}
		return null;
	}
}
