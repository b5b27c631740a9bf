package com.telsarel.babyting.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import KP.SGetAlbumReq;

import com.qq.jce.wup.UniPacket;
import com.sun.net.httpserver.HttpServer;
import com.telsarel.babyting.AppCase;
import com.telsarel.babyting.data.Album;
import com.telsarel.babyting.data.Banner;
import com.telsarel.babyting.data.Category;
import com.telsarel.babyting.data.Collection;
import com.telsarel.babyting.data.Course;
import com.telsarel.babyting.data.Story;
import com.telsarel.babyting.data.UpdateHistory;
import com.telsarel.babyting.net.http.base.HttpManager;
import com.telsarel.babyting.net.http.base.HttpPost;
import com.telsarel.babyting.net.http.base.HttpTask;
import com.telsarel.babyting.net.http.base.jce.HttpJceTask;
import com.telsarel.babyting.net.http.base.jce.HttpJceTaskListener;
import com.telsarel.babyting.net.http.request.jce.JceHttpRequestSet;
import com.telsarel.babyting.net.http.request.jce.story.RequestGetAlbum;
import com.telsarel.babyting.net.http.request.jce.story.RequestGetAlbumStorys;
import com.telsarel.babyting.net.http.request.jce.story.RequestGetAlbums;
import com.telsarel.babyting.net.http.request.jce.story.RequestGetBanner;
import com.telsarel.babyting.net.http.request.jce.story.RequestGetCategoryStorys;
import com.telsarel.babyting.net.http.request.jce.story.RequestGetCategorys;
import com.telsarel.babyting.net.http.request.jce.story.RequestGetCollection;
import com.telsarel.babyting.net.http.request.jce.story.RequestGetCollectionStorys;
import com.telsarel.babyting.net.http.request.jce.story.RequestGetCollections;
import com.telsarel.babyting.net.http.request.jce.story.RequestGetCourses;
import com.telsarel.babyting.net.http.request.jce.story.RequestGetHistory;
import com.telsarel.babyting.net.http.request.jce.story.RequestGetRankStorys;
import com.telsarel.babyting.net.http.util.JceHttpRequest;
import com.telsarel.babyting.net.http.util.ResponseHandler;
import com.telsarel.babyting.net.http.util.ResponseListener;
import com.telsarel.babyting.utils.SharedPreferencesUtil;
import com.telsarel.babyting.utils.TeaCryptUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

@SuppressWarnings("unchecked")
public class StoryRequestsTest extends AppCase {
	/**
	 * Holds the server started by fake so stopFake can release its port; each call to fake
	 * replaces it, so a test that starts several stops each one before starting the next.
	 */
	private HttpServer fake;

	@After
	public void stopFake() {
		if (fake != null) {
			fake.stop(0);
		}
	}

	/** Runs the request on this thread: what its listener got, or {code, message} on an error. */
	static Object[] run(JceHttpRequest request) {
		// A one-slot holder, because the anonymous listener can only capture an effectively final
		// variable; it stays null if neither callback runs.
		Object[][] got = new Object[1][];
		request.setOnResponseListener(new ResponseListener() {
			@Override
			public void onResponse(Object... data) {
				got[0] = data;
			}

			@Override
			public void onResponseError(int code, String message, Object data) {
				got[0] = new Object[] { code, message };
			}
		});
		// The request runs on this thread, so the listener has been called, if at all, by the time
		// this returns.
		request.excuteSync();
		return got[0];
	}

