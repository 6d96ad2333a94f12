/*
 * Part of the stand-in for the app's content servers (see ContentServer): the requests of the pad's
 * app and game stores, its recommend screen's types, its events, the maker's page after its manual
 * and its feedback, answered from the catalog in the format that the app's own parsers
 * (DataProvider) read.
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class PadStoreRoutes {

	static final String DOWNLOAD = "download.video.example";

	/** The feedback reports taken, in order; a report's id is its place in it (from 1). */
	private static final List<String> reports = new ArrayList<>();

	private PadStoreRoutes() {
	}

	static void register(ContentServer server) {
		// The app stores (AppList {"apps": [AppInfo...]}): the recommended apps, the must-have apps.
		server.route(PadRoutes.COVER, "/pad/apps.api", request -> apps("recommended"));
		server.route(PadRoutes.COVER, "/pad/mustapps.api", request -> apps("mustHave"));
		// An app's or game's download address: a few bytes made from its id.
		server.route(DOWNLOAD, "/", request -> {
			for (String list : new String[] { "apps", "games" }) {
				for (JsonObject entry : Catalog.all(list)) {
					if (entry.get("download").getAsString().endsWith(DOWNLOAD + request.path)) {
						StringBuilder bytes = new StringBuilder();
						while (bytes.length() < 2048) {
							bytes.append(entry.get("id").getAsString()).append(' ');
						}
						return new ContentServer.Response(200, "application/vnd.android.package-archive",
								bytes.toString().getBytes(StandardCharsets.UTF_8));
					}
				}
			}
			return ContentServer.Response.notFound();
		});
		registerGames(server);
		registerRecommend(server);

		// The events of the user centre (ActionItem rows).
		server.route(PadRoutes.COVER, "/pad/actions.api", request -> {
			JsonArray items = new JsonArray();
			for (JsonObject event : Catalog.all("events")) {
				JsonObject item = new JsonObject();
				item.addProperty("title", event.get("title").getAsString());
				item.addProperty("time", event.get("time").getAsString());
				item.addProperty("imageUrl", event.get("image").getAsString());
				item.addProperty("url", event.get("url").getAsString());
				items.add(item);
			}
			return ContentServer.Response.json(items);
		});
		// The page the device's maker offers after the manual (Device {id, name, image}); a maker the
		// catalog does not know offers none ({}).
		server.route(PadRoutes.COVER, "/pad/merchant.api", request -> {
			JsonObject device = new JsonObject();
			for (JsonObject merchant : Catalog.all("merchants")) {
				if (merchant.get("manufacturer").getAsString().equalsIgnoreCase(request.param("manufacturer", ""))) {
					device.addProperty("id", merchant.get("id").getAsString());
					device.addProperty("name", merchant.get("name").getAsString());
					device.addProperty("image", merchant.get("image").getAsString());
				}
			}
			return ContentServer.Response.json(device);
		});
		// A feedback report is taken when it names its type: {"errorcode": 0, "id"}; else errorcode 1.
		server.route(PadRoutes.COVER, "/pad/feedback.api", request -> {
			JsonObject reply = new JsonObject();
			if (request.param("type", "").isEmpty()) {
				reply.addProperty("errorcode", 1);
				return ContentServer.Response.json(reply);
			}
			synchronized (reports) {
				reports.add(request.param("type", "") + ": " + request.param("content", ""));
				reply.addProperty("errorcode", 0);
				reply.addProperty("id", reports.size());
			}
			return ContentServer.Response.json(reply);
		});
	}

	static void registerGames(ContentServer server) {
		// The game store's categories (GameCategoryItem {id, key, name}): the games' categories.
		server.route(PadRoutes.COVER, "/pad/game/categories.api", request -> {
			JsonArray categories = new JsonArray();
			int id = 1;
			for (JsonElement name : Catalog.values(Catalog.all("games"), "category")) {
				JsonObject category = new JsonObject();
				category.addProperty("id", String.valueOf(id++));
				category.addProperty("key", name.getAsString());
				category.addProperty("name", name.getAsString());
				categories.add(category);
			}
			return ContentServer.Response.json(categories);
		});
		// The games of the store's cover (RecommendItem, type 3: the link downloads the game).
		server.route(PadRoutes.COVER, "/pad/game/cover.api", request -> {
			JsonArray covers = new JsonArray();
			for (JsonObject game : Catalog.all("games")) {
				if (game.get("cover").getAsBoolean()) {
					JsonObject cover = new JsonObject();
					cover.addProperty("title", game.get("name").getAsString());
					cover.addProperty("subtitle", game.get("description").getAsString());
					cover.addProperty("imageUrl", game.get("icon").getAsString());
					cover.addProperty("type", "3");
					cover.addProperty("link", game.get("download").getAsString());
					cover.addProperty("appId", game.get("id").getAsString());
					cover.addProperty("appPackage", game.get("package").getAsString());
					covers.add(cover);
				}
			}
			return ContentServer.Response.json(covers);
		});
		// The games of a list (GameItem rows): those with new servers, or those of the nav asked
		// for ("allgame": every game).
		server.route(PadRoutes.COVER, "/pad/game/newserver.api", request -> games("newserver"));
		server.route(PadRoutes.COVER, "/pad/game/list.api", request -> games(request.param("nav", "")));
		// The game events (DoingsIssueItem {title, time, url}).
		server.route(PadRoutes.COVER, "/pad/game/doings.api",
				request -> ContentServer.Response.json(Catalog.root().getAsJsonArray("gameEvents")));
	}

	static void registerRecommend(ContentServer server) {
		// The recommend screen's types, the same for its covers and its videos (Category {id,
		// name}): the channels; a type's covers are its hot videos, its videos all of them.
		for (String path : new String[] { "/pad/covertypes.api", "/pad/recommendtypes.api" }) {
			server.route(PadRoutes.COVER, path, request -> {
				JsonArray types = new JsonArray();
				for (JsonObject channel : Catalog.all("channels")) {
					JsonObject type = new JsonObject();
					type.addProperty("id", channel.get("typeId").getAsString());
					type.addProperty("name", channel.get("name").getAsString());
					types.add(type);
				}
				return ContentServer.Response.json(types);
			});
		}
		server.route(PadRoutes.COVER, "/pad/covers.api", request -> {
			JsonArray covers = new JsonArray();
			for (JsonObject video : PadRoutes.videosOfType(request.param("type", ""))) {
				if (video.get("hot").getAsBoolean()) {
					JsonObject cover = PadRoutes.videoInfo(video, null);
					cover.addProperty("subtitle", video.get("intro").getAsString());
					covers.add(cover);
				}
			}
			return ContentServer.Response.json(covers);
		});
		server.route(PadRoutes.COVER, "/pad/recommend.api", request -> {
			JsonArray videos = new JsonArray();
			for (JsonObject video : PadRoutes.videosOfType(request.param("type", ""))) {
				videos.add(PadRoutes.videoInfo(video, null));
			}
			return ContentServer.Response.json(videos);
		});
		// The text ads: none.
		server.route(PadRoutes.COVER, "/pad/textads.api", request -> ContentServer.Response.json(new JsonObject()));
	}

	/** The apps whose flag is set, as the pad's AppList. */
	private static ContentServer.Response apps(String flag) {
		JsonArray apps = new JsonArray();
		for (JsonObject app : Catalog.all("apps")) {
			if (app.get(flag).getAsBoolean()) {
				JsonObject info = new JsonObject();
				info.addProperty("id", app.get("id").getAsString());
				info.addProperty("appId", app.get("id").getAsString());
				info.addProperty("name", app.get("name").getAsString());
				info.addProperty("summary", app.get("summary").getAsString());
				info.addProperty("description", app.get("description").getAsString());
				info.addProperty("version", app.get("version").getAsString());
				info.addProperty("size", app.get("size").getAsString());
				info.addProperty("developer", app.get("developer").getAsString());
				info.addProperty("downloadCount", app.get("downloads").getAsString());
				info.addProperty("iconUrl", app.get("icon").getAsString());
				info.addProperty("downloadUrl", app.get("download").getAsString());
				apps.add(info);
			}
		}
		JsonObject list = new JsonObject();
		list.add("apps", apps);
		return ContentServer.Response.json(list);
	}

	/** The games of a list ("allgame": all of them) as the pad's GameItem rows. */
	private static ContentServer.Response games(String list) {
		JsonArray games = new JsonArray();
		for (JsonObject game : Catalog.all("games")) {
			JsonArray lists = game.getAsJsonArray("lists");
			if (list.equals("allgame") || lists.contains(new JsonPrimitive(list))) {
				JsonObject item = new JsonObject();
				item.addProperty("id", game.get("id").getAsString());
				item.addProperty("name", game.get("name").getAsString());
				item.addProperty("packageName", game.get("package").getAsString());
				item.addProperty("category", game.get("category").getAsString());
				item.addProperty("description", game.get("description").getAsString());
				item.addProperty("version", game.get("version").getAsString());
				item.addProperty("size", game.get("size").getAsString());
				item.addProperty("score", game.get("score").getAsFloat());
				item.addProperty("rating", game.get("score").getAsFloat() / 2);
				item.addProperty("downloads", game.get("downloads").getAsString());
				item.addProperty("tag", game.get("tag").getAsString());
				item.addProperty("logo", game.get("icon").getAsString());
				item.addProperty("iconUrl", game.get("icon").getAsString());
				item.addProperty("downloadUrl", game.get("download").getAsString());
				item.addProperty("appLink", game.get("download").getAsString());
				games.add(item);
			}
		}
		return ContentServer.Response.json(games);
	}
}
