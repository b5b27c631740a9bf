/*
 * Stand-in for the story server, which can't be had here. It listens on 127.0.0.1 and answers
 * the app's JCE-style POSTs as the client expects: the body is TEA-encrypted (QQ-S-Encrypt:
 * mttecr2) gzip (QQ-S-ZIP: gzip) of length-prefixed UniPackets; each packet gets an answer of the
 * same request id holding "" = return code and its payload, gzipped then encrypted the same way.
 * Every answer is computed from the data file (stubs/data/stories.json) and the request: select by
 * id, page by sComm.uLastID and uCount; an unknown id answers return code 4. Relative picture and
 * media paths in the data are served as URLs on this server; any GET of /pic/ answers one
 * placeholder image.
 */
package storyserver;

import KP.SAlbum;
import KP.SBANResource;
import KP.SBANResponse;
import KP.SCategory;
import KP.SCollection;
import KP.SComm;
import KP.SCourse;
import KP.SGetAlbumReq;
import KP.SGetAlbumStorysReq;
import KP.SGetAlbumStorysResp;
import KP.SGetAlbumsReq;
import KP.SGetAlbumsResp;
import KP.SGetCategoryStorysReq;
import KP.SGetCategoryStorysResp;
import KP.SGetCategorysReq;
import KP.SGetCategorysResp;
import KP.SGetCollectionReq;
import KP.SGetCollectionsReq;
import KP.SGetCollectionsResp;
import KP.SGetCoursesReq;
import KP.SGetCoursesRsp;
import KP.SGetHistoryReq;
import KP.SGetHistorysResp;
import KP.SGetRankStorysReq;
import KP.SGetStoryxsReq;
import KP.SGetStoryxsResp;
import KP.SGetUserAlbumsReq;
import KP.SGetUsersReq;
import KP.SGetUsersResp;
import KP.SHAlbum;
import KP.SRFile;
import KP.SStory;
import KP.SStoryx;
import KP.SUser;