	static byte[] gzip(byte[] data) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		GZIPOutputStream out = new GZIPOutputStream(bytes);
		out.write(data);
		out.close();
		return bytes.toByteArray();
	}

	static byte[] gunzip(byte[] data) throws IOException {
		return new GZIPInputStream(new ByteArrayInputStream(data)).readAllBytes();
	}

	/** A server inside the test: its status, headers (name, value, ...) and body for a POST body. */
	private String fake(int status, String[] headers, Function<byte[], byte[]> answer) throws IOException {
		// Port 0 lets the system pick a free port; the returned URL reads it back.
		fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		fake.createContext("/", exchange -> {
			// The whole request body is read before answering, so the answer function sees the
			// exact bytes that were sent.
			byte[] body = answer.apply(exchange.getRequestBody().readAllBytes());
			// headers holds name, value pairs, so the loop steps by two.
			for (int i = 0; i < headers.length; i += 2) {
				exchange.getResponseHeaders().set(headers[i], headers[i + 1]);
			}
			// A length of -1 tells HttpServer there is no body, while 0 would mean a chunked body,
			// so an empty answer needs -1.
			exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		fake.start();
		return "http://127.0.0.1:" + fake.getAddress().getPort() + "/";
	}

	/** A JCE server inside the test: each request packet gets the answer the function makes, if any. */
	private void fakeJce(Function<UniPacket, UniPacket> answer) throws IOException {
		// These two headers tell the client that the answer is gzipped and encrypted, so the
		// client undoes both.
		JceHttpRequest.SERVER_HOST = fake(200, new String[] { "QQ-S-ZIP", "gzip", "QQ-S-Encrypt", "mttecr2" }, body -> {
			try {
				// Undoes the client's framing in reverse order: TEA decryption with the JCE key,
				// then gunzip.
				byte[] plain = gunzip(TeaCryptUtil.doTeadecrypt2(TeaCryptUtil.getJceKey(), body));
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				for (int cur = 0; cur < plain.length;) {
					// Each record starts with its length as a four-byte big-endian int that counts
					// the prefix itself, so copyOfRange from cur takes the whole record and cur +=
					// len lands on the next one; bytes 0,0,0,40 mean a 40-byte record.
					int len = (plain[cur] & 0xFF) << 24 | (plain[cur + 1] & 0xFF) << 16 | (plain[cur + 2] & 0xFF) << 8 | (plain[cur + 3] & 0xFF);
					UniPacket request = new UniPacket();
					request.decode(java.util.Arrays.copyOfRange(plain, cur, cur + len));
					UniPacket response = answer.apply(request);
					// A request the function answers with null gets no record, which lets a test
					// leave one request of a batch unanswered.
					if (response != null) {
						out.write(response.encode());
					}
					cur += len;
				}
				// The answers are packed the same way the request arrived: gzip first, then
				// encrypt.
				return TeaCryptUtil.doTeaEncrypt2(TeaCryptUtil.getJceKey(), gzip(out.toByteArray()));
			} catch (Exception e) {
				// Checked exceptions cannot leave the Function, so they are rethrown unchecked.
				throw new AssertionError(e);
			}
		});
	}

	@Test
	public void categoriesAlbumsAndStoriesFromServer() {
		ArrayList<Category> categories = (ArrayList<Category>) run(new RequestGetCategorys(99, 0))[0];
		assertEquals(6, categories.size());
		assertEquals("动画剧场", categories.get(2).categoryName);

		// The second item is the total count, 3, alongside the page of albums.
		Object[] albums = run(new RequestGetAlbums(12, 99, 0, 0));
		assertEquals(3, ((ArrayList<Album>) albums[0]).size());
		assertEquals(3, albums[1]);
		assertEquals(1, ((ArrayList<Album>) albums[0]).get(0).storyType);

		Album album = (Album) run(new RequestGetAlbum(101))[0];
		assertEquals("小熊的一天", album.albumName);
		assertEquals(13, album.storyCount);

		Object[] stories = run(new RequestGetAlbumStorys(101, "小熊", 99, 0));
		ArrayList<Story> list = (ArrayList<Story>) stories[0];
		assertEquals(13, list.size());
		// The album-stories answer also carries the album id, as a Long.
		assertEquals(101L, stories[1]);
		assertEquals("小熊", list.get(0).storyAlbum);
		assertTrue(list.get(0).storyHighRes.startsWith(server.getUrl() + "res/1001_high.mp3?"));
		// Paged after the last story received.
		list = (ArrayList<Story>) run(new RequestGetAlbumStorys(101, "小熊", 99, 1010))[0];
		assertEquals(3, list.size());
		// With story id 1010 as the cursor, the request returns the three stories after it,
		// starting at 1011.
		assertEquals(1011, list.get(0).storyId);

		list = (ArrayList<Story>) run(new RequestGetCategoryStorys(12, 99))[0];
		assertEquals(7, list.size());
		// Category stories carry their album name and an albumOrder, which is 1 for the fourth
		// story.
		assertEquals("海底动画", list.get(3).storyAlbum);
		assertEquals(1, list.get(3).albumOrder);
	}

	@Test
	public void collectionsHistoryRanksBannersAndCourses() {
		ArrayList<Collection> collections = (ArrayList<Collection>) run(new RequestGetCollections(32, 0, 0))[0];
		assertEquals(2, collections.size());
		assertEquals(32, collections.get(1).mainlistId);
		assertEquals("精选合集一", ((Collection) run(new RequestGetCollection(401, 99))[0]).collectionName);
		Object[] stories = run(new RequestGetCollectionStorys(401, 99, 0));
		assertEquals(4, ((ArrayList<Story>) stories[0]).size());
		// The second item is the count, 4, matching the list size.
		assertEquals(4, stories[1]);
		assertEquals(5, ((ArrayList<UpdateHistory>) run(new RequestGetHistory(16, 0, 0, 5))[0]).size());

		// Logs are cleared so that only the rank request's KPLog lines are counted.
		ShadowLog.clear();
		// The rank request never calls its listener, so run returns null; it writes four KPLog
		// lines, and the last one names 快乐儿歌.
		assertNull(run(new RequestGetRankStorys(28, 2801, 0)));
		assertEquals(4, ShadowLog.getLogsForTag("KPLog").size());
		assertTrue(ShadowLog.getLogsForTag("KPLog").get(3).msg.contains("快乐儿歌"));

		// Only the banner inside its time window is kept.
		ArrayList<Banner> banners = (ArrayList<Banner>) run(new RequestGetBanner())[0];
		assertEquals(1, banners.size());
		assertEquals(1, banners.get(0).bannerId);
		// Courses for id 1: two entries.
		assertEquals(2, ((ArrayList<Course>) run(new RequestGetCourses(1, 0, 0))[0]).size());
	}

	@Test
	public void asyncAnswersOnMainThread() {
		Object[] got = new Object[2];
		RequestGetAlbum request = new RequestGetAlbum(103);
		// Unlike the plain listeners above, this ResponseHandler is checked to call back on the
		// main looper after excuteAsync.
		request.setOnResponseListener(new ResponseHandler() {
			@Override
			public void onResponse(Object... data) {
				got[0] = data[0];
				got[1] = Looper.myLooper() == Looper.getMainLooper();
			}

			@Override
			public void onResponseError(int code, String message, Object data) {
			}
		});
		request.excuteAsync();
		// Polls until the callback has run; got[1] records whether it ran on the main thread.
		waitFor(() -> got[0] != null);
		assertEquals("丑小鸭", ((Album) got[0]).albumName);
		assertEquals(true, got[1]);
	}

	@Test
	public void requestSetAnswersEachRequestById() {
		// A set sends its requests together and splits the answer back by request.
		JceHttpRequestSet set = new JceHttpRequestSet();
		RequestGetAlbum album = new RequestGetAlbum(104);
		RequestGetCategorys categorys = new RequestGetCategorys(99, 0);
		Object[][] got = new Object[3][];
		album.setOnResponseListener(listener(got, 0));
		categorys.setOnResponseListener(listener(got, 1));
		set.setOnResponseListener(listener(got, 2));
		set.addHttpRequest(album);
		set.addHttpRequest(categorys);
		// Each request's own listener gets its own result, and the set's listener gets a list of
		// responses in the order the requests were added, each tagged with its request id.
		set.excuteSync();
		assertEquals("白雪公主", ((Album) got[0][0]).albumName);
		assertEquals(6, ((ArrayList<Category>) got[1][0]).size());
		List<JceHttpRequestSet.JceHttpResponse> responses = (List<JceHttpRequestSet.JceHttpResponse>) got[2][0];
		assertEquals(RequestGetAlbum.REQUEST_ID, responses.get(0).requestId);
		assertEquals(RequestGetCategorys.REQUEST_ID, responses.get(1).requestId);
	}

	private static ResponseListener listener(Object[][] got, int index) {
		return new ResponseListener() {
			@Override
			public void onResponse(Object... data) {
				got[index] = data;
			}

			@Override
			public void onResponseError(int code, String message, Object data) {
				got[index] = new Object[] { code, message };
			}
		};
	}

	@Test
	public void registrationStoresDeviceIdThatLaterRequestsCarry() {
		// Registration completes asynchronously after start-up, so the id is still 0 at first.
		assertEquals(0, HttpManager.getInstance().getRegistDeviceID());
		waitFor(() -> HttpManager.getInstance().getRegistDeviceID() != 0);
		long device = SharedPreferencesUtil.getLong("key_jce_device_id", 0);
		assertTrue(device >= 1000);
		run(new RequestGetAlbum(101));
		// The getAlbum request's common header carries that stored id as uDevice.
		assertEquals(device, ((SGetAlbumReq) lastRequest("getAlbum")).sComm.uDevice);
		int regists = 0;
		for (UniPacket packet : server.received) {
			regists += packet.getFuncName().equals("regist") ? 1 : 0;
		}
		assertEquals(1, regists);
	}

	@Test
	public void serverReturnCodesReachListeners() throws Exception {
		assertEquals(4, run(new RequestGetAlbum(999))[0]);
		assertEquals("ID未找到", run(new RequestGetAlbum(999))[1]);

		fakeJce(request -> {
			UniPacket response = request.createResponse();
			// Return code 7 goes under the empty key, where the client reads the return code.
			response.put("", 7);
			return response;
		});
		// getAlbum turns code 7 into its story error text.
		assertEquals("无效的LC", run(new RequestGetAlbum(101))[1]);
		// getCategorys passes the client's own text on instead of the story error text.
		assertEquals("网络请求失败！", run(new RequestGetCategorys(99, 0))[1]);
	}

	@Test
	public void missingReturnCodeBadDataAndTransportErrors() throws Exception {
		// An answer with no return code at all gives -199.
		fakeJce(request -> request.createResponse());
		assertEquals(-199, run(new RequestGetAlbum(101))[0]);
		fake.stop(0);

		// A body that is not a JCE packet, sent without the compression and encryption headers,
		// gives -200.
		JceHttpRequest.SERVER_HOST = fake(200, new String[0], body -> "not a packet".getBytes());
		assertEquals(-200, run(new RequestGetAlbum(101))[0]);
		fake.stop(0);

		// An HTTP error status is passed on as the code itself, here 503.
		JceHttpRequest.SERVER_HOST = fake(503, new String[0], body -> new byte[0]);
		assertEquals(503, run(new RequestGetAlbum(101))[0]);
		fake.stop(0);

		// With nothing listening, the transport error is -1.
		pointAtNoServer();
		assertEquals(-1, run(new RequestGetAlbum(101))[0]);
	}

	@Test
	public void requestOfSetGetsItsErrorCodeOrNone() throws Exception {
		fakeJce(request -> {
			// Only the album request is answered, so the categories request gets no record back.
			if (request.getRequestId() != RequestGetAlbum.REQUEST_ID) {
				return null;
			}
			UniPacket response = request.createResponse();
			response.put("", 7);
			return response;
		});
		JceHttpRequestSet set = new JceHttpRequestSet();
		RequestGetAlbum album = new RequestGetAlbum(101);
		RequestGetCategorys categorys = new RequestGetCategorys(99, 0);
		Object[][] got = new Object[2][];
		album.setOnResponseListener(listener(got, 0));
		categorys.setOnResponseListener(listener(got, 1));
		set.addHttpRequest(album);
		set.addHttpRequest(categorys);
		set.excuteSync();
		// The answered request gets its code 7, and the unanswered one gets RESPONSE_CODE_NONE
		// rather than no callback at all.
		assertEquals(7, got[0][0]);
		assertEquals(JceHttpRequestSet.RESPONSE_CODE_NONE, got[1][0]);
	}

	/** Runs a GET task with the request data on this thread: the answer as text, or the error's code. */
	static Object runGet(String url, byte[] data) {
		// A holder array again, so the anonymous listener can write the result.
		Object[] got = new Object[1];
		// run is called directly, so the task runs on this thread and got is set by the time it
		// returns.
		new HttpJceTask(url, HttpTask.RequestType.GET, new HttpJceTaskListener() {
			@Override
			public Object[] onRequestSuccess(byte[] responseData) {
				got[0] = new String(responseData);
				return null;
			}

			@Override
			public Object[] onRequestError(int errorCode, String errorMessage, Object responseData) {
				got[0] = errorCode;
				return null;
			}
		}) {
			// Overridden so the test can hand data to a GET request.
			@Override
			public byte[] getRequestData() {
				return data;
			}
		}.run();
		return got[0];
	}

	@Test
	public void getTaskSendsNoBodyAndUnzipsItsAnswer() throws Exception {
		// The fake answers with the size of the body it received, gzipped and marked with the
		// QQ-S-ZIP header.
		String url = fake(200, new String[] { "QQ-S-ZIP", "gzip" }, body -> {
			try {
				return gzip(("body " + body.length).getBytes("UTF-8"));
			} catch (IOException e) {
				throw new AssertionError(e);
			}
		});
		// Both calls report a 0-byte body, because a GET sends none even when request data is
		// given; the client gunzips the answer back to readable text.
		assertEquals("body 0", runGet(url, null));
		assertEquals("body 0", runGet(url, new byte[] { 1 }));
	}

	/** HttpPost is abstract: the app's subclasses call it as this one does. */
	static class PlainPost extends HttpPost {
		String content;
		int errorCode;

		PlainPost(String url, byte[] data) {
			super(url);
			setRequestData(data);
		}

		/**
		 * Gives the test a direct call to doRequest, and the test reads the result right after it.
		 */
		void post() {
			doRequest();
		}

		@Override
		public void onRequestSuccess(String content) {
			this.content = content;
		}

		@Override
		public void onRequestError(int errorCode, String errorMsg, Object data) {
			this.errorCode = errorCode;
		}
	}

	@Test
	public void plainPostIsEncryptedAndItsGzipAnswerRead() throws Exception {
		// The plain post uses TeaCryptUtil.getKey, not the JCE key: the fake decrypts with it,
		// puts 你好 in front and sends the result back gzipped, then encrypted, under
		// Content-Encoding gzip.
		String url = fake(200, new String[] { "Content-Encoding", "gzip" }, body -> {
			try {
				String text = new String(TeaCryptUtil.doTeadecrypt2(TeaCryptUtil.getKey(), body), "UTF-8");
				return TeaCryptUtil.doTeaEncrypt2(TeaCryptUtil.getKey(), gzip(("你好 " + text).getBytes("UTF-8")));
			} catch (IOException e) {
				throw new AssertionError(e);
			}
		});
		PlainPost post = new PlainPost(url + "echo", "{\"q\":1}".getBytes("UTF-8"));
		post.post();
		// The client decrypted and unzipped the answer, so the echoed JSON comes back intact after
		// the prefix.
		assertEquals("你好 {\"q\":1}", post.content);
		fake.stop(0);

		// A 500 status reaches onRequestError with that code.
		post = new PlainPost(fake(500, new String[0], body -> new byte[0]) + "echo", new byte[] { 1 });
		post.post();
		assertEquals(500, post.errorCode);
	}
}
