/*
 * Runs on a background thread while holding the container's monitor, and fills each ModuleHolder's
 * module with data fetched for its templateId before the list goes back to the UI. Holders whose
 * module is null, whose fetch fails or whose data comes back empty are collected and dropped only
 * after the loop, so indices stay valid during iteration; a few branches set item.module to null
 * instead and leave the holder in place. Live-recommend modules are expanded into extra modules
 * appended to the container's cachedModules or pendingModules. A Message with the surviving items
 * and the tab index then goes to container.uiHandler.
 */
package com.zalnera.androidphone.layout.template.container;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.zalnera.android.data.CloudTipsService;
import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.android.data.model.AppMustRecommandResult;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.CMSDimension;
import com.zalnera.android.data.model.CMSDimension$Tag;
import com.zalnera.android.data.model.CloudTipsModel;
import com.zalnera.android.data.model.Cover;
import com.zalnera.android.data.model.MatchInfoModel;
import com.zalnera.android.data.model.RecommendNav;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.RecommendResult$RecommendItem;
import com.zalnera.android.data.model.ChannelPage;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.data.model.livecenter.Section;
import com.zalnera.android.data.model.live.ProgramList;
import com.zalnera.android.data.model.live.epg.ProgramPlaylistApi;
import com.zalnera.android.data.sports.CompetitionScheduleFetcher;
import com.zalnera.android.data.sports.model.CompetitionDay;
import com.zalnera.android.data.sports.model.CompetitionSchedule;
import com.zalnera.android.download.app.DownloadStatistics;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.PreferencesUtils;
import com.zalnera.androidphone.layout.template.views.BannerTemplate2;
import com.zalnera.androidphone.layout.template.views.GameLiveRecomTemplate;
import com.zalnera.androidphone.layout.template.views.SportRecommendTemplate;
import com.zalnera.androidphone.ui.category.CategoryUtil;
import com.zalnera.androidphone.ui.detail.VodDetailActivity;
import com.zalnera.androidphone.ui.live.LiveSectionUtils;
import com.zalnera.androidphone.ui.live.sportlivedetail.api.SportsDetailProcessor;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsSummary;
import com.zalnera.androidphone.ui.usercenter.datafill.UsercenterDataManager;
import com.zalnera.androidphone.ui.usercenter.template.UserBaseInfoModel;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.UrlParamUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 模块加载线程
 */
class ModuleLoadThread extends Thread {

	/**
	 * Container whose activity, handler and module lists every branch reads or writes, and whose
	 * monitor run holds for the whole pass.
	 */
	final TemplateContainerImpl container;
	/**
	 * List of ModuleHolder entries, filled and pruned in place and then sent to the UI as the
	 * message object.
	 */
	final ArrayList items;
	/**
	 * Tab position: 1 switches the live-recommend target list and the user-center login and tribe
	 * handling, and it travels to the UI as arg1.
	 */
	final int tabIndex;

	ModuleLoadThread(TemplateContainerImpl container, ArrayList items, int tabIndex) {
		this.container = container;
		this.items = items;
		this.tabIndex = tabIndex;
	}

	/**
	 * True only on a mobile connection whose OperatorUtil type is 99 or 1; Wi-Fi or any other type
	 * gives false, and then the "unicomOrder" item's module is nulled.
	 */
	private boolean isUnicomMobileNetwork(Context context) {
		if (NetworkUtils.isMobileNetwork(context)) {
			int operatorType = OperatorUtil.getOperatorType(context);
			return operatorType == 99 || operatorType == 1;
		}
		return false;
	}

