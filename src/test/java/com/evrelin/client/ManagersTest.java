package com.evrelin.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evrelin.base.CBaseResult;
import com.evrelin.base.vo.city.CityResult;
import com.evrelin.client.common.constant.AppData;
import com.evrelin.client.home.manager.AcManager;
import com.evrelin.client.home.manager.HomeManager;
import com.evrelin.client.home.manager.RecommendManager;
import com.evrelin.client.home.manager.SpecialListManager;
import com.evrelin.client.other.manager.AcDetailManager;
import com.evrelin.client.other.manager.CityManager;
import com.evrelin.client.other.manager.ClassifyManager;
import com.evrelin.client.other.manager.CollectManager;
import com.evrelin.client.other.manager.Collect_Manager;
import com.evrelin.client.other.manager.EmailManager;
import com.evrelin.client.other.manager.FeebBackManager;
import com.evrelin.client.other.manager.InfoManager;
import com.evrelin.client.other.manager.IsCollect_Manager;
import com.evrelin.client.other.manager.LXSearchManager;
import com.evrelin.client.other.manager.LikeManager;
import com.evrelin.client.other.manager.LoginManager;
import com.evrelin.client.other.manager.MessageManager;
import com.evrelin.client.other.manager.MinePicManager;
import com.evrelin.client.other.manager.RegisterManager;
import com.evrelin.client.other.manager.SaveManager;
import com.evrelin.client.other.manager.SearchKeyManager;
import com.evrelin.client.other.manager.SearchManager;
import com.evrelin.client.other.manager.ShopManager;
import com.evrelin.client.other.manager.SignUpManager;
import com.evrelin.client.time.manager.DeleteTimeManager;
import com.evrelin.client.time.manager.TimeListManager;
import com.evrelin.client.time.manager.uploadManager;
import com.evrelin.client.uitl.UtilFileManage;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fi.iki.elonen.NanoHTTPD;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

/**
 * Each manager against the backend stand-in, then the cache rules they share.
 */
public class ManagersTest extends BackendTest {

	/**
	 * Every listing arrives as an object holding its array under list, so this unwraps the first
	 * success down to that array.
	 */
	private static JsonArray list(Calls calls) {
		return calls.success().getAsJsonObject().getAsJsonArray("list");
	}

	private static String field(JsonElement e, String name) {
		return e.getAsJsonObject().get(name).getAsString();
	}

	@Test
	public void homeFeedAndArticleListAreThoseOfTheCurrentCity() throws Exception {
		// The managers send this city id, so the home feed and the article list hold only articles
		// whose cityid is "2".
		AppData.currCityID = "2";
		JsonObject home = run(new HomeManager(), 1).success().getAsJsonObject();
		assertEquals(2, home.getAsJsonArray("articles").size());
		assertEquals(2, home.getAsJsonArray("topics").size());
		for (JsonElement article : list(run(new AcManager(), 1))) {
			assertEquals("2", field(article, "cityid"));
		}
	}

	@Test
	public void topicsAndOneTopicWithItsArticles() throws Exception {
		assertEquals(2, list(run(new RecommendManager(), 1)).size());
		JsonObject topic = run(new SpecialListManager(), 1, "id", "2").success().getAsJsonObject();
		assertEquals("2", field(topic, "id"));
		assertEquals(2, topic.getAsJsonArray("list").size());
	}

	@Test
	public void articleDetailsCountSignUpsAndLikes() throws Exception {
		assertEquals(1, run(new SignUpManager(), 1, "uid", "1", "id", "3", "name", "Ming", "tel", "138").successes.size());
		assertEquals(1, run(new SignUpManager(), 1, "uid", "1", "id", "3", "name", "Ming", "tel", "138").failures.size());
		// One like is added, so the expected count of 2 needs the seeded article to hold one like
		// already.
		run(new LikeManager(), 1, "uid", "1", "id", "3");
		JsonObject article = run(new AcDetailManager(), 1, "id", "3").success().getAsJsonObject();
		assertEquals("Book club 读书会", field(article, "title"));
		assertEquals(1, article.get("signups").getAsInt());
		assertEquals(2, article.get("likes").getAsInt());
	}

	@Test
	public void categoryArticlesAndGoods() throws Exception {
		for (JsonElement article : list(run(new ClassifyManager(), 1, "id", "2"))) {
			assertEquals("2", field(article, "cateid"));
		}
		assertEquals("59", field(run(new ShopManager(), 1, "id", "2").success(), "price"));
	}

