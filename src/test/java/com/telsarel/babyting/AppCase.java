package com.telsarel.babyting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsarel.babyting.net.http.base.HttpManager;
import com.telsarel.babyting.net.http.util.JceHttpRequest;
import com.telsarel.babyting.report.UmengReport;
import com.telsarel.babyting.tv.app.BabyTingApplication;
import com.telsarel.babyting.utils.SharedPreferencesUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;

import storyserver.StoryServer;

/**
 * The app in its host: the application as the manifest names it, the story server stand-in
 * behind JceHttpRequest.SERVER_HOST, and every media source known to the host's player.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
	protected static StoryServer server;
	protected BabyTingApplication app;

	@Before
	public void startHost() throws Exception {
		if (server == null) {
			server = new StoryServer(new File("stubs/data/stories.json"), Integer.getInteger("storyserver.port", 0));
			server.start();
		}
		server.received.clear();
		JceHttpRequest.SERVER_HOST = server.getUrl();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		app = (BabyTingApplication) RuntimeEnvironment.getApplication();
	}

	/** The app's singletons outlive one test in the host's class loader: start the next afresh. */
	@After
	public void resetSingletons() throws Exception {
		HttpManager.getInstance().destory();
		setStatic(HttpManager.class, "instance", null);
		setStatic(SharedPreferencesUtil.class, "mPreference", null);
		UmengReport.isOn = true;
		ImageLoader.getInstance().destroy();
	}

	protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** Points the app's requests at a port of this machine where no server listens. */
	protected static void pointAtNoServer() throws IOException {
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		JceHttpRequest.SERVER_HOST = "http://127.0.0.1:" + port + "/";
	}

	/** The "req" of the last packet the stand-in received for the function. */
	protected static Object lastRequest(String funcName) {
		for (int i = server.received.size() - 1; i >= 0; i--) {
			if (server.received.get(i).getFuncName().equals(funcName)) {
				return server.received.get(i).get("req");
			}
		}
		throw new AssertionError("no " + funcName + " request");
	}

	/**
	 * Opens the screen as a TV shows it: out of touch mode, with the window's focus. A screen that
	 * asks for focus before its window exists needs the TV's defaults too ({@link TvDefaults}).
	 */
	protected static <T extends Activity> T openOnTv(Class<T> type, Intent intent) {
		ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
		return Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
	}

	/** Presses and lets go of a key on the remote: the window hands it to the focus, or moves it. */
	protected static void press(Activity activity, int keyCode) {
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
			activity.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(new KeyEvent(action, keyCode));
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("condition not met in time", System.currentTimeMillis() < end);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
