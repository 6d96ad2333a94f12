/*
 * Turns a JSON app-modules response into an AppModulesObject. parseAppModules reads the top-level
 * id, title and more fields, then passes each of the "head", "modules" and "overlap" arrays to
 * parseModules. parseModules builds one Module per entry and hands its "data" object to
 * parseByTemplate, which chooses a list parser by the module's "tid", and to parseDlinkList. Every
 * list parser except parseDlinkList reads the same "dlist" array. Errors are caught and logged at
 * several levels and come back as null rather than as thrown exceptions, and absent string keys
 * read as empty strings through optString.
 */
package com.zalnera.android.data.handler;

import android.text.TextUtils;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.CMSDimension;
import com.zalnera.android.data.model.CMSDimension$Tag;
import com.zalnera.android.data.model.MatchInfoModel;
import com.zalnera.android.data.model.category.AppModulesObject;
import com.zalnera.android.data.model.category.BaseItemModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlinkItem;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.data.model.category.Module$DsublistItem;
import com.zalnera.android.data.model.category.CategoryTag;
import com.zalnera.android.data.model.category.CornerIcon;
import com.zalnera.android.data.model.category.VideoInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppModulesParser {

	/**
	 * Returns null for an absent object so callers can pass optJSONObject results straight in;
	 * missing "left"/"right" keys become empty strings.
	 */
	private CategoryTag parseOverlap(JSONObject json) {
		if (json == null) {
			return null;
		}
		CategoryTag model = new CategoryTag();
		model.left = json.optString("left");
		model.right = json.optString("right");
		return model;
	}

	private CornerIcon parseCornerIcon(JSONObject json) {
		if (json == null) {
			return null;
		}
		CornerIcon model = new CornerIcon();
		model.text = json.optString("txt");// 角标文字
		model.textColor = json.optString("txtcolor");// 角标字体颜色
		model.bgColor = json.optString("bgcolor");// 角标背景颜色
		return model;
	}

	/**
	 * Every field is kept as the raw string from the JSON, with no numeric parsing, so "duration"
	 * or "score" may hold any text.
	 */
	private VideoInfo parseVideoInfo(JSONObject json) {
		if (json == null) {
			return null;
		}
		VideoInfo info = new VideoInfo();
		info.duration = json.optString("duration");
		info.score = json.optString("score");
		info.directors = json.optString("directors");
		info.actors = json.optString("actors");
		info.summary = json.optString("summary");
		info.episodes = json.optString("episodes");
		info.showtime = json.optString("showtime");
		return info;
	}

	/**
	 * 跳转列表
	 */
	private ArrayList<BaseModel> parseDlinkList(JSONObject json) {
		// A null object gives null, but an object without "dlink" gives an empty list, so callers
		// can tell "no data" from "no links"; any exception inside also ends in null after
		// logging.
		if (json == null) {
			return null;
		}
		try {
			ArrayList<BaseModel> fightingLists = new ArrayList<BaseModel>();
			JSONArray dlinkArray = json.optJSONArray("dlink");
			if (dlinkArray == null) {
				return fightingLists;
			}
			for (int i = 0; i < dlinkArray.length(); i++) {
				JSONObject itemJson = dlinkArray.getJSONObject(i);
				if (itemJson != null) {
					Module$DlinkItem dl = new Module$DlinkItem();
					// The index is the 1-based position in the JSON array, so entry 0 gets index
					// 1.
					dl.setIndex(i + 1);
					dl.title = itemJson.optString("title");
					dl.target = itemJson.optString("target");
					dl.link = itemJson.optString("link");
					dl.id = itemJson.optString("id");
					dl.icon = itemJson.optString("icon");
					fightingLists.add(dl);
				}
			}
			return fightingLists;
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error(e + "");
		}
		return null;
	}

	
	/**
	 * 皮肤
	 */
	private ArrayList<BaseModel> parseDlist(JSONObject json) throws Exception {
		// json must be non-null, which parseByTemplate checks before calling; a missing or empty
		// "dlist" returns null, unlike parseItemModels, which returns an empty list for an empty
		// array.
		JSONArray m = json.optJSONArray("dlist");
		if (m != null && m.length() != 0) {
			ArrayList<BaseModel> lists = new ArrayList<BaseModel>();
			for (int i = 0; i < m.length(); i ++) {
				JSONObject k = m.getJSONObject(i);
				if (k != null) {
					Module$DlistItem item = new Module$DlistItem();
					item.link = k.optString("link", "");
					// The JSON times are multiplied by 1000, so they are taken as seconds and
					// stored as milliseconds; for example "offline": 60 becomes 60000, and a
					// missing key stays 0.
					item.offline = k.optLong("offline", 0)*1000; // 下线时间默认为0
					item.preonline = k.optLong("preonline", 0)*1000;// 上线时间默认为0
					// A missing or zero "preonline" falls back to the "online" key, converted the
					// same way.
					if(item.preonline == 0){
						item.preonline = k.optLong("online", 0)*1000;// 上线时间默认为0
					}
					lists.add(item);
				}
			}
			return lists;
		}
		return null;
	}

	/**
	 * 解析首页各个分类tab数据
	 */
	public AppModulesObject parseAppModules(String jsonStr) {
		// A null or empty string returns null without trying to parse.
		if (TextUtils.isEmpty(jsonStr)) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(jsonStr);
			if (json == null) {
				return null;
			}
			AppModulesObject list = new AppModulesObject();
			list.appId = json.optString("id");
			list.appTitle = json.optString("title");
			list.moreUrl = json.optString("more");

			// Each of the three arrays is parsed on its own; an absent array leaves its field
			// unset, and a parse failure inside parseModules stores null in that field.
			JSONArray head = json.optJSONArray("head");
			if (head != null) {
				list.headerLists = parseModules(head);
			}
			JSONArray modules = json.optJSONArray("modules");
			if (modules != null) {
				list.moduleLists = parseModules(modules);
			}
			JSONArray overlap = json.optJSONArray("overlap");
			if (overlap != null) {
				list.overlapLists = parseModules(overlap);
			}
			return list;
		} catch (Exception e) {
			LogUtils.error(e + "");
		}
		return null;
	}
	/**
	 * Unlike parseDlist, the four time fields here are stored exactly as read with no scaling to
	 * milliseconds; adCover is true only when "adcover" is the exact string "1".
	 */
	protected BaseItemModel parseDlistItem(JSONObject k ,String templateId) throws JSONException{
		if (k != null) {
			Module$DlistItem item = new Module$DlistItem();
			item.id = k.optString("id");
			item.ptitle = k.optString("ptitle");
			item.title = k.optString("title");
			item.subTitle = k.optString("subtitle");
			item.overLap = k.optString("overlap");
			item.img = k.optString("img");
			item.icon = k.optString("icon");
			item.iconed = k.optString("iconed");
			item.target = k.optString("target");
			item.link = k.optString("link");
			item.cornericon = k.optString("cornericon");
			item.source = k.optString("source");
			item.address = k.optString("address");
			item.preonline = k.optLong("preonline", 0);
			item.offline = k.optLong("offline", 0);
			item.starttime = k.optLong("starttime", 0);
			item.endtime = k.optLong("endtime", 0);
			item.adCover = "1".equals(k.optString("adcover"));
			item.clkNum = k.optString("views");
			JSONObject overlapn = k.optJSONObject("overlap_new");//左右两侧标签
			if(overlapn != null){
				item.newOverlapLeft = overlapn.optString("left");
				item.newOverlapRight = overlapn.optString("right");
			}
			JSONObject cornericon = k.optJSONObject("cornericon_new");//角标
			if(cornericon != null){
				item.newCornerText = cornericon.optString("txt");
				item.newCornerTextColor = cornericon.optString("txtcolor");
				item.newCornerBgColor = cornericon.optString("bgcolor");
			}
			item.fixed = k.optString("fixed");
			item.week = k.optString("week");
			item.date = k.optString("date");
			item.placeholder = k.optString("placeholder");
			item.pid = k.optString("pid");
			
			// Each sublist entry goes through parseSublistItem; getJSONObject throws JSONException
			// for a non-object entry, and that exception leaves this method through its throws
			// clause.
			JSONArray sublist = k.optJSONArray("sublist");
			if (sublist != null) {
				item.sublist = new ArrayList<Module$DsublistItem>();
				for (int j = 0; j < sublist.length(); j++) {
					Module$DsublistItem sub = parseSublistItem(sublist.getJSONObject(j));
					if (sub != null) {
						item.sublist.add(sub);
					}
				}
			}
			item.info = parseVideoInfo(k.optJSONObject("info"));// 视频信息
			return item;
		}
		return null;
	}
	/**
	 * 解析每一种分类的内容列表
	 */
	public ArrayList<com.zalnera.android.data.model.category.Module> parseModules(JSONArray modules) {
		// result stays null when modules is null or when any entry throws, so a single bad entry
		// discards the whole list rather than returning the modules parsed so far.
		ArrayList<com.zalnera.android.data.model.category.Module> result = null;
		ArrayList<com.zalnera.android.data.model.category.Module> modulesList = new ArrayList<com.zalnera.android.data.model.category.Module>();
		if (modules != null) {
			try {
				for (int i = 0; i < modules.length(); i++) {
					JSONObject item = modules.getJSONObject(i);
					if (item != null) {
						com.zalnera.android.data.model.category.Module module = new com.zalnera.android.data.model.category.Module();
						module.moudleId = item.optString("id");
						module.templateId = item.optString("tid");
						// A missing "scale" defaults to 0.5625, and the same value is passed to
						// ParseUtil.parseFloat as the fallback for text it cannot parse.
						String scale=item.optString("scale");
						if(!TextUtils.isEmpty(scale)){
							module.scale= ParseUtil.parseFloat(scale, 0.5625f);
						}else{
							module.scale=0.5625f;
						}
						
						JSONObject data = item.optJSONObject("data");
						if (data != null) {
							// 塞值
							module.title = data.optString("title");
							module.subTitle = data.optString("subtitle");
							module.target = data.optString("target");
							module.link = data.optString("link");
							module.showcount = data.optString("showcount");
							module.showslogan = data.optString("showslogan");
							module.source = data.optString("source");
							module.address = data.optString("address");
							module.icon=data.optString("icon");
							module.img=data.optString("img");
							module.adPosId=data.optString("adpositionid");
							// Both lists come from the same data object: list from "dlist" as
							// chosen by the template id, linkList from "dlink".
							module.list = parseByTemplate(data, module.templateId);
							module.linkList = parseDlinkList(data);
						}
						modulesList.add(module);
					}
				}
				result = modulesList;
			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.error(e + "");
			}
		}
		return result;
	}

	
	/**
	 * overlap and cornericon are built from the "_new" objects and are null when those objects are
	 * absent.
	 */
	protected Module$DsublistItem parseSublistItem(JSONObject k) {
		if (k == null) {
			return null;
		}
		Module$DsublistItem item = new Module$DsublistItem();
		item.title = k.optString("title");
		item.subtitle = k.optString("subtitle");
		item.target = k.optString("target");
		item.link = k.optString("link");
		item.img = k.optString("img");
		item.hot = k.optString("hot");
		item.overlap = parseOverlap(k.optJSONObject("overlap_new"));
		item.cornericon = parseCornerIcon(k.optJSONObject("cornericon_new"));
		return item;
	}
	
	/**
	 * 普通列表
	 */
	protected ArrayList<BaseModel> parseItemModels(JSONObject json, String templateId) throws Exception {
		// An empty "dlist" gives an empty list, and only a missing key gives null; each item gets
		// a 1-based index from its array position.
		JSONArray list = json.optJSONArray("dlist");
		if (list != null) {
			ArrayList<BaseModel> items = new ArrayList<BaseModel>();
			for (int l = 0; l < list.length(); l++) {
				JSONObject k = list.getJSONObject(l);
				if (k == null) {
					continue;
				}
				// parseDlistItem returns null only for a null object, and null objects are skipped
				// above, so the item here is non-null.
				BaseItemModel item = parseDlistItem(k,templateId);
				item.setIndex(l+1);
				items.add(item);
			}
			return items;
		}
		return null;
	}

	/**
	 * 体育赛事
	 */
	protected ArrayList<BaseModel> parseMatchInfos(JSONObject json) throws Exception {
		// Each "dlist" entry becomes one MatchInfoModel; times and scores stay strings.
		JSONArray dlists = json.optJSONArray("dlist");
		if (dlists != null) {
			ArrayList<BaseModel> fightingLists = new ArrayList<BaseModel>();
			for (int i = 0; i < dlists.length(); i ++) {
				JSONObject data = dlists.getJSONObject(i);
				if (data == null) {
					continue;
				}
				MatchInfoModel matchInfo = new MatchInfoModel();
				matchInfo.title = data.optString("title");// 赛事名称
				matchInfo.subTitle = data.optString("subtitle");// 副标题
				matchInfo.startTime = data.optString("starttime");// 开始时间
				matchInfo.endTime = data.optString("endtime");// 结束时间
				matchInfo.cornermark = data.optString("cornermark");// 角标
				matchInfo.recomtype = data.optString("recomtype");// 推荐类型
				matchInfo.target = data.optString("target");// 播放类型
				matchInfo.link = data.optString("link");// 链接
				// isVersus is true only for the exact string "1"; any other value or a missing key
				// gives false.
				if(TextUtils.equals("1", data.optString("isversus"))){// 是否为对战
					matchInfo.isVersus = true;
				}else{
					matchInfo.isVersus = false;
				}
				
				// host and guest are optional nested objects, and when one is absent its three
				// fields are left unset.
				JSONObject host = data.optJSONObject("host");
				if (host != null) {
					matchInfo.hostName = host.optString("name");// 主队名称
					matchInfo.hostScore = host.optString("score");// 主队比分
					matchInfo.hostIcon = host.optString("icon");// 主队icon
				}

				JSONObject guest = data.optJSONObject("guest");
				if (guest != null) {
					matchInfo.guestName = guest.optString("name");// 客队名称
					matchInfo.guestScore = guest.optString("score");// 客队比分
					matchInfo.guestIcon = guest.optString("icon");// 客队icon
				}
				fightingLists.add(matchInfo);
			}
			return fightingLists;
		}
		return null;
	}

	/**
	 * CMS维度
	 */
	protected ArrayList<BaseModel> parseCmsDimensions(JSONObject json) throws Exception {
		// Builds one CMSDimension per "dlist" entry, with tags and one level of subtags under
		// each.
		JSONArray dlist = json.optJSONArray("dlist");
		if (dlist != null) {
			ArrayList<BaseModel> lists = new ArrayList<BaseModel>();
			for (int i = 0; i < dlist.length(); i++) {

				JSONObject dimensionObj = dlist.getJSONObject(i);
				if (dimensionObj == null) {
					continue;
				}
				CMSDimension dimension = new CMSDimension();
				dimension.id = dimensionObj.optString("id");// 维度id
				dimension.title = dimensionObj.optString("title");

				dimension.defaultTag = dimensionObj.optString("default_tag");

				// getString throws JSONException when "can_tag_delete" is missing, which aborts
				// the whole list; parseByTemplate then catches the exception and returns null.
				String def_tag = dimensionObj.getString("can_tag_delete");
				dimension.canTagDelete = def_tag;
				if (dimensionObj.has("tags")) {
					JSONArray tags = dimensionObj.getJSONArray("tags");

					ArrayList<CMSDimension$Tag> tagList = new ArrayList<CMSDimension$Tag>();

					for (int y = 0; y < tags.length(); y++) {
						JSONObject jsonTag = tags.getJSONObject(y);

						CMSDimension$Tag tag = new CMSDimension$Tag();
						tag.id = jsonTag.optString("id");
						tag.title = jsonTag.optString("title");
						tag.param = jsonTag.optString("param");
						tag.position = jsonTag.optString("position");
						// Every tag and subtag is stamped with its parent dimension's id, so a tag
						// can be traced back without the dimension object.
						tag.dimensionId = dimension.id;

						// Subtags are read to one level only; any "subtags" nested inside a subtag
						// is ignored.
						if (jsonTag.has("subtags")) {
							ArrayList<CMSDimension$Tag> subTagList = new ArrayList<CMSDimension$Tag>();

							JSONArray subtags = jsonTag.getJSONArray("subtags");

							for (int k = 0; k < subtags.length(); k++) {
								CMSDimension$Tag subTag = new CMSDimension$Tag();

								JSONObject jsonSubTag = subtags.getJSONObject(k);
								subTag.id = jsonSubTag.optString("id");
								subTag.title = jsonSubTag.optString("title");
								subTag.param = jsonSubTag.optString("param");
								subTag.position = jsonSubTag.optString("position");
								subTag.dimensionId = dimension.id;

								subTagList.add(subTag);
							}

							tag.subTags = subTagList;
						}

						tagList.add(tag);
					}

					dimension.tagList = tagList;
				}

				lists.add(dimension);
			}
			return lists;
		}
		return null;
	}

	/**
	 * 通过模板id解析列表内容
	 */
	protected ArrayList<BaseModel> parseByTemplate(JSONObject json, String templateId) {
		// Null json or an empty template id gives null. Otherwise the id selects a parser: for
		// example "t_chart_2" goes to parseCmsDimensions, "t_banner_1" to parseMatchInfos,
		// "t_skin_2" to parseDlist, and any unlisted id to parseItemModels. Exceptions from any
		// parser are logged and turned into null.
		try {
			if (json != null && !TextUtils.isEmpty(templateId)) {
				if ("t_filter_1".equals(templateId) || "t_chart_1".equals(templateId) || "t_chart_2".equals(templateId) || "t_hchart_1".equals(templateId)) {
					return parseCmsDimensions(json);
				} else if ("t_recommend_3".equals(templateId) || "t_banner_1".equals(templateId)) {
					return parseMatchInfos(json);
				} else if ("t_skin_2".equals(templateId)) {
					return parseDlist(json);
				} else {
					return parseItemModels(json, templateId);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error(e + "");
		}
		return null;
	}
}
