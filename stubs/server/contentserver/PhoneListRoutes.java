/*
 * Part of the stand-in for the app's content servers (see ContentServer): the requests of the phone search, live, VIP, channel lists and user tab,
 * answered from the catalog in the format that the app's own parsers read.
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PhoneListRoutes {

	private PhoneListRoutes() {
	}

	static void register(ContentServer server) {
		server.route("searchapi.video.example", "/query/topSearch.api", PhoneListRoutes::hotWords);
		server.route("searchapi.video.example", "/query/tips.api", PhoneListRoutes::tips);
		server.route("searchapi.video.example", "/query/unisearch.api", PhoneListRoutes::search);
		server.route("epg.api.video.example", "/list.api", PhoneListRoutes::list);
		server.route("sports.mobile.example", "/competition/v1/list", PhoneListRoutes::competitions);
		server.route("sports.mobile.example", "/competitionschedule/v1/list", PhoneListRoutes::schedules);
		server.route("sports.example", "/competitionschedule/v1/detail", PhoneListRoutes::matchDetail);
		server.route("livecenter.video.example", "/api/v1/livelist", PhoneListRoutes::stations);
		server.route("livecenter.video.example", "/api/v1/parade", PhoneListRoutes::parade);
		server.route("livecenter.video.example", "/api/v2/livelist", PhoneListRoutes::stationsOfKind);
		server.route("livecenter.video.example", "/api/v1/collection", PhoneListRoutes::collection);
		server.route("epg.api.video.example", "/peopleList.api", PhoneListRoutes::people);
	}

	/** The search service's kind of a video (0 film, 1 series, 2 variety, 3 cartoon; -1 none) from its channel. */
	static int bkType(JsonObject video) {
		switch (video.get("channel").getAsString()) {
		case "1": return 0;
		case "2": return 1;
		case "4": return 2;
		case "3": return 3;
		default: return -1;
		}
	}

	/** The object's field as text; "" where it has none (a short video has no area or year). */
	static String str(JsonObject o, String name) {
		return o.has(name) ? o.get(name).getAsString() : "";
	}

	/** Hot words: [[{id, title, bkType, ...}]], up to cnt words; a word stands for the first video whose title holds it. */
	private static ContentServer.Response hotWords(ContentServer.Request request) {
		JsonArray words = new JsonArray();
		int count = request.intParam("cnt", 30);
		for (JsonElement e : Catalog.root().getAsJsonArray("hotWords")) {
			if (words.size() >= count) {
				break;
			}
			String word = e.getAsString();
			JsonObject hot = new JsonObject();
			hot.addProperty("title", word);
			List<JsonObject> found = Catalog.search(word);
			if (!found.isEmpty()) {
				JsonObject video = found.get(0);
				hot.addProperty("id", Integer.parseInt(str(video, "id")));
				hot.addProperty("bkType", bkType(video));
				hot.addProperty("year", Integer.parseInt(str(video, "year")));
				hot.addProperty("actors", str(video, "actors"));
				hot.addProperty("directors", str(video, "director"));
				hot.addProperty("coverPic", str(video, "cover"));
				hot.addProperty("totalCnt", video.getAsJsonArray("episodes").size());
			}
			words.add(hot);
		}
		JsonArray answer = new JsonArray();
		answer.add(words);
		return ContentServer.Response.json(answer);
	}

	/** Suggestions for the words typed: [{name, channelId, bkType, isVirtual}], the videos whose title holds them. */
	private static ContentServer.Response tips(ContentServer.Request request) {
		JsonArray tips = new JsonArray();
		for (JsonObject video : Catalog.search(request.param("kw", ""))) {
			JsonObject tip = new JsonObject();
			tip.addProperty("name", str(video, "title"));
			tip.addProperty("channelId", Long.parseLong(str(video, "id")));
			tip.addProperty("bkType", bkType(video));
			tip.addProperty("isVirtual", 0);
			tips.add(tip);
		}
		return ContentServer.Response.json(tips);
	}

	static final int SEARCH_PAGE = 10;

	/**
	 * A search: the videos whose title holds kw as the search's own group (scope 0), narrowed to
	 * the channel of filter (its type id) when one is given, page ps (the app sends the page there)
	 * of SEARCH_PAGE; the navigation counts the matches a channel. On page 1 the live groups too:
	 * the stations whose name holds kw (scope 3) and the matches whose title does (scope 2). No
	 * match: the groups empty.
	 */
	private static ContentServer.Response search(ContentServer.Request request) {
		List<JsonObject> found = Catalog.search(request.param("kw", ""));
		Map<String, Integer> counts = new LinkedHashMap<>();
		for (JsonObject video : found) {
			counts.merge(str(video, "channel"), 1, Integer::sum);
		}
		String filter = request.param("filter", "");
		List<JsonObject> shown = new ArrayList<>();
		for (JsonObject video : found) {
			JsonObject channel = Catalog.channel(str(video, "channel"));
			if (filter.isEmpty() || filter.equals("-2") || filter.equals(channel.get("typeId").getAsString())) {
				shown.add(video);
			}
		}
		int page = Math.max(1, request.intParam("ps", 1));
		JsonArray videos = new JsonArray();
		for (JsonObject video : Catalog.page(shown, page, SEARCH_PAGE)) {
			videos.add(searchVideo(video));
		}
		JsonArray stations = page == 1 ? liveStations(request.param("kw", "")) : new JsonArray();
		JsonArray matches = page == 1 ? liveMatches(request.param("kw", "")) : new JsonArray();
		JsonArray navigation = new JsonArray();
		if (!found.isEmpty() || stations.size() > 0 || matches.size() > 0) {
			JsonObject all = new JsonObject();
			all.addProperty("id", -2);
			all.addProperty("name", "All");
			all.addProperty("count", found.size());
			navigation.add(all);
		}
		JsonArray channelCounts = new JsonArray();
		for (Map.Entry<String, Integer> e : counts.entrySet()) {
			JsonObject channel = Catalog.channel(e.getKey());
			JsonObject category = new JsonObject();
			category.addProperty("id", channel.get("typeId").getAsInt());
			category.addProperty("name", str(channel, "name"));
			category.addProperty("count", e.getValue());
			navigation.add(category);
			channelCounts.add(category);
		}
		JsonObject scoped = new JsonObject();
		scoped.addProperty("scopeType", 0);
		scoped.addProperty("total", shown.size());
		scoped.addProperty("showNumber", videos.size());
		scoped.add("videos", videos);
		scoped.add("navigation", channelCounts);
		JsonArray scopes = new JsonArray();
		scopes.add(scoped);
		scopes.add(liveScope(3, stations));
		scopes.add(liveScope(2, matches));
		JsonObject videoResult = new JsonObject();
		videoResult.addProperty("showNumber", videos.size());
		videoResult.add("navigation", navigation);
		videoResult.add("scopedVideosList", scopes);
		JsonObject answer = new JsonObject();
		JsonArray keywords = new JsonArray();
		keywords.add(request.param("kw", ""));
		answer.add("keywords", keywords);
		answer.add("videoResult", videoResult);
		answer.addProperty("isFFMode", false);
		answer.addProperty("context", "page=" + page);
		return ContentServer.Response.json(answer);
	}

	/** A group of live results (scope 3 the stations, 2 the matches) as the search's video result holds it. */
	private static JsonObject liveScope(int scopeType, JsonArray videos) {
		JsonObject scoped = new JsonObject();
		scoped.addProperty("scopeType", scopeType);
		scoped.addProperty("total", videos.size());
		scoped.add("videos", videos);
		return scoped;
	}

	/** A time of today ("HH:mm") as the search's programmes give it. */
	private static String searchTime(String time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(today(time)));
	}

	/** The stations whose name holds the word, each with its logo and the programme on now (nowPlayProgram) where one is. */
	private static JsonArray liveStations(String keyword) {
		JsonArray videos = new JsonArray();
		String word = keyword.trim().toLowerCase();
		for (JsonObject station : Catalog.all("stations")) {
			if (word.isEmpty() || !str(station, "name").toLowerCase().contains(word)) {
				continue;
			}
			JsonObject item = new JsonObject();
			item.addProperty("id", Integer.parseInt(str(station, "id")));
			item.addProperty("title", str(station, "name"));
			item.addProperty("type", station.get("type").getAsInt());
			item.addProperty("tvIcon", str(station, "logo"));
			JsonObject now = programme(station, false);
			if (now != null) {
				JsonObject program = new JsonObject();
				program.addProperty("name", str(now, "title"));
				program.addProperty("startTime", searchTime(str(now, "start")));
				program.addProperty("endTime", searchTime(str(now, "end")));
				item.add("nowPlayProgram", program);
			}
			videos.add(item);
		}
		return videos;
	}

	/** The matches whose title holds the word, each as the station that shows it with the match as its one programme (competitionId the match's id). */
	private static JsonArray liveMatches(String keyword) {
		JsonArray videos = new JsonArray();
		String word = keyword.trim().toLowerCase();
		for (JsonObject match : Catalog.all("matches")) {
			if (word.isEmpty() || !str(match, "title").toLowerCase().contains(word)) {
				continue;
			}
			JsonObject program = new JsonObject();
			program.addProperty("name", str(match, "home") + " vs " + str(match, "guest"));
			program.addProperty("startTime", searchTime(str(match, "start")));
			program.addProperty("endTime", searchTime(str(match, "end")));
			program.addProperty("competitionId", Long.parseLong(str(match, "id")));
			JsonArray programs = new JsonArray();
			programs.add(program);
			JsonObject item = new JsonObject();
			item.addProperty("id", Integer.parseInt(str(match, "station")));
			item.addProperty("title", str(match, "title"));
			item.addProperty("type", 8);
			item.addProperty("tvIcon", "http://img.video.example/sports/" + str(match, "category").toLowerCase() + ".png");
			item.add("programList", programs);
			videos.add(item);
		}
		return videos;
	}

	/** A catalog video as one search result. */
	static JsonObject searchVideo(JsonObject video) {
		JsonObject channel = Catalog.channel(str(video, "channel"));
		JsonObject item = new JsonObject();
		item.addProperty("id", Integer.parseInt(str(video, "id")));
		item.addProperty("title", str(video, "title"));
		item.addProperty("type", channel.get("typeId").getAsInt());
		item.addProperty("catalog", str(channel, "name"));
		item.addProperty("year", Integer.parseInt(str(video, "year")));
		item.addProperty("area", str(video, "area"));
		item.addProperty("score", Double.parseDouble(str(video, "score")));
		item.addProperty("vip", video.get("vip").getAsBoolean());
		item.addProperty("coverPic", str(video, "cover"));
		item.addProperty("shotPic", str(video, "cover"));
		item.addProperty("description", str(video, "intro"));
		item.addProperty("intro", str(video, "intro"));
		item.addProperty("cnt", video.getAsJsonArray("episodes").size());
		item.add("actors", people(str(video, "actors")));
		item.add("directors", people(str(video, "director")));
		return item;
	}

	private static JsonArray people(String names) {
		JsonArray people = new JsonArray();
		for (String name : names.split(",")) {
			if (!name.trim().isEmpty()) {
				JsonObject person = new JsonObject();
				person.addProperty("title", name.trim());
				people.add(person);
			}
		}
		return people;
	}

	/**
	 * The EPG list (XML): the catalog's videos of channel type `type` (all without it), or those of
	 * `ids`; narrowed by area, year and pay=1 (VIP only); in `order` (t newest, g score, else hot
	 * first then catalog order); page s of c. page_count holds the number of videos in all pages;
	 * a video's score is its mark.
	 */
	private static ContentServer.Response list(ContentServer.Request request) {
		List<JsonObject> videos = new ArrayList<>();
		String type = request.param("type", "");
		String ids = "," + request.param("ids", "") + ",";
		String area = request.param("area", "");
		String year = request.param("year", "");
		boolean pay = "1".equals(request.param("pay", ""));
		for (JsonElement e : Catalog.videos()) {
			JsonObject video = e.getAsJsonObject();
			JsonObject channel = Catalog.channel(str(video, "channel"));
			if ((!type.isEmpty() && !type.equals(channel.get("typeId").getAsString()))
					|| (!ids.equals(",,") && !ids.contains("," + str(video, "id") + ","))
					|| (!area.isEmpty() && !area.equalsIgnoreCase(str(video, "area")))
					|| (!year.isEmpty() && !year.equals(str(video, "year")))
					|| (pay && !video.get("vip").getAsBoolean())) {
				continue;
			}
			videos.add(video);
		}
		String order = request.param("order", "");
		if (order.equals("t")) {
			videos.sort(Comparator.comparing((JsonObject v) -> str(v, "year")).reversed());
		} else if (order.equals("g")) {
			videos.sort(Comparator.comparing((JsonObject v) -> Double.parseDouble(str(v, "score"))).reversed());
		} else {
			videos.sort(Comparator.comparing((JsonObject v) -> !v.get("hot").getAsBoolean()));
		}
		int page = Math.max(1, request.intParam("s", 1));
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><vlist>");
		xml.append("<count>").append(videos.size()).append("</count>");
		xml.append("<page_count>").append(videos.size()).append("</page_count>");
		xml.append("<page>").append(page).append("</page>");
		for (JsonObject video : Catalog.page(videos, page, request.intParam("c", 30))) {
			xml.append("<v><vid>").append(str(video, "id")).append("</vid><title>").append(PhoneDetailRoutes.esc(str(video, "title")))
					.append("</title><type>").append(Catalog.channel(str(video, "channel")).get("typeId").getAsString())
					.append("</type><imgurl>").append(PhoneDetailRoutes.esc(str(video, "cover"))).append("</imgurl><mark>")
					.append(str(video, "score")).append("</mark></v>");
		}
		return ContentServer.Response.xml(xml.append("</vlist>").toString());
	}

	/** Today (the default time zone) at "HH:mm", in milliseconds. */
	static long today(String time) {
		String[] hm = time.split(":");
		Calendar day = Calendar.getInstance();
		day.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
		day.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		return day.getTimeInMillis();
	}

	/** The live tab's competitions (CompetitionListFetcher): one a kind of the catalog's matches, its id the kind. */
	private static ContentServer.Response competitions(ContentServer.Request request) {
		JsonArray data = new JsonArray();
		List<String> kinds = new ArrayList<>();
		for (JsonObject match : Catalog.all("matches")) {
			String kind = str(match, "category");
			if (!kinds.contains(kind)) {
				kinds.add(kind);
				JsonObject competition = new JsonObject();
				competition.addProperty("id", kind);
				competition.addProperty("name", kind);
				competition.addProperty("icon", "http://img.video.example/sports/" + kind.toLowerCase() + ".png");
				data.add(competition);
			}
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("code", "0");
		answer.addProperty("msg", "ok");
		answer.add("data", data);
		return ContentServer.Response.json(answer);
	}

	/** A catalog match as the sports services name its fields (today at its start and end). */
	static JsonObject schedule(JsonObject match) {
		JsonObject item = new JsonObject();
		item.addProperty("id", str(match, "id"));
		item.addProperty("title", str(match, "title"));
		item.addProperty("hostname", str(match, "home"));
		item.addProperty("hosticon", "http://img.video.example/team/" + str(match, "id") + "_home.png");
		item.addProperty("hostscore", str(match, "homeScore"));
		item.addProperty("guestname", str(match, "guest"));
		item.addProperty("guesticon", "http://img.video.example/team/" + str(match, "id") + "_guest.png");
		item.addProperty("guestscore", str(match, "guestScore"));
		item.addProperty("starttime", today(str(match, "start")));
		item.addProperty("endtime", today(str(match, "end")));
		item.addProperty("competitionname", str(match, "category"));
		item.addProperty("competitionicon", "http://img.video.example/sports/" + str(match, "category").toLowerCase() + ".png");
		item.addProperty("isversus", true);
		item.addProperty("sectionid", str(match, "station"));
		return item;
	}

	/**
	 * The matches of one competition (its kind) on a day (today without `date`), each wrapped as
	 * data.dlist[0] (CompetitionScheduleFetcher), with the address of the nearest day before
	 * (prepage) and after (nextpage) that has matches, where there is one. The catalog's matches
	 * are today's: another day has none and pages only towards today; today pages nowhere.
	 */
	private static ContentServer.Response schedules(ContentServer.Request request) {
		String kind = request.param("competitionid", "");
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		String date = request.param("date", today);
		String page = "http://sports.mobile.example/competitionschedule/v1/list?competitionid=" + kind + "&date=" + today;
		JsonArray data = new JsonArray();
		for (JsonObject match : Catalog.all("matches")) {
			if (str(match, "category").equals(kind) && date.equals(today)) {
				JsonArray dlist = new JsonArray();
				dlist.add(schedule(match));
				JsonObject inner = new JsonObject();
				inner.add("dlist", dlist);
				JsonObject entry = new JsonObject();
				entry.add("data", inner);
				data.add(entry);
			}
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("code", "0");
		answer.addProperty("msg", "ok");
		answer.addProperty("servertime", String.valueOf(System.currentTimeMillis()));
		if (date.compareTo(today) > 0) {
			answer.addProperty("prepage", page);
		}
		if (date.compareTo(today) < 0) {
			answer.addProperty("nextpage", page);
		}
		answer.add("data", data);
		return ContentServer.Response.json(answer);
	}

	/**
	 * A live-center collection (CollectionHandler, XML) on a day (filter, "yyyy-MM-dd"): the
	 * matches' collection ("game") holds the catalog's matches, which are today's, a section each
	 * with its teams, the station that shows it as its stream and its competition as its catalog.
	 * Another day has none; another collection is not here (404).
	 */
	private static ContentServer.Response collection(ContentServer.Request request) {
		if (!request.param("id", "").equals("game")) {
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String today = format.format(new Date());
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><collection id=\"game\">");
		for (JsonObject match : request.param("filter", today).equals(today) ? Catalog.all("matches") : new ArrayList<JsonObject>()) {
			xml.append("<section id=\"").append(str(match, "id")).append("\" title=\"").append(PhoneDetailRoutes.attr(match, "title"))
					.append("\" start_time=\"").append(time.format(new Date(today(str(match, "start")))))
					.append("\" end_time=\"").append(time.format(new Date(today(str(match, "end")))))
					.append("\" home_team_title=\"").append(PhoneDetailRoutes.attr(match, "home"))
					.append("\" guest_team_title=\"").append(PhoneDetailRoutes.attr(match, "guest"))
					.append("\"><stream channel_id=\"").append(str(match, "station")).append("\" position=\"1\"/><catalog icon=\"")
					.append("http://img.video.example/sports/").append(str(match, "category").toLowerCase()).append(".png\" title=\"")
					.append(PhoneDetailRoutes.attr(match, "category")).append("\"/></section>");
		}
		return ContentServer.Response.xml(xml.append("</collection>").toString());
	}

	static final int PEOPLE_PAGE = 20;

	/**
	 * The people list (DataService.getSearchStatList, JSON "peopleList"): the catalog's actors,
	 * each once in catalog order, whose name starts with firstLetter (any case) when one is given;
	 * page pn of PEOPLE_PAGE. Each has a photo path (the app adds the image host), the titles
	 * they act in as their work and the story of the first as their news.
	 */
	private static ContentServer.Response people(ContentServer.Request request) {
		String letter = request.param("firstLetter", "").toLowerCase();
		Map<String, List<JsonObject>> works = new LinkedHashMap<>();
		for (JsonElement e : Catalog.videos()) {
			for (String name : str(e.getAsJsonObject(), "actors").split(",")) {
				if (!name.trim().isEmpty() && name.trim().toLowerCase().startsWith(letter)) {
					works.computeIfAbsent(name.trim(), k -> new ArrayList<>()).add(e.getAsJsonObject());
				}
			}
		}
		JsonArray people = new JsonArray();
		for (String name : Catalog.page(new ArrayList<>(works.keySet()), Math.max(1, request.intParam("pn", 1)), PEOPLE_PAGE)) {
			List<String> titles = new ArrayList<>();
			works.get(name).forEach(video -> titles.add(str(video, "title")));
			JsonObject person = new JsonObject();
			person.addProperty("name", name);
			person.addProperty("photo", "people/" + name.replaceAll("\\W+", "_") + ".jpg");
			person.addProperty("work", String.join(", ", titles));
			person.addProperty("news", str(works.get(name).get(0), "intro"));
			people.add(person);
		}
		JsonObject answer = new JsonObject();
		answer.add("peopleList", people);
		return ContentServer.Response.json(answer);
	}

	/**
	 * One match's detail (CompetitionDetailResponse): its summary module t_competition_schedule_1,
	 * with the station that shows it as its one commentator (its stream, free); 404 for no such match.
	 */
	private static ContentServer.Response matchDetail(ContentServer.Request request) {
		String id = request.param("competitionscheduleid", "");
		for (JsonObject match : Catalog.all("matches")) {
			if (str(match, "id").equals(id)) {
				JsonObject station = station(str(match, "station"));
				JsonObject commentator = new JsonObject();
				commentator.addProperty("id", Integer.parseInt(str(station, "id")));
				commentator.addProperty("commentator", str(station, "name"));
				commentator.addProperty("imageurl", str(station, "logo"));
				commentator.addProperty("videoid", Long.parseLong(str(station, "id")));
				commentator.addProperty("sectionid", Long.parseLong(str(station, "id")));
				commentator.addProperty("programpay", "0");
				JsonArray commentators = new JsonArray();
				commentators.add(commentator);
				JsonObject summary = schedule(match);
				summary.add("commentators", commentators);
				JsonArray dlist = new JsonArray();
				dlist.add(summary);
				JsonObject data = new JsonObject();
				data.add("dlist", dlist);
				JsonObject module = new JsonObject();
				module.addProperty("id", id);
				module.addProperty("tid", "t_competition_schedule_1");
				module.add("data", data);
				JsonArray modules = new JsonArray();
				modules.add(module);
				JsonObject answer = new JsonObject();
				answer.addProperty("code", 200);
				answer.addProperty("msg", "ok");
				answer.addProperty("servertime", System.currentTimeMillis());
				answer.add("modules", modules);
				return ContentServer.Response.json(answer);
			}
		}
		return null;
	}

	/** The programme of a station on now, or (next) the first that starts later; null if none. */
	static JsonObject programme(JsonObject station, boolean next) {
		String now = new SimpleDateFormat("HH:mm").format(new Date());
		for (JsonElement e : station.getAsJsonArray("programmes")) {
			JsonObject p = e.getAsJsonObject();
			if (next ? now.compareTo(str(p, "start")) < 0 : now.compareTo(str(p, "start")) >= 0 && now.compareTo(str(p, "end")) < 0) {
				return p;
			}
		}
		return null;
	}

	/** The names of the station kinds (LiveList's types). */
	static String stationKind(int type) {
		switch (type) {
		case 5: return "Sports TV";
		case 156: return "City TV";
		case 210712: return "Radio";
		default: return "Satellite TV";
		}
	}

	/** The live list (LiveListHandler, XML): the catalog's stations of `type`, page `page` of `pagesize`, with what is on now and next. */
	private static ContentServer.Response stations(ContentServer.Request request) {
		int type = request.intParam("type", 0);
		List<JsonObject> stations = new ArrayList<>();
		for (JsonObject station : Catalog.all("stations")) {
			if (station.get("type").getAsInt() == type) {
				stations.add(station);
			}
		}
		int page = Math.max(1, request.intParam("page", 1));
		int size = request.intParam("pagesize", 20);
		List<JsonObject> shown = Catalog.page(stations, page, size);
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		xml.append("<live_list count=\"").append(stations.size()).append("\" page_count=\"")
				.append((stations.size() + size - 1) / size).append("\" countInPage=\"").append(shown.size())
				.append("\" page=\"").append(page).append("\">");
		for (JsonObject station : shown) {
			xml.append("<v><vid>").append(str(station, "id")).append("</vid><title>").append(PhoneDetailRoutes.esc(str(station, "name")))
					.append("</title><imgurl>").append(PhoneDetailRoutes.esc(str(station, "logo"))).append("</imgurl><type>").append(type)
					.append("</type>");
			JsonObject now = programme(station, false);
			if (now != null) {
				xml.append("<nowplay>").append(PhoneDetailRoutes.esc(str(now, "title"))).append("</nowplay><nowplay_begin_time>")
						.append(str(now, "start")).append("</nowplay_begin_time>");
			}
			JsonObject next = programme(station, true);
			if (next != null) {
				xml.append("<willplay>").append(PhoneDetailRoutes.esc(str(next, "title"))).append("</willplay><willplay_begin_time>")
						.append(str(next, "start")).append("</willplay_begin_time>");
			}
			xml.append("</v>");
		}
		return ContentServer.Response.xml(xml.append("</live_list>").toString());
	}

	/** The live list by kind (NewLiveListLoader, JSON): the catalog's stations whose kind is cataId, page pn of ps, with what is on now and next. */
	private static ContentServer.Response stationsOfKind(ContentServer.Request request) {
		int kind = request.intParam("cataId", 0);
		List<JsonObject> stations = new ArrayList<>();
		for (JsonObject station : Catalog.all("stations")) {
			if (station.get("type").getAsInt() == kind) {
				stations.add(station);
			}
		}
		int page = Math.max(1, request.intParam("pn", 1));
		int size = Math.max(1, request.intParam("ps", 10));
		JsonArray videos = new JsonArray();
		for (JsonObject station : Catalog.page(stations, page, size)) {
			JsonObject live = new JsonObject();
			JsonObject now = programme(station, false);
			JsonObject next = programme(station, true);
			live.addProperty("nowplay", now == null ? "" : str(now, "title"));
			live.addProperty("nowplay_time", now == null ? "" : str(now, "start"));
			live.addProperty("willplay", next == null ? "" : str(next, "title"));
			live.addProperty("willplay_time", next == null ? "" : str(next, "start"));
			JsonObject video = new JsonObject();
			video.addProperty("vid", station.get("id").getAsInt());
			video.addProperty("title", str(station, "name"));
			video.addProperty("imgurl", str(station, "logo"));
			video.add("liveVideo", live);
			videos.add(video);
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("message", "Success");
		answer.addProperty("count", stations.size());
		answer.addProperty("page_count", (stations.size() + size - 1) / size);
		answer.addProperty("countInPage", videos.size());
		answer.addProperty("page", page);
		answer.add("videos", videos);
		return ContentServer.Response.json(answer);
	}

	/**
	 * A station's programme guide (LiveParadeHandler, XML) from a day (date) on: a parade (the
	 * station, the date) for that day and the next, which the station screen shows, with an item a
	 * programme; the catalog's programmes are those of every day. No such station: no parade.
	 */
	private static ContentServer.Response parade(ContentServer.Request request) throws Exception {
		String vid = request.param("vid", "");
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date first = format.parse(request.param("date", format.format(new Date())));
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><parades>");
		for (JsonObject station : Catalog.all("stations")) {
			if (!str(station, "id").equals(vid)) {
				continue;
			}
			for (int day = 0; day < 2; day++) {
				String date = format.format(new Date(first.getTime() + day * 86400000L));
				xml.append("<parade><vid>").append(vid).append("</vid><title>").append(PhoneDetailRoutes.esc(str(station, "name")))
						.append("</title><icon>").append(PhoneDetailRoutes.esc(str(station, "logo"))).append("</icon><date>").append(date)
						.append("</date>");
				for (JsonElement e : station.getAsJsonArray("programmes")) {
					JsonObject p = e.getAsJsonObject();
					xml.append("<item><title>").append(PhoneDetailRoutes.esc(str(p, "title"))).append("</title><begin_time>")
							.append(str(p, "start")).append(":00</begin_time><end_time>").append(str(p, "end"))
							.append(":00</end_time></item>");
				}
				xml.append("</parade>");
			}
		}
		return ContentServer.Response.xml(xml.append("</parades>").toString());
	}

	/** The catalog's station with this id, or null. */
	static JsonObject station(String id) {
		for (JsonObject station : Catalog.all("stations")) {
			if (str(station, "id").equals(id)) {
				return station;
			}
		}
		return null;
	}

	/** A station's EPG detail (ChannelDetailInfoLoader): its name, logo, kind (cataId) and its stream as its one video. */
	static String stationDetailXml(JsonObject station) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><v><vid>" + str(station, "id") + "</vid><title>"
				+ PhoneDetailRoutes.esc(str(station, "name")) + "</title><imgurl>" + PhoneDetailRoutes.esc(str(station, "logo")) + "</imgurl><cataId>"
				+ station.get("type").getAsInt() + "</cataId><video_list_count>1</video_list_count><video_list maxChars=\"10\" isNumber=\"0\"><playlink2 id=\""
				+ str(station, "id") + "\" title=\"" + PhoneDetailRoutes.esc(str(station, "name")) + "\"></playlink2></video_list></v>";
	}

	/** The live channel's location (a quick link's, "pptv://page/cate/live?id=..."). */
	static final String LIVE = PhoneHomeRoutes.CATE + "/live";

	/**
	 * The module pages of the locations these screens read (PhoneHomeRoutes.modules asks here
	 * first), or null for another location.
	 */
	static JsonObject modules(String location) {
		int q = location.indexOf('?');
		String plain = q < 0 ? location : location.substring(0, q);
		if (LIVE.equals(plain)) {
			return livePage();
		}
		if ("pptv://page/vip".equals(location)) {
			JsonObject vip = PhoneHomeRoutes.channelAt(PhoneHomeRoutes.CATE + "/vip");
			return vip == null ? null : PhoneHomeRoutes.channelPage(vip);
		}
		if (MY_VIP.equals(location)) {
			return myVipPage();
		}
		if ("pptv://page/usercenter".equals(location)) {
			return userCentrePage();
		}
		if ("pptv://page/discover".equals(location)) {
			return discoverPage();
		}
		if (CARTOON_CHARTS.equals(location)) {
			return chartsPage();
		}
		if (BANGUMI.equals(location)) {
			return bangumiPage();
		}
		JsonObject channel = q < 0 ? null : PhoneHomeRoutes.channelAt(plain);
		if (channel != null) {
			return listPage(channel);
		}
		return null;
	}

	static final String MY_VIP = "pptv://page/api/popup/myvip";

	/**
	 * The buy-VIP page (VipActivity): its price set (t_feeset_1; the prices themselves come from
	 * the https price service) whose rights are the catalog's VIP videos (ids "vip_" and the video's).
	 */
	static JsonObject myVipPage() {
		JsonArray rights = new JsonArray();
		for (JsonElement e : Catalog.videos()) {
			JsonObject video = e.getAsJsonObject();
			if (video.get("vip").getAsBoolean()) {
				JsonObject item = PhoneHomeRoutes.videoItem(video);
				item.addProperty("id", "vip_" + str(video, "id"));
				rights.add(item);
			}
		}
		JsonArray modules = new JsonArray();
		modules.add(PhoneHomeRoutes.module("myvip_feeset", "t_feeset_1", "VIP", rights));
		return PhoneHomeRoutes.page("myvip", "VIP", modules);
	}

	static final String CARTOON_CHARTS = "pptv://page/cate/charts?id=cartoon_charts";
	static final String BANGUMI = "pptv://page/cate/cartoon/bangumi";

	/**
	 * A channel's list page (a link's location with its list id, "pptv://page/cate/film?id=..."):
	 * t_filter_1 with the dimensions the list screens read: the quick list's tabs (0: all, then the
	 * channel's areas), type (1: the catalog's channels), area (4) and year (5) of the channel's
	 * videos, and the order (-1: hot, newest, top rated).
	 */
	static JsonObject listPage(JsonObject channel) {
		List<JsonObject> videos = Catalog.videosOf(str(channel, "id"));
		List<String> areas = new ArrayList<>();
		List<String> years = new ArrayList<>();
		for (JsonObject video : videos) {
			if (!areas.contains(str(video, "area"))) {
				areas.add(str(video, "area"));
			}
			if (!years.contains(str(video, "year"))) {
				years.add(str(video, "year"));
			}
		}
		years.sort(Comparator.reverseOrder());
		JsonArray dimensions = new JsonArray();
		JsonArray tabs = new JsonArray();
		tabs.add(tag("1", "All", ""));
		for (int i = 0; i < areas.size(); i++) {
			tabs.add(tag(String.valueOf(i + 2), areas.get(i), "area=" + areas.get(i)));
		}
		dimensions.add(dimension("0", "Quick", tabs));
		JsonArray types = new JsonArray();
		types.add(tag("0", "All", ""));
		for (JsonElement e : Catalog.channels()) {
			JsonObject c = e.getAsJsonObject();
			types.add(tag(c.get("typeId").getAsString(), str(c, "name"), "type=" + c.get("typeId").getAsString()));
		}
		dimensions.add(dimension("1", "Type", types));
		JsonArray areaTags = new JsonArray();
		areaTags.add(tag("0", "All", ""));
		for (int i = 0; i < areas.size(); i++) {
			areaTags.add(tag(String.valueOf(i + 1), areas.get(i), "area=" + areas.get(i)));
		}
		dimensions.add(dimension("4", "Area", areaTags));
		JsonArray yearTags = new JsonArray();
		yearTags.add(tag("0", "All", ""));
		for (String year : years) {
			yearTags.add(tag(year, year, "year=" + year));
		}
		dimensions.add(dimension("5", "Year", yearTags));
		JsonArray orders = new JsonArray();
		orders.add(tag("1", "Hot", "order=h"));
		orders.add(tag("2", "Newest", "order=t"));
		orders.add(tag("3", "Top rated", "order=g"));
		dimensions.add(dimension("-1", "Order", orders));
		for (JsonElement e : dimensions) {
			String id = e.getAsJsonObject().get("id").getAsString();
			e.getAsJsonObject().addProperty("default_tag", id.equals("-1") || id.equals("0") ? "1" : "0");
		}
		JsonArray modules = new JsonArray();
		modules.add(PhoneHomeRoutes.module(str(channel, "id") + "_filter", "t_filter_1", str(channel, "name"), dimensions));
		return PhoneHomeRoutes.page(str(channel, "id") + "_list", str(channel, "name"), modules);
	}

	/** The cartoon charts (CartoonRankActivity): t_chart_1 with one tag a chart of the cartoon list, in its order. */
	static JsonObject chartsPage() {
		JsonArray tags = new JsonArray();
		tags.add(tag("1", "Hot", "type=3&order=h"));
		tags.add(tag("2", "Top rated", "type=3&order=g"));
		tags.add(tag("3", "Newest", "type=3&order=t"));
		JsonArray dimensions = new JsonArray();
		dimensions.add(dimension("cartoon_charts", "Cartoon charts", tags));
		JsonArray modules = new JsonArray();
		modules.add(PhoneHomeRoutes.module("cartoon_charts", "t_chart_1", "Cartoon charts", dimensions));
		return PhoneHomeRoutes.page("cartoon_charts", "Cartoon charts", modules);
	}

	static final String[] WEEK = { "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday" };

	/** The cartoon week (CartoonScheduleActivity): a t_bangumi_1 module a weekday, Monday first, with the cartoons that air on it. */
	static JsonObject bangumiPage() {
		JsonArray modules = new JsonArray();
		for (String day : WEEK) {
			JsonArray items = new JsonArray();
			for (JsonElement e : Catalog.videos()) {
				JsonObject video = e.getAsJsonObject();
				if (day.equals(str(video, "airDay"))) {
					JsonObject item = PhoneHomeRoutes.videoItem(video);
					item.getAsJsonObject("overlap_new").addProperty("left", String.valueOf(video.getAsJsonArray("episodes").size()));
					items.add(item);
				}
			}
			modules.add(PhoneHomeRoutes.module("bangumi_" + day.toLowerCase(), "t_bangumi_1", day, items));
		}
		return PhoneHomeRoutes.page("bangumi", "Cartoon week", modules);
	}

	/** Discover (DiscoverActivity): a grid (t_vertical_1) of the catalog's hot videos, then one of the VIP ones. */
	static JsonObject discoverPage() {
		JsonArray hot = new JsonArray();
		JsonArray vip = new JsonArray();
		for (JsonElement e : Catalog.videos()) {
			JsonObject video = e.getAsJsonObject();
			if (video.get("hot").getAsBoolean()) {
				hot.add(PhoneHomeRoutes.videoItem(video));
			}
			if (video.get("vip").getAsBoolean()) {
				vip.add(PhoneHomeRoutes.videoItem(video));
			}
		}
		JsonArray modules = new JsonArray();
		modules.add(PhoneHomeRoutes.module("discover_hot", "t_vertical_1", "Hot now", hot));
		modules.add(PhoneHomeRoutes.module("discover_vip", "t_vertical_1", "VIP", vip));
		return PhoneHomeRoutes.page("discover", "Discover", modules);
	}

	/**
	 * The user centre's online menu (t_usercenter_local rows, as the bundled page has them, with
	 * the tickets entry the bundled page leaves out).
	 */
	static JsonObject userCentrePage() {
		String[][] rows = {
				{ "usercenter_personal", "My account", "pptv://page/usercenter/personal" },
				{ "usercenter_history", "History", "pptv://page/usercenter/history" },
				{ "usercenter_cache", "Downloads", "pptv://page/cache/cached" },
				{ "usercenter_favourite", "Favourites", "pptv://page/usercenter/favourite" },
				{ "usercenter_vip", "VIP", "pptv://page/usercenter/vip" },
				{ "usercenter_ticket", "Tickets", "pptv://page/usercenter/ticket" },
				{ "usercenter_setting", "Settings", "pptv://page/usercenter/setting" } };
		JsonArray modules = new JsonArray();
		for (String[] row : rows) {
			JsonObject data = new JsonObject();
			data.addProperty("title", row[1]);
			data.addProperty("target", "native");
			data.addProperty("link", row[2]);
			data.addProperty("icon", "");
			JsonObject module = new JsonObject();
			module.addProperty("id", row[0]);
			module.addProperty("tid", "t_usercenter_local");
			module.add("data", data);
			modules.add(module);
		}
		return PhoneHomeRoutes.page("usercenter", "User centre", modules);
	}

	/** A filter dimension (parseCmsDimensions) with its tags, each {id, title, param}. */
	static JsonObject dimension(String id, String title, JsonArray tags) {
		JsonObject dimension = new JsonObject();
		dimension.addProperty("id", id);
		dimension.addProperty("title", title);
		dimension.addProperty("can_tag_delete", "0");
		dimension.add("tags", tags);
		return dimension;
	}

	static JsonObject tag(String id, String title, String param) {
		JsonObject tag = new JsonObject();
		tag.addProperty("id", id);
		tag.addProperty("title", title);
		tag.addProperty("param", param);
		return tag;
	}

	/** The live channel's page (TVListActivity): t_filter_1 with one tag a kind of the catalog's stations ("type=<kind>"). */
	static JsonObject livePage() {
		JsonArray tags = new JsonArray();
		List<Integer> kinds = new ArrayList<>();
		for (JsonObject station : Catalog.all("stations")) {
			int kind = station.get("type").getAsInt();
			if (!kinds.contains(kind)) {
				kinds.add(kind);
				tags.add(tag(String.valueOf(kind), stationKind(kind), "type=" + kind));
			}
		}
		JsonArray dimensions = new JsonArray();
		dimensions.add(dimension("live", "Live", tags));
		JsonArray modules = new JsonArray();
		modules.add(PhoneHomeRoutes.module("live_filter", "t_filter_1", "Live", dimensions));
		return PhoneHomeRoutes.page("live", "Live", modules);
	}
}
