/*
 * Part of the stand-in for the app's content servers (see ContentServer): the requests of the pad screens,
 * answered from the catalog in the format that the app's own parsers read.
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class PadRoutes {

	static final String COVER = "cover.api.video.example";

	static final String EPG = "epg.api.video.example";

	static final String SEARCH = "searchapi.video.example";

	static final String LIVE = "livecenter.video.example";

	static final String SPORTS = "sports.mobile.example";

	private PadRoutes() {
	}

	static void register(ContentServer server) {
		// The recommend page (DataProvider.getRecommendCovers / getRecommendGroups): the hot videos as
		// covers, a row of videos for each channel; an item of link type 4 opens the player.
		server.route(COVER, "/pad/cms/covers.api", request -> {
			JsonArray covers = new JsonArray();
			for (JsonElement e : Catalog.videos()) {
				JsonObject video = e.getAsJsonObject();
				if (video.get("hot").getAsBoolean()) {
					JsonObject cover = new JsonObject();
					cover.addProperty("title", video.get("title").getAsString());
					cover.addProperty("subtitle", video.get("intro").getAsString());
					cover.addProperty("imageUrl", video.get("cover").getAsString());
					cover.addProperty("type", "4");
					cover.addProperty("vid", video.get("id").getAsInt());
					covers.add(cover);
				}
			}
			return ContentServer.Response.json(covers);
		});
		server.route(COVER, "/pad/cms/groups.api", request -> {
			JsonArray groups = new JsonArray();
			for (JsonElement e : Catalog.channels()) {
				JsonObject channel = e.getAsJsonObject();
				JsonObject group = new JsonObject();
				group.addProperty("title", channel.get("name").getAsString());
				group.addProperty("layoutType", 0);
				group.addProperty("linkType", "1");
				group.addProperty("link", channel.get("id").getAsString());
				group.add("items", rows(Catalog.videosOf(channel.get("id").getAsString())));
				groups.add(group);
			}
			return ContentServer.Response.json(groups);
		});

		// The category screens: the channels (categories.api), a category's filter tree (tree.api: its
		// areas and years; the rank's tree "rank": the channels as tabs) and a page of its videos as
		// the filter narrows them (channels.api); the rank of a category (rank.api, by score); the old
		// category screen's filter values (catalog.api) and pages (list.api, in the order asked for).
		server.route(EPG, "/pad/categories.api", request -> {
			JsonArray categories = new JsonArray();
			for (JsonElement e : Catalog.channels()) {
				JsonObject channel = e.getAsJsonObject();
				JsonObject category = new JsonObject();
				category.addProperty("id", channel.get("typeId").getAsInt());
				category.addProperty("name", channel.get("name").getAsString());
				category.addProperty("title", channel.get("name").getAsString());
				categories.add(category);
			}
			// then the live and sports channels, as the catalog has them (type, the url of a guide)
			for (JsonObject channel : Catalog.all("liveCategories")) {
				JsonObject category = channel.deepCopy();
				category.addProperty("title", channel.get("name").getAsString());
				categories.add(category);
			}
			return ContentServer.Response.json(categories);
		});
		server.route(EPG, "/pad/tree.api", request -> {
			String tree = request.param("treeid", "");
			JsonArray groups = new JsonArray();
			if (tree.equals("rank")) {
				JsonArray tabs = new JsonArray();
				for (JsonElement e : Catalog.channels()) {
					JsonObject channel = e.getAsJsonObject();
					tabs.add(category(channel.get("typeId").getAsString(), channel.get("name").getAsString(), "0", ""));
				}
				groups.add(group("0", tabs));
				return ContentServer.Response.json(groups);
			}
			List<JsonObject> videos = videosOfType(tree);
			if (videos.isEmpty()) {
				return null;
			}
			groups.add(group("5", filter(videos, "area", "5")));
			groups.add(group("6", filter(videos, "year", "6")));
			return ContentServer.Response.json(groups);
		});
		server.route(EPG, "/pad/channels.api", request -> {
			List<JsonObject> videos = narrowed(request, videosOfType(request.param("type", "")));
			JsonObject page = new JsonObject();
			page.addProperty("total", videos.size());
			page.add("items", rows(Catalog.page(videos, request.intParam("s", 1), request.intParam("c", 30))));
			return ContentServer.Response.json(page);
		});
		server.route(EPG, "/pad/rank.api", request -> {
			List<JsonObject> videos = new ArrayList<>(videosOfType(request.param("type", "")));
			videos.sort(Comparator.comparing((JsonObject v) -> v.get("score").getAsDouble()).reversed());
			return ContentServer.Response.json(rows(videos));
		});
		server.route(EPG, "/pad/catalog.api", request -> {
			List<JsonObject> videos = videosOfType(request.param("type", ""));
			JsonObject catalog = new JsonObject();
			catalog.add("catalog", new JsonArray());
			catalog.add("area", Catalog.values(videos, "area"));
			catalog.add("year", Catalog.values(videos, "year"));
			return ContentServer.Response.json(catalog);
		});
		server.route(EPG, "/pad/list.api", request -> {
			List<JsonObject> videos = narrowed(request, videosOfType(request.param("type", "")));
			String order = request.param("order", "h");
			if (order.equals("n")) {
				videos.sort(Comparator.comparing((JsonObject v) -> PhoneListRoutes.str(v, "year")).reversed());
			} else if (order.equals("g")) {
				videos.sort(Comparator.comparing((JsonObject v) -> PhoneListRoutes.str(v, "score")).reversed());
			} else {
				videos.sort(Comparator.comparing((JsonObject v) -> !PhoneListRoutes.str(v, "hot").equals("true")));
			}
			JsonArray items = new JsonArray();
			for (JsonObject video : Catalog.page(videos, request.intParam("s", 1), request.intParam("c", 30))) {
				items.add(videoInfo(video, null));
			}
			JsonObject page = new JsonObject();
			page.addProperty("total", videos.size());
			page.add("items", items);
			return ContentServer.Response.json(page);
		});
		registerSearch(server);
		registerLive(server);
		registerVip(server);
		registerDetail(server);
		registerCatalogs(server);
	}

	static void registerDetail(ContentServer server) {
		// The detail page (DataProvider.getChannelInfo): the programme of that id, or of the episode
		// of that vid (a history row asks by it), or a short video as a programme of one episode,
		// with its fields and its episodes as the pad's VideoInfo; an id the catalog does not hold
		// answers 404.
		server.route(EPG, "/pad/detail.api", request -> {
			JsonObject video = Catalog.video(request.param("vid", ""));
			if (video == null) {
				return ContentServer.Response.notFound();
			}
			JsonObject channel = new JsonObject();
			channel.addProperty("vid", video.get("id").getAsLong());
			channel.addProperty("title", video.get("title").getAsString());
			JsonObject ofVideo = video.has("channel") ? Catalog.channelOf(video) : null;
			channel.addProperty("type", ofVideo != null ? ofVideo.get("typeId").getAsString() : PhoneListRoutes.str(video, "typeId"));
			channel.addProperty("catalog", ofVideo != null ? ofVideo.get("name").getAsString() : PhoneListRoutes.str(video, "category"));
			Catalog.copy(channel, video, "director", "director", "act", "actors", "year", "year", "area", "area", "imgurl", "cover",
					"mark", "score", "content", "intro");
			channel.addProperty("vip", video.get("vip").getAsBoolean() ? "1" : "0");
			JsonArray videos = new JsonArray();
			int number = 1;
			for (JsonElement e : video.getAsJsonArray("episodes")) {
				JsonObject episode = videoInfo(video, e.getAsJsonObject());
				episode.addProperty("number", String.valueOf(number++));
				videos.add(episode);
			}
			channel.add("videos", videos);
			return ContentServer.Response.json(channel);
		});
		// A programme's clips (DataProvider.getTitbits): the catalog has none, so its three groups
		// are empty; an id the catalog does not hold answers 404.
		server.route(EPG, "/pad/titbits.api", request -> {
			if (Catalog.video(request.param("vid", "")) == null) {
				return ContentServer.Response.notFound();
			}
			JsonObject groups = new JsonObject();
			for (String group : new String[] { "interactive", "trailers", "bonus" }) {
				groups.add(group, new JsonArray());
			}
			return ContentServer.Response.json(groups);
		});
		// The videos related to one (DataProvider.getRelatedItems): its channel's other videos first,
		// then the rest.
		server.route(EPG, "/pad/related.api", request -> {
			JsonObject of = Catalog.video(request.param("vid", ""));
			JsonArray items = new JsonArray();
			for (JsonObject video : Catalog.related(of)) {
				JsonObject item = new JsonObject();
				item.addProperty("id", video.get("id").getAsString());
				item.addProperty("title", video.get("title").getAsString());
				item.addProperty("imageUrl", video.get("cover").getAsString());
				items.add(item);
			}
			return ContentServer.Response.json(items);
		});
		// The rows of the videos whose ids the request names (DataProvider.getChannels: ids, comma
		// separated); an id the catalog does not hold has none.
		server.route(EPG, "/pad/channellist.api", request -> {
			List<String> ids = java.util.Arrays.asList(request.param("ids", "").split(","));
			List<JsonObject> videos = new ArrayList<>();
			for (JsonElement e : Catalog.videos()) {
				if (ids.contains(e.getAsJsonObject().get("id").getAsString())) {
					videos.add(e.getAsJsonObject());
				}
			}
			return ContentServer.Response.json(rows(videos));
		});
		// The subscriptions' feed, what of them was watched and what is new (DataProvider.getHistoryItems,
		// getHistoryEntries): the subscriptions stay on the device and the request names none of
		// them, so there is nothing of them to tell: an empty page, which the screen reads as no news.
		for (String feed : new String[] { "/pad/subscribe/watched.api", "/pad/subscribe/updates.api" }) {
			server.route(EPG, feed, request -> ContentServer.Response.json(new JsonArray()));
		}
	}

	static void registerVip(ContentServer server) {
		// The VIP screen of a channel (DataProvider.getChannelTabs): a tab of the channel's videos,
		// for a channel of VIP videos.
		server.route(EPG, "/pad/viptabs.api", request -> {
			JsonArray tabs = new JsonArray();
			for (JsonElement e : Catalog.channels()) {
				JsonObject channel = e.getAsJsonObject();
				if (channel.get("vip").getAsBoolean() && channel.get("typeId").getAsString().equals(request.param("id", ""))) {
					JsonObject tab = new JsonObject();
					tab.addProperty("name", channel.get("name").getAsString());
					tab.add("items", rows(Catalog.videosOf(channel.get("id").getAsString())));
					tabs.add(tab);
				}
			}
			return ContentServer.Response.json(tabs);
		});
		// The VIP screen shows its covers in whole rows of three: the VIP videos, then the hot ones.
		server.route(COVER, "/pad/vipcovers.api", request -> {
			List<JsonObject> videos = new ArrayList<>(videosOfType(VIP_CATEGORY));
			for (JsonElement e : Catalog.videos()) {
				if (e.getAsJsonObject().get("hot").getAsBoolean() && !videos.contains(e.getAsJsonObject())) {
					videos.add(e.getAsJsonObject());
				}
			}
			JsonArray covers = new JsonArray();
			for (JsonObject video : videos.subList(0, videos.size() - videos.size() % 3)) {
				JsonObject cover = new JsonObject();
				cover.addProperty("id", video.get("id").getAsInt());
				cover.addProperty("title", video.get("title").getAsString());
				cover.addProperty("imageUrl", video.get("cover").getAsString());
				covers.add(cover);
			}
			return ContentServer.Response.json(covers);
		});
		// The sub-categories of a category (getCategoryTree by number): for the VIP category, the
		// channels of VIP videos; the other categories have none in the catalog.
		server.route(EPG, "/pad/subtree.api", request -> {
			JsonArray nodes = new JsonArray();
			for (JsonElement e : request.param("type", "").equals(VIP_CATEGORY) ? Catalog.channels() : new JsonArray()) {
				JsonObject channel = e.getAsJsonObject();
				if (channel.get("vip").getAsBoolean()) {
					JsonObject node = new JsonObject();
					node.addProperty("id", channel.get("typeId").getAsInt());
					node.addProperty("title", channel.get("name").getAsString());
					node.add("children", new JsonArray());
					nodes.add(node);
				}
			}
			return ContentServer.Response.json(nodes);
		});
		// The tree of a VIP screen's type (DataProvider.getChannelGroups): a group for each channel
		// of the type's videos, without sub groups; the list then asks channels.api by its id.
		server.route(EPG, "/pad/vipgroups.api", request -> {
			JsonArray groups = new JsonArray();
			for (JsonElement id : Catalog.values(videosOfType(request.param("type", "")), "channel")) {
				JsonObject channel = Catalog.channel(id.getAsString());
				JsonObject group = new JsonObject();
				group.addProperty("id", channel.get("typeId").getAsInt());
				group.addProperty("name", channel.get("name").getAsString());
				groups.add(group);
			}
			return ContentServer.Response.json(groups);
		});
	}

	static void registerCatalogs(ContentServer server) {
		// The channel list (ChannelXmlParser, XML; the category grid's marquee names its channel 1):
		// each channel with its videos as tiles.
		server.route(EPG, "/channels.api", request -> {
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><channels>");
			for (JsonElement e : Catalog.channels()) {
				JsonObject channel = e.getAsJsonObject();
				xml.append("<channel><id>").append(PhoneDetailRoutes.attr(channel, "id")).append("</id><name>")
						.append(PhoneDetailRoutes.attr(channel, "name")).append("</name><plist>");
				for (JsonObject video : Catalog.videosOf(channel.get("id").getAsString())) {
					xml.append("<p><cid>").append(PhoneDetailRoutes.attr(video, "id")).append("</cid><title>")
							.append(PhoneDetailRoutes.attr(video, "title")).append("</title><img>")
							.append(PhoneDetailRoutes.attr(video, "cover")).append("</img></p>");
				}
				xml.append("</plist></channel>");
			}
			return ContentServer.Response.xml(xml.append("</channels>").toString());
		});
		// A partner catalog's videos (QudianVideoRequest): those of the catalog's type, count of
		// them after the one whose id the request names (from the first without one), each playing
		// its programme's first episode.
		server.route(COVER, "/pad/qudian/videos.api", request -> {
			List<JsonObject> videos = videosOfType(request.param("catalog", ""));
			int from = 0;
			for (int i = 0; i < videos.size(); i++) {
				from = videos.get(i).get("id").getAsString().equals(request.param("after", "")) ? i + 1 : from;
			}
			JsonArray items = new JsonArray();
			for (JsonObject video : videos.subList(from, Math.min(videos.size(), from + request.intParam("c", 10)))) {
				JsonObject episode = Catalog.video(video.get("id").getAsString()).getAsJsonArray("episodes").get(0).getAsJsonObject();
				JsonObject item = new JsonObject();
				item.addProperty("id", video.get("id").getAsString());
				item.addProperty("vid", episode.get("vid").getAsLong());
				item.addProperty("title", video.get("title").getAsString());
				item.addProperty("imgurl", video.get("cover").getAsString());
				item.addProperty("duration", episode.get("duration").getAsInt());
				items.add(item);
			}
			return ContentServer.Response.json(items);
		});
	}

	/** The pad's VIP category (its VIP and category screens ask by it): every VIP video. */
	static final String VIP_CATEGORY = "75099";

	static void registerSearch(ContentServer server) {
		// The search results (DataProvider.searchResults): the videos whose title holds the keyword,
		// those of several episodes as channels (filter 0), single ones as videos (filter 1); the
		// type tab (type, 0 for all) is the index of a channel among the channels of the matches,
		// which the channels' answer lists with their counts.
		server.route(SEARCH, "/query/search.api", request -> {
			List<JsonObject> found = Catalog.search(request.param("kw", ""));
			JsonArray categories = new JsonArray();
			int type = request.intParam("type", 0);
			String channel = null;
			for (JsonElement e : Catalog.channels()) {
				String id = e.getAsJsonObject().get("id").getAsString();
				int count = 0;
				for (JsonObject video : found) {
					count += video.get("channel").getAsString().equals(id) ? 1 : 0;
				}
				if (count > 0) {
					JsonObject category = new JsonObject();
					category.addProperty("id", id);
					category.addProperty("name", e.getAsJsonObject().get("name").getAsString());
					category.addProperty("count", count);
					categories.add(category);
					channel = categories.size() == type ? id : channel;
				}
			}
			boolean channels = request.intParam("filter", 0) == 0;
			List<JsonObject> matches = new ArrayList<>();
			for (JsonObject video : found) {
				if ((video.getAsJsonArray("episodes").size() > 1) == channels
						&& (type == 0 || video.get("channel").getAsString().equals(channel))) {
					matches.add(video);
				}
			}
			int page = request.intParam("s", 1);
			JsonObject result = new JsonObject();
			result.add("categories", channels ? categories : new JsonArray());
			result.addProperty("page", page);
			result.addProperty("total", matches.size());
			JsonObject totalOfType = new JsonObject();
			totalOfType.addProperty(String.valueOf(type), matches.size());
			result.add("totalOfType", totalOfType);
			result.add("items", rows(Catalog.page(matches, page, request.intParam("c", 30))));
			return ContentServer.Response.json(result);
		});
		// The live stations whose name or a programme of today holds the keyword.
		server.route(SEARCH, "/query/live.api", request -> {
			String word = request.param("kw", "").trim().toLowerCase();
			List<JsonObject> stations = new ArrayList<>();
			for (JsonElement e : Catalog.root().getAsJsonArray("stations")) {
				JsonObject station = e.getAsJsonObject();
				boolean match = !word.isEmpty() && station.get("name").getAsString().toLowerCase().contains(word);
				for (JsonElement programme : station.getAsJsonArray("programmes")) {
					match |= !word.isEmpty()
							&& programme.getAsJsonObject().get("title").getAsString().toLowerCase().contains(word);
				}
				if (match) {
					stations.add(station);
				}
			}
			JsonArray items = new JsonArray();
			for (JsonObject station : Catalog.page(stations, request.intParam("s", 1), request.intParam("c", 30))) {
				items.add(liveItem(station));
			}
			return ContentServer.Response.json(items);
		});
	}

	static void registerLive(ContentServer server) {
		// The live screen's TV stations (DataProvider.getLiveVideos, type SATELLITE_TV_TYPE; the
		// catalog has no city or radio stations), each with the programme it plays now.
		server.route(LIVE, "/api/pad/videos", request -> {
			List<JsonObject> stations = new ArrayList<>();
			if (request.param("type", "").equals("SATELLITE_TV_TYPE")) {
				for (JsonElement e : Catalog.root().getAsJsonArray("stations")) {
					stations.add(e.getAsJsonObject());
				}
			}
			JsonArray items = new JsonArray();
			for (JsonObject station : Catalog.page(stations, request.intParam("s", 1), request.intParam("c", 30))) {
				JsonObject item = liveItem(station);
				String now = java.time.LocalTime.now().toString().substring(0, 5);
				for (JsonElement e : station.getAsJsonArray("programmes")) {
					JsonObject programme = e.getAsJsonObject();
					if (programme.get("start").getAsString().compareTo(now) <= 0
							&& now.compareTo(programme.get("end").getAsString()) < 0) {
						item.addProperty("startTime", programme.get("start").getAsString());
						item.addProperty("endTime", programme.get("end").getAsString());
						item.addProperty("liveDate", java.time.LocalDate.now().toString());
					}
				}
				items.add(item);
			}
			return ContentServer.Response.json(items);
		});
		// The live channel's guide (the url its channel names): today's programmes of every station,
		// each opening the station's live play.
		server.route(LIVE, "/api/pad/guide", request -> ContentServer.Response.json(guide(Catalog.all("stations"))));
		// A live channel's recommended programmes (DataProvider.getLiveRecommends, the channel by its
		// name): today's programmes of the stations of that live category; none for another name.
		server.route(LIVE, "/api/pad/recommend", request -> {
			List<JsonObject> stations = new ArrayList<>();
			for (JsonObject category : Catalog.all("liveCategories")) {
				for (JsonObject station : Catalog.all("stations")) {
					if (category.get("name").getAsString().equals(request.param("channel", ""))
							&& station.get("type").equals(category.get("id"))) {
						stations.add(station);
					}
				}
			}
			return ContentServer.Response.json(guide(stations));
		});
		// The live list (DataProvider.getLiveChannels): every station as the pad's LiveVideo.
		server.route(LIVE, "/api/pad/channels", request -> {
			JsonArray channels = new JsonArray();
			for (JsonObject station : Catalog.all("stations")) {
				JsonObject channel = liveItem(station);
				channel.addProperty("type", station.get("type").getAsInt());
				channels.add(channel);
			}
			return ContentServer.Response.json(channels);
		});
		// A station's programmes of a day (DataProvider.getLivePrograms, date yyyy-MM-dd, today
		// without one): the catalog's programmes are those of every day, their times on that day.
		server.route(LIVE, "/api/pad/programs", request -> {
			JsonObject station = PhoneListRoutes.station(request.param("id", ""));
			if (station == null) {
				return ContentServer.Response.notFound();
			}
			String date = request.param("date", java.time.LocalDate.now().toString());
			JsonArray programs = new JsonArray();
			for (JsonElement e : station.getAsJsonArray("programmes")) {
				JsonObject programme = e.getAsJsonObject();
				JsonObject program = new JsonObject();
				program.addProperty("title", programme.get("title").getAsString());
				program.addProperty("starttime", date + " " + programme.get("start").getAsString() + ":00");
				program.addProperty("endtime", date + " " + programme.get("end").getAsString() + ":00");
				program.addProperty("channelId", station.get("id").getAsString());
				program.addProperty("channelName", station.get("name").getAsString());
				program.addProperty("channelIcon", station.get("logo").getAsString());
				programs.add(program);
			}
			return ContentServer.Response.json(programs);
		});
		// The sports screen's matches of today (DataProvider.getProgramItems, type "sports"; the
		// catalog has no games): the day column holds the sport, the date column the match.
		server.route(SPORTS, "/pad/programs", request -> {
			JsonArray programs = new JsonArray();
			String today = java.time.LocalDate.now().toString();
			for (JsonElement e : request.param("type", "").equals("sports") ? Catalog.root().getAsJsonArray("matches") : new JsonArray()) {
				JsonObject match = e.getAsJsonObject();
				JsonObject program = new JsonObject();
				program.addProperty("title", match.get("title").getAsString());
				program.addProperty("date", today);
				program.addProperty("time", match.get("end").getAsString());
				program.addProperty("startTime", today + " " + match.get("start").getAsString() + ":00");
				program.addProperty("endTime", today + " " + match.get("end").getAsString() + ":00");
				program.addProperty("displayTime", match.get("category").getAsString() + " " + match.get("title").getAsString());
				program.addProperty("type", 1);
				JsonObject reserve = new JsonObject();
				reserve.addProperty("vid", match.get("station").getAsString());
				program.add("reserveInfo", reserve);
				// it plays on its station in the app's own player (playType 0 hands it to a sports app)
				JsonObject detail = new JsonObject();
				detail.addProperty("channelId", match.get("station").getAsString());
				program.add("detail", detail);
				program.addProperty("playType", 1);
				programs.add(program);
			}
			return ContentServer.Response.json(programs);
		});
	}

	/** Today's programmes of the stations as the pad's RecommendItem, each opening its station's live play. */
	static JsonArray guide(List<JsonObject> stations) {
		JsonArray guide = new JsonArray();
		for (JsonObject station : stations) {
			for (JsonElement e : station.getAsJsonArray("programmes")) {
				JsonObject programme = e.getAsJsonObject();
				JsonObject item = new JsonObject();
				item.addProperty("title", programme.get("title").getAsString());
				item.addProperty("subtitle", station.get("name").getAsString() + " " + programme.get("start").getAsString()
						+ "-" + programme.get("end").getAsString());
				item.addProperty("imageUrl", station.get("logo").getAsString());
				item.addProperty("type", "4");
				item.addProperty("videoType", "live");
				item.addProperty("vid", station.get("id").getAsInt());
				guide.add(item);
			}
		}
		return guide;
	}

	/** A live station as the pad's VideoItem. */
	static JsonObject liveItem(JsonObject station) {
		JsonObject item = new JsonObject();
		item.addProperty("id", station.get("id").getAsInt());
		item.addProperty("channelId", station.get("id").getAsInt());
		item.addProperty("title", station.get("name").getAsString());
		item.addProperty("imageUrl", station.get("logo").getAsString());
		return item;
	}

	/**
	 * The videos of the channel whose type id is type, the VIP videos for the VIP category, or the
	 * short videos of that type; empty for none.
	 */
	static List<JsonObject> videosOfType(String type) {
		List<JsonObject> videos = new ArrayList<>();
		for (JsonElement e : Catalog.videos()) {
			if (type.equals(VIP_CATEGORY) && e.getAsJsonObject().get("vip").getAsBoolean()) {
				videos.add(e.getAsJsonObject());
			}
		}
		for (JsonElement e : Catalog.root().getAsJsonArray("shortVideos")) {
			if (e.getAsJsonObject().get("typeId").getAsString().equals(type)) {
				videos.add(e.getAsJsonObject());
			}
		}
		if (!videos.isEmpty()) {
			return videos;
		}
		JsonObject channel = Catalog.channelOfType(type);
		return channel == null ? new ArrayList<>() : Catalog.videosOf(channel.get("id").getAsString());
	}

	/** The videos whose area and year are the request's (where it names them). */
	static List<JsonObject> narrowed(ContentServer.Request request, List<JsonObject> videos) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject video : videos) {
			if (PhoneListRoutes.str(video, "area").equals(request.param("area", PhoneListRoutes.str(video, "area")))
					&& PhoneListRoutes.str(video, "year").equals(request.param("year", PhoneListRoutes.str(video, "year")))) {
				list.add(video);
			}
		}
		return list;
	}

	/** A filter group's choices: all (the default, id 0), then each value of field, as "field=value". */
	static JsonArray filter(List<JsonObject> videos, String field, String groupId) {
		JsonArray choices = new JsonArray();
		choices.add(category("0", "All", groupId, ""));
		int id = 1;
		for (JsonElement value : Catalog.values(videos, field)) {
			choices.add(category(String.valueOf(id++), value.getAsString(), groupId, field + "=" + value.getAsString()));
		}
		return choices;
	}

	static JsonObject group(String id, JsonArray items) {
		JsonObject group = new JsonObject();
		group.addProperty("id", id);
		group.addProperty("defaultId", items.get(0).getAsJsonObject().get("id").getAsString());
		group.add("items", items);
		return group;
	}

	static JsonObject category(String id, String name, String groupId, String param) {
		JsonObject category = new JsonObject();
		category.addProperty("id", id);
		category.addProperty("name", name);
		category.addProperty("groupId", groupId);
		category.addProperty("param", param);
		return category;
	}

	/** A video (or, given one, its episode) as the pad's VideoInfo. */
	static JsonObject videoInfo(JsonObject video, JsonObject episode) {
		JsonObject info = new JsonObject();
		info.addProperty("id", video.get("id").getAsLong());
		info.addProperty("vid", episode == null ? video.get("id").getAsLong() : episode.get("vid").getAsLong());
		info.addProperty("title", episode == null ? video.get("title").getAsString() : episode.get("title").getAsString());
		info.addProperty("coverUrl", video.get("cover").getAsString());
		info.addProperty("posterUrl", video.get("cover").getAsString());
		info.addProperty("imageUrl", video.get("cover").getAsString());
		if (video.has("score")) {
			info.addProperty("score", video.get("score").getAsDouble());
			info.addProperty("year", video.get("year").getAsString());
			info.addProperty("description", video.get("intro").getAsString());
			info.addProperty("vip", video.get("vip").getAsBoolean());
		}
		if (episode != null || video.has("duration")) {
			info.addProperty("duration", (episode != null ? episode : video).get("duration").getAsInt());
		}
		return info;
	}

	/** The videos as the pad's channel rows (ChannelInfo2), each opening the player (link type 4). */
	static JsonArray rows(List<JsonObject> videos) {
		JsonArray rows = new JsonArray();
		for (JsonObject video : videos) {
			rows.add(row(video));
		}
		return rows;
	}

	static JsonObject row(JsonObject video) {
		JsonObject row = new JsonObject();
		row.addProperty("id", video.get("id").getAsLong());
		row.addProperty("vid", video.get("id").getAsLong());
		row.addProperty("title", video.get("title").getAsString());
		row.addProperty("coverUrl", video.get("cover").getAsString());
		row.addProperty("imgUrl", video.get("cover").getAsString());
		row.addProperty("cover", video.get("cover").getAsString());
		row.addProperty("posterImage", video.get("cover").getAsString());
		row.addProperty("subtitle", video.get("actors").getAsString());
		row.addProperty("actors", video.get("actors").getAsString());
		row.addProperty("directors", video.get("director").getAsString());
		row.addProperty("area", video.get("area").getAsString());
		row.addProperty("year", video.get("year").getAsString());
		row.addProperty("description", video.get("intro").getAsString());
		row.addProperty("totalEpisodes", video.getAsJsonArray("episodes").size());
		row.addProperty("linkType", "4");
		if (video.getAsJsonArray("episodes").size() > 1) {
			StringBuilder episodes = new StringBuilder();
			for (JsonElement e : video.getAsJsonArray("episodes")) {
				JsonObject episode = e.getAsJsonObject();
				episodes.append(episodes.length() == 0 ? "" : "|").append(episode.get("title").getAsString())
						.append(',').append(episode.get("vid").getAsString());
			}
			row.addProperty("videos", episodes.toString());
		}
		return row;
	}
}
