/*
 * Part of the stand-in for the app's content servers (see ContentServer): the requests of the TV screens
 * (ChannelDataSource's /tv/ loads and its search) and of the mini FM player's partner API (ApiClient),
 * answered from the catalog in the format that the app's own parsers read.
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class TvRoutes {

	static final String EPG = "epg.api.video.example";

	static final String SEARCH = "searchapi.video.example";

	/** The mini FM SDK's partner host (ApiClient). */
	static final String FM = "a2m.lannorix.com";

	/** The sports channel's navigator id (TVRecommendActivity.openNavigator): its list is the catalog's matches. */
	static final int SPORTS = 210625;

	/** The key under which the sports list screens read the programme-type filter (TVCategorySportsActivity). */
	static final String SPORTS_TYPE = "节目类型";

	/** The name of the sports list's season filter group, which TVSportsListActivity finds by its string 0x7f0a01de. */
	static final String SPORTS_SEASON = "赛季";

	private TvRoutes() {
	}

	static void register(ContentServer server) {

		// A channel's filter values (ChannelDataSource.getFilterMap: label to values), by its type id.
		server.route(EPG, "/tv/filters.api", request -> {
			JsonObject channel = Catalog.channelOfType(request.param("type", ""));
			if (channel == null) {
				return null;
			}
			List<JsonObject> videos = Catalog.videosOf(channel.get("id").getAsString());
			JsonObject filters = new JsonObject();
			filters.add("catalog", Catalog.values(videos, "genre"));
			filters.add("area", Catalog.values(videos, "area"));
			filters.add("year", Catalog.values(videos, "year"));
			return ContentServer.Response.json(filters);
		});
		// A programme's detail (ChannelDataSource.getChannelDetail: the TV's OnDemandVideo), by its id or an
		// episode's vid (the home's tiles hand that): its fields, its channel's type id as type, its
		// running time in minutes, and its episodes, each also an entry (more than one: a series).
		server.route(EPG, "/tv/detail.api", request -> {
			JsonObject video = Catalog.video(request.param("id", ""));
			if (video == null || !video.has("channel")) {
				return null;
			}
			JsonObject channel = Catalog.channelOf(video);
			JsonObject detail = new JsonObject();
			detail.addProperty("videoId", video.get("id").getAsLong());
			detail.addProperty("type", channel.get("typeId").getAsString());
			detail.addProperty("channelName", channel.get("name").getAsString());
			Catalog.copy(detail, video, "title", "title", "director", "director", "year", "year", "area", "area", "genre", "genre",
					"description", "intro", "posterUrl", "cover", "imageUrl", "cover");
			detail.addProperty("score", video.get("score").getAsDouble());
			JsonArray episodes = new JsonArray();
			int seconds = 0;
			for (JsonElement e : video.getAsJsonArray("episodes")) {
				JsonObject episode = new JsonObject();
				episode.addProperty("videoId", e.getAsJsonObject().get("vid").getAsLong());
				episode.addProperty("episodeId", e.getAsJsonObject().get("vid").getAsLong());
				episode.addProperty("index", episodes.size() + 1);
				episode.add("title", e.getAsJsonObject().get("title"));
				episode.add("videoName", e.getAsJsonObject().get("title"));
				episodes.add(episode);
				seconds += e.getAsJsonObject().get("duration").getAsInt();
			}
			detail.addProperty("duration", seconds / 60);
			detail.add("episodes", episodes);
			detail.add("entries", episodes);
			return ContentServer.Response.json(detail);
		});
		// A programme as the old TV detail reads it (ChannelDataSource.getAlbum: an Album), by its id or an
		// episode's vid: its fields, its channel's type id as type, and its episodes as items.
		server.route(EPG, "/tv/album.api", request -> {
			JsonObject video = Catalog.video(request.param("id", ""));
			if (video == null || !video.has("channel")) {
				return null;
			}
			JsonObject album = new JsonObject();
			album.addProperty("id", video.get("id").getAsLong());
			album.addProperty("type", Catalog.channelOf(video).get("typeId").getAsString());
			album.addProperty("score", Math.round(video.get("score").getAsDouble()));
			Catalog.copy(album, video, "title", "title", "director", "director", "actors", "actors", "area", "area", "genre", "genre",
					"publishTime", "year", "description", "intro", "posterUrl", "cover", "imageUrl", "cover");
			JsonArray items = new JsonArray();
			for (JsonElement e : video.getAsJsonArray("episodes")) {
				JsonObject item = new JsonObject();
				item.add("title", e.getAsJsonObject().get("title"));
				item.add("videoId", e.getAsJsonObject().get("vid"));
				item.add("channelId", video.get("id"));
				items.add(item);
			}
			album.add("items", items);
			return ContentServer.Response.json(album);
		});
		// A page of a channel's videos (getChannelList), narrowed by the chosen filter values, in the order asked.
		server.route(EPG, "/tv/list.api", request -> {
			JsonObject channel = Catalog.channelOfType(request.param("type", ""));
			List<JsonObject> videos = channel == null ? new ArrayList<>()
					: sorted(narrowed(Catalog.videosOf(channel.get("id").getAsString()), request), request.param("order", "h"));
			JsonArray items = new JsonArray();
			for (JsonObject video : Catalog.page(videos, request.intParam("s", 1), request.intParam("c", 30))) {
				items.add(videoInfo(video));
			}
			JsonObject page = new JsonObject();
			page.addProperty("total", videos.size());
			page.add("items", items);
			return ContentServer.Response.json(page);
		});
		// A page of a navigator's list as channel items (getSportsList): the sports navigator's matches, with
		// their programme types as its filter; any other navigator (a channel's type id) its channel's videos.
		server.route(EPG, "/tv/sports/list.api", request -> {
			String[] chosen = request.param("filters", "").split(",", -1);
			JsonArray items = new JsonArray();
			int total;
			JsonObject page = new JsonObject();
			if (request.intParam("nav", 0) == SPORTS) {
				List<JsonObject> matches = new ArrayList<>();
				for (JsonElement e : Catalog.root().getAsJsonArray("matches")) {
					String type = e.getAsJsonObject().get("category").getAsString();
					if (chosen[0].isEmpty() || chosen[0].equals(type)) {
						matches.add(e.getAsJsonObject());
					}
				}
				for (JsonObject match : Catalog.page(matches, request.intParam("s", 1), request.intParam("c", 30))) {
					JsonObject item = new JsonObject();
					item.addProperty("id", match.get("id").getAsLong());
					item.addProperty("title", match.get("title").getAsString());
					item.addProperty("type", match.get("category").getAsString());
					items.add(item);
				}
				total = matches.size();
				JsonArray values = new JsonArray();
				for (JsonElement type : Catalog.values(Catalog.all("matches"), "category")) {
					JsonObject value = new JsonObject();
					value.addProperty("id", type.getAsString());
					value.addProperty("name", type.getAsString());
					value.addProperty("value", type.getAsString());
					values.add(value);
				}
				JsonObject group = new JsonObject();
				group.addProperty("name", SPORTS_TYPE);
				group.add("values", values);
				JsonArray groups = new JsonArray();
				groups.add(group);
				page.add("filters", groups);
			} else {
				JsonObject channel = Catalog.channelOfType(request.param("nav", ""));
				List<JsonObject> videos = channel == null ? new ArrayList<>()
						: sorted(narrowed(Catalog.videosOf(channel.get("id").getAsString()), request), "h");
				for (JsonObject video : Catalog.page(videos, request.intParam("s", 1), request.intParam("c", 30))) {
					items.add(channelItem(video));
				}
				total = videos.size();
			}
			page.addProperty("total", total);
			page.add("items", items);
			return ContentServer.Response.json(page);
		});
		// The sports categories (getSportsCategories): the matches' programme types, numbered from 1.
		server.route(EPG, "/tv/sports/categories.api", request -> {
			JsonArray categories = new JsonArray();
			for (JsonElement type : Catalog.values(Catalog.all("matches"), "category")) {
				JsonObject category = new JsonObject();
				category.addProperty("id", categories.size() + 1);
				category.addProperty("title", type.getAsString());
				categories.add(category);
			}
			return ContentServer.Response.json(categories);
		});
		// A page of a sports category's matches (getSportsData; nav: the category's id as sports/categories numbers
		// it), narrowed by the season and type ids chosen (filters), with the seasons and types as filter groups.
		server.route(EPG, "/tv/sports/data.api", request -> {
			List<JsonElement> types = Catalog.values(Catalog.all("matches"), "category").asList();
			List<JsonElement> seasons = Catalog.values(Catalog.all("matches"), "season").asList();
			String[] chosen = (request.param("filters", "") + ",,").split(",", -1);
			List<JsonObject> matches = new ArrayList<>();
			for (JsonObject match : Catalog.all("matches")) {
				String type = String.valueOf(types.indexOf(match.get("category")) + 1);
				String season = String.valueOf(seasons.indexOf(match.get("season")) + 1);
				if (type.equals(request.param("nav", "")) && (chosen[0].isEmpty() || chosen[0].equals(season))
						&& (chosen[1].isEmpty() || chosen[1].equals(type))) {
					matches.add(match);
				}
			}
			JsonArray items = new JsonArray();
			for (JsonObject match : Catalog.page(matches, request.intParam("s", 1), request.intParam("c", 30))) {
				JsonObject item = new JsonObject();
				item.addProperty("id", match.get("id").getAsLong());
				item.addProperty("title", match.get("title").getAsString());
				JsonArray properties = new JsonArray();
				properties.add(property(SPORTS_SEASON, match.get("season").getAsString()));
				properties.add(property(SPORTS_TYPE, match.get("category").getAsString()));
				item.add("properties", properties);
				items.add(item);
			}
			JsonArray groups = new JsonArray();
			groups.add(filterGroup(SPORTS_SEASON, seasons));
			groups.add(filterGroup(SPORTS_TYPE, types));
			JsonObject paging = new JsonObject();
			paging.addProperty("totalCount", matches.size());
			JsonObject page = new JsonObject();
			page.add("paging", paging);
			page.add("items", items);
			page.add("filterGroups", groups);
			return ContentServer.Response.json(page);
		});
		// The TV search (ChannelDataSource.search): the videos whose title holds the keyword or, for the
		// first-letter search (searchtype 1), whose words begin with its letters; hot ones first for sort 2.
		// Its type tabs (categories, filters) are the channels found, with their counts; type n picks tab n.
		server.route(SEARCH, "/query/tv/search.api", request -> {
			String keyword = request.param("kw", "").trim();
			Set<JsonObject> found = new LinkedHashSet<>(Catalog.search(keyword));
			if (request.intParam("searchtype", 0) == 1) {
				for (JsonElement e : Catalog.videos()) {
					if (!keyword.isEmpty() && initials(e.getAsJsonObject()).startsWith(keyword.toLowerCase())) {
						found.add(e.getAsJsonObject());
					}
				}
			}
			List<JsonObject> videos = sorted(new ArrayList<>(found), request.intParam("sort", 1) == 2 ? "h" : "");
			JsonArray tabs = new JsonArray();
			List<JsonObject> shown = videos;
			for (JsonElement e : Catalog.channels()) {
				String id = e.getAsJsonObject().get("id").getAsString();
				List<JsonObject> ofChannel = new ArrayList<>();
				for (JsonObject video : videos) {
					if (video.get("channel").getAsString().equals(id)) {
						ofChannel.add(video);
					}
				}
				if (!ofChannel.isEmpty()) {
					JsonObject tab = new JsonObject();
					tab.addProperty("id", id);
					tab.addProperty("name", e.getAsJsonObject().get("name").getAsString());
					tab.addProperty("count", ofChannel.size());
					tabs.add(tab);
					if (tabs.size() == request.intParam("type", 0)) {
						shown = ofChannel;
					}
				}
			}
			int page = request.intParam("s", 1);
			int count = request.intParam("c", 30);
			JsonArray items = new JsonArray();
			JsonArray videoInfos = new JsonArray();
			for (JsonObject video : Catalog.page(shown, page, count)) {
				items.add(channelItem(video));
				videoInfos.add(videoInfo(video));
			}
			JsonObject result = new JsonObject();
			// The launcher's search provider (SearchWatchProvider) reads the page as videos, their counts and,
			// with shownav 1, the catalog's hot words: each with its matches' count and its first match's channel.
			if (request.intParam("shownav", 0) == 1) {
				JsonArray hotWords = new JsonArray();
				for (JsonElement e : Catalog.root().getAsJsonArray("hotWords")) {
					List<JsonObject> matched = Catalog.search(e.getAsString());
					JsonObject word = new JsonObject();
					word.addProperty("name", e.getAsString());
					word.addProperty("category", matched.isEmpty() ? "" : Catalog.channelOf(matched.get(0)).get("name").getAsString());
					word.addProperty("count", String.valueOf(matched.size()));
					hotWords.add(word);
				}
				result.add("hotWords", hotWords);
			}
			result.add("videos", videoInfos);
			// The keyboard search (TVSearchNewActivity) reads the same page as programs.
			result.add("programs", videoInfos);
			result.addProperty("displayCount", videoInfos.size());
			result.addProperty("totalCount", shown.size());
			result.addProperty("total", shown.size());
			result.addProperty("currentPage", page);
			result.addProperty("pageCount", count <= 0 ? 0 : (shown.size() + count - 1) / count);
			result.add("items", items);
			result.add("categories", tabs);
			result.add("filters", tabs);
			return ContentServer.Response.json(result);
		});
		// The TV home's videos (getRecommendItems: the first is featured, the rest its grid): the hot ones.
		server.route(EPG, "/tv/recommend.api", request -> {
			JsonArray items = new JsonArray();
			for (JsonElement e : Catalog.videos()) {
				if (e.getAsJsonObject().get("hot").getAsBoolean()) {
					items.add(channelItem(e.getAsJsonObject()));
				}
			}
			return ContentServer.Response.json(items);
		});
		// The TV home's channels (getNavigators, found by their type ids), then, with matches, sports.
		server.route(EPG, "/tv/navigators.api", request -> {
			JsonArray navigators = new JsonArray();
			for (JsonElement e : Catalog.channels()) {
				navigators.add(navigator(e.getAsJsonObject().get("typeId").getAsInt(), e.getAsJsonObject().get("name").getAsString()));
			}
			if (Catalog.root().getAsJsonArray("matches").size() > 0) {
				navigators.add(navigator(SPORTS, "Sports"));
			}
			return ContentServer.Response.json(navigators);
		});

		// The mini FM list's recommendations (ApiClient.getRecommends): a video an album, in data orders
		// counting down to 1; count of them after last_data_order.
		server.route(FM, "/partner/recommend", request -> {
			JsonArray videos = Catalog.videos();
			int after = request.intParam("last_data_order", Integer.MAX_VALUE);
			JsonArray list = new JsonArray();
			for (int i = 0; i < videos.size() && list.size() < request.intParam("count", 100); i++) {
				JsonObject video = videos.get(i).getAsJsonObject();
				int order = videos.size() - i;
				if (order < after) {
					JsonObject recommend = new JsonObject();
					recommend.addProperty("album_id", video.get("id").getAsInt());
					recommend.addProperty("track_id", video.getAsJsonArray("episodes").get(0).getAsJsonObject().get("vid").getAsInt());
					recommend.addProperty("name", video.get("title").getAsString());
					recommend.addProperty("imge_url", video.get("cover").getAsString());
					recommend.addProperty("type", Catalog.channelOf(video).get("name").getAsString());
					recommend.addProperty("last_data_order", order);
					list.add(recommend);
				}
			}
			return ContentServer.Response.json(data(list));
		});
		// An album and its tracks (ApiClient.getAlbumTrackLists, a multipart form with album_id): a video and its
		// episodes; an unknown album answers the partner's error code.
		server.route(FM, "/partner/album/track", request -> {
			Matcher id = Pattern.compile("name=\"album_id\"[^\\n]*\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n([^\\r\\n]*)")
					.matcher(new String(request.body, StandardCharsets.UTF_8));
			JsonObject video = id.find() ? Catalog.video(id.group(1).trim()) : null;
			if (video == null || !video.get("id").getAsString().equals(id.group(1).trim())) {
				JsonObject error = new JsonObject();
				error.addProperty("error_code", 1);
				error.addProperty("error_message", "no such album");
				return ContentServer.Response.json(error);
			}
			JsonObject album = new JsonObject();
			album.addProperty("id", video.get("id").getAsInt());
			album.addProperty("title", video.get("title").getAsString());
			album.addProperty("description", video.get("intro").getAsString());
			album.addProperty("image_url", video.get("cover").getAsString());
			album.addProperty("sub_category_title", Catalog.channelOf(video).get("name").getAsString());
			JsonArray tracks = new JsonArray();
			for (JsonElement e : video.getAsJsonArray("episodes")) {
				JsonObject episode = e.getAsJsonObject();
				int seconds = episode.get("duration").getAsInt();
				JsonObject track = new JsonObject();
				track.addProperty("id", episode.get("vid").getAsInt());
				track.addProperty("title", episode.get("title").getAsString());
				track.addProperty("duration", String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
				track.addProperty("play_mp3_url_16", "http://" + FM + "/partner/audio/" + episode.get("vid").getAsString() + ".mp3");
				tracks.add(track);
			}
			JsonObject data = data(tracks);
			data.getAsJsonObject("data").add("album", album);
			data.getAsJsonObject("data").addProperty("has_next", "false");
			return ContentServer.Response.json(data);
		});
	}

	/** The videos whose genre, area or year holds each filter value chosen (filters: values in the screen's order). */
	private static List<JsonObject> narrowed(List<JsonObject> videos, ContentServer.Request request) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject video : videos) {
			boolean fits = true;
			for (String value : request.param("filters", "").split(",")) {
				fits &= value.isEmpty() || value.equals(video.get("genre").getAsString()) || value.equals(video.get("area").getAsString())
						|| value.equals(video.get("year").getAsString());
			}
			if (fits) {
				list.add(video);
			}
		}
		return list;
	}

	/** In the list's order: n newest first, g best rated first, h and t hot ones first; else as found. */
	private static List<JsonObject> sorted(List<JsonObject> videos, String order) {
		List<JsonObject> list = new ArrayList<>(videos);
		if (order.equals("n")) {
			list.sort(Comparator.comparing((JsonObject v) -> v.get("year").getAsString()).reversed());
		} else if (order.equals("g")) {
			list.sort(Comparator.comparing((JsonObject v) -> v.get("score").getAsDouble()).reversed());
		} else if (order.equals("h") || order.equals("t")) {
			list.sort(Comparator.comparing((JsonObject v) -> !v.get("hot").getAsBoolean()));
		}
		return list;
	}

	/** The first letters of the title's words, in lower case. */
	private static String initials(JsonObject video) {
		StringBuilder sb = new StringBuilder();
		for (String word : video.get("title").getAsString().toLowerCase().split("\\s+")) {
			sb.append(word.charAt(0));
		}
		return sb.toString();
	}

	/** A video as the lists read it (VideoInfo): its episodes counted, all out (status 3). */
	private static JsonObject videoInfo(JsonObject video) {
		JsonObject info = new JsonObject();
		info.addProperty("id", video.get("id").getAsLong());
		info.addProperty("vid", video.getAsJsonArray("episodes").get(0).getAsJsonObject().get("vid").getAsLong());
		info.addProperty("title", video.get("title").getAsString());
		info.addProperty("imageUrl", video.get("cover").getAsString());
		info.addProperty("score", video.get("score").getAsDouble());
		info.addProperty("year", video.get("year").getAsString());
		info.addProperty("vip", video.get("vip").getAsBoolean());
		info.addProperty("episode", String.valueOf(video.getAsJsonArray("episodes").size()));
		info.addProperty("episodeStatus", "3");
		return info;
	}

	/** A video as the channel-item lists read it (ChannelItem): its score rounded to the ten-point rating. */
	private static JsonObject channelItem(JsonObject video) {
		JsonObject item = new JsonObject();
		item.addProperty("id", video.get("id").getAsLong());
		item.addProperty("vid", video.getAsJsonArray("episodes").get(0).getAsJsonObject().get("vid").getAsLong());
		item.addProperty("title", video.get("title").getAsString());
		item.addProperty("imageUrl", video.get("cover").getAsString());
		item.addProperty("coverUrl", video.get("cover").getAsString());
		item.addProperty("posterUrl", video.get("cover").getAsString());
		item.addProperty("score", Math.round(video.get("score").getAsDouble()));
		item.addProperty("type", Catalog.channelOf(video).get("name").getAsString());
		return item;
	}

	/** A channel of the TV home (Navigator): its id is its type, which its list asks by. */
	private static JsonObject navigator(int type, String name) {
		JsonObject navigator = new JsonObject();
		navigator.addProperty("id", type);
		navigator.addProperty("type", type);
		navigator.addProperty("name", name);
		navigator.addProperty("title", name);
		return navigator;
	}

	/** A programme's property as the sports list reads it (VideoProperty). */
	private static JsonObject property(String name, String value) {
		JsonObject property = new JsonObject();
		property.addProperty("name", name);
		property.addProperty("value", value);
		return property;
	}

	/** A sports filter group (FilterGroup): its values numbered from 1 (FilterItem). */
	private static JsonObject filterGroup(String name, List<JsonElement> values) {
		JsonArray items = new JsonArray();
		for (JsonElement value : values) {
			JsonObject item = new JsonObject();
			item.addProperty("id", items.size() + 1);
			item.addProperty("name", value.getAsString());
			items.add(item);
		}
		JsonObject group = new JsonObject();
		group.addProperty("name", name);
		group.add("items", items);
		return group;
	}

	/** The partner API's wrapping: {"data": {"list": list}}. */
	private static JsonObject data(JsonArray list) {
		JsonObject data = new JsonObject();
		data.add("list", list);
		JsonObject answer = new JsonObject();
		answer.add("data", data);
		return answer;
	}
}
