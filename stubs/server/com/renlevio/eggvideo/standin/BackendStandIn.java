// Backend stand-in: plays the app's servers (api, config and static files, media) on the loopback address, reached through the JVM's proxy settings.
package com.renlevio.eggvideo.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
 * Money: gold is a count, cash is in cents (the app divides it by 100), balances in yuan are doubles.
 */
public class BackendStandIn {
    private static final String SEED = "stubs/server/backend-seed.json";
    private static final String[] HTTPS_HOSTS = {"*.example", "shop.file.example", "staticconfig.example", "cdn.example", "api.eggvideo.example"};
    private static final long MINUTE = 60 * 1000L, DAY = 24 * 60 * MINUTE, SMS_VALID = 5 * MINUTE;
    private static final int FEED_PAGE = 4, LIST_PAGE = 10;
    private static final String PHONE = "1\\d{10}";
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    private static final byte[] MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0, 'm', 'p', '4', '2', 'i', 's', 'o', 'm', 0, 0, 0, 8, 'f', 'r', 'e', 'e'};
    /** An APK is a zip; this one is the empty zip. */
    private static final byte[] APK = {'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());
    private static final Map<String, Object[]> NEXT_STATUS = new ConcurrentHashMap<>();
    private static BackendStandIn instance;

    private final SecureRandom random = new SecureRandom();
    private final MockWebServer http = new MockWebServer();
    private final MockWebServer https = new MockWebServer();
    private final String seedText;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private JSONObject seed;
    private List<JSONObject> users, feeds, videos, comments, segments;
    private Map<String, String> tokens;
    private Map<String, JSONObject> sms;
    private Map<String, byte[]> uploads;
    private String session;
    private int nextUserId, nextSerial;

    /** A failed call: {@link #serve} turns it into the envelope with this status and msg. */
    private static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** One request: path, host_name header, query and body parameters together, an uploaded file. */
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

    /** The next request to this path (e.g. "/passport/sendSmsCode") answers this status and msg. */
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
        SERVER_LOG.setLevel(Level.WARNING);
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

    /** Back to the seed state; the segments are timed from now. */
    public synchronized void reset() {
        long now = now();
        seed = JSON.parseObject(seedText);
        users = list(seed, "users");
        feeds = list(seed, "feeds");
        videos = list(seed, "videos");
        comments = list(seed, "comments");
        segments = list(seed, "segments");
        tokens = new HashMap<>();
        sms = new HashMap<>();
        uploads = new HashMap<>();
        session = null;
        nextUserId = 2001;
        nextSerial = 1;
        requests.clear();
        NEXT_STATUS.clear();
        for (JSONObject u : users) {
            u.put("password", empty(u.getString("password")) ? "" : md5(u.getString("password")));
            u.put("lastSign", u.getIntValue("signDays") > 0 ? day(now - DAY) : "");
            List<JSONObject> history = list(u, "history");
            u.remove("history");
            fill(u);
            for (JSONObject h : history) {
                long time = now - h.getIntValue("daysAgo") * DAY;
                if (h.containsKey("gold")) {
                    gold(u, h.getIntValue("gold"), h.getString("summary"), time);
                } else {
                    cash(u, h.getIntValue("cash"), h.getString("summary"), time);
                }
            }
        }
        for (JSONObject c : comments) {
            c.put("createTime", now - c.getLongValue("minutesAgo") * MINUTE);
        }
        comments.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
        for (JSONObject s : segments) {
            s.put("startTime", now + s.getLongValue("startOffsetMinutes") * MINUTE);
            s.put("endTime", s.getLongValue("startTime") + s.getLongValue("durationMinutes") * MINUTE);
        }
    }

    /** The last SMS code sent to this phone, or null. */
    public synchronized String smsCode(String phone) {
        JSONObject sent = sms.get(phone);
        return sent == null ? null : sent.getString("code");
    }

    /** Logs a known user in as /passport/login does and returns the login databody. */
    public synchronized Map<String, Object> login(String phone) {
        JSONObject u = find(users, "phone", phone);
        if (u == null) {
            throw new IllegalArgumentException("no user with phone " + phone);
        }
        return issue(u, false);
    }

    /** A static file's content as served (e.g. "feedConfig", "update"); a test may change it until reset(). */
    public synchronized JSONObject seedEntry(String key) {
        return seed.getJSONObject(key);
    }

    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** A copy of the user's state: gold, cash (cents), lifeCount, signedToday, favours, nickname, ... */
    public synchronized Map<String, Object> user(String phone) {
        JSONObject u = find(users, "phone", phone);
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
            check(forced == null, forced == null ? 0 : (Integer) forced[0], forced == null ? null : (String) forced[1]);
            out = route(q);
        } catch (Fail f) {
            out = envelope(f.status, f.getMessage(), null);
        } catch (RuntimeException e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
        if (out instanceof MockResponse) {
            return (MockResponse) out;
        } else if (out == null) {
            return new MockResponse().setResponseCode(404).setBody("no such endpoint: " + q.path);
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(JSON.toJSONString(out));
    }

    /** Text parts go into q.in, the file part into q.file. */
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

    // ---- routing: media by extension, then static JSON files by name and API calls by path ----

    private Object route(Req q) {
        String path = q.path;
        String file = path.substring(path.lastIndexOf('/') + 1);
        JSONObject in = q.in;
        // Every .png or .jpg path not uploaded through /client/uploadAvatar gets the same
        // one-pixel PNG, and every .mp4 or .apk path gets the fixed bytes above, whatever the path
        // names; a real file server answers with the file stored under that path.
        if (uploads.containsKey(path) || file.endsWith(".png") || file.endsWith(".jpg")) {
            return bytes(uploads.containsKey(path) ? uploads.get(path) : PNG, "image/png");
        } else if (file.endsWith(".mp4")) {
            return bytes(MP4, "video/mp4");
        } else if (file.endsWith(".apk")) {
            return bytes(APK, "application/vnd.android.package-archive");
        } else if (file.endsWith(".html")) {
            // Any .html path gets a page whose body is just the file name (for example
            // "about.html" gives <html><body>about.html</body></html>), where a real web server
            // serves that page's own content.
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody("<html><body>" + file + "</body></html>");
        }
        JSONObject u = null;
        switch (file.endsWith(".json") ? file : path) {
            // ---- static files, no envelope ----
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

            // ---- login and account ----
            case "/passport/sendSmsCode":
            case "/message/sendsmscode": {
                String phone = in.getString("phone");
                check(!empty(phone), -1104, "手机号为空");
                check(phone.matches(PHONE), -1501, "请输入正确的手机号");
                JSONObject last = sms.get(phone);
                check(last == null || now() - last.getLongValue("sentAt") >= SMS_VALID, -1107, "发送太频繁了，上次的验证码还能用");
                sms.put(phone, obj("code", String.format(Locale.US, "%04d", random.nextInt(10000)), "sentAt", now()));
                return ok("验证码已发送");
            }
            case "/passport/login":
                if (!in.containsKey("openId")) {
                    checkCode(in.getString("phone"), in.getString("code"));
                    u = find(users, "phone", in.getString("phone"));
                    return ok(u != null ? issue(u, false) : issue(create(in.getString("phone"), null), true));
                }
                check(!empty(in.getString("openId")), 1140, "授权信息不完整");
                for (JSONObject other : users) {
                    if (in.getString("openId").equals(other.getString("openId")) && in.getIntValue("loginType") == other.getIntValue("loginType")) {
                        return ok(issue(other, false));
                    }
                }
                u = create("", in.getString("nickname"));
                u.put("openId", in.getString("openId"));
                u.put("loginType", in.getIntValue("loginType"));
                u.put("sex", in.getIntValue("gender"));
                set(u, in, "avatarUrl");
                return ok(issue(u, true));
            case "/passport/logout":
                return ok("已退出");
            case "/user/updatePassword":
                checkCode(in.getString("phone"), in.getString("code"));
                check(!empty(in.getString("password")), 1111, "密码不能为空");
                u = find(users, "phone", in.getString("phone"));
                (u != null ? u : create(in.getString("phone"), null)).put("password", in.getString("password"));
                return ok("密码已设置");
            case "/user/changePassword":
                u = me(q);
                check(empty(u.getString("password")) || u.getString("password").equals(in.getString("oldPassword")), 1110, "原密码错误");
                check(!empty(in.getString("password")), 1111, "密码不能为空");
                u.put("password", in.getString("password"));
                return ok("修改成功");
            case "/user/checkBindPhoneAndPassword":
                u = me(q);
                return ok(obj("phone", u.getString("phone"), "passwordSet", !empty(u.getString("password")), "phoneSet", !empty(u.getString("phone"))));
            case "/user/verifyPhone":
                checkPhoneFree(in.getString("phone"), me(q));
                return ok("手机号可以绑定");
            case "/user/changePhone":
                u = me(q);
                checkPhoneFree(in.getString("phone"), u);
                checkCode(in.getString("phone"), in.getString("code"));
                u.put("phone", in.getString("phone"));
                return ok("绑定成功");
            case "/user/advice":
                u = me(q);
                check(!empty(in.getString("content")), 1120, "反馈内容不能为空");
                u.getJSONArray("advice").add(in.getString("content"));
                return ok("感谢你的反馈");
            case "/music/queryallmusicstyle":
                return ok(seed.getJSONArray("musicStyles"));
            case "/user/updateuserinfo":
                u = me(q);
                set(u, in, "nickname", "birthday", "avatarUrl", "userstyles");
                u.put("sex", empty(in.getString("sex")) ? u.getIntValue("sex") : Integer.parseInt(in.getString("sex")));
                u.put("age", empty(in.getString("age")) ? u.getIntValue("age") : Integer.parseInt(in.getString("age")));
                return ok(obj("userId", u.getString("id"), "wytoken", "wy" + u.getString("id"), "token", in.getString("token"), "sex", u.getIntValue("sex"),
                        "nickname", u.getString("nickname"), "avatarurl", u.getString("avatarUrl"), "isnew", false, "age", u.getIntValue("age"),
                        "phone", u.getString("phone"), "images", new JSONArray(), "userNo", u.getString("userNo")));
            case "/user/verifycode":
                bindInviter(me(q), in.getString("code"));
                return ok(new JSONObject());
            case "/common/hurl":
                return ok(seed.getJSONObject("pages"));
            case "/client/queryUserInfo":
                return ok(profile(me(q)));
            case "/client/updateUserInfo":
                u = me(q);
                set(u, in, "avatarUrl", "nickname", "birthday", "regionVal", "signature");
                u.put("sex", in.get("sex") == null ? u.getIntValue("sex") : in.getIntValue("sex"));
                return ok(profile(u));
            case "/client/uploadAvatar": {
                u = me(q);
                check(q.file != null && q.file.length > 0, 1130, "没有收到图片");
                String stored = "/upload/avatar/" + u.getString("id") + "-" + (nextSerial++) + ".png";
                uploads.put(stored, q.file);
                return ok(obj("avatarUrl", "http://cdn.example" + stored));
            }

            // ---- feed ----
            case "/feed/getCategoryList":
                return ok(obj("categoryList", seed.getJSONArray("categories")));
            case "/feed/list": {
                u = meOrNull(q);
                if ("feed".equals(q.hostName)) {
                    // The vertical feed is an endless stream: each call is the next LIST_PAGE rows, going round the videos.
                    List<JSONObject> next = new ArrayList<>();
                    for (int i = 0; i < LIST_PAGE; i++) {
                        next.add(videos.get(i % videos.size()));
                    }
                    return ok(views(next, u));
                }
                List<JSONObject> channel = new ArrayList<>();
                for (JSONObject f : feeds) {
                    if (f.getIntValue("categoryId") == in.getIntValue("channelId")) {
                        channel.add(f);
                    }
                }
                int page = Math.max(1, in.getIntValue("page"));
                JSONObject reply = ok(views(page(channel, page, FEED_PAGE), u));
                reply.put("hasNextPage", channel.size() > page * FEED_PAGE);
                return reply;
            }
            case "/feed/relatedVediolist": {
                JSONObject feed = feed(in.getString("feedId"));
                List<JSONObject> related = new ArrayList<>();
                for (JSONObject f : feeds) {
                    if (f != feed && f.getIntValue("categoryId") == feed.getIntValue("categoryId")) {
                        related.add(f);
                    }
                }
                JSONObject reply = ok(views(related, meOrNull(q)));
                reply.put("hasNextPage", false);
                return reply;
            }
            case "/feed/detail":
                return ok(views(Collections.singletonList(feed(in.getString("feedId"))), meOrNull(q)).get(0));
            case "/feed/favor":
            case "/feed/unfavor": {
                boolean on = path.equals("/feed/favor");
                check(favour(me(q), feed(in.getString("feedId")), on), on ? 2101 : 2102, on ? "已经点过赞了" : "还没有点赞");
                return ok(null);
            }
            case "/feed/addVideoNum": {
                u = me(q);
                JSONObject feed = feed(in.getString("feedId"));
                int kind = in.getIntValue("type");
                check(kind >= 1 && kind <= 3, 2103, "未知的统计类型");
                if (kind == 1) {
                    favour(u, feed, true);
                } else {
                    inc(feed, kind == 2 ? "countOfShare" : "countOfPlay", 1);
                    u.getJSONArray(kind == 2 ? "shared" : "watched").add(feed.getString("id"));
                }
                return ok(null);
            }
            case "/feed/getCommentlist": {
                u = meOrNull(q);
                List<JSONObject> ofVideo = new ArrayList<>();
                for (JSONObject c : comments) {
                    if (c.getString("videoId").equals(in.getString("videoId"))) {
                        ofVideo.add(c);
                    }
                }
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
                u = me(q);
                JSONObject comment = find(comments, "id", in.getString("commentId"));
                check(comment != null, 2110, "评论不存在");
                boolean on = path.equals("/feed/commentFavor");
                check(toggle(u.getJSONArray("commentFavours"), comment.getString("id"), on), on ? 2101 : 2102, on ? "已经点过赞了" : "还没有点赞");
                inc(comment, "favorNum", on ? 1 : -1);
                return ok(null);
            }
            case "/ugc/saveQuestion":
                u = me(q);
                check(!empty(in.getString("songId")) && !empty(in.getString("videoUrl")), 2201, "歌曲和视频不能为空");
                u.getJSONArray("questions").add(obj("songId", in.getString("songId"), "videoUrl", in.getString("videoUrl"),
                        "videoCoverUrl", in.getString("videoCoverUrl"), "remark", in.getString("remark")));
                inc(u, "videoCount", 1);
                return ok(null);
            case "/ugc/queryQuestionCount":
                return ok(obj("videoCount", me(q).getIntValue("videoCount")));

            // ---- tasks, gold and money ----
            case "/task/everyday/list": {
                u = me(q);
                JSONArray rows = new JSONArray();
                for (JSONObject t : list(seed, "tasks")) {
                    rows.add(obj("type", t.get("type"), "id", t.get("id"), "title", t.get("title"), "gold", t.get("gold"), "times", t.get("times"),
                            "useTimes", daily(u).getIntValue(t.getString("action")), "summary", t.get("summary"), "btnText", t.get("btnText")));
                }
                return ok(obj("taskList", rows));
            }
            case "/task/info": {
                u = me(q);
                boolean signed = day(now()).equals(u.getString("lastSign"));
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
                u = me(q);
                check(!day(now()).equals(u.getString("lastSign")), 2001, "今天已经签到过了");
                u.put("signDays", day(now() - DAY).equals(u.getString("lastSign")) ? u.getIntValue("signDays") + 1 : 1);
                u.put("lastSign", day(now()));
                int gold = signGold(u.getIntValue("signDays"));
                gold(u, gold, "签到奖励", now());
                return ok(obj("gold", gold));
            }
            case "/task/openBox": {
                u = me(q);
                check(now() >= u.getLongValue("boxNext"), 2002, "宝箱还没到开启时间");
                int gold = task(u, "box");
                check(gold > 0, 2003, "今天的宝箱已经开完了");
                u.put("boxNext", now() + seed.getIntValue("boxIntervalMinutes") * MINUTE);
                u.put("boxShareable", true);
                return ok(obj("gold", gold, "nextTime", u.getLongValue("boxNext")));
            }
            case "/task/openBox/share":
                u = me(q);
                check(u.getBooleanValue("boxShareable"), 2004, "先开宝箱再分享");
                u.put("boxShareable", false);
                gold(u, seed.getIntValue("boxShareGold"), "分享宝箱", now());
                return ok(null);
            case "/task/share":
                return ok(obj("gold", task(me(q), "share")));
            case "/task/see/video": {
                u = me(q);
                int gold = task(u, "watch");
                return ok(obj("show", watchLeft(u) ? 1 : 0, "gold", gold));
            }
            case "/task/see/video/time":
                return ok(obj("show", watchLeft(me(q)) ? 1 : 0));
            case "/task/share/income":
                return ok(obj("gold", String.valueOf(task(me(q), "shareIncome"))));
            case "/wallet/queryUserWalletInfo": {
                u = me(q);
                List<JSONObject> gold = list(u, "goldDetail"), cash = list(u, "cashDetail");
                Collections.reverse(gold);
                Collections.reverse(cash);
                int page = Math.max(1, in.getIntValue("page"));
                int total = 0;
                for (JSONObject h : cash) {
                    total += Math.max(0, h.getIntValue("amount"));
                }
                return ok(obj("cashAmount", u.getIntValue("cash"), "totalAmount", total, "gold", u.getIntValue("gold"),
                        "yesterdayCash", sumOfDay(cash, now() - DAY), "todayCash", sumOfDay(cash, now()), "todayGold", sumOfDay(gold, now()),
                        "goldDetail", page(gold, page, LIST_PAGE), "cashDetail", page(cash, page, LIST_PAGE),
                        "hasNextPage", (in.getIntValue("size") == 2 ? cash : gold).size() > page * LIST_PAGE));
            }
            case "/finance/queryUserApplyInfo":
                return ok(me(q).getJSONArray("withdrawals"));
            case "/finance/queryUserBalance":
                return ok(obj("money", me(q).getIntValue("cash") / 100.0));
            case "/finance/getAlipayAuthSign":
                u = me(q);
                u.put("alipaySign", "standin-auth&user=" + u.getString("id") + "&sign=" + filler(32));
                return ok(obj("signStr", u.getString("alipaySign")));
            case "/finance/alipayUserInfo":
                u = me(q);
                check(!empty(in.getString("authCode")), 1301, "支付宝授权失败");
                u.put("alipayBound", true);
                u.put("alipayAuthCode", in.getString("authCode"));
                return ok(new JSONObject());
            case "/finance/applicationCashWithdrawal": {
                u = me(q);
                check(u.getBooleanValue("alipayBound"), 1302, "请先绑定支付宝");
                String amount = in.getString("amount");
                check(amount != null && amount.matches("\\d+(\\.\\d{1,2})?") && Double.parseDouble(amount) > 0, 1303, "提现金额不正确");
                int cents = (int) Math.round(Double.parseDouble(amount) * 100);
                check(cents <= u.getIntValue("cash"), 1304, "余额不足");
                cash(u, -cents, "提现到支付宝", now());
                u.getJSONArray("withdrawals").add(obj("applyAmount", yuan(cents), "type", "支付宝",
                        "applyDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(now()))));
                return ok(new JSONObject());
            }
            case "/game/v1/adsAward":
                u = me(q);
                check(!empty(in.getString("sign")), 1401, "签名错误");
                cash(u, seed.getIntValue("adsAwardCents"), "看广告奖励", now());
                return ok(obj("money", yuan(seed.getIntValue("adsAwardCents"))));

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
                u = me(q);
                String stage = segment(in.getString("stageId")).getString("stageId");
                check(u.getIntValue("lifeCount") > 0, -3021, "没有复活卡了");
                check(toggle(u.getJSONArray("usedLife"), stage, true), -3022, "本场已经用过复活卡了");
                inc(u, "lifeCount", -1);
                return ok(obj("lifeCount", u.getIntValue("lifeCount")));
            }
            case "/game/v1/seeAdLife": {
                u = me(q);
                JSONObject s = empty(in.getString("stageId")) ? running() : segment(in.getString("stageId"));
                if (!empty(in.getString("stageId"))) {
                    toggle(u.getJSONArray("adLife"), s.getString("stageId"), true);
                }
                return ok(obj("adLifeCount", s == null || u.getJSONArray("adLife").contains(s.getString("stageId")) ? 0 : 1));
            }
            case "/game/bindUser":
                bindInviter(me(q), in.getString("userNo"));
                return ok(new JSONObject());
            case "/game/queryGameUserInfo":
                u = me(q);
                return ok(obj("lifeCount", u.getIntValue("lifeCount"), "bindStatus", u.get("inviter") != null));
            case "/game/sharedGetLife":
                u = me(q);
                check(daily(u).getIntValue("sharedLife") == 0, -3031, "今天已经领过分享复活卡了");
                daily(u).put("sharedLife", 1);
                inc(u, "lifeCount", 1);
                return ok(obj("lifeCount", u.getIntValue("lifeCount"), "bindStatus", u.get("inviter") != null));
            case "/h5/game/userGameInfo": {
                JSONObject records = me(q).getJSONObject("h5Records");
                JSONObject game = records == null ? null : records.getJSONObject(in.getString("gameId"));
                return ok(game == null ? new JSONObject() : obj("bestRecord", game.get("best"), "lastRecord", game.get("last")));
            }
            case "/h5/game/playGame": {
                u = me(q);
                check(find(list(seed, "h5Games"), "id", in.getString("gameId")) != null, -4001, "游戏不存在");
                String challengeId = "ch" + (nextSerial++);
                u.getJSONArray("challenges").add(obj("gameId", in.getString("gameId"), "challengeId", challengeId, "time", now()));
                return ok(obj("challengeId", challengeId));
            }
            default:
                return file.startsWith("challenge-") && file.endsWith(".json") ? new JSONObject() : null;
        }
    }

    // ---- users ----

    /** The code must be the last one sent to the phone and still valid; it is used up. */
    private void checkCode(String phone, String code) {
        check(!empty(phone) && phone.matches(PHONE), -1501, "请输入正确的手机号");
        JSONObject sent = sms.get(phone);
        check(sent != null && now() - sent.getLongValue("sentAt") < SMS_VALID && sent.getString("code").equals(code), 1108, "验证码错误或已过期");
        sms.remove(phone);
    }

    private JSONObject create(String phone, String nickname) {
        String id = String.valueOf(nextUserId++);
        JSONObject u = obj("id", id, "userNo", String.valueOf(10000000 + Integer.parseInt(id)), "phone", phone, "password", "",
                "nickname", empty(nickname) ? "用户" + id : nickname, "avatarUrl", "http://cdn.example/img/avatar0.png", "sex", 1,
                "birthday", "", "regionVal", "", "signature", "", "lifeCount", seed.getIntValue("newUserLives"), "signDays", 0, "lastSign", "");
        fill(u);
        users.add(u);
        return u;
    }

    /** Counters and lists every user has; lists the seed gives are kept. */
    private static void fill(JSONObject u) {
        for (String key : new String[]{"gold", "cash", "videoCount", "gameMoney", "boxNext"}) {
            u.put(key, u.getLongValue(key));
        }
        for (String key : new String[]{"favours", "commentFavours", "watched", "shared", "played", "usedLife", "adLife", "questions",
                "advice", "challenges", "withdrawals", "goldDetail", "cashDetail"}) {
            u.put(key, u.containsKey(key) ? u.getJSONArray(key) : new JSONArray());
        }
        u.put("alipayBound", false);
    }

    private JSONObject issue(JSONObject u, boolean created) {
        String token = "tk" + filler(24);
        tokens.put(token, u.getString("id"));
        session = u.getString("id");
        return obj("token", token, "id", u.getString("id"), "userNo", u.getString("userNo"), "nickName", u.getString("nickname"),
                "avatarUrl", u.getString("avatarUrl"), "newUser", created, "lifeCount", u.getIntValue("lifeCount"),
                "videoCount", u.getIntValue("videoCount"), "money", u.getIntValue("cash") / 100.0, "bindStatus", u.get("inviter") != null);
    }

    /** The user of the request's token ("token@deviceToken" as the app sends it); no token: the latest login. */
    private JSONObject me(Req q) {
        String token = q.in.getString("token") == null ? "" : q.in.getString("token").split("@")[0];
        String id = token.isEmpty() ? session : tokens.get(token);
        check(id != null || !token.isEmpty(), 1001, "请先登录");
        check(id != null, 1002, "登录已失效，请重新登录");
        return find(users, "id", id);
    }

    private JSONObject meOrNull(Req q) {
        try {
            return me(q);
        } catch (Fail f) {
            return null;
        }
    }

    private void checkPhoneFree(String phone, JSONObject self) {
        check(!empty(phone) && phone.matches(PHONE), -1501, "请输入正确的手机号");
        JSONObject owner = find(users, "phone", phone);
        check(owner == null || owner == self, 1109, "该手机号已被绑定");
    }

    /** An invite code is the inviter's userNo: both get a relive card, the inviter the invite task's gold. */
    private void bindInviter(JSONObject u, String userNo) {
        JSONObject inviter = find(users, "userNo", userNo);
        check(inviter != null, -3041, "邀请码不存在");
        check(inviter != u, -3042, "不能填写自己的邀请码");
        check(u.get("inviter") == null, -3043, "已经填写过邀请码了");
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

    /** A feed or a vertical video by id. */
    private JSONObject feed(String id) {
        JSONObject f = find(feeds, "id", id) != null ? find(feeds, "id", id) : find(videos, "id", id);
        check(f != null, 2100, "视频不存在");
        return f;
    }

    /** The rows as the user sees them: with favored and the comment count. */
    private JSONArray views(List<JSONObject> rows, JSONObject u) {
        JSONArray views = new JSONArray();
        for (JSONObject f : rows) {
            JSONObject view = obj("favored", u != null && u.getJSONArray("favours").contains(f.getString("id")) ? 1 : 0, "countOfComment", 0);
            view.putAll(f);
            view.remove("categoryId");
            for (JSONObject c : comments) {
                inc(view, "countOfComment", c.getString("videoId").equals(f.getString("id")) ? 1 : 0);
            }
            views.add(view);
        }
        return views;
    }

    private static boolean favour(JSONObject u, JSONObject feed, boolean on) {
        boolean changed = toggle(u.getJSONArray("favours"), feed.getString("id"), on);
        inc(feed, "countOfFavor", changed ? (on ? 1 : -1) : 0);
        return changed;
    }

    // ---- tasks and money ----

    /** The day's counters of the user (task actions, share income, shared life), fresh each day. */
    private JSONObject daily(JSONObject u) {
        if (u.getJSONObject("daily") == null || !day(now()).equals(u.getJSONObject("daily").getString("day"))) {
            u.put("daily", obj("day", day(now())));
        }
        return u.getJSONObject("daily");
    }

    /** Counts one task action and pays its gold; 0 when the day's times are used up. */
    private int task(JSONObject u, String action) {
        JSONObject t = find(list(seed, "tasks"), "action", action);
        t = t != null ? t : find(list(seed, "rewards"), "action", action);
        if (daily(u).getIntValue(action) >= t.getIntValue("times")) {
            return 0;
        }
        inc(daily(u), action, 1);
        gold(u, t.getIntValue("gold"), t.getString("title"), now());
        return t.getIntValue("gold");
    }

    private boolean watchLeft(JSONObject u) {
        return daily(u).getIntValue("watch") < find(list(seed, "tasks"), "action", "watch").getIntValue("times");
    }

    private int signGold(int day) {
        JSONArray table = seed.getJSONArray("signGold");
        return table.getIntValue(Math.max(1, Math.min(day, table.size())) - 1);
    }

    private static void gold(JSONObject u, int amount, String summary, long time) {
        inc(u, "gold", amount);
        u.getJSONArray("goldDetail").add(obj("amount", amount, "summary", summary, "createTime", time));
    }

    private static void cash(JSONObject u, int cents, String summary, long time) {
        inc(u, "cash", cents);
        u.getJSONArray("cashDetail").add(obj("amount", cents, "summary", summary, "createTime", time));
    }

    private static int sumOfDay(List<JSONObject> history, long time) {
        int sum = 0;
        for (JSONObject h : history) {
            sum += day(time).equals(day(h.getLongValue("createTime"))) ? Math.max(0, h.getIntValue("amount")) : 0;
        }
        return sum;
    }

    /** The seed's rows plus every user who won game money, highest first. */
    private List<JSONObject> ranking(String key) {
        List<JSONObject> rows = list(seed, key);
        for (JSONObject u : users) {
            if (u.getIntValue("gameMoney") > 0) {
                rows.add(obj("userId", u.getString("id"), "name", u.getString("nickname"), "avatarUrl", u.getString("avatarUrl"),
                        "totalAmount", yuan(u.getIntValue("gameMoney"))));
            }
        }
        rows.sort((a, b) -> Double.compare(b.getDoubleValue("totalAmount"), a.getDoubleValue("totalAmount")));
        return rows;
    }

    // ---- game ----

    /** A segment by its stageId or segmentId, as served; a test may change it until reset(). */
    public synchronized JSONObject segment(String id) {
        JSONObject s = find(segments, "stageId", id) != null ? find(segments, "stageId", id) : find(segments, "segmentId", id);
        check(s != null, -3011, "比赛场次已更新，请刷新");
        return s;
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

    /** The questions go out as 15 filler characters, Base64 of their JSON array, 25 filler characters. */
    private JSONObject play(JSONObject u, JSONObject s) {
        check(now() >= s.getLongValue("startTime"), -3013, "本场比赛还没开始");
        check(now() <= s.getLongValue("endTime"), -3003, "本场比赛已经结束");
        check(!u.getJSONArray("played").contains(s.getString("stageId")), -3001, "你已经参加过本场比赛");
        String payload = Base64.getEncoder().encodeToString(s.getJSONArray("questions").toJSONString().getBytes(StandardCharsets.UTF_8));
        JSONObject onlines = seed.getJSONObject("onlines");
        return obj("question", filler(15) + payload + filler(25), "lifeCount", u.getIntValue("lifeCount"), "minOnlines", onlines.getLongValue("minOnlines"),
                "maxOnlines", onlines.getLongValue("maxOnlines"), "isNew", u.getJSONArray("played").isEmpty() ? 1 : 0);
    }

    /**
     * All questions right (a miss counts when the user revived in this stage) wins a share of the
     * bonus: bonus / winners, the winners being the seeded other players plus the real ones.
     */
    private JSONObject answer(JSONObject u, JSONObject s, JSONArray answers) {
        String stage = s.getString("stageId");
        check(toggle(u.getJSONArray("played"), stage, true), -3001, "本场答案已经提交过了");
        boolean all = answers != null;
        for (JSONObject question : list(s, "questions")) {
            JSONObject given = answers == null ? null : find(answers.toJavaList(JSONObject.class), "questionId", question.getString("questionId"));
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

    private static void check(boolean condition, int status, String msg) {
        if (!condition) {
            throw new Fail(status, msg);
        }
    }

    private static JSONObject envelope(int status, String msg, Object databody) {
        return obj("status", status, "msg", msg, "databody", databody);
    }

    private static JSONObject ok(Object databody) {
        return envelope(0, "success", databody);
    }

    /** Alternating keys and values, in order. */
    private static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject(new LinkedHashMap<String, Object>());
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    private static JSONObject find(List<JSONObject> rows, String key, Object value) {
        for (JSONObject row : rows) {
            if (value != null && value.equals(row.get(key))) {
                return row;
            }
        }
        return null;
    }

    private static List<JSONObject> list(JSONObject o, String key) {
        return new ArrayList<>(o.getJSONArray(key).toJavaList(JSONObject.class));
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Puts the value in or takes it out of the set; false when it already was (or was not) there. */
    private static boolean toggle(JSONArray set, String value, boolean on) {
        if (on == set.contains(value)) {
            return false;
        }
        return on ? set.add(value) : set.remove(value);
    }

    private static void inc(JSONObject o, String key, long by) {
        o.put(key, o.getLongValue(key) + by);
    }

    private static void set(JSONObject u, JSONObject in, String... keys) {
        for (String key : keys) {
            if (in.getString(key) != null) {
                u.put(key, in.getString(key));
            }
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

    private static String yuan(int cents) {
        return String.format(Locale.US, "%.2f", cents / 100.0);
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
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
