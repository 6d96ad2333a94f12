/*
 * Part of the stand-in for the app's content servers (see ContentServer): the requests of the pad screens,
 * answered from the catalog in the format that the app's own parsers read.
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class PadRoutes {

	static final String COVER = "cover.api.video.example";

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
		row.addProperty("actors", video.get("actors").getAsString());
		row.addProperty("directors", video.get("director").getAsString());
		row.addProperty("area", video.get("area").getAsString());
		row.addProperty("year", video.get("year").getAsString());
		row.addProperty("description", video.get("intro").getAsString());
		row.addProperty("totalEpisodes", video.getAsJsonArray("episodes").size());
		row.addProperty("linkType", "4");
		return row;
	}
}