	@Override
	public void run() {
		// Locking the container keeps this pass from overlapping with any other code that
		// synchronizes on the same container while its lists and flags are mutated.
		synchronized (container) {
			// A null list returns before any message is sent, so the UI gets no callback for this
			// pass.
			if (items == null)
				return;

			// Size is read once; nothing is added to or removed from items inside the loop,
			// because removal waits until after it.
			int size = items.size();

			// 在加载异常的时候要需要删除的模板，这里统一删除
			ArrayList removelist = new ArrayList();
			// rs, algrithms1 and algrithms2 are shared by every recommendation holder in this
			// pass: the first one fetches and splits, and later ones reuse the same lists.
			RecommendResult rs = null;
			List<RecommendResult$RecommendItem> algrithms1 = null;
			List<RecommendResult$RecommendItem> algrithms2 = null;
			for (int i = 0; i < size; i++) {
				final ModuleHolder item;
				item = (ModuleHolder) items.get(i);
				if (item.module == null) {
					removelist.add(item);
					continue;
				}

				if (item.module.templateId.equals("t_usercenter_verup")) {
					// A null or empty list gets one blank Module$DlistItem. An existing list is kept as
					// it is.
					if (null == item.module.list || item.module.list.isEmpty()) {
						ArrayList list = new ArrayList();
						list.add(new Module$DlistItem());
						item.module.list = list;
					}
					continue;
				}

				if (item.module.templateId.equals("t_soft_1")) {
					if (!ConfigUtil.isAppRencommendEnabled(container.activity)) {
						removelist.add(item);
						continue;
					}
					// The source is "2" inside VodDetailActivity and "1" elsewhere; the same value
					// is stored on the module, sent with the fetch and sent with the show
					// statistic.
					String cc = container.activity instanceof VodDetailActivity ? "2" : "1";
					item.module.source = cc;
					String terminal = "aphone";
					DataService service = DataService.get(container.activity);
					AppMustRecommandResult result = service.getAppMustRecomList(container.activity, DataService.getReleaseChannel(), terminal, cc);
					result = AppUtils.filterRecommendList(container.activity, result, false);
					if (result == null || result.list == null || result.list.isEmpty()) {
						removelist.add(item);
						continue;
					}

					ArrayList dlist = new ArrayList();
					StringBuffer cids = new StringBuffer();
					// At most four apps are shown; for example six filtered results give n = 4,
					// and ids a, b, c, d make cids "a,b,c,d", with a comma before every id but the
					// first.
					for (int j = 0, n = Math.min(4, result.list.size()); j < n; j++) {
						AppMustRecommandResult.AppMustRecommandItem result_item = result.list.get(j);
						Module$DlistItem di = new Module$DlistItem();
						di.title = result_item.getName();
						di.id = result_item.getId();
						di.icon = result_item.getIcon();
						di.link = result_item.getDownload();
						dlist.add(di);
						if (j > 0)
							cids.append(",");
						cids.append(result_item.getId());
					}
					// One show event per module, carrying only the ids actually placed in the
					// list.
					DownloadStatistics.sendStatistics(container.activity, "show", cc, cids.toString());
					item.module.list = dlist;
					continue;
				}

				if (item.module.templateId.equals("t_liverecom_1")) {
					// This holder is never filled or removed; instead, when programs come back, a
					// t_custom_title_1 module copying title, target, link and linkList is
					// appended, followed by the live modules built from the program list.
					container.isCacheEnabled = true;
					ProgramList list = ProgramPlaylistApi.fetchPrograms(container.activity,
							null, 10, "0", null);
					if (list != null && list.programs != null && !list.programs.isEmpty()) {
						ArrayList target;
						// Tab 1 appends to cachedModules and other tabs append to pendingModules;
						// an empty or null program list appends nothing.
						if (tabIndex == 1) {
							target = container.cachedModules;
						} else {
							target = container.pendingModules;
						}
						Module dummy = new Module();
						dummy.templateId = "t_custom_title_1";
						dummy.title = item.module.title;
						dummy.target = item.module.target;
						dummy.link = item.module.link;
						dummy.linkList = item.module.linkList;
						target.add(dummy);
						target.addAll(container.buildLiveModules(null, list));
					}
					continue;
				}

				if (item.module.templateId.equals("t_recommend_3")) {
					final Module module = item.module;
					// The competitionscheduleid parameter of the module address is parsed to a
					// long for the detail request.
					String addressParam = UrlParamUtils.getParam(module.address, "competitionscheduleid");
					SportsDetailProcessor processor = new SportsDetailProcessor(false, ParseUtil.parseLong(addressParam));
					// A failed request removes the holder; a successful one with no schedule
					// module or no summaries keeps the holder with its existing list.
					if (!processor.requestDetail()) {
						removelist.add(item);
					} else {
						SportsModule sportsModule = processor.findModule("t_competition_schedule_1");
						if (sportsModule != null) {
							List<SportsSummary> sportsSummarys = (List<SportsSummary>) sportsModule.items;
							if (sportsSummarys != null && !sportsSummarys.isEmpty()) {
								// Only the first summary is converted, so the module list holds
								// exactly one MatchInfoModel.
								SportsSummary summary = sportsSummarys.get(0);
								MatchInfoModel infoModel = SportRecommendTemplate.convertToMatchInfo(summary);
								ArrayList list = new ArrayList();
								list.add(infoModel);

								module.list = list;
							}
						}
					}
					continue;
				}

				if (item.module.templateId.equals("t_banner_1") || "t_livesports_1".equals(item.module.templateId)) {
					// Both banner and live-sports modules fetch the same schedule for competition
					// "1" and differ only in how filterSchedules filters it.
					CompetitionDay day = new CompetitionScheduleFetcher().fetchScheduleByCompetition("1");
					// A null day removes the holder, but an empty filtered result keeps it with
					// its old list; schedules that convert to null are skipped.
					if (day != null) {
						List<CompetitionSchedule> schedules = BannerTemplate2.filterSchedules(day.schedules, item.module.templateId);
						if (schedules != null && !schedules.isEmpty()) {
							List<MatchInfoModel> list = new ArrayList<MatchInfoModel>();
							for (CompetitionSchedule schedule : schedules) {
								MatchInfoModel matchInfo = BannerTemplate2.toMatchInfo(schedule);
								if (matchInfo != null) {
									list.add(matchInfo);
								}
							}
							item.module.list = list;
						}
					} else {
						removelist.add(item);
					}
					continue;
				}

				if (item.module.templateId.equals("t_horizontal_1") || item.module.templateId.equals("t_horizontal_2") || item.module.templateId.equals("t_vertical_1")) {
					// Only addresses starting with the recommendation scheme are fetched; any
					// other address leaves the module as it is.
					if (item.module.address != null && item.module.address.startsWith("pptv://page/source/recomm")) {
						String id = UrlParamUtils.getParam(item.module.address, "id");
						String num = UrlParamUtils.getParam(item.module.address, "num");
						// A missing or unparsable num becomes 0 through parseInt's default.
						item.module.recomResult = DataService.get(container.activity).getRecommendItems(container.activity, "", "", ParseUtil.parseInt(num, 0), id);
						if (item.module.recomResult != null) {
							List<RecommendResult$RecommendItem> algrithms = item.module.recomResult.getItems();
							if (algrithms != null && !algrithms.isEmpty()) {
								List<Module$DlistItem> dlist = new ArrayList<Module$DlistItem>();
								for (RecommendResult$RecommendItem pptv_item : algrithms) {
									if (pptv_item != null) {
										Module$DlistItem di = new Module$DlistItem();
										di.id = String.valueOf(pptv_item.getId());
										di.algorithm = pptv_item.getAlgorithm();
										di.img = "http://v.img.example/cp308/" + pptv_item.getVideoPic();
										di.title = pptv_item.getTitle();
										di.target = "native";
										di.link = "pptv://page/player/halfscreen?type=vod&vid=" + pptv_item.getId();
										// A positive duration in seconds is formatted as a time
										// string; zero or negative gives an empty overlay.
										di.newOverlapLeft = pptv_item.getDuration() > 0 ? DateUtils.secondToTimeString(pptv_item.getDuration()) : "";
										di.source = "pptv://page/source/recomm";
										dlist.add(di);
									}
								}
								// Existing Module$DlistItem entries go in front of the fetched
								// ones in their original order: walking backward and inserting at
								// 0 turns existing [A, B] plus fetched [x, y] into [B, x, y] and
								// then [A, B, x, y]. Entries of other types are dropped.
								if (item.module.list != null && !item.module.list.isEmpty()) {
									for (int j = item.module.list.size() - 1; j >= 0; j--) {
										BaseModel model = item.module.list.get(j);
										if (model instanceof Module$DlistItem) {
											Module$DlistItem dlistItem = (Module$DlistItem) model;
											dlist.add(0, dlistItem);
										}
									}
								}
								item.module.list = dlist;
							}
						}
					}
					continue;
				}
				// The module must carry a CMSDimension with at least one tag as its first list
				// entry; otherwise covers stays null and the holder is removed.
				if (item.module.templateId.equals("t_chart_1") || item.module.templateId.equals("t_hchart_1")) {
					List<?> dimensions = item.module.list;
					ArrayList covers = null;
					if (dimensions != null && !dimensions.isEmpty()) {
						Object dimensionObj = dimensions.get(0);
						if (dimensionObj instanceof CMSDimension) {
							CMSDimension dimension = (CMSDimension) dimensionObj;
							if (dimension != null && dimension.tagList != null && !dimension.tagList.isEmpty()) {
								CMSDimension$Tag tag = dimension.tagList.get(0);
								Bundle bundle = new Bundle();
								bundle.putString("c", "20");
								bundle.putString("s", "1");
								bundle.putString("type", container.columnId + "");
								bundle.putString("ver", "2");
								bundle.putString("virtual", "0");
								bundle.putString("vt", "3,21");
								bundle.putString("order", "t");
								if (tag != null) {
									Bundle temp = new Bundle();
									// Tag parameters are merged after the fixed query values, so a
									// tag key such as "order" overrides the default set above.
									CategoryUtil.putParams(temp, tag.param);
									if (temp != null) {
										bundle.putAll(temp);
									}
								}
								try {
									ChannelPage page = DataService.get(container.activity.getApplicationContext()).getList(bundle);
									if (page != null) {
										covers = page.getChannels();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
					if (covers != null && !covers.isEmpty()) {
						// Covers go to otherList, so list keeps the dimensions the chart template
						// read its tag from.
						item.module.otherList = covers;
					} else {
						removelist.add(item);
					}
					continue;
				}

				if (item.module.templateId.equals("t_livegame_1")) {
					ArrayList sections = new ArrayList();
					// Starts from the previous day's game sections, with expired ones removed and
					// the rest sorted, before filterRecommend prunes them.
					ArrayList sectionList = DataService.get(container.activity).getSectionList(DateUtils.stringFrom(-1, "yyyy-MM-dd"), "game");
					LiveSectionUtils.removeExpiredSections(sectionList);
					if (sectionList != null && !sectionList.isEmpty()) {
						Collections.sort(sectionList);
						sections.addAll(sectionList);
					}
					GameLiveRecomTemplate.filterRecommend(sections);
					// 数量不足时继续按日期补充
					if (sections.size() < GameLiveRecomTemplate.maxItems) {
						for (int j = 0; j < 5; j++) {
							ArrayList<Section> daySections = DataService.get(container.activity).getSectionList(DateUtils.stringFrom(j, "yyyy-MM-dd"), "game");
							if (daySections != null && !daySections.isEmpty()) {
								ArrayList expanded = LiveSectionUtils.filterFinishedModels(container.activity, daySections);
								ArrayList filtered = LiveSectionUtils.filterVipSections(container.activity, expanded);
								if (filtered != null && !filtered.isEmpty()) {
									Collections.sort(filtered);
									GameLiveRecomTemplate.filterRecommend(filtered);
									sections.addAll(filtered);
									// Once the count reaches maxItems the excess is cut and the
									// walk stops; with a maxItems of 6 and 8 sections, subList(6,
									// 8).clear() leaves 6. Sections from the first day alone are
									// not trimmed, because the top-up only runs when they number
									// fewer than maxItems.
									if (sections.size() >= GameLiveRecomTemplate.maxItems) {
										sections.subList(GameLiveRecomTemplate.maxItems, sections.size()).clear();
										break;
									}
								}
							}
						}
					}
					if (sections.size() == 0) {
						removelist.add(item);
					} else {
						item.module.list = sections;
					}
					continue;
				}

				if (item.module.templateId.equals("t_vertical_2")) {
					//vip直播页面无数据时,不显示该模板
					if (container.pageUrl.equals("pptv://page/cate/viptv")) {
						DataService service = DataService.get(container.activity);
						ArrayList<Cover> vipCoverList = service.getVIPCoverList();
						ArrayList<RecommendNav> vipRecomList = service.getVIPRecomList();
						if ((vipRecomList == null || vipRecomList.size() == 0) && (vipCoverList == null || vipCoverList.isEmpty())) {
							removelist.add(item);
							continue;
						} else {
							if (vipRecomList != null && vipRecomList.size() != 0) {
								item.module.list = vipRecomList;
							}
							if (vipCoverList != null && vipCoverList.size() != 0) {
								item.module.otherList = vipCoverList;
							}
						}
					} else {
						removelist.add(item);
					}
					continue;
				}
				if ("t_usercenter_login".equals(item.module.templateId)) {
					// On tab 1, the list is replaced by a single UserBaseInfoModel. Logged-out
					// users get one marked as unsigned with no mail. The first existing Module$DlistItem
					// is carried over as vipDlist.
					if (tabIndex == 1) {
						UserBaseInfoModel model = new UserBaseInfoModel();
						if (AccountPreferences.getLogin(container.activity)) {
							// A logged-in user replaces the blank model with the stored base info,
							// and vipDlist is then set on that replacement.
							model = UserBaseInfoModel.getUserBaseInfo(container.activity);
						} else {
							model.setSigned(false);
							model.setHasMail(false);
						}
						if (item.module.list != null && !item.module.list.isEmpty()) {
							BaseModel dlistItem = item.module.list.get(0);
							if (dlistItem instanceof Module$DlistItem) {
								model.vipDlist = (Module$DlistItem) dlistItem;
							}
						}
						List<UserBaseInfoModel> list = new ArrayList<UserBaseInfoModel>();
						list.add(model);
						item.module.list = list;
					} else {
						// Off tab 1 the login module is filled like the other user-center modules,
						// from UsercenterDataManager.
						item.module.list = UsercenterDataManager.getInstance().getModels(container.activity, item.module.templateId, item.module);
					}
					continue;
				}

				if ("t_usercenter_local".equals(item.module.templateId)) {
					// On tab 1 the tribe module is logged and removed; every other local module is
					// filled from UsercenterDataManager.
					if (tabIndex == 1 && "usercenter_tribe".equals(item.module.moudleId)) {
						LogUtils.error("handle data usercenter_tribe");
						removelist.add(item);
					} else {
						item.module.list = UsercenterDataManager.getInstance().getModels(container.activity, item.module.templateId, item.module);
					}
					continue;
				}

				if ("t_usercenter_item".equals(item.module.templateId)) {
					// These items hide by nulling item.module, so the holder stays in items; item
					// modules with any other moudleId are left untouched.
					if ("unicomOrder".equals(item.module.moudleId)) {
						if (!isUnicomMobileNetwork(container.activity)) {
							item.module = null;
						} else {
							ArrayList dlist = new ArrayList();
							dlist.add(new Module$DlistItem());
							item.module.list = dlist;
						}
					} else if ("usercenter_shandongliantong".equals(item.module.moudleId)) {
						CloudTipsService tipsService = CloudTipsService.getInstance(container.activity);
						CloudTipsModel cloudTipsModel = tipsService.getTips("sdmob");
						if (cloudTipsModel == null) {
							item.module = null;
						} else {
							// The tip's show value is committed synchronously under
							// "sdmobile_show" before the isShowMobile check runs.
							SharedPreferences.Editor preferences = PreferencesUtils.getEditor(container.activity);
							preferences.putInt("sdmobile_show", cloudTipsModel.getSdMobileShow());
							preferences.commit();
							if (!ConfigUtil.isShowMobile(container.activity)) {
								item.module = null;
							} else {
								ArrayList dlist = new ArrayList();
								dlist.add(new Module$DlistItem());
								item.module.list = dlist;
							}
						}
					}
					continue;
				}


				if ("t_horizontal_4".equals(item.module.templateId) ||
						"t_vscroll_3".equals(item.module.templateId) ||
						"t_vscroll_4".equals(item.module.templateId)) {

					// Whichever of the three templates comes first picks the fetch: the VIP list
					// if it is t_vscroll_4, the user list otherwise, and later templates reuse
					// that result whatever their type.
					if (rs == null) {
						if ("t_vscroll_4".equals(item.module.templateId)) {
							rs = DataService.get(container.activity).getVipRecommendVideoItems(container.activity);
						} else {
							rs = DataService.get(container.activity).getUserRecommendVideoItems(container.activity);
						}
					}

					// 获取数据结果为空的时候
					if (rs == null) {
						// With no result, t_vscroll_3 and t_horizontal_4 get one blank
						// RecommendItem and t_vscroll_4 an empty list; all three get itemsize -1.
						ArrayList list = new ArrayList();
						if ("t_vscroll_3".equals(item.module.templateId)) {
							list.add(new RecommendResult$RecommendItem());
							item.module.list = list;
							item.module.itemsize = -1;
						} else if ("t_horizontal_4".equals(item.module.templateId)) {
							list.add(new RecommendResult$RecommendItem());
							item.module.list = list;
							item.module.itemsize = -1;
						} else if ("t_vscroll_4".equals(item.module.templateId)) {
							item.module.list = list;
							item.module.itemsize = -1;
						}
					} else {// 获取数据结果不为空的时候
						if (algrithms1 == null) {
							algrithms1 = rs.getItems();
						}
						// The split runs once per pass: items whose algorithm contains "1" move
						// from algrithms1 to algrithms2 through iterator.remove, so the lists
						// share no item. Algorithms "11", "2" and "" leave "2" and "" in
						// algrithms1.
						if (algrithms2 == null && algrithms1 != null) {
							algrithms2 = new ArrayList<RecommendResult$RecommendItem>();
							Iterator<RecommendResult$RecommendItem> iterator = algrithms1.iterator();
							while (iterator.hasNext()) {
								RecommendResult$RecommendItem recommendItem = iterator.next();
								if (!TextUtils.isEmpty(recommendItem.getAlgorithm())) {
									if (recommendItem.getAlgorithm().contains("1")) {
										algrithms2.add(recommendItem);
										iterator.remove();
									}
								}


							}

						}

						if (algrithms1 != null && algrithms1.size() > 0) {
							if ("t_vscroll_3".equals(item.module.templateId) || "t_vscroll_4".equals(item.module.templateId)) {
								// Vertical lists take the first 20 when there are 20 or more, an
								// even count of 4 to 18 in full, and an odd count minus its last
								// item (7 becomes 6); 1 to 3 items leave list, uuid and itemsize
								// unchanged.
								if (algrithms1.size() >= 20) {
									item.module.list = algrithms1.subList(0, 20);
									item.module.uuid = rs.getTitle();
									item.module.itemsize = rs.getStatus();
								} else if (algrithms1.size() > 3 && algrithms1.size() < 20) {
									if (algrithms1.size() % 2 == 0) {
										item.module.list = algrithms1;
										item.module.uuid = rs.getTitle();
										item.module.itemsize = rs.getStatus();
									} else {
										item.module.list = algrithms1.subList(0, algrithms1.size() - 1);
										item.module.uuid = rs.getTitle();
										item.module.itemsize = rs.getStatus();
									}
								}
							} else if ("t_horizontal_4".equals(item.module.templateId)) {
								// Zero or one split item shows only the first remaining item; an
								// odd count of 3 or more drops the last (5 becomes 4), and an even
								// count is used in full.
								if (null == algrithms2 || algrithms2.size() == 0 || algrithms2.size() == 1) {
									item.module.list = algrithms1.subList(0, 1);
								} else if (algrithms2.size() % 2 == 1) {
									item.module.list = algrithms2.subList(0, algrithms2.size() - 1);
								} else if (algrithms2.size() % 2 == 0) {
									item.module.list = algrithms2;
								}
								item.module.uuid = rs.getTitle();
								item.module.itemsize = rs.getStatus();
							}
						}
					}

					continue;
				}
			}

			// Removal happens only now, so the earlier indexed loop saw a stable list; each holder
			// is removed by equals.
			for (int i = 0; i < removelist.size(); i++) {
				items.remove(removelist.get(i));
			}

			// what 7 tags the message for the UI handler, with the pruned items as obj and the tab
			// as arg1.
			Message m = new Message();
			m.obj = items;
			m.arg1 = tabIndex;
			m.what = 7;
			container.uiHandler.sendMessage(m);

			// This thread was created without a Runnable target, so Thread.run has nothing to run
			// here.
			super.run();
		}
	}

}