import com.qq.jce.wup.UniPacket;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telsarel.babyting.utils.TeaCryptUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoryServer {
	/** Return code of an unknown id, as KidStoryRetException names it. */
	public static final int RET_NOT_FOUND = 4;
	/** Return code of a function this server doesn't have. */
	public static final int RET_ERROR = 1;

	private final JSONObject mData;
	private final byte[] mPicture;
	private final HttpServer mServer;
	private long mNextDevice = 1000;
	/** Every packet received, in order, for a run or a test to look at. */
	public final List<UniPacket> received = new CopyOnWriteArrayList<UniPacket>();

	/** Serves the data file on 127.0.0.1:port (0 for any free port), placeholder.png beside it. */
	public StoryServer(File dataFile, int port) throws IOException, JSONException {
		mData = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
		mPicture = Files.readAllBytes(new File(dataFile.getParentFile(), "placeholder.png").toPath());
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		mServer.createContext("/", this::handle);
	}

	public void start() {
		mServer.start();
	}

	public void stop() {
		mServer.stop(0);
	}

	/** The address to give JceHttpRequest.SERVER_HOST. */
	public String getUrl() {
		return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			if ("GET".equals(exchange.getRequestMethod()) && exchange.getRequestURI().getPath().startsWith("/pic/")) {
				exchange.getResponseHeaders().set("Content-Type", "image/png");
				send(exchange, 200, mPicture);
			} else if ("POST".equals(exchange.getRequestMethod())) {
				byte[] body = readAll(exchange.getRequestBody());
				boolean encrypted = "mttecr2".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("QQ-S-Encrypt"));
				boolean zipped = "gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("QQ-S-ZIP"));
				if (encrypted) {
					body = TeaCryptUtil.doTeadecrypt2(TeaCryptUtil.getJceKey(), body);
				}
				if (zipped) {
					body = readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
				}
				byte[] answer = answerAll(body);
				if (zipped) {
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					GZIPOutputStream gzip = new GZIPOutputStream(bytes);
					gzip.write(answer);
					gzip.close();
					answer = bytes.toByteArray();
					exchange.getResponseHeaders().set("QQ-S-ZIP", "gzip");
				}
				if (encrypted) {
					answer = TeaCryptUtil.doTeaEncrypt2(TeaCryptUtil.getJceKey(), answer);
					exchange.getResponseHeaders().set("QQ-S-Encrypt", "mttecr2");
				}
				send(exchange, 200, answer);
			} else {
				send(exchange, 404, new byte[0]);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, new byte[0]);
		}
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** Splits the length-prefixed packets and joins their answers the same way. */
	private byte[] answerAll(byte[] body) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int cur = 0;
		while (cur + 4 <= body.length) {
			int len = (body[cur] & 0xFF) << 24 | (body[cur + 1] & 0xFF) << 16 | (body[cur + 2] & 0xFF) << 8 | (body[cur + 3] & 0xFF);
			byte[] packet = new byte[len];
			System.arraycopy(body, cur, packet, 0, len);
			cur += len;
			UniPacket request = new UniPacket();
			request.decode(packet);
			received.add(request);
			out.write(answer(request).encode());
		}
		return out.toByteArray();
	}

	private UniPacket answer(UniPacket request) throws JSONException {
		UniPacket response = request.createResponse();
		String name = "resp";
		Object payload = null;
		Object req = request.get("req");
		switch (request.getServantName() + "/" + request.getFuncName()) {
		case "stat/regist":
			name = "uDevice";
			synchronized (this) {
				payload = Long.valueOf(mNextDevice++);
			}
			break;
		case "story/getCategorys": {
			SGetCategorysResp resp = new SGetCategorysResp();
			for (JSONObject c : page(list("categories"), ((SGetCategorysReq) req).sComm)) {
				resp.vecCategorys.add(category(c));
			}
			payload = resp;
			break;
		}
		case "story/getAlbums": {
			SGetAlbumsReq r = (SGetAlbumsReq) req;
			List<JSONObject> albums = select(list("albums"), "category", r.uCategoryID);
			if (find(list("categories"), r.uCategoryID) != null) {
				payload = albumsResp(albums, r.sComm);
			}
			break;
		}
		case "story/getAlbum": {
			JSONObject a = find(list("albums"), ((SGetAlbumReq) req).uAlbumID);
			payload = a == null ? null : album(a);
			break;
		}
		case "story/getAlbumStorys": {
			SGetAlbumStorysReq r = (SGetAlbumStorysReq) req;
			if (find(list("albums"), r.uAlbumID) != null) {
				SGetAlbumStorysResp resp = new SGetAlbumStorysResp();
				for (JSONObject s : page(select(list("stories"), "album", r.uAlbumID), r.sComm)) {
					resp.vecStorys.add(story(s));
				}
				payload = resp;
			}
			break;
		}
		case "story/getCategoryStorys": {
			SGetCategoryStorysReq r = (SGetCategoryStorysReq) req;
			if (find(list("categories"), r.uCategoryID) != null) {
				List<JSONObject> stories = new ArrayList<JSONObject>();
				for (JSONObject a : select(list("albums"), "category", r.uCategoryID)) {
					stories.addAll(select(list("stories"), "album", a.getLong("id")));
				}
				SGetCategoryStorysResp resp = new SGetCategoryStorysResp();
				resp.vecStorys = storyxs(stories, r.sComm).vecStorys;
				payload = resp;
			}
			break;
		}
		case "story/getCollections": {
			SGetCollectionsReq r = (SGetCollectionsReq) req;
			SGetCollectionsResp resp = new SGetCollectionsResp();
			for (JSONObject c : page(select(list("collections"), "mainlist", r.uMainlistID), r.sComm)) {
				resp.vecCollections.add(collection(c));
			}
			payload = resp;
			break;
		}
		case "story/getCollection": {
			JSONObject c = find(list("collections"), ((SGetCollectionReq) req).uID);
			payload = c == null ? null : collection(c);
			break;
		}
		case "story/getCollectionStorys": {
			SGetStoryxsReq r = (SGetStoryxsReq) req;
			JSONObject c = find(list("collections"), r.uID);
			payload = c == null ? null : storyxs(byIds("stories", c.getJSONArray("stories")), r.sComm);
			break;
		}
		case "story/getRankStorys": {
			SGetRankStorysReq r = (SGetRankStorysReq) req;
			JSONObject c = find(select(list("collections"), "mainlist", r.uMainlistID), r.uRankID);
			payload = c == null ? null : storyxs(byIds("stories", c.getJSONArray("stories")), r.sComm);
			break;
		}
		case "story/getHistory": {
			SGetHistoryReq r = (SGetHistoryReq) req;
			if (r.uMainlistID == 16) {
				SGetHistorysResp resp = new SGetHistorysResp();
				for (JSONObject a : page(byIds("albums", mData.getJSONArray("history")), r.sComm)) {
					SHAlbum h = new SHAlbum();
					h.sAlbum = album(a);
					resp.vecAlbums.add(h);
				}
				payload = resp;
			}
			break;
		}
		case "story/getBanner": {
			name = "rsp";
			SBANResponse resp = new SBANResponse();
			for (JSONObject b : list("banners")) {
				SBANResource r = new SBANResource();
				r.lID = b.getLong("id");
				r.uType = b.getLong("type");
				r.sImgUrl = url(b.getString("pic"));
				r.sDescMsg = b.getString("desc");
				r.sDownloadUrl = url(b.getString("download"));
				r.sRunUrl = url(b.getString("run"));
				r.uShowTimes = b.getLong("showTimes");
				r.uStartTime = b.getLong("start");
				r.uEndTime = b.getLong("end");
				resp.vRes.add(r);
			}
			payload = resp;
			break;
		}
		case "story/getCourses": {
			name = "rsp";
			SGetCoursesReq r = (SGetCoursesReq) req;
			SGetCoursesRsp resp = new SGetCoursesRsp();
			for (JSONObject c : page(select(list("courses"), "home", r.uHomeID), r.sComm)) {
				SCourse course = new SCourse();
				course.uID = c.getLong("id");
				course.strName = c.getString("name");
				course.strPic = url(c.getString("pic"));
				course.strIcon = url(c.getString("icon"));
				course.strAudio = url(c.getString("audio"));
				resp.list.add(course);
			}
			payload = resp;
			break;
		}
		case "story/getUsers": {
			SGetUsersReq r = (SGetUsersReq) req;
			SGetUsersResp resp = new SGetUsersResp();
			for (JSONObject u : page(select(list("users"), "list", r.uListID), r.sComm)) {
				SUser user = new SUser();
				user.uID = u.getLong("id");
				user.strName = u.getString("name");
				user.strPic = url(u.getString("pic"));
				resp.vecUsers.add(user);
			}
			payload = resp;
			break;
		}
		case "story/getUserAlbums": {
			SGetUserAlbumsReq r = (SGetUserAlbumsReq) req;
			JSONObject u = find(list("users"), r.uUserID);
			if (u != null) {
				payload = albumsResp(byIds("albums", u.getJSONArray("albums")), r.sComm);
			}
			break;
		}
		default:
			response.put("", RET_ERROR);
			return response;
		}
		if (payload == null) {
			response.put("", RET_NOT_FOUND);
		} else {
			response.put("", 0);
			response.put(name, payload);
		}
		return response;
	}

	private List<JSONObject> list(String name) throws JSONException {
		JSONArray array = mData.getJSONArray(name);
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			result.add(array.getJSONObject(i));
		}
		return result;
	}

	private static List<JSONObject> select(List<JSONObject> items, String key, long value) throws JSONException {
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (JSONObject item : items) {
			if (item.getLong(key) == value) {
				result.add(item);
			}
		}
		return result;
	}

	private static JSONObject find(List<JSONObject> items, long id) throws JSONException {
		List<JSONObject> found = select(items, "id", id);
		return found.isEmpty() ? null : found.get(0);
	}

	/** The items after the one whose id is uLastID (all with 0), at most uCount of them (0: all). */
	private static List<JSONObject> page(List<JSONObject> items, SComm comm) throws JSONException {
		int start = 0;
		if (comm.uLastID != 0) {
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).getLong("id") == comm.uLastID) {
					start = i + 1;
				}
			}
		}
		int end = comm.uCount > 0 ? (int) Math.min(items.size(), start + comm.uCount) : items.size();
		return items.subList(Math.min(start, end), end);
	}

	private String url(String path) {
		return path.startsWith("/") ? getUrl() + path.substring(1) : path;
	}

	private SRFile file(String path, long size) {
		SRFile file = new SRFile();
		file.strUrl = url(path);
		file.uVer = 1;
		file.uSize = size;
		return file;
	}

	private SCategory category(JSONObject c) throws JSONException {
		SCategory category = new SCategory();
		category.uID = c.getLong("id");
		category.strName = c.getString("name");
		category.sLogo = file(c.getString("logo"), 0);
		return category;
	}

	private SAlbum album(JSONObject a) throws JSONException {
		SAlbum album = new SAlbum();
		album.uID = a.getLong("id");
		album.strName = a.getString("name");
		album.strIntro = a.getString("intro");
		album.eType = a.getInt("type");
		album.sLogo = file(a.getString("logo"), 0);
		album.sPic = file(a.getString("pic"), 0);
		album.uStoryCount = select(list("stories"), "album", album.uID).size();
		return album;
	}

	private SGetAlbumsResp albumsResp(List<JSONObject> albums, SComm comm) throws JSONException {
		SGetAlbumsResp resp = new SGetAlbumsResp();
		resp.uTotal = albums.size();
		for (JSONObject a : page(albums, comm)) {
			resp.vecAlbums.add(album(a));
		}
		return resp;
	}

	private SStory story(JSONObject s) throws JSONException {
		SStory story = new SStory();
		story.uID = s.getLong("id");
		story.eType = s.getInt("type");
		story.strName = s.getString("name");
		story.uSeconds = s.getLong("seconds");
		story.strAnnouncer = s.getString("announcer");
		story.sLogo = file(s.getString("logo"), 0);
		story.sPic = file(s.getString("pic"), 0);
		// Sizes stand for the files: 16 KB a second low, 32 KB a second high.
		story.vecRes.add(file(s.getString("low"), story.uSeconds * 16 * 1024));
		story.vecRes.add(file(s.getString("high"), story.uSeconds * 32 * 1024));
		story.sLrc = file(s.getString("lrc"), 0);
		return story;
	}

	private SCollection collection(JSONObject c) throws JSONException {
		SCollection collection = new SCollection();
		collection.uID = c.getLong("id");
		collection.strName = c.getString("name");
		collection.strIntro = c.getString("intro");
		collection.eType = c.getInt("type");
		collection.sLogo = file(c.getString("logo"), 0);
		collection.sPic = file(c.getString("pic"), 0);
		collection.uStoryCount = c.getJSONArray("stories").length();
		collection.uStamp = c.getLong("stamp");
		return collection;
	}

	/** The items of the named list with the given ids, in the order of the ids. */
	private List<JSONObject> byIds(String name, JSONArray ids) throws JSONException {
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (int i = 0; i < ids.length(); i++) {
			result.add(find(list(name), ids.getLong(i)));
		}
		return result;
	}

	/** The stories wrapped with their album and order, total before paging. */
	private SGetStoryxsResp storyxs(List<JSONObject> stories, SComm comm) throws JSONException {
		SGetStoryxsResp resp = new SGetStoryxsResp();
		resp.uTotal = stories.size();
		for (JSONObject s : page(stories, comm)) {
			SStoryx storyx = new SStoryx();
			storyx.sStory = story(s);
			storyx.uAlbumID = s.getLong("album");
			JSONObject album = find(list("albums"), storyx.uAlbumID);
			storyx.strAlbumName = album.getString("name");
			storyx.uOrderby = select(list("stories"), "album", storyx.uAlbumID).indexOf(s) + 1;
			resp.vecStorys.add(storyx);
		}
		return resp;
	}
}
