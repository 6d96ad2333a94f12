/*
 * Part of the stand-in for the app's content servers (see ContentServer): the home-screen widgets'
 * recommendations (AppSettings.widgetUrl), answered from the catalog in the format that the app's own
 * parsers read.
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class WidgetRoutes {

	static final String HOST = "cover.api.example";

	private WidgetRoutes() {
	}

	static void register(ContentServer server) {
		// The TV widgets (BigRecProvider, SmlRecProvider: platform=widget, count) read a flat list of
		// videos, the big-picture one with a background; the pad widgets (WidgetDataLoader) a list of
		// groups, a catalog channel each, with its videos as channels.
		server.route(HOST, "/recommand/widget/recomm_bigpic/", request -> ContentServer.Response
				.json(isTv(request) ? rows(request, true) : groups()));
		server.route(HOST, "/recommand/widget/recomm_smallpic/", request -> isTv(request)
				? ContentServer.Response.json(rows(request, false)) : null);
	}

	private static boolean isTv(ContentServer.Request request) {
		return "widget".equals(request.param("platform", ""));
	}

	/** The first count videos of the catalog, a row each; a background picture on the big ones. */
	private static JsonArray rows(ContentServer.Request request, boolean big) {
		JsonArray rows = new JsonArray();
		for (JsonElement e : Catalog.videos()) {
			if (rows.size() < request.intParam("count", Integer.MAX_VALUE)) {
				JsonObject video = e.getAsJsonObject();
				JsonObject row = new JsonObject();
				row.addProperty("title", video.get("title").getAsString());
				row.addProperty("type", Catalog.channelOf(video).get("typeId").getAsString());
				row.addProperty("sub", video.get("intro").getAsString());
				if (big) {
					row.addProperty("bg", video.get("cover").getAsString());
				}
				row.addProperty("imgb", video.get("cover").getAsString());
				row.addProperty("imgs", video.get("cover").getAsString());
				row.addProperty("channelid", video.get("id").getAsString());
				row.addProperty("vid", firstEpisode(video).get("vid").getAsString());
				rows.add(row);
			}
		}
		return rows;
	}

	/**
	 * A group (ChannelGroup) for each channel with videos: its videos as ChannelInfo2, the last episode their update, with
	 * their score; categoryFlag 5 opens a tapped video's detail page (WidgetNew).
	 */
	private static JsonArray groups() {
		JsonArray groups = new JsonArray();
		for (JsonElement e : Catalog.channels()) {
			JsonObject channel = e.getAsJsonObject();
			List<JsonObject> videos = Catalog.videosOf(channel.get("id").getAsString());
			JsonArray items = new JsonArray();
			for (JsonObject video : videos) {
				JsonArray episodes = video.getAsJsonArray("episodes");
				JsonObject item = new JsonObject();
				item.addProperty("id", video.get("id").getAsLong());
				item.addProperty("vid", firstEpisode(video).get("vid").getAsLong());
				item.addProperty("title", video.get("title").getAsString());
				item.addProperty("imageUrl", video.get("cover").getAsString());
				item.addProperty("description", video.get("intro").getAsString());
				item.addProperty("score", video.get("score").getAsString());
				item.addProperty("updateInfo", episodes.get(episodes.size() - 1).getAsJsonObject().get("title").getAsString());
				item.addProperty("categoryFlag", "5");
				items.add(item);
			}
			if (!videos.isEmpty()) {
				JsonObject group = new JsonObject();
				group.addProperty("id", channel.get("typeId").getAsInt());
				group.addProperty("name", channel.get("name").getAsString());
				group.add("channels", items);
				groups.add(group);
			}
		}
		return groups;
	}

	private static JsonObject firstEpisode(JsonObject video) {
		return video.getAsJsonArray("episodes").get(0).getAsJsonObject();
	}
}