	@Test
	public void collectThenCheckThenListThenUncollect() throws Exception {
		// Collect_Manager toggles. The first call adds article 4, and the same call again removes
		// it, which is why collected turns false at the end.
		run(new Collect_Manager(), 1, "uid", "1", "id", "4");
		assertTrue(run(new IsCollect_Manager(), 1, "uid", "1", "id", "4").success().getAsJsonObject().get("collected").getAsBoolean());
		assertEquals("4", field(list(run(new CollectManager(), 1, "uid", "1")).get(0), "id"));
		run(new Collect_Manager(), 1, "uid", "1", "id", "4");
		assertFalse(run(new IsCollect_Manager(), 1, "uid", "1", "id", "4").success().getAsJsonObject().get("collected").getAsBoolean());
	}

	@Test
	public void registerThenLogInThenProfile() throws Exception {
		run(new RegisterManager(), 1, "act", "11", "tel", "13900000009");
		String uid = field(run(new RegisterManager(), 1, "act", "12", "tel", "13900000009", "code",
				backend.codeFor("13900000009"), "password", "pw").success(), "uid");
		assertEquals(uid, field(run(new LoginManager(), 1, "tel", "13900000009", "password", "pw").success(), "uid"));
		// A wrong password is refused and arrives as a failure, not as a success with an error
		// inside.
		assertEquals(1, run(new LoginManager(), 1, "tel", "13900000009", "password", "no").failures.size());

		assertEquals("a@b.cn", field(run(new EmailManager(), 1, "uid", uid, "email", "a@b.cn").success(), "email"));
		assertEquals("Wang", field(run(new SaveManager(), 1, "uid", uid, "name", "Wang").success(), "name"));
		assertEquals(1, run(new FeebBackManager(), 1, "uid", uid, "content", "good").successes.size());
		assertEquals(1, run(new FeebBackManager(), 1, "uid", uid, "content", "").failures.size());
		JsonObject info = run(new InfoManager(), 1, "uid", uid).success().getAsJsonObject();
		assertEquals("Wang", field(info, "name"));
		// The profile call leaves its cache under login.php plus the uid, which the fallback test
		// reuses with uid 9.
		assertTrue(new File(AppData.filePath, "login.php" + uid).isFile());
	}

	@Test
	public void searchKeysSuggestionsAndResults() throws Exception {
		// The first hot key is expected to be jazz; the suggestions below are titles matching it.
		assertEquals("jazz", list(run(new SearchKeyManager(), 1)).get(0).getAsString());
		JsonArray titles = list(run(new LXSearchManager(), 1, "keyword", "jazz"));
		assertEquals(2, titles.size());
		assertEquals("Jazz night 爵士之夜", titles.get(0).getAsString());
		assertEquals("4", field(list(run(new SearchManager(), 1, "keyword", "picnic")).get(0), "id"));
		// Search matches a case-insensitive run of the title, so "night 爵士" finds only a title
		// with exactly that text in it, article 1.
		assertEquals("1", field(list(run(new SearchManager(), 1, "keyword", "night 爵士")).get(0), "id"));
	}

	@Test
	public void messagesNewestFirst() throws Exception {
		JsonArray messages = list(run(new MessageManager(), 1, "uid", "1"));
		assertEquals("3", field(messages.get(0), "id"));
		assertEquals("1", field(messages.get(2), "id"));
	}

	@Test
	public void uploadThenListThenPicturesThenDelete() throws Exception {
		File photo = cache.newFile("photo.jpg");
		Files.write(photo.toPath(), new byte[] { 1, 2, 3, 4, 5 });
		// The picture entry takes the uploaded file's name and its byte length, so the five bytes
		// written above give size 5.
		run(new uploadManager(), 1, "uid", "1", "content", "today", "img0", photo.getPath());

		JsonObject entry = list(run(new TimeListManager(), 1, "uid", "1")).get(0).getAsJsonObject();
		assertEquals("today", field(entry, "content"));
		JsonObject pic = list(run(new MinePicManager(), 1, "uid", "1")).get(0).getAsJsonObject();
		assertEquals("photo.jpg", field(pic, "name"));
		assertEquals(5, pic.get("size").getAsInt());

		// Deleting the same entry twice: the second finds nothing to remove and is refused.
		assertEquals(1, run(new DeleteTimeManager(), 1, "act", "del", "uid", "1", "id", field(entry, "id")).successes.size());
		assertEquals(1, run(new DeleteTimeManager(), 1, "act", "del", "uid", "1", "id", field(entry, "id")).failures.size());
		// the cached list comes first, then the emptied one from the web
		Calls after = run(new TimeListManager(), 2, "uid", "1");
		assertEquals(0, list(after).size());
	}

