/*
 * Part of the stand-in for the app's content servers (see ContentServer): the requests of the phone home, its channel pages and the channel editor,
 * answered from the catalog in the format that the app's own parsers read.
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class PhoneHomeRoutes {

	/** The home's channel list (RequestChannelsRunnable.LOCATION). */
	static final String CATE = "pptv://page/cate";

	private PhoneHomeRoutes() {
	}

	static void register(ContentServer server) {
		// DataService.getModuleLists: cover host, cms/modules.api?platform&channel&location
		server.route("cover.api.video.example", "/cms/modules.api", request -> {
			JsonObject page = modules(request.param("location", ""));
			return page == null ? null : ContentServer.Response.json(wrap(page));
		});
	}

	/**
	 * The page of modules at a location (data.model.category.AppModulesParser, then
	 * data.handler.AppModulesParser.parseAppModules), or null (404) for a location nothing here
	 * serves. Other parts add their locations to this switch.
	 */
	static JsonObject modules(String location) {
		if (CATE.equals(location)) {
			return catePage();
		}
		JsonObject listPage = PhoneListRoutes.modules(location);
		if (listPage != null) {
			return listPage;
		}
		JsonObject channel = channelAt(location);
		if (channel != null) {
			return channelPage(channel);
		}
		return null;
	}

	/** The parser reads "page" only when "code" is 200. */
	static JsonObject wrap(JsonObject page) {
		JsonObject json = new JsonObject();
		json.addProperty("code", 200);
		json.addProperty("msg", "ok");
		json.add("page", page);
		return json;
	}

	/** A channel's page location, as its item's link names it ("pptv://page/cate/film"). */
	static String location(JsonObject channel) {
		return CATE + "/" + channel.get("name").getAsString().toLowerCase();
	}

	/** The channel whose page is at location (a query, as a link may carry, is left aside). */
	static JsonObject channelAt(String location) {
		int q = location.indexOf('?');
		String plain = q < 0 ? location : location.substring(0, q);
		for (JsonElement e : Catalog.channels()) {
			if (location(e.getAsJsonObject()).equals(plain)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/**
	 * The home's channels: t_cate_1 is the tab list (HomeFragment.loadModules; a link's "type" is
	 * the channel's type id), t_cate_2 the channel editor's hot channels.
	 */
	static JsonObject catePage() {
		JsonArray all = new JsonArray();
		JsonArray hot = new JsonArray();
		for (JsonElement e : Catalog.channels()) {
			JsonObject channel = e.getAsJsonObject();
			JsonObject item = new JsonObject();
			item.addProperty("id", channel.get("id").getAsString());
			item.addProperty("title", channel.get("name").getAsString());
			item.addProperty("target", "native");
			item.addProperty("link", location(channel) + "?type=" + channel.get("typeId").getAsInt());
			item.addProperty("icon", "http://img.video.example/channel/" + channel.get("id").getAsString() + ".png");
			all.add(item);
			if (channel.has("hot") && channel.get("hot").getAsBoolean()) {
				hot.add(item);
			}
		}
		JsonArray modules = new JsonArray();
		modules.add(module("cate", "t_cate_1", "Channels", all));
		modules.add(module("cate_hot", "t_cate_2", "Hot channels", hot));
		return page("cate", "Channels", modules);
	}

	/** A channel's page: a banner (t_slide_1) of its hot videos, then a grid (t_vertical_1) of all. */
	static JsonObject channelPage(JsonObject channel) {
		String id = channel.get("id").getAsString();
		String name = channel.get("name").getAsString();
		List<JsonObject> videos = Catalog.videosOf(id);
		JsonArray banner = new JsonArray();
		JsonArray grid = new JsonArray();
		for (JsonObject video : videos) {
			if (video.get("hot").getAsBoolean()) {
				banner.add(videoItem(video));
			}
			grid.add(videoItem(video));
		}
		JsonArray modules = new JsonArray();
		modules.add(module(id + "_banner", "t_slide_1", name, banner));
		modules.add(module(id + "_videos", "t_vertical_1", name, grid));
		return page(id, name, modules);
	}

	/** One video as a module item (parseDlistItem): its cover, and a link to its detail. */
	static JsonObject videoItem(JsonObject video) {
		JsonObject item = new JsonObject();
		item.addProperty("id", video.get("id").getAsString());
		item.addProperty("title", video.get("title").getAsString());
		item.addProperty("subtitle", video.get("actors").getAsString());
		item.addProperty("img", video.get("cover").getAsString());
		item.addProperty("target", "native");
		item.addProperty("link", "pptv://page/player/halfscreen?type=vod&vid=" + video.get("id").getAsString());
		JsonObject overlap = new JsonObject();
		overlap.addProperty("right", video.get("score").getAsString());
		item.add("overlap_new", overlap);
		return item;
	}

	/** A module (parseModules): its id, template id and data with the item list "dlist". */
	static JsonObject module(String id, String templateId, String title, JsonArray dlist) {
		JsonObject data = new JsonObject();
		data.addProperty("title", title);
		data.add("dlist", dlist);
		JsonObject module = new JsonObject();
		module.addProperty("id", id);
		module.addProperty("tid", templateId);
		module.add("data", data);
		return module;
	}

	static JsonObject page(String id, String title, JsonArray modules) {
		JsonObject page = new JsonObject();
		page.addProperty("id", id);
		page.addProperty("title", title);
		page.add("modules", modules);
		return page;
	}
}
