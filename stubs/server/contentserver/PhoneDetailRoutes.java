/*
 * Part of the stand-in for the app's content servers (see ContentServer): the requests of the phone detail, play, comments and downloads,
 * answered from the catalog in the format that the app's own parsers read.
 */
package contentserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class PhoneDetailRoutes {

	private PhoneDetailRoutes() {
	}

	static void register(ContentServer server) {
		// A video's detail (ChannelDetailInfoLoader): its fields, people and episodes (playlink2).
		server.route("epg.api.video.example", "/detail.api", request -> {
			JsonObject video = Catalog.video(request.param("vid", ""));
			if (video == null || !video.get("id").getAsString().equals(request.param("vid", ""))) {
				return ContentServer.Response.notFound();
			}
			return ContentServer.Response.xml(detailXml(video));
		});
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
			actors.append("<people><name>").append(esc(actor)).append("</name></people>");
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
				+ "<directors><people><name>" + attr(video, "director") + "</name></people></directors>"
				+ "<actors>" + actors + "</actors>"
				+ "<video_list maxChars=\"10\" isNumber=\"" + (series ? 1 : 0) + "\">" + list + "</video_list></v>";
	}

	/** The type id of the video's channel. */
	static String typeOf(JsonObject video) {
		for (JsonElement e : Catalog.channels()) {
			if (e.getAsJsonObject().get("id").getAsString().equals(video.get("channel").getAsString())) {
				return e.getAsJsonObject().get("typeId").getAsString();
			}
		}
		return "";
	}

	static String attr(JsonObject object, String name) {
		return esc(object.get(name).getAsString());
	}

	static String esc(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
