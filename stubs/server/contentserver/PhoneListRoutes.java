/*
 * Part of the stand-in for the app's content servers (see ContentServer): the requests of the phone search, live, VIP, channel lists and user tab,
 * answered from the catalog in the format that the app's own parsers read.
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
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

	static JsonObject channel(String id) {
		for (JsonElement e : Catalog.channels()) {
			if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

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
	 * of SEARCH_PAGE; the navigation counts the matches a channel. No match: the groups empty.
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
			JsonObject channel = channel(str(video, "channel"));
			if (filter.isEmpty() || filter.equals("-2") || filter.equals(channel.get("typeId").getAsString())) {
				shown.add(video);
			}
		}
		int page = Math.max(1, request.intParam("ps", 1));
		JsonArray videos = new JsonArray();
		for (JsonObject video : Catalog.page(shown, page, SEARCH_PAGE)) {
			videos.add(searchVideo(video));
		}
		JsonArray navigation = new JsonArray();
		if (!found.isEmpty()) {
			JsonObject all = new JsonObject();
			all.addProperty("id", -2);
			all.addProperty("name", "All");
			all.addProperty("count", found.size());
			navigation.add(all);
		}
		JsonArray channelCounts = new JsonArray();
		for (Map.Entry<String, Integer> e : counts.entrySet()) {
			JsonObject channel = channel(e.getKey());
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

	/** A catalog video as one search result. */
	static JsonObject searchVideo(JsonObject video) {
		JsonObject channel = channel(str(video, "channel"));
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
	 * first then catalog order); page s of c. page_count holds the number of videos in all pages.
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
			JsonObject channel = channel(str(video, "channel"));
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
			xml.append("<v><vid>").append(str(video, "id")).append("</vid><title>").append(escape(str(video, "title")))
					.append("</title><type>").append(channel(str(video, "channel")).get("typeId").getAsString())
					.append("</type><imgurl>").append(escape(str(video, "cover"))).append("</imgurl></v>");
		}
		return ContentServer.Response.xml(xml.append("</vlist>").toString());
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
