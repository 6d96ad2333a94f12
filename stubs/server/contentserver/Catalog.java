/*
 * Part of the stand-in for the app's content servers (see ContentServer): the catalog that every
 * answer is computed from, read from stubs/server/catalog.json.
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class Catalog {

	private static JsonObject root;

	private Catalog() {
	}

	/** The whole catalog: channels, videos, stations, matches, comments, hot words. */
	public static synchronized JsonObject root() {
		if (root == null) {
			File file = new File(System.getProperty("basedir", "."), "stubs/server/catalog.json");
			try {
				root = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
						.getAsJsonObject();
			} catch (IOException e) {
				throw new IllegalStateException("no catalog at " + file, e);
			}
		}
		return root;
	}

	public static JsonArray channels() {
		return root().getAsJsonArray("channels");
	}

	public static JsonArray videos() {
		return root().getAsJsonArray("videos");
	}

	/** The channel with this id; null for none. */
	public static JsonObject channel(String id) {
		return first(channels(), "id", id);
	}

	/** The channel that the video belongs to; null for none. */
	public static JsonObject channelOf(JsonObject video) {
		return channel(video.get("channel").getAsString());
	}

	/** The channel whose type id is typeId; null for none. */
	public static JsonObject channelOfType(String typeId) {
		return first(channels(), "typeId", typeId);
	}

	private static JsonObject first(JsonArray array, String field, String value) {
		for (JsonElement e : array) {
			if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The objects of one of the catalog's lists ("stations", "matches"...), in catalog order. */
	public static List<JsonObject> all(String name) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : root().getAsJsonArray(name)) {
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	/** The distinct values of the field among the objects, in their order. */
	public static JsonArray values(List<JsonObject> objects, String field) {
		Set<String> values = new LinkedHashSet<>();
		for (JsonObject object : objects) {
			values.add(object.get(field).getAsString());
		}
		JsonArray array = new JsonArray();
		values.forEach(array::add);
		return array;
	}

	/** The videos of one channel (its id), in catalog order. */
	public static List<JsonObject> videosOf(String channel) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : videos()) {
			if (e.getAsJsonObject().get("channel").getAsString().equals(channel)) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	/**
	 * The video with this id, or the video that holds an episode with this vid, or the short video
	 * with this id as a programme of one episode (itself), not VIP; null if none.
	 */
	public static JsonObject video(String id) {
		for (JsonElement e : videos()) {
			JsonObject video = e.getAsJsonObject();
			if (video.get("id").getAsString().equals(id)) {
				return video;
			}
			for (JsonElement episode : video.getAsJsonArray("episodes")) {
				if (episode.getAsJsonObject().get("vid").getAsString().equals(id)) {
					return video;
				}
			}
		}
		JsonObject shortVideo = first(root().getAsJsonArray("shortVideos"), "id", id);
		if (shortVideo == null) {
			return null;
		}
		JsonObject episode = new JsonObject();
		episode.addProperty("vid", id);
		episode.add("title", shortVideo.get("title"));
		episode.add("duration", shortVideo.get("duration"));
		JsonObject programme = shortVideo.deepCopy();
		programme.addProperty("vip", false);
		programme.add("episodes", new JsonArray());
		programme.getAsJsonArray("episodes").add(episode);
		return programme;
	}

	/**
	 * Copies the video's fields into the answer as text under the answer's names: pairs of (answer's
	 * name, catalog field); a field the video lacks is left out.
	 */
	public static void copy(JsonObject answer, JsonObject video, String... pairs) {
		for (int i = 0; i < pairs.length; i += 2) {
			if (video.has(pairs[i + 1])) {
				answer.addProperty(pairs[i], video.get(pairs[i + 1]).getAsString());
			}
		}
	}

	/** The videos other than of: those of its channel first, then the rest, each in catalog order. */
	public static List<JsonObject> related(JsonObject of) {
		List<JsonObject> related = new ArrayList<>();
		for (int pass = 0; pass < 2; pass++) {
			for (JsonElement e : videos()) {
				JsonObject video = e.getAsJsonObject();
				boolean sameChannel = of != null && video.get("channel").equals(of.get("channel"));
				if (video != of && (pass == 0) == sameChannel) {
					related.add(video);
				}
			}
		}
		return related;
	}

	/** The videos whose title holds the keyword (any case). */
	public static List<JsonObject> search(String keyword) {
		List<JsonObject> list = new ArrayList<>();
		if (keyword == null || keyword.trim().isEmpty()) {
			return list;
		}
		String word = keyword.trim().toLowerCase();
		for (JsonElement e : videos()) {
			if (e.getAsJsonObject().get("title").getAsString().toLowerCase().contains(word)) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	/** The page (1-based) of the list with size items a page; empty past the end. */
	public static <T> List<T> page(List<T> list, int page, int size) {
		int from = Math.max(0, (page - 1) * size);
		return from >= list.size() || size <= 0 ? new ArrayList<T>() : list.subList(from, Math.min(list.size(), from + size));
	}
}
