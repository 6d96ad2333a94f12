/*
 * Part of the stand-in for the app's content servers (see ContentServer): the phone app's own
 * services (its update check, its start tips and the feedback form), answered from the catalog and
 * the request in the format that the app's own readers take.
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PhoneAppRoutes {

	static final String UPDATE = "update-control.example";

	/** The feedback reports taken (FeedbackReporter's form), in the order they came; a report's number is its place. */
	static final List<Map<String, String>> REPORTS = new ArrayList<>();

	private PhoneAppRoutes() {
	}

	static void register(ContentServer server) {
		server.route(UPDATE, "/check_update", PhoneAppRoutes::updates);
		server.route(UPDATE, "/manual_update", PhoneAppRoutes::updates);
		// The start tips (CloudTipsLoader): "result" and the acts of the activity; the catalog
		// holds no tip, so there are none for any platform or position.
		server.route("cover.api.video.example", "/tips/start.api", request -> {
			JsonObject activity = new JsonObject();
			activity.add("acts", new JsonArray());
			JsonObject tips = new JsonObject();
			tips.addProperty("result", "true");
			tips.add("activity", activity);
			return ContentServer.Response.json(tips);
		});
		// A feedback report (FeedbackReporter's form: the issue type in "error", its text in
		// "message", the contact in "account"...): kept, and answered as the service does, with a
		// redirect to "android?stat=" and the report's number.
		server.route("feedback.client.example", "/api/api/errorLog", request -> {
			if (!request.method.equals("POST")) {
				return null;
			}
			int number;
			synchronized (REPORTS) {
				REPORTS.add(new LinkedHashMap<>(request.params));
				number = REPORTS.size();
			}
			ContentServer.Response answer = new ContentServer.Response(302, "text/plain", new byte[0]);
			answer.headers.put("Location", "android?stat=" + number);
			return answer;
		});
	}

	/**
	 * The update rules (UpdateManager.requestUpdateList): an object of rules, each taking the
	 * versions minVersionCode..maxVersionCode to a release. The catalog's release is offered, to
	 * the versions before it, to an appver older than it; for the release itself or a newer one
	 * there is no rule: no newer version.
	 */
	private static ContentServer.Response updates(ContentServer.Request request) {
		JsonObject release = Catalog.root().getAsJsonObject("release");
		String name = PhoneListRoutes.str(release, "versionName");
		JsonObject rules = new JsonObject();
		if (older(request.param("appver", ""), name)) {
			int code = release.get("versionCode").getAsInt();
			JsonObject rule = new JsonObject();
			rule.addProperty("minVersionCode", 0);
			rule.addProperty("maxVersionCode", code - 1);
			rule.addProperty("distVersionCode", code);
			rule.addProperty("distVersionName", name);
			rule.addProperty("url", "http://" + UPDATE + "/apk/videoapp_" + name + ".apk");
			rule.addProperty("description", PhoneListRoutes.str(release, "description"));
			rule.addProperty("model", 1);
			rules.add("release_" + name, rule);
		}
		return ContentServer.Response.json(rules);
	}

	/** Whether the dotted version a comes before b ("1.0" before "1.2"; a part that is not a number counts 0). */
	static boolean older(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int diff = part(x, i) - part(y, i);
			if (diff != 0) {
				return diff < 0;
			}
		}
		return false;
	}

	private static int part(String[] parts, int i) {
		try {
			return Integer.parseInt(parts[i].trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
