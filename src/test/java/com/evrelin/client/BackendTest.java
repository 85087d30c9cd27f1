/*
 * Base of the tests that talk to a real HTTP server: each case gets a new BackendStub, an empty
 * temporary cache folder and fresh AppData, and helpers run a manager and pump the main looper
 * until its callbacks arrive. Subclasses call logIn first when a screen needs a known user.
 */
package com.evrelin.client;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evrelin.backend.BackendStub;
import com.evrelin.base.CBaseResult;
import com.evrelin.base.vo.UserInfoVO;
import com.evrelin.client.common.constant.AppData;
import com.evrelin.client.common.manager.BaseManager;
import com.evrelin.client.uitl.UtilGsonTransform;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in on a free port, points the app at it and gives it an empty cache.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

	@Rule
	public TemporaryFolder cache = new TemporaryFolder();

	protected BackendStub backend;

	@Before
	public void startBackend() throws Exception {
		backend = new BackendStub(0);
		backend.start();
		// The port is read back after start, so serverUrl always points at the running server.
		AppData.serverUrl = "http://127.0.0.1:" + backend.getListeningPort() + "/";
		AppData.filePath = cache.getRoot().getPath();
		// AppData is static and outlives each case, so every field a test might change is reset
		// here.
		AppData.uid = "";
		AppData.currCity = "";
		AppData.currCityID = "";
		AppData.imgCount = 0;
		AppData.setUserInfoVO(new UserInfoVO());
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** What a manager handed to its listener, in order. */
	protected static class Calls implements BaseManager.OnDataListener {
		/**
		 * Filled on the main thread, where BaseManager posts.
		 */
		public final List<Object> successes = new ArrayList<Object>();
		public final List<Object> failures = new ArrayList<Object>();

		@Override
		public void onSuccess(Object result) {
			successes.add(result);
		}

		@Override
		public void onFailure(Object result) {
			failures.add(result);
		}

		int count() {
			return successes.size() + failures.size();
		}

		/** The payload of the last success. */
		JsonElement success() {
			// toJsonTree turns whatever payload type the result holds into a JsonElement, so
			// JsonElement and typed payloads read alike; it needs at least one success or throws.
			return new Gson().toJsonTree(((CBaseResult<?>) successes.get(successes.size() - 1)).getSuccess());
		}
	}

	/** Runs the manager with the key/value pairs and waits for the given number of callbacks. */
	protected static Calls run(BaseManager manager, int callbacks, String... pairs) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		// Pairs are key then value; an odd count throws on the missing value.
		for (int i = 0; i < pairs.length; i += 2) {
			map.put(pairs[i], pairs[i + 1]);
		}
		Calls calls = new Calls();
		manager.execute(map, calls);
		// Callbacks only arrive when the main looper is idled, which idleUntil does.
		idleUntil(() -> calls.count() >= callbacks);
		return calls;
	}

	/** Runs the main looper until the condition holds (10 s at most), then once more. */
	protected static void idleUntil(BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		// The sleep gives background threads time and idle runs whatever they posted; after 10 s
		// the loop gives up without failing, leaving it to the asserts.
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// One more pass catches callbacks posted just as the condition turned true.
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs in as the stand-in's user 1 the way the app keeps a login. */
	protected static void logIn() throws Exception {
		Calls calls = run(new com.evrelin.client.other.manager.LoginManager(), 1,
				"tel", "13800000001", "password", "123456");
		// Stored as the app keeps a login: the parsed user in AppData and the uid string in
		// AppData.uid.
		AppData.setUserInfoVO(UtilGsonTransform.fromJson(calls.success().toString(), UserInfoVO.class));
		AppData.uid = calls.success().getAsJsonObject().get("uid").getAsString();
	}
}
