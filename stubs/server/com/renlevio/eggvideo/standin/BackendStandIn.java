// Backend stand-in: plays the app's servers (api, config and static files, media) on the loopback address, reached through the JVM's proxy settings.
package com.renlevio.eggvideo.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * One MockWebServer is the HTTP proxy (requests arrive with absolute URLs), a second one the HTTPS
 * tunnel proxy (CONNECT, then TLS with a certificate made for the run). Both hand every request to
 * {@link #route}, which answers from the in-memory state built from stubs/server/backend-seed.json.
 */
public class BackendStandIn {
    private static final String SEED = "stubs/server/backend-seed.json";
    private static final String[] HTTPS_HOSTS = {"*.example", "shop.file.example", "staticconfig.example", "cdn.example", "api.eggvideo.example"};
    private static final long MINUTE = 60 * 1000L, DAY = 24 * 60 * MINUTE, SMS_VALID = 5 * MINUTE;
    private static final int FEED_PAGE = 4, LIST_PAGE = 10;
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    private static final byte[] MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0, 'm', 'p', '4', '2', 'i', 's', 'o', 'm', 0, 0, 0, 8, 'f', 'r', 'e', 'e'};
    private static final Map<String, Object[]> NEXT_STATUS = new ConcurrentHashMap<>();
    private static BackendStandIn instance;

    private final SecureRandom random = new SecureRandom();
    private final MockWebServer http = new MockWebServer();
    private final MockWebServer https = new MockWebServer();
    private final String seedText;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private JSONObject seed;
    private Map<String, JSONObject> users;
    private Map<String, String> tokens;
    private Map<String, JSONObject> sms;
    private Map<String, JSONObject> feeds;
    private List<JSONObject> comments;
    private List<JSONObject> segments;
    private Map<String, byte[]> uploads;
    private String session;
    private int nextUserId;
    private int nextSerial;

    /**
     * Fails with a status and message; {@link #serve} turns it into the envelope.
     */
    private static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /**
     * One request: path, host_name header, query and body parameters in one object, and the bytes
     * of an uploaded file.
     */
    private static class Req {
        String path;
        String hostName;
        JSONObject in = new JSONObject();
        byte[] file;
    }

    public static synchronized BackendStandIn start() {
        if (instance == null) {
            try {
                instance = new BackendStandIn();
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
        }
        return instance;
    }

    /**
     * The next request to this path (e.g. "/passport/sendSmsCode") answers this status and msg.
     */
    public static void setNextStatus(String path, int status, String msg) {
        NEXT_STATUS.put(path, new Object[]{status, msg});
    }

    private BackendStandIn() throws Exception {
        seedText = new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8);
        reset();
        http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return serve(request);
            }
        });
        https.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return "CONNECT".equals(request.getMethod()) ? peek() : serve(request);
            }

            @Override
            public MockResponse peek() {
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        });
        HeldCertificate.Builder builder = new HeldCertificate.Builder().commonName("backend stand-in");
        for (String host : HTTPS_HOSTS) {
            builder.addSubjectAlternativeName(host);
        }
        HeldCertificate certificate = builder.build();
        https.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), true);
        https.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http.start(loopback, 0);
        https.start(loopback, 0);

        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("backend-stand-in", certificate.certificate());
        File trustFile = File.createTempFile("backend-stand-in", ".p12");
        trustFile.deleteOnExit();
        try (OutputStream out = new FileOutputStream(trustFile)) {
            trust.store(out, "standin".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", trustFile.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("http.proxyHost", loopback.getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(http.getPort()));
        System.setProperty("https.proxyHost", loopback.getHostAddress());
        System.setProperty("https.proxyPort", String.valueOf(https.getPort()));
    }

    // ---- public API for tests and the start command ----

    /**
     * Back to the seed state: users, codes, tokens, favours, segments (timed from now), uploads.
     */
    public synchronized void reset() {
        long now = now();
        seed = JSON.parseObject(seedText);
        users = new LinkedHashMap<>();
        tokens = new HashMap<>();
        sms = new HashMap<>();
        feeds = new LinkedHashMap<>();
        comments = new ArrayList<>();
        segments = new ArrayList<>();
        uploads = new HashMap<>();
        session = null;
        nextUserId = 2001;
        nextSerial = 1;
        requests.clear();
        NEXT_STATUS.clear();
        for (JSONObject u : list(seed, "users")) {
            String password = u.getString("password");
            u.put("password", password == null || password.isEmpty() ? "" : md5(password));
            u.put("lastSign", u.getIntValue("signDays") > 0 ? day(now - DAY) : "");
            JSONArray history = (JSONArray) u.remove("history");
            fill(u);
            for (JSONObject h : history.toJavaList(JSONObject.class)) {
                long time = now - h.getIntValue("daysAgo") * DAY;
                if (h.containsKey("gold")) {
                    gold(u, h.getIntValue("gold"), h.getString("summary"), time);
                } else {
                    cash(u, h.getIntValue("cash"), h.getString("summary"), time);
                }
            }
            users.put(u.getString("id"), u);
        }
        for (JSONObject f : list(seed, "feeds")) {
            feeds.put(f.getString("id"), f);
        }
        for (JSONObject v : list(seed, "videos")) {
            v.put("vertical", true);
            feeds.put(v.getString("id"), v);
        }
        for (JSONObject c : list(seed, "comments")) {
            c.put("createTime", now - c.getLongValue("minutesAgo") * MINUTE);
            comments.add(c);
        }
        for (JSONObject s : list(seed, "segments")) {
            s.put("startTime", now + s.getLongValue("startOffsetMinutes") * MINUTE);
            s.put("endTime", s.getLongValue("startTime") + s.getLongValue("durationMinutes") * MINUTE);
            s.put("realWinners", 0);
            segments.add(s);
        }
    }

    /**
     * The last SMS code sent to this phone, or null.
     */
    public synchronized String smsCode(String phone) {
        JSONObject sent = sms.get(phone);
        return sent == null ? null : sent.getString("code");
    }

    /**
     * Logs a known user in as /passport/login would and returns the login databody.
     */
    public synchronized Map<String, Object> login(String phone) {
        JSONObject u = byPhone(phone);
        if (u == null) {
            throw new IllegalArgumentException("no user with phone " + phone);
        }
        return issue(u, false);
    }

    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /**
     * A copy of the user's state (gold, cash in cents, lifeCount, signedToday, favours, nickname, ...).
     */
    public synchronized Map<String, Object> user(String phone) {
        JSONObject u = byPhone(phone);
        if (u == null) {
            return null;
        }
        JSONObject copy = JSON.parseObject(u.toJSONString());
        copy.put("signedToday", day(now()).equals(u.getString("lastSign")));
        return copy;
    }

    // ---- HTTP ----

    private synchronized MockResponse serve(RecordedRequest request) {
        String target = request.getRequestLine().split(" ")[1];
        HttpUrl url = HttpUrl.parse(target.startsWith("/") ? "https://" + request.getHeader("Host") + target : target);
        byte[] body = request.getBody().readByteArray();
        String type = String.valueOf(request.getHeader("Content-Type"));
        boolean multipart = type.startsWith("multipart/");
        String text = multipart ? "[multipart " + body.length + " bytes]" : new String(body, StandardCharsets.UTF_8);
        String query = url.encodedQuery() == null ? "" : "?" + url.encodedQuery();
        requests.add(request.getMethod() + " " + url.encodedPath() + query + (text.isEmpty() ? "" : " " + text));

        Req q = new Req();
        q.path = url.encodedPath();
        q.hostName = request.getHeader("host_name");
        for (String name : url.queryParameterNames()) {
            q.in.put(name, url.queryParameter(name));
        }
        if (multipart) {
            readParts(q, body, type);
        } else if (text.trim().startsWith("{")) {
            q.in.putAll(JSON.parseObject(text));
        }
        Object out;
        try {
            Object[] forced = NEXT_STATUS.remove(q.path);
            if (forced != null) {
                throw new Fail((Integer) forced[0], (String) forced[1]);
            }
            out = route(q);
        } catch (Fail f) {
            out = envelope(f.status, f.getMessage(), null);
        } catch (RuntimeException e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
        if (out instanceof MockResponse) {
            return (MockResponse) out;
        }
        if (out == null) {
            return new MockResponse().setResponseCode(404).setBody("no such file: " + q.path);
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(JSON.toJSONString(out));
    }

    /**
     * Text parts go into q.in, the file part into q.file.
     */
    private static void readParts(Req q, byte[] body, String type) {
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        Pattern name = Pattern.compile("; name=\"([^\"]*)\"");
        for (String part : raw.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher m = name.matcher(split < 0 ? "" : part.substring(0, split));
            if (!m.find()) {
                continue;
            }
            byte[] value = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, split).contains("filename=")) {
                q.file = value;
            } else {
                q.in.put(m.group(1), new String(value, StandardCharsets.UTF_8));
            }
        }
    }

    private static MockResponse bytes(byte[] data, String type) {
        return new MockResponse().setHeader("Content-Type", type).setBody(new okio.Buffer().write(data));
    }

    // ---- routing ----

    private Object route(Req q) {
        String path = q.path;
        String file = path.substring(path.lastIndexOf('/') + 1);
        JSONObject in = q.in;
        if (uploads.containsKey(path)) {
            return bytes(uploads.get(path), "image/png");
        }
        if (file.endsWith(".png") || file.endsWith(".jpg")) {
            return bytes(PNG, "image/png");
        }
        if (file.endsWith(".mp4")) {
            return bytes(MP4, "video/mp4");
        }
        if (file.endsWith(".apk")) {
            return bytes(apk(), "application/vnd.android.package-archive");
        }
        if (file.endsWith(".html")) {
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody("<html><body>" + file + "</body></html>");
        }
        if (file.startsWith("challenge-") && file.endsWith(".json")) {
            return new JSONObject();
        }
        switch (file) {
            case "show-status-prod.json":
            case "show-status-test.json":
                return seed.getJSONObject("feedConfig");
            case "onlines_prod.json":
            case "onlines_test.json":
                return seed.getJSONObject("onlines");
            case "prod_ranking_week.json":
            case "test_ranking_week.json":
                return ranking("rankWeek");
            case "prod_ranking_total.json":
            case "test_ranking_total.json":
                return ranking("rankTotal");
            case "prod_ranking_week_number.json":
            case "test_ranking_week_number.json": {
                JSONObject numbers = new JSONObject();
                List<JSONObject> rows = ranking("rankWeek");
                for (int i = 0; i < rows.size(); i++) {
                    if (rows.get(i).containsKey("userId")) {
                        numbers.put(rows.get(i).getString("userId"), String.valueOf(i + 1));
                    }
                }
                return numbers;
            }
            case "h5game-desc.json":
            case "h5game-desc.test.json":
                return obj("desc", seed.getString("h5Desc"));
            case "h5game-list.json": {
                JSONArray games = new JSONArray();
                for (JSONObject g : list(seed, "h5Games")) {
                    games.add(obj("name", g.getString("id"), "value", g.getString("url"), "hint", g.getString("name"), "correct", false));
                }
                return games;
            }
            case "androidupdate.json":
            case "androidupdate_test.json":
                return seed.getJSONObject("update");
            default:
                break;
        }

        switch (path) {
            // ---- login and account ----
            case "/passport/sendSmsCode":
            case "/message/sendsmscode":
                return ok(sendSms(in.getString("phone")));
            case "/passport/login":
                return ok(in.containsKey("openId") ? thirdPartyLogin(in) : phoneLogin(in.getString("phone"), in.getString("code")));
            case "/passport/logout":
                return ok("已退出");
            case "/user/updatePassword": {
                String phone = in.getString("phone");
                checkCode(phone, in.getString("code"));
                if (empty(in.getString("password"))) {
                    throw new Fail(1111, "密码不能为空");
                }
                JSONObject u = byPhone(phone) != null ? byPhone(phone) : create(phone, null);
                u.put("password", in.getString("password"));
                return ok("密码已设置");
            }
            case "/user/changePassword": {
                JSONObject u = me(q);
                if (!empty(u.getString("password")) && !u.getString("password").equals(in.getString("oldPassword"))) {
                    throw new Fail(1110, "原密码错误");
                }
                if (empty(in.getString("password"))) {
                    throw new Fail(1111, "密码不能为空");
                }
                u.put("password", in.getString("password"));
                return ok("修改成功");
            }
            case "/user/checkBindPhoneAndPassword": {
                JSONObject u = me(q);
                return ok(obj("phone", u.getString("phone"), "passwordSet", !empty(u.getString("password")), "phoneSet", !empty(u.getString("phone"))));
            }
            case "/user/verifyPhone":
                me(q);
                checkPhoneFree(in.getString("phone"), null);
                return ok("手机号可以绑定");
            case "/user/changePhone": {
                JSONObject u = me(q);
                checkPhoneFree(in.getString("phone"), u);
                checkCode(in.getString("phone"), in.getString("code"));
                u.put("phone", in.getString("phone"));
                return ok("绑定成功");
            }
            case "/user/advice": {
                JSONObject u = me(q);
                if (empty(in.getString("content"))) {
                    throw new Fail(1120, "反馈内容不能为空");
                }
                u.getJSONArray("advice").add(in.getString("content"));
                return ok("感谢你的反馈");
            }
            case "/music/queryallmusicstyle":
                return ok(seed.getJSONArray("musicStyles"));
            case "/user/updateuserinfo": {
                JSONObject u = me(q);
                set(u, "nickname", in.getString("nickname"));
                set(u, "birthday", in.getString("birthday"));
                set(u, "avatarUrl", in.getString("avatarUrl"));
                set(u, "userstyles", in.getString("userstyles"));
                if (!empty(in.getString("sex"))) {
                    u.put("sex", Integer.parseInt(in.getString("sex")));
                }
                if (!empty(in.getString("age"))) {
                    u.put("age", Integer.parseInt(in.getString("age")));
                }
                return ok(obj("userId", u.getString("id"), "wytoken", "wy" + u.getString("id"), "token", tokenOf(u), "sex", u.getIntValue("sex"),
                        "nickname", u.getString("nickname"), "avatarurl", u.getString("avatarUrl"), "isnew", false, "age", u.getIntValue("age"),
                        "phone", u.getString("phone"), "images", new JSONArray(), "userNo", u.getString("userNo")));
            }
            case "/user/verifycode":
                bindInviter(me(q), in.getString("code"));
                return ok(new JSONObject());
            case "/common/hurl":
                return ok(seed.getJSONObject("pages"));
            case "/client/queryUserInfo":
                return ok(profile(me(q)));
            case "/client/updateUserInfo": {
                JSONObject u = me(q);
                set(u, "avatarUrl", in.getString("avatarUrl"));
                set(u, "nickname", in.getString("nickname"));
                set(u, "birthday", in.getString("birthday"));
                set(u, "regionVal", in.getString("regionVal"));
                set(u, "signature", in.getString("signature"));
                if (in.get("sex") != null) {
                    u.put("sex", in.getIntValue("sex"));
                }
                return ok(profile(u));
            }
            case "/client/uploadAvatar": {
                JSONObject u = me(q);
                if (q.file == null || q.file.length == 0) {
                    throw new Fail(1130, "没有收到图片");
                }
                String stored = "/upload/avatar/" + u.getString("id") + "-" + (nextSerial++) + ".png";
                uploads.put(stored, q.file);
                return ok(obj("avatarUrl", "http://cdn.example" + stored));
            }

            // ---- feed ----
            case "/feed/getCategoryList":
                return ok(obj("categoryList", seed.getJSONArray("categories")));
            case "/feed/list": {
                JSONObject u = meOrNull(q);
                JSONArray rows = new JSONArray();
                if ("feed".equals(q.hostName)) {
                    for (JSONObject f : feeds.values()) {
                        if (f.getBooleanValue("vertical")) {
                            rows.add(feedView(f, u));
                        }
                    }
                    return ok(rows);
                }
                List<JSONObject> channel = new ArrayList<>();
                for (JSONObject f : feeds.values()) {
                    if (!f.getBooleanValue("vertical") && f.getIntValue("categoryId") == in.getIntValue("channelId")) {
                        channel.add(f);
                    }
                }
                int page = Math.max(1, in.getIntValue("page"));
                for (JSONObject f : page(channel, page, FEED_PAGE)) {
                    rows.add(feedView(f, u));
                }
                JSONObject reply = ok(rows);
                reply.put("hasNextPage", channel.size() > page * FEED_PAGE);
                return reply;
            }
            case "/feed/relatedVediolist": {
                JSONObject feed = feed(in.getString("feedId"));
                JSONArray rows = new JSONArray();
                for (JSONObject f : feeds.values()) {
                    if (f != feed && !f.getBooleanValue("vertical") && f.getIntValue("categoryId") == feed.getIntValue("categoryId")) {
                        rows.add(feedView(f, meOrNull(q)));
                    }
                }
                JSONObject reply = ok(rows);
                reply.put("hasNextPage", false);
                return reply;
            }
            case "/feed/detail":
                return ok(feedView(feed(in.getString("feedId")), meOrNull(q)));
            case "/feed/favor": {
                JSONObject feed = feed(in.getString("feedId"));
                if (!favour(me(q), feed, true)) {
                    throw new Fail(2101, "已经点过赞了");
                }
                return ok(null);
            }
            case "/feed/unfavor": {
                JSONObject feed = feed(in.getString("feedId"));
                if (!favour(me(q), feed, false)) {
                    throw new Fail(2102, "还没有点赞");
                }
                return ok(null);
            }
            case "/feed/addVideoNum": {
                JSONObject u = me(q);
                JSONObject feed = feed(in.getString("feedId"));
                switch (in.getIntValue("type")) {
                    case 1:
                        favour(u, feed, true);
                        break;
                    case 2:
                        inc(feed, "countOfShare", 1);
                        u.getJSONArray("shared").add(feed.getString("id"));
                        break;
                    case 3:
                        inc(feed, "countOfPlay", 1);
                        u.getJSONArray("watched").add(feed.getString("id"));
                        break;
                    default:
                        throw new Fail(2103, "未知的统计类型");
                }
                return ok(null);
            }
            case "/feed/getCommentlist": {
                JSONObject u = meOrNull(q);
                List<JSONObject> ofVideo = new ArrayList<>();
                for (JSONObject c : comments) {
                    if (c.getString("videoId").equals(in.getString("videoId"))) {
                        ofVideo.add(c);
                    }
                }
                Collections.sort(ofVideo, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime"));
                    }
                });
                JSONArray rows = new JSONArray();
                for (JSONObject c : page(ofVideo, Math.max(1, in.getIntValue("page")), LIST_PAGE)) {
                    boolean favored = u != null && u.getJSONArray("commentFavours").contains(c.getString("id"));
                    rows.add(obj("id", c.getString("id"), "avatar", c.getString("avatar"), "nickname", c.getString("nickname"), "content", c.getString("content"),
                            "createTime", c.getLongValue("createTime"), "favorNum", c.getIntValue("favorNum"), "favored", favored ? 1 : 0,
                            "atInfo", c.containsKey("atInfo") ? c.getJSONArray("atInfo") : new JSONArray()));
                }
                return ok(rows);
            }
            case "/feed/commentFavor":
            case "/feed/commentUnfavor": {
                JSONObject u = me(q);
                JSONObject comment = null;
                for (JSONObject c : comments) {
                    if (c.getString("id").equals(in.getString("commentId"))) {
                        comment = c;
                    }
                }
                if (comment == null) {
                    throw new Fail(2110, "评论不存在");
                }
                boolean favor = path.endsWith("commentFavor");
                JSONArray mine = u.getJSONArray("commentFavours");
                if (favor == mine.contains(comment.getString("id"))) {
                    throw new Fail(2111, favor ? "已经点过赞了" : "还没有点赞");
                }
                if (favor) {
                    mine.add(comment.getString("id"));
                } else {
                    mine.remove(comment.getString("id"));
                }
                inc(comment, "favorNum", favor ? 1 : -1);
                return ok(null);
            }
            case "/ugc/saveQuestion": {
                JSONObject u = me(q);
                if (empty(in.getString("songId")) || empty(in.getString("videoUrl"))) {
                    throw new Fail(2201, "歌曲和视频不能为空");
                }
                u.getJSONArray("questions").add(obj("songId", in.getString("songId"), "videoUrl", in.getString("videoUrl"),
                        "videoCoverUrl", in.getString("videoCoverUrl"), "remark", in.getString("remark")));
                inc(u, "videoCount", 1);
                return ok(null);
            }
            case "/ugc/queryQuestionCount":
                return ok(obj("videoCount", me(q).getIntValue("videoCount")));

            // ---- tasks, gold and money ----
            case "/task/everyday/list": {
                JSONObject u = me(q);
                JSONArray rows = new JSONArray();
                for (JSONObject t : list(seed, "tasks")) {
                    JSONObject row = obj("useTimes", daily(u).getIntValue(t.getString("action")));
                    for (String key : new String[]{"type", "id", "title", "gold", "times", "summary", "btnText"}) {
                        row.put(key, t.get(key));
                    }
                    rows.add(row);
                }
                return ok(obj("taskList", rows));
            }
            case "/task/info": {
                JSONObject u = me(q);
                String today = day(now());
                boolean signed = today.equals(u.getString("lastSign"));
                int streak = signed || day(now() - DAY).equals(u.getString("lastSign")) ? u.getIntValue("signDays") : 0;
                JSONArray counts = new JSONArray();
                for (JSONObject t : list(seed, "tasks")) {
                    counts.add(obj("id", t.getIntValue("id"), "useTimes", daily(u).getIntValue(t.getString("action"))));
                }
                return ok(obj("gold", u.getIntValue("gold"), "signCount", streak, "nextTime", u.getLongValue("boxNext"), "cashAmount", u.getIntValue("cash"),
                        "seeTime", String.valueOf(daily(u).getIntValue("watch")), "signTomorrowGold", signGold(streak + (signed ? 1 : 2)),
                        "everydayCount", counts, "signList", seed.getJSONArray("signGold")));
            }
            case "/task/sign": {
                JSONObject u = me(q);
                if (day(now()).equals(u.getString("lastSign"))) {
                    throw new Fail(2001, "今天已经签到过了");
                }
                int days = day(now() - DAY).equals(u.getString("lastSign")) ? u.getIntValue("signDays") + 1 : 1;
                u.put("signDays", days);
                u.put("lastSign", day(now()));
                int gold = signGold(days);
                gold(u, gold, "签到奖励", now());
                return ok(obj("gold", gold));
            }
            case "/task/openBox": {
                JSONObject u = me(q);
                if (now() < u.getLongValue("boxNext")) {
                    throw new Fail(2002, "宝箱还没到开启时间");
                }
                int gold = task(u, "box");
                if (gold == 0) {
                    throw new Fail(2003, "今天的宝箱已经开完了");
                }
                u.put("boxNext", now() + seed.getIntValue("boxIntervalMinutes") * MINUTE);
                u.put("boxShareable", true);
                return ok(obj("gold", gold, "nextTime", u.getLongValue("boxNext")));
            }
            case "/task/openBox/share": {
                JSONObject u = me(q);
                if (!u.getBooleanValue("boxShareable")) {
                    throw new Fail(2004, "先开宝箱再分享");
                }
                u.put("boxShareable", false);
                gold(u, seed.getIntValue("boxShareGold"), "分享宝箱", now());
                return ok(null);
            }
            case "/task/share":
                return ok(obj("gold", task(me(q), "share")));
            case "/task/see/video": {
                JSONObject u = me(q);
                int gold = task(u, "watch");
                return ok(obj("show", watchLeft(u) ? 1 : 0, "gold", gold));
            }
            case "/task/see/video/time":
                return ok(obj("show", watchLeft(me(q)) ? 1 : 0));
            case "/task/share/income": {
                JSONObject u = me(q);
                int gold = 0;
                if (daily(u).getIntValue("shareIncome") == 0) {
                    daily(u).put("shareIncome", 1);
                    gold = seed.getIntValue("shareIncomeGold");
                    gold(u, gold, "晒收入", now());
                }
                return ok(obj("gold", String.valueOf(gold)));
            }
            case "/wallet/queryUserWalletInfo": {
                JSONObject u = me(q);
                boolean cashList = in.getIntValue("size") == 2;
                List<JSONObject> history = u.getJSONArray(cashList ? "cashDetail" : "goldDetail").toJavaList(JSONObject.class);
                Collections.reverse(history);
                int page = Math.max(1, in.getIntValue("page"));
                int total = 0;
                for (JSONObject h : u.getJSONArray("cashDetail").toJavaList(JSONObject.class)) {
                    total += Math.max(0, h.getIntValue("amount"));
                }
                return ok(obj("cashAmount", u.getIntValue("cash"), "totalAmount", total, "gold", u.getIntValue("gold"),
                        "yesterdayCash", sumOfDay(u, "cashDetail", now() - DAY), "todayCash", sumOfDay(u, "cashDetail", now()),
                        "todayGold", sumOfDay(u, "goldDetail", now()), cashList ? "cashDetail" : "goldDetail", page(history, page, LIST_PAGE),
                        "hasNextPage", history.size() > page * LIST_PAGE));
            }
            case "/finance/queryUserApplyInfo":
                return ok(me(q).getJSONArray("withdrawals"));
            case "/finance/queryUserBalance":
                return ok(obj("money", me(q).getIntValue("cash") / 100.0));
            case "/finance/getAlipayAuthSign": {
                JSONObject u = me(q);
                u.put("alipaySign", "standin-auth&user=" + u.getString("id") + "&sign=" + hex(16));
                return ok(obj("signStr", u.getString("alipaySign")));
            }
            case "/finance/alipayUserInfo": {
                JSONObject u = me(q);
                if (empty(in.getString("authCode"))) {
                    throw new Fail(1301, "支付宝授权失败");
                }
                u.put("alipayBound", true);
                u.put("alipayAuthCode", in.getString("authCode"));
                return ok(new JSONObject());
            }
            case "/finance/applicationCashWithdrawal": {
                JSONObject u = me(q);
                if (!u.getBooleanValue("alipayBound")) {
                    throw new Fail(1302, "请先绑定支付宝");
                }
                int cents;
                try {
                    cents = (int) Math.round(Double.parseDouble(in.getString("amount")) * 100);
                } catch (RuntimeException e) {
                    throw new Fail(1303, "提现金额不正确");
                }
                if (cents <= 0) {
                    throw new Fail(1303, "提现金额不正确");
                }
                if (cents > u.getIntValue("cash")) {
                    throw new Fail(1304, "余额不足");
                }
                cash(u, -cents, "提现到支付宝", now());
                u.getJSONArray("withdrawals").add(obj("applyAmount", String.format(Locale.US, "%.2f", cents / 100.0), "type", "支付宝",
                        "applyDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(now()))));
                return ok(new JSONObject());
            }
            case "/game/v1/adsAward": {
                JSONObject u = me(q);
                if (empty(in.getString("sign"))) {
                    throw new Fail(1401, "签名错误");
                }
                int cents = seed.getIntValue("adsAwardCents");
                cash(u, cents, "看广告奖励", now());
                return ok(obj("money", String.format(Locale.US, "%.2f", cents / 100.0)));
            }

            // ---- guess-song game ----
            case "/game/segment": {
                JSONArray rows = new JSONArray();
                for (JSONObject s : segments) {
                    rows.add(obj("stageId", s.getString("stageId"), "segmentId", s.getString("segmentId"), "startTime", s.getLongValue("startTime"),
                            "endTime", s.getLongValue("endTime"), "time", label(s.getLongValue("startTime")), "bonus", s.getString("bonus")));
                }
                JSONObject reply = ok(null);
                reply.put("segments", rows);
                return reply;
            }
            case "/game/v1/play":
                return ok(play(me(q), segment(in.getString("segmentId"))));
            case "/game/v1/answerResult":
                return ok(answer(me(q), segment(in.getString("stageId")), in.getJSONArray("answers")));
            case "/game/v1/useLife": {
                JSONObject u = me(q);
                String stage = segment(in.getString("stageId")).getString("stageId");
                if (u.getIntValue("lifeCount") <= 0) {
                    throw new Fail(-3021, "没有复活卡了");
                }
                if (u.getJSONArray("usedLife").contains(stage)) {
                    throw new Fail(-3022, "本场已经用过复活卡了");
                }
                u.getJSONArray("usedLife").add(stage);
                inc(u, "lifeCount", -1);
                return ok(obj("lifeCount", u.getIntValue("lifeCount")));
            }
            case "/game/v1/seeAdLife": {
                JSONObject u = me(q);
                JSONObject s = empty(in.getString("stageId")) ? running() : segment(in.getString("stageId"));
                String stage = s == null ? null : s.getString("stageId");
                JSONArray used = u.getJSONArray("adLife");
                if (!empty(in.getString("stageId")) && !used.contains(stage)) {
                    used.add(stage);
                }
                return ok(obj("adLifeCount", stage == null || used.contains(stage) ? 0 : 1));
            }
            case "/game/bindUser":
                bindInviter(me(q), in.getString("userNo"));
                return ok(new JSONObject());
            case "/game/queryGameUserInfo": {
                JSONObject u = me(q);
                return ok(obj("lifeCount", u.getIntValue("lifeCount"), "bindStatus", u.get("inviter") != null));
            }
            case "/game/sharedGetLife": {
                JSONObject u = me(q);
                if (daily(u).getIntValue("sharedLife") > 0) {
                    throw new Fail(-3031, "今天已经领过分享复活卡了");
                }
                daily(u).put("sharedLife", 1);
                inc(u, "lifeCount", 1);
                return ok(obj("lifeCount", u.getIntValue("lifeCount"), "bindStatus", u.get("inviter") != null));
            }
            case "/h5/game/userGameInfo": {
                JSONObject u = me(q);
                return ok(obj("bestRecord", u.getJSONObject("h5Best"), "lastRecord", u.getJSONObject("h5Last")));
            }
            case "/h5/game/playGame": {
                JSONObject u = me(q);
                boolean known = false;
                for (JSONObject g : list(seed, "h5Games")) {
                    known |= g.getString("id").equals(in.getString("gameId"));
                }
                if (!known) {
                    throw new Fail(-4001, "游戏不存在");
                }
                String challengeId = "ch" + (nextSerial++);
                u.getJSONArray("challenges").add(obj("gameId", in.getString("gameId"), "challengeId", challengeId, "time", now()));
                return ok(obj("challengeId", challengeId));
            }
            default:
                return envelope(404, "no such endpoint: " + path, null);
        }
    }

    // ---- login ----

    private String sendSms(String phone) {
        if (empty(phone)) {
            throw new Fail(-1104, "手机号为空");
        }
        if (!phone.matches("1\\d{10}")) {
            throw new Fail(-1501, "请输入正确的手机号");
        }
        JSONObject last = sms.get(phone);
        if (last != null && now() - last.getLongValue("sentAt") < SMS_VALID) {
            throw new Fail(-1107, "发送太频繁了，上次的验证码还能用");
        }
        sms.put(phone, obj("code", String.format("%04d", random.nextInt(10000)), "sentAt", now()));
        return "验证码已发送";
    }

    /**
     * The code must be the last one sent to the phone and still valid; it is used up.
     */
    private void checkCode(String phone, String code) {
        if (empty(phone) || !phone.matches("1\\d{10}")) {
            throw new Fail(-1501, "请输入正确的手机号");
        }
        JSONObject sent = sms.get(phone);
        if (sent == null || now() - sent.getLongValue("sentAt") >= SMS_VALID || !sent.getString("code").equals(code)) {
            throw new Fail(1108, "验证码错误或已过期");
        }
        sms.remove(phone);
    }

    private JSONObject phoneLogin(String phone, String code) {
        checkCode(phone, code);
        JSONObject u = byPhone(phone);
        return u != null ? issue(u, false) : issue(create(phone, null), true);
    }

    private JSONObject thirdPartyLogin(JSONObject in) {
        if (empty(in.getString("openId"))) {
            throw new Fail(1140, "授权信息不完整");
        }
        for (JSONObject u : users.values()) {
            if (in.getString("openId").equals(u.getString("openId")) && in.getIntValue("loginType") == u.getIntValue("loginType")) {
                return issue(u, false);
            }
        }
        JSONObject u = create("", in.getString("nickname"));
        u.put("openId", in.getString("openId"));
        u.put("loginType", in.getIntValue("loginType"));
        u.put("sex", in.getIntValue("gender"));
        set(u, "avatarUrl", in.getString("avatarUrl"));
        return issue(u, true);
    }

    private JSONObject create(String phone, String nickname) {
        String id = String.valueOf(nextUserId++);
        JSONObject u = obj("id", id, "userNo", String.valueOf(10000000 + Integer.parseInt(id)), "phone", phone, "password", "",
                "nickname", empty(nickname) ? "用户" + id : nickname, "avatarUrl", "http://cdn.example/img/avatar0.png", "sex", 1,
                "birthday", "", "regionVal", "", "signature", "", "lifeCount", seed.getIntValue("newUserLives"), "signDays", 0, "lastSign", "");
        fill(u);
        users.put(id, u);
        return u;
    }

    /**
     * Counters and lists every user has.
     */
    private static void fill(JSONObject u) {
        for (String key : new String[]{"gold", "cash", "videoCount", "gameMoney", "boxNext"}) {
            u.put(key, u.getLongValue(key));
        }
        for (String key : new String[]{"favours", "commentFavours", "watched", "shared", "played", "usedLife", "adLife", "questions",
                "advice", "challenges", "withdrawals", "goldDetail", "cashDetail"}) {
            u.put(key, new JSONArray());
        }
        u.put("alipayBound", false);
    }

    private JSONObject issue(JSONObject u, boolean created) {
        String token = "tk" + hex(12);
        tokens.put(token, u.getString("id"));
        session = u.getString("id");
        return obj("token", token, "id", u.getString("id"), "userNo", u.getString("userNo"), "nickName", u.getString("nickname"),
                "avatarUrl", u.getString("avatarUrl"), "newUser", created, "lifeCount", u.getIntValue("lifeCount"),
                "videoCount", u.getIntValue("videoCount"), "money", u.getIntValue("cash") / 100.0, "bindStatus", u.get("inviter") != null);
    }

    private String tokenOf(JSONObject u) {
        for (Map.Entry<String, String> e : tokens.entrySet()) {
            if (e.getValue().equals(u.getString("id"))) {
                return e.getKey();
            }
        }
        return null;
    }

    /**
     * The user of the request's token ("token@deviceToken" as the app sends it); no token means
     * the session user (the latest login).
     */
    private JSONObject me(Req q) {
        String token = q.in.getString("token");
        token = token == null ? "" : token.split("@")[0];
        String id = token.isEmpty() ? session : tokens.get(token);
        if (id == null) {
            throw token.isEmpty() ? new Fail(1001, "请先登录") : new Fail(1002, "登录已失效，请重新登录");
        }
        return users.get(id);
    }

    private JSONObject meOrNull(Req q) {
        try {
            return me(q);
        } catch (Fail f) {
            return null;
        }
    }

    private JSONObject byPhone(String phone) {
        for (JSONObject u : users.values()) {
            if (!empty(phone) && phone.equals(u.getString("phone"))) {
                return u;
            }
        }
        return null;
    }

    private void checkPhoneFree(String phone, JSONObject self) {
        if (empty(phone) || !phone.matches("1\\d{10}")) {
            throw new Fail(-1501, "请输入正确的手机号");
        }
        JSONObject owner = byPhone(phone);
        if (owner != null && owner != self) {
            throw new Fail(1109, "该手机号已被绑定");
        }
    }

    /**
     * An invite code is the inviter's userNo: both get a relive card, the inviter the invite task's gold.
     */
    private void bindInviter(JSONObject u, String userNo) {
        JSONObject inviter = null;
        for (JSONObject other : users.values()) {
            if (other.getString("userNo").equals(userNo)) {
                inviter = other;
            }
        }
        if (inviter == null) {
            throw new Fail(-3041, "邀请码不存在");
        }
        if (inviter == u) {
            throw new Fail(-3042, "不能填写自己的邀请码");
        }
        if (u.get("inviter") != null) {
            throw new Fail(-3043, "已经填写过邀请码了");
        }
        u.put("inviter", userNo);
        inc(u, "lifeCount", 1);
        inc(inviter, "lifeCount", 1);
        task(inviter, "invite");
    }

    private static JSONObject profile(JSONObject u) {
        return obj("avatarUrl", u.getString("avatarUrl"), "birthday", u.getString("birthday"), "nickname", u.getString("nickname"),
                "userNo", u.getString("userNo"), "regionVal", u.getString("regionVal"), "signature", u.getString("signature"), "sex", u.getIntValue("sex"));
    }

    // ---- feed ----

    private JSONObject feed(String id) {
        JSONObject f = id == null ? null : feeds.get(id);
        if (f == null) {
            throw new Fail(2100, "视频不存在");
        }
        return f;
    }

    private JSONObject feedView(JSONObject f, JSONObject u) {
        JSONObject view = new JSONObject(new LinkedHashMap<String, Object>(f));
        view.remove("vertical");
        view.remove("categoryId");
        view.put("favored", u != null && u.getJSONArray("favours").contains(f.getString("id")) ? 1 : 0);
        int count = 0;
        for (JSONObject c : comments) {
            count += c.getString("videoId").equals(f.getString("id")) ? 1 : 0;
        }
        view.put("countOfComment", count);
        return view;
    }

    /**
     * Returns false when the feed was already in (or out of) the user's favours.
     */
    private static boolean favour(JSONObject u, JSONObject feed, boolean on) {
        JSONArray mine = u.getJSONArray("favours");
        if (on == mine.contains(feed.getString("id"))) {
            return false;
        }
        if (on) {
            mine.add(feed.getString("id"));
        } else {
            mine.remove(feed.getString("id"));
        }
        inc(feed, "countOfFavor", on ? 1 : -1);
        return true;
    }

    // ---- tasks and money ----

    /**
     * The day's counters of the user (task actions, share income, shared life), fresh each day.
     */
    private JSONObject daily(JSONObject u) {
        JSONObject d = u.getJSONObject("daily");
        if (d == null || !day(now()).equals(d.getString("day"))) {
            d = obj("day", day(now()));
            u.put("daily", d);
        }
        return d;
    }

    /**
     * Counts one task action and pays its gold; 0 when the day's times are used up.
     */
    private int task(JSONObject u, String action) {
        for (JSONObject t : list(seed, "tasks")) {
            if (action.equals(t.getString("action")) && daily(u).getIntValue(action) < t.getIntValue("times")) {
                inc(daily(u), action, 1);
                gold(u, t.getIntValue("gold"), t.getString("title"), now());
                return t.getIntValue("gold");
            }
        }
        return 0;
    }

    private boolean watchLeft(JSONObject u) {
        for (JSONObject t : list(seed, "tasks")) {
            if ("watch".equals(t.getString("action"))) {
                return daily(u).getIntValue("watch") < t.getIntValue("times");
            }
        }
        return false;
    }

    private int signGold(int day) {
        JSONArray table = seed.getJSONArray("signGold");
        return table.getIntValue(Math.max(1, Math.min(day, table.size())) - 1);
    }

    private static void gold(JSONObject u, int amount, String summary, long time) {
        inc(u, "gold", amount);
        u.getJSONArray("goldDetail").add(obj("amount", amount, "summary", summary, "createTime", time));
    }

    /**
     * Cash in cents.
     */
    private static void cash(JSONObject u, int cents, String summary, long time) {
        inc(u, "cash", cents);
        u.getJSONArray("cashDetail").add(obj("amount", cents, "summary", summary, "createTime", time));
    }

    private static int sumOfDay(JSONObject u, String list, long time) {
        int sum = 0;
        for (JSONObject h : u.getJSONArray(list).toJavaList(JSONObject.class)) {
            sum += day(time).equals(day(h.getLongValue("createTime"))) ? Math.max(0, h.getIntValue("amount")) : 0;
        }
        return sum;
    }

    /**
     * The seed's rows plus every user who won game money, highest first.
     */
    private List<JSONObject> ranking(String key) {
        List<JSONObject> rows = list(seed, key);
        for (JSONObject u : users.values()) {
            if (u.getIntValue("gameMoney") > 0) {
                rows.add(obj("userId", u.getString("id"), "name", u.getString("nickname"), "avatarUrl", u.getString("avatarUrl"),
                        "totalAmount", String.format(Locale.US, "%.2f", u.getIntValue("gameMoney") / 100.0)));
            }
        }
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(b.getDoubleValue("totalAmount"), a.getDoubleValue("totalAmount"));
            }
        });
        return rows;
    }

    // ---- game ----

    /**
     * A segment by its stageId or segmentId.
     */
    private JSONObject segment(String id) {
        for (JSONObject s : segments) {
            if (!empty(id) && (id.equals(s.getString("stageId")) || id.equals(s.getString("segmentId")))) {
                return s;
            }
        }
        throw new Fail(-3011, "比赛场次已更新，请刷新");
    }

    private JSONObject running() {
        for (JSONObject s : segments) {
            if (s.getLongValue("startTime") <= now() && now() <= s.getLongValue("endTime")) {
                return s;
            }
        }
        return null;
    }

    private String label(long start) {
        String when = day(start).equals(day(now())) ? "今天 " : day(start).equals(day(now() + DAY)) ? "明天 " : day(start) + " ";
        return when + new SimpleDateFormat("HH:mm").format(new Date(start));
    }

    /**
     * The segment's questions go out as 15 filler characters, Base64 of the JSON array, 25 filler
     * characters: the encoding GuessSongFragment decodes.
     */
    private JSONObject play(JSONObject u, JSONObject s) {
        if (now() < s.getLongValue("startTime")) {
            throw new Fail(-3013, "本场比赛还没开始");
        }
        if (now() > s.getLongValue("endTime")) {
            throw new Fail(-3003, "本场比赛已经结束");
        }
        if (u.getJSONArray("played").contains(s.getString("stageId"))) {
            throw new Fail(-3001, "你已经参加过本场比赛");
        }
        String payload = Base64.getEncoder().encodeToString(s.getJSONArray("questions").toJSONString().getBytes(StandardCharsets.UTF_8));
        JSONObject onlines = seed.getJSONObject("onlines");
        return obj("question", filler(15) + payload + filler(25), "lifeCount", u.getIntValue("lifeCount"), "minOnlines", onlines.getLongValue("minOnlines"),
                "maxOnlines", onlines.getLongValue("maxOnlines"), "isNew", u.getJSONArray("played").isEmpty() ? 1 : 0);
    }

    /**
     * All questions right (a miss counts when the user revived in this stage) wins a share of the
     * bonus: bonus / winners, winners being the seeded other players plus the real ones.
     */
    private JSONObject answer(JSONObject u, JSONObject s, JSONArray answers) {
        String stage = s.getString("stageId");
        if (u.getJSONArray("played").contains(stage)) {
            throw new Fail(-3001, "本场答案已经提交过了");
        }
        u.getJSONArray("played").add(stage);
        boolean all = answers != null;
        for (JSONObject question : s.getJSONArray("questions").toJavaList(JSONObject.class)) {
            JSONObject given = null;
            for (int i = 0; answers != null && i < answers.size(); i++) {
                if (question.getString("questionId").equals(answers.getJSONObject(i).getString("questionId"))) {
                    given = answers.getJSONObject(i);
                }
            }
            boolean revived = given != null && (given.getBooleanValue("useLife") && u.getJSONArray("usedLife").contains(stage)
                    || given.getBooleanValue("adLife") && u.getJSONArray("adLife").contains(stage));
            all &= given != null && (question.getString("answer").equals(given.getString("answer")) || revived);
        }
        int cents = 0;
        if (all) {
            inc(s, "realWinners", 1);
            cents = (int) (Long.parseLong(s.getString("bonus")) * 100 / (s.getIntValue("winners") + s.getIntValue("realWinners")));
            cash(u, cents, "猜歌奖金", now());
            inc(u, "gameMoney", cents);
        }
        return obj("count", s.getIntValue("winners") + s.getIntValue("realWinners"), "money", cents / 100.0);
    }

    // ---- helpers ----

    private static JSONObject envelope(int status, String msg, Object databody) {
        JSONObject reply = obj("status", status, "msg", msg);
        if (databody != null) {
            reply.put("databody", databody);
        }
        return reply;
    }

    private static JSONObject ok(Object databody) {
        return envelope(0, "success", databody);
    }

    /**
     * Alternating keys and values, in order.
     */
    private static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject(new LinkedHashMap<String, Object>());
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    private static List<JSONObject> list(JSONObject o, String key) {
        return new ArrayList<>(o.getJSONArray(key).toJavaList(JSONObject.class));
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static void inc(JSONObject o, String key, long by) {
        o.put(key, o.getLongValue(key) + by);
    }

    private static void set(JSONObject u, String key, String value) {
        if (value != null) {
            u.put(key, value);
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x & 0xff));
        }
        return s.toString();
    }

    private String filler(int length) {
        String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < length; i++) {
            s.append(letters.charAt(random.nextInt(letters.length())));
        }
        return s.toString();
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A small APK: a zip with a manifest entry.
     */
    private static byte[] apk() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
                zip.write("Manifest-Version: 1.0\n".getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
