/*
 * Part of the stand-in for the app's content servers (see ContentServer): the requests of the phone detail, play, comments and downloads,
 * answered from the catalog in the format that the app's own parsers read.
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class PhoneDetailRoutes {

	private PhoneDetailRoutes() {
	}

	static void register(ContentServer server) {
		// A video's detail (ChannelDetailInfoLoader): its fields, people and episodes (playlink2).
		server.route("epg.api.video.example", "/detail.api", request -> {
			JsonObject station = PhoneListRoutes.station(request.param("vid", ""));
			if (station != null) {
				return ContentServer.Response.xml(PhoneListRoutes.stationDetailXml(station));
			}
			JsonObject video = Catalog.video(request.param("vid", ""));
			if (video == null || !video.get("id").getAsString().equals(request.param("vid", ""))) {
				return ContentServer.Response.notFound();
			}
			return ContentServer.Response.xml(detailXml(video));
		});
		// A video's episode briefs (EpisodeDetailHandler: pid the video, episode one episode's title):
		// a content for each episode (or the one asked), keyed by its title. The catalog holds no
		// briefs: each says so with the app's word for none ("\u6682\u65e0"), which the brief list reads.
		server.route("epg.api.video.example", "/episodeIntro.api", request -> {
			JsonObject video = Catalog.video(request.param("pid", ""));
			if (video == null) {
				return ContentServer.Response.notFound();
			}
			StringBuilder detail = new StringBuilder();
			for (JsonElement e : video.getAsJsonArray("episodes")) {
				String title = e.getAsJsonObject().get("title").getAsString();
				if (request.param("episode", title).equals(title)) {
					detail.append("<content episode=\"").append(esc(title)).append("\">\u6682\u65e0</content>");
				}
			}
			return ContentServer.Response.xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><v><pid>" + attr(video, "id")
					+ "</pid><title>" + attr(video, "title") + "</title><detail>" + detail + "</detail></v>");
		});
		// A video's clips, trailers and extras (FeatureListHandler): the catalog holds none, so the
		// list is empty.
		server.route("epg.api.example", "/feature-list.api",
				request -> ContentServer.Response.xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><vlist></vlist>"));
		// The up and down vote counts of videos (SupportFetchTask: id=pptvapp:ding:<vid>,pptvapp:cai:<vid>):
		// nobody has voted on the catalog's videos, so each count of a catalog video is zero.
		server.route("apicdn.poll.video.example", "/vote/get", request -> {
			JsonObject counts = new JsonObject();
			for (String id : request.param("id", "").split(",")) {
				if (Catalog.video(id.substring(id.lastIndexOf(':') + 1)) != null) {
					counts.addProperty(id, 0);
				}
			}
			JsonObject answer = new JsonObject();
			answer.addProperty("err", 0);
			answer.add("data", counts);
			return ContentServer.Response.json(answer);
		});
		// An episode's play information (BoxPlayHandler; the phone's streaming SDK asks its play host
		// the same): the file of the episode with that id (or a video's first episode) and the server
		// of its address. A VIP video asked without the VIP type answers error 3 (not paid). A station
		// answers as a live channel (vt 4): its stream, one item whose rid is the file of the
		// station's id, and the server of its address.
		for (String host : new String[] { "play.api.video.example", "play.api.example" }) {
			server.route(host, "/boxplay.api", request -> {
				JsonObject station = PhoneListRoutes.station(request.param("id", ""));
				if (station != null) {
					String ft = request.param("ft", "1");
					return ContentServer.Response.xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><channel id=\"" + attr(station, "id")
							+ "\" nm=\"" + attr(station, "name") + "\" mv=\"" + attr(station, "name") + "\" vt=\"4\"><stream cft=\"" + ft
							+ "\" delay=\"0\" interval=\"5\"><item ft=\"" + ft + "\" rid=\"" + attr(station, "id") + ".mp4\" bitrate=\"800\"/></stream></channel>"
							+ playServer(ft) + "</root>");
				}
				JsonObject video = Catalog.video(request.param("id", ""));
				if (video == null) {
					return ContentServer.Response.notFound();
				}
				if (video.get("vip").getAsBoolean() && !request.param("type", "").contains(".vip")) {
					return ContentServer.Response.xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><error code=\"3\"/></root>");
				}
				JsonObject episode = episode(video, request.param("id", ""));
				String ft = request.param("ft", "1");
				return ContentServer.Response.xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>"
						+ "<channel id=\"" + attr(episode, "vid") + "\" nm=\"" + attr(episode, "title") + "\" mv=\"" + attr(video, "title")
						+ "\" vt=\"3\" dur=\"" + attr(episode, "duration") + "\"><file cur=\"" + ft + "\"><item ft=\"" + ft + "\" rid=\""
						+ attr(episode, "vid") + ".mp4\" vip=\"" + (video.get("vip").getAsBoolean() ? 1 : 0) + "\"/></file></channel>"
						+ playServer(ft) + "</root>");
			});
		}
		// A play or download address (a boxplay answer's server and file, or a station's stream): a
		// few bytes made from the episode's or the station's id.
		server.route("media.video.example", "/", request -> {
			String vid = request.path.replaceFirst("^/(\\w+)\\.mp4$", "$1");
			JsonObject video = Catalog.video(vid);
			if (PhoneListRoutes.station(vid) == null && (video == null || !episode(video, vid).get("vid").getAsString().equals(vid))) {
				return ContentServer.Response.notFound();
			}
			byte[] bytes = new byte[2048];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = (byte) vid.charAt(i % vid.length());
			}
			return new ContentServer.Response(200, "video/mp4", bytes);
		});
		// Videos related to one (RecommendLoader): its channel's other videos first, then the rest,
		// without the videos named in removeVideoIds; num of them.
		server.route("recommend.ixraren.com", "/recommend", request -> {
			JsonObject of = Catalog.video(request.param("video", ""));
			List<String> removed = Arrays.asList(request.param("removeVideoIds", "").split(","));
			List<JsonObject> related = Catalog.related(of);
			related.removeIf(video -> removed.contains(video.get("id").getAsString()));
			JsonArray items = new JsonArray();
			for (JsonObject video : Catalog.page(related, 1, request.intParam("num", 12))) {
				items.add(recommendItem(video));
			}
			JsonObject answer = new JsonObject();
			answer.addProperty("errorCode", 0);
			answer.addProperty("itemsSize", items.size());
			answer.add("items", items);
			return ContentServer.Response.json(answer);
		});
		// A video's comments (CombineListHandler, FeedListHandler), newest first, ps a page from
		// the index nt; the ref is "vod_" and the video's or an episode's id.
		server.route("apicdn.comments.example", "/sc/v3/", request -> {
			if (!request.path.matches("/sc/v3/[^/]+/ref/[^/]+/(combine/)?feed/list")) {
				return null;
			}
			String ref = request.path.split("/")[5];
			JsonObject video = Catalog.video(ref.substring(ref.indexOf('_') + 1));
			JsonArray all = video == null ? null : Catalog.root().getAsJsonObject("comments").getAsJsonArray(video.get("id").getAsString());
			List<JsonObject> feeds = new ArrayList<>();
			for (int i = all == null ? -1 : all.size() - 1; i >= 0; i--) {
				feeds.add(feed(all.get(i).getAsJsonObject(), ref));
			}
			int from = request.intParam("nt", 0);
			int size = request.intParam("ps", 10);
			JsonObject list = new JsonObject();
			list.addProperty("count", feeds.size());
			list.addProperty("nt", from + size < feeds.size() ? String.valueOf(from + size) : "");
			list.addProperty("pt", String.valueOf(from));
			JsonArray page = new JsonArray();
			for (JsonObject f : feeds.subList(Math.min(from, feeds.size()), Math.min(from + size, feeds.size()))) {
				page.add(f);
			}
			list.add("list", page);
			JsonObject data = list;
			if (request.path.endsWith("/combine/feed/list")) {
				// The catalog marks no comment as top: the top list is empty.
				JsonObject top = new JsonObject();
				top.addProperty("count", 0);
				top.add("list", new JsonArray());
				data = new JsonObject();
				data.add("topList", top);
				data.add("newList", list);
			}
			JsonObject answer = new JsonObject();
			answer.addProperty("err", 0);
			answer.add("data", data);
			return ContentServer.Response.json(answer);
		});
	}

	/** A play information's server of the stream ft (dt): the media host, and its time now. */
	private static String playServer(String ft) {
		return "<dt ft=\"" + ft + "\"><sh>media.video.example</sh><st>"
				+ DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneId.of("GMT"))) + "</st><bwt>0</bwt></dt>";
	}

	/** The episode of the video with this vid, or its first. */
	static JsonObject episode(JsonObject video, String vid) {
		for (JsonElement e : video.getAsJsonArray("episodes")) {
			if (e.getAsJsonObject().get("vid").getAsString().equals(vid)) {
				return e.getAsJsonObject();
			}
		}
		return video.getAsJsonArray("episodes").get(0).getAsJsonObject();
	}

	static JsonObject recommendItem(JsonObject video) {
		JsonObject extra = new JsonObject();
		extra.addProperty("years", video.get("year").getAsInt());
		JsonArray areas = new JsonArray();
		areas.add(video.get("area").getAsString());
		extra.add("areas", areas);
		extra.addProperty("coverPic", video.get("cover").getAsString().replaceFirst("^\\w+://[^/]+/", ""));
		extra.addProperty("videoPic", extra.get("coverPic").getAsString());
		extra.addProperty("score", video.get("score").getAsString());
		extra.addProperty("isVip", video.get("vip").getAsBoolean() ? 1 : 0);
		int seconds = 0;
		for (JsonElement episode : video.getAsJsonArray("episodes")) {
			seconds += episode.getAsJsonObject().get("duration").getAsInt();
		}
		extra.addProperty("duration", seconds);
		JsonObject item = new JsonObject();
		item.addProperty("id", video.get("id").getAsInt());
		item.addProperty("title", video.get("title").getAsString());
		item.add("extraData", extra);
		return item;
	}

	static JsonObject feed(JsonObject comment, String ref) throws Exception {
		JsonObject user = new JsonObject();
		user.addProperty("user_name", comment.get("user").getAsString());
		user.addProperty("nick_name", comment.get("user").getAsString());
		JsonObject feed = new JsonObject();
		feed.addProperty("id", comment.get("id").getAsLong());
		feed.addProperty("ref_name", ref);
		feed.addProperty("content", URLEncoder.encode(comment.get("content").getAsString(), StandardCharsets.UTF_8.name()));
		feed.addProperty("up_ct", comment.get("up").getAsInt());
		feed.addProperty("create_time", LocalDateTime.parse(comment.get("time").getAsString(),
				DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
		feed.add("user", user);
		return feed;
	}

	static String detailXml(JsonObject video) {
		int minutes = 0;
		StringBuilder list = new StringBuilder();
		for (JsonElement e : video.getAsJsonArray("episodes")) {
			JsonObject episode = e.getAsJsonObject();
			int seconds = episode.get("duration").getAsInt();
			minutes += seconds / 60;
			list.append("<playlink2 id=\"").append(attr(episode, "vid")).append("\" title=\"").append(attr(episode, "title"))
					.append("\" duration=\"").append(seconds / 60).append("\" durationSecond=\"").append(seconds)
					.append("\" imgurl=\"").append(attr(video, "cover")).append("\" contentType=\"0\" pay=\"0\" vip=\"")
					.append(video.get("vip").getAsBoolean() ? 1 : 0).append("\"></playlink2>");
		}
		boolean series = video.getAsJsonArray("episodes").size() > 1;
		StringBuilder actors = new StringBuilder();
		for (String actor : video.get("actors").getAsString().split(",\\s*")) {
			actors.append(people(actor));
		}
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><v>"
				+ "<vid>" + attr(video, "id") + "</vid><title>" + attr(video, "title") + "</title>"
				+ "<type>" + typeOf(video) + "</type>"
				+ "<director>" + attr(video, "director") + "</director><act>" + attr(video, "actors") + "</act>"
				+ "<year>" + attr(video, "year") + "</year><area>" + attr(video, "area") + "</area>"
				+ "<imgurl>" + attr(video, "cover") + "</imgurl><mark>" + attr(video, "score") + "</mark>"
				+ "<vip>" + (video.get("vip").getAsBoolean() ? 1 : 0) + "</vip><duration>" + minutes + "</duration>"
				+ "<content>" + attr(video, "intro") + "</content>"
				+ "<video_list_count>" + video.getAsJsonArray("episodes").size() + "</video_list_count>"
				+ "<directors>" + people(video.get("director").getAsString()) + "</directors>"
				+ "<actors>" + actors + "</actors>"
				+ "<video_list maxChars=\"10\" isNumber=\"" + (series ? 1 : 0) + "\">" + list + "</video_list></v>";
	}

	/** A person of the detail, with a picture named after them (any image path answers a picture). */
	static String people(String name) {
		return "<people><name>" + esc(name) + "</name><pic>http://img.video.example/people/" + esc(name.replaceAll("\\W+", "_"))
				+ ".jpg</pic></people>";
	}

	/** The type id of the video's channel. */
	static String typeOf(JsonObject video) {
		JsonObject channel = Catalog.channelOf(video);
		return channel == null ? "" : channel.get("typeId").getAsString();
	}

	static String attr(JsonObject object, String name) {
		return esc(object.get(name).getAsString());
	}

	static String esc(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