	@Test
	public void cachedCopyFirstThenWebCopyWhichReplacesIt() throws Exception {
		// City 1 is expected to hold three articles; this first run also writes the
		// articlelist.php cache.
		AppData.currCityID = "1";
		assertEquals(1, run(new AcManager(), 1).successes.size());
		File cached = new File(AppData.filePath, "articlelist.php");
		// The cache is overwritten with an empty list so the cached result (0 items) can be told
		// apart from the web one (3 items).
		Files.write(cached.toPath(), "{\"code\":0,\"success\":{\"list\":[]}}".getBytes());

		Calls calls = run(new AcManager(), 2);
		assertEquals(2, calls.successes.size());
		assertEquals(0, ((JsonElement) ((CBaseResult<?>) calls.successes.get(0)).getSuccess()).getAsJsonObject().getAsJsonArray("list").size());
		assertEquals(3, list(calls).size());
		// After the web answer the file holds the fresh list again, which is checked through one
		// of its titles.
		assertTrue(UtilFileManage.readSDData(AppData.filePath, "articlelist.php").contains("Jazz night"));
	}

	@Test
	public void refusedRequestFailsAndKeepsTheCache() throws Exception {
		String kept = "{\"code\":0,\"success\":{\"name\":\"old\"}}";
		UtilFileManage.writeSDData(AppData.filePath, "goodsinfo.php9", kept);
		Calls calls = run(new ShopManager(), 2, "id", "9");
		assertEquals(1, calls.successes.size());
		assertEquals(1, calls.failures.size());
		assertEquals(1, ((CBaseResult<?>) calls.failures.get(0)).getCode());
		assertEquals(kept, UtilFileManage.readSDData(AppData.filePath, "goodsinfo.php9"));
	}

	@Test
	public void unreachableServerFailsWithCode3AndSkipsTheCache() throws Exception {
		// This first call fills the city cache; port 1 then refuses the connection, giving code 3
		// with no cached success, although a cache exists.
		run(new CityManager(), 1);
		AppData.serverUrl = "http://127.0.0.1:1/";
		Calls calls = run(new CityManager(), 1);
		assertEquals(0, calls.successes.size());
		assertEquals(3, ((CBaseResult<?>) calls.failures.get(0)).getCode());
	}

	@Test
	public void infoAndCityFallBackToTheCacheOnlyWhenTheAnswerIsNoResult() throws Exception {
		// These two calls fill the login.php1 and city caches that the HTML server below falls
		// back on.
		run(new InfoManager(), 1, "uid", "1");
		run(new CityManager(), 1);
		UtilFileManage.writeSDData(AppData.filePath, "login.php9", "{\"code\":0,\"success\":{\"uid\":\"9\"}}");
		// uid 9 has a cache, yet the refused answer (code 1) gives no success: these managers do
		// not fall back on a refusal.
		Calls refused = run(new InfoManager(), 1, "uid", "9");
		assertEquals(0, refused.successes.size());
		assertEquals(1, refused.failures.size());

		// A server that answers every post with HTML, which is not JSON, so the managers must fall
		// back on their caches.
		NanoHTTPD notJson = new NanoHTTPD("127.0.0.1", 0) {
			@Override
			public Response serve(IHTTPSession session) {
				try {
					session.parseBody(new HashMap<String, String>());
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
				return newFixedLengthResponse("<html>busy</html>");
			}
		};
		notJson.start();
		try {
			AppData.serverUrl = "http://127.0.0.1:" + notJson.getListeningPort() + "/";
			// The tel comes from the copy cached by the first InfoManager call, since this server
			// sends no data.
			assertEquals("13800000001", field(run(new InfoManager(), 1, "uid", "1").success(), "tel"));
			Calls cities = run(new CityManager(), 1);
			// All three cities come from the city cache filled at the start of the test.
			assertEquals(3, ((CityResult) cities.successes.get(0)).getSuccess().getList().size());
		} finally {
			notJson.stop();
		}
	}
}
