package com.zalnera.host;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import contentserver.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host: runs the app in Robolectric as Android would. It creates the Application that the
 * manifest names, launches the launcher activity (or the one named by -Dstart.activity, with the
 * extras of -Dstart.extras, "name=value" or "name:int|long|boolean=value", comma-separated), lets
 * the main looper run, follows the activities that the screen starts itself, then writes a PNG of
 * the window to target/start.png and prints the class it started and the text on the screen.
 * Before the Application, it starts the stand-in for the app's content servers (stubs/server) and
 * points the JVM's http proxy at it; the system player gives every data source a duration.
 * It is run by the README's start command; it is not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

	@BeforeClass
	public static void startContentServer() throws Exception {
		ContentServer.start();
	}

	@Test
	public void start() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("application: " + app.getClass().getName());
		Intent intent = startIntent(app);
		Activity activity = launch(intent);
		// A splash screen goes on to the next screen by itself: follow it, as Android would.
		// A splash may wait on a background thread in real time: run the looper in short steps
		// and give the thread real time between them, for up to five seconds.
		for (int i = 0; i < 5; i++) {
			Intent next = null;
			for (int step = 0; step < 50 && next == null; step++) {
				StandIn.run(200);
				next = shadowOf(activity).getNextStartedActivity();
				if (next == null) {
					Thread.sleep(100);
				}
			}
			if (next == null || next.getComponent() == null
					|| !next.getComponent().getPackageName().equals(app.getPackageName())) {
				break;
			}
			activity = launch(next);
		}
		// Let the screen's background work (its requests to the stand-in) reach the screen.
		for (int i = 0; i < 30; i++) {
			StandIn.run(100);
			Thread.sleep(100);
		}
		View root = activity.getWindow().getDecorView();
		File png = new File("target/start.png");
		int width = root.getWidth() > 0 ? root.getWidth() : 480;
		int height = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + activity.getClass().getName());
		System.out.println("png: " + png.getAbsolutePath());
		System.out.println("text on the screen:");
		printText(root);
	}

	private static Intent startIntent(Application app) {
		String name = System.getProperty("start.activity", "").trim();
		Intent intent;
		if (name.isEmpty()) {
			intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
			List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
			if (found.isEmpty()) {
				throw new IllegalStateException("the manifest names no launcher activity: give -Dstart.activity");
			}
			intent.setComponent(new ComponentName(app.getPackageName(), found.get(0).activityInfo.name));
		} else {
			intent = new Intent().setComponent(new ComponentName(app.getPackageName(), name));
		}
		String extras = System.getProperty("start.extras", "").trim();
		for (String extra : extras.isEmpty() ? new String[0] : extras.split(",")) {
			int eq = extra.indexOf('=');
			String key = extra.substring(0, eq).trim();
			String value = extra.substring(eq + 1);
			String type = "string";
			if (key.contains(":")) {
				type = key.substring(key.indexOf(':') + 1);
				key = key.substring(0, key.indexOf(':'));
			}
			switch (type) {
			case "int": intent.putExtra(key, Integer.parseInt(value)); break;
			case "long": intent.putExtra(key, Long.parseLong(value)); break;
			case "boolean": intent.putExtra(key, Boolean.parseBoolean(value)); break;
			default: intent.putExtra(key, value);
			}
		}
		return intent;
	}

	@SuppressWarnings("unchecked")
	private static Activity launch(Intent intent) throws ClassNotFoundException {
		String name = intent.getComponent().getClassName();
		System.out.println("starting: " + name);
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static void printText(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				System.out.println("  " + text);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printText(group.getChildAt(i));
			}
		}
	}
}
