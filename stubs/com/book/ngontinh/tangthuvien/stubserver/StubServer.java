/*
 * Stands in for the app's content server (the story site's API that ApiManager.SERVER names): the
 * endpoints of networks/Engine.java, get_json_story_ngontinh, file_download, the banner/news/version
 * .json files, avatars and the wallet page's /api/money/history. It keeps its own state in memory,
 * seeded from seed.json beside this file, and runs on 127.0.0.1 through the JDK's
 * com.sun.net.httpserver. Coins are never added over HTTP: only setBalance, called by a test, does.
 */
package com.book.ngontinh.tangthuvien.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.function.ToLongFunction;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The content server. {@link #start()} runs one on a free port; the public methods below the
 * HTTP part are the test-facing API.
 */
public class StubServer {
    static final String API = "/ttv/ttv_apiv2/public/";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Chapters per downloadable file: "<story>_1" holds chapters 1-2, "<story>_2" 3-4, ... */
    static final int FILE_CHAPTERS = 2;
    static final long DAY = 24L * 3600 * 1000;
    static final String NEED_LOGIN = "Bạn cần đăng nhập để sử dụng chức năng này";

    private final HttpServer mHttp;
    private final ExecutorService mWorkers;
    private final JsonObject mSeed;
    private final Map<Integer, Account> mAccounts = new LinkedHashMap<>();
    private final Map<String, Device> mDevices = new HashMap<>();
    /** remember token -> principal key ("u<id>" for an account, "d<imei>" for a guest device). */
    private final Map<String, String> mTokens = new HashMap<>();
    private final Map<Integer, StoryRec> mStories = new LinkedHashMap<>();
    private final Map<Integer, ChapterRec> mChapters = new HashMap<>();
    private final Map<Integer, CommentRec> mComments = new LinkedHashMap<>();
    private final Map<Integer, ThreadRec> mThreads = new LinkedHashMap<>();
    private final List<Notice> mNotices = new ArrayList<>();
    private final List<Spend> mSpends = new ArrayList<>();
    private final List<Nomination> mNominations = new ArrayList<>();
    private final List<JsonObject> mReports = new ArrayList<>();
    /** principal key -> followed story ids, in the order sent. */
    private final Map<String, LinkedHashSet<Integer>> mFollows = new HashMap<>();
    /** "userId:storyId" of paid downloads. */
    private final Set<String> mOwned = new HashSet<>();
    /** user id -> time of a password check that login_ttv_app may complete. */
    private final Map<Integer, Long> mPasswordChecked = new HashMap<>();
    private final Map<String, byte[]> mAvatars = new HashMap<>();
    /** API name -> HTTP status its next request is answered with (see failNext). */
    private final Map<String, Integer> mFailNext = new HashMap<>();
    private int mNextId = 1000;

    //<editor-fold desc="State">
    static class Account {
        int id, gold, xu, votes, titleId;
        String userName, password, fullName, email, fbid, avatar, token;
        long adsUntil;
    }

    static class Device {
        String imei, token, tokenAdr;
    }

    static class StoryRec {
        int id, category, type, finish, price, converter, baseViews, rateSum, rateCount;
        String name, author, introduce, timeCreate, timeUpdated, timeFix;
        final List<Integer> chapters = new ArrayList<>();
        final Set<Integer> likes = new HashSet<>();
        final List<Long> views = new ArrayList<>();
    }

    static class ChapterRec {
        int id, storyId, index;
        String title, content;
        final Set<Integer> likes = new HashSet<>();
    }

    /** A comment (type 0), a rating (type 1) on a story, or a forum post (type 4) in a thread. */
    static class CommentRec {
        int id, userId, target, type, parent, rate;
        String content, time;
        long at;
        final Set<Integer> likes = new HashSet<>();
    }

    static class ThreadRec {
        int id, box, userId, sticky;
        String subject, created, updated;
    }

    static class Notice {
        int id, type, storyId, read;
        String owner, content, created, image;
    }

    static class Spend {
        int userId, gold, xu;
        boolean shop;
        String description, created;
        long at;
    }

    static class Nomination {
        int userId, storyId, count;
        long at;
    }

    /** Who a request comes from: an account or a guest device, named by the token header. */
    static class Principal {
        String key;
        Account account;
    }

    /** Ends a handler early with a JSON reply. */
    static class Reply extends RuntimeException {
        final JsonObject body;
        final int http;

        Reply(int http, JsonObject body) {
            super(null, null, false, false);
            this.http = http;
            this.body = body;
        }
    }

    /** One parsed request: path, query and form fields, JSON body, multipart parts, caller. */
    static class Req {
        String path, method;
        final Map<String, List<String>> fields = new HashMap<>();
        final Map<String, byte[]> parts = new HashMap<>();
        JsonObject json;
        Principal who;
        boolean stale;

        String p(String name) {
            List<String> v = fields.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        int i(String name, int def) {
            return toInt(p(name), def);
        }

        /** The JSON object the app sends as the value of one form field. */
        JsonObject obj(String name) {
            String v = p(name);
            try {
                JsonElement e = v == null ? null : new JsonParser().parse(v);
                return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }
    }
    //</editor-fold>

    private StubServer(int port) throws IOException {
        mSeed = new JsonParser().parse(new String(Files.readAllBytes(seedFile().toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        load();
        mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mWorkers = Executors.newCachedThreadPool(r -> {
            java.lang.Thread t = new java.lang.Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        mHttp.setExecutor(mWorkers);
        mHttp.createContext("/", this::handle);
        mHttp.start();
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static StubServer start() {
        return start(0);
    }

    /** Starts a server on the given port of 127.0.0.1 (0 = a free one). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the server in the foreground: {@code java ... StubServer [port]}. */
    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Content server on " + s.getBaseUrl());
        java.lang.Thread.currentThread().join();
    }

    public void stop() {
        mHttp.stop(0);
        mWorkers.shutdown();
    }

    public int getPort() {
        return mHttp.getAddress().getPort();
    }

    /** http://127.0.0.1:port, without a trailing slash, as ApiManager.SERVER is written. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    //<editor-fold desc="Test-facing API">

    /** Sets an account's gold and xu (thạch): the only way coins come into being here. */
    public synchronized void setBalance(int userId, int gold, int xu) {
        Account a = mAccounts.get(userId);
        a.gold = gold;
        a.xu = xu;
    }

    public synchronized int getGold(int userId) {
        return mAccounts.get(userId).gold;
    }

    public synchronized int getXu(int userId) {
        return mAccounts.get(userId).xu;
    }

    /** The error reports received (post_fail, post_comment_error), oldest first. */
    public synchronized List<JsonObject> getReports() {
        return new ArrayList<>(mReports);
    }

    /** The id of the account with this user name, or 0. */
    public synchronized int getAccountId(String userName) {
        for (Account a : mAccounts.values()) {
            if (a.userName.equalsIgnoreCase(userName)) return a.id;
        }
        return 0;
    }

    /** Posts a new chapter the way the site's converters do, and tells the story's followers. */
    public synchronized int addChapter(int storyId, String title, String content) {
        StoryRec s = mStories.get(storyId);
        ChapterRec c = newChapter(s, title, content);
        // A new chapter updates the story; time_fix tells of fixes to chapters already out.
        s.timeUpdated = now();
        for (Map.Entry<String, LinkedHashSet<Integer>> f : mFollows.entrySet()) {
            if (f.getValue().contains(storyId)) {
                notify(f.getKey(), 2, storyId, "Truyện " + s.name + " có chương mới: Chương " + c.index + " - " + title);
            }
        }
        return c.id;
    }

    /** Answers the next request of one API (e.g. "get_list_story") with an HTTP error status and no data. */
    public synchronized void failNext(String api, int http) {
        mFailNext.put(api, http);
    }

    /** Publishes a new app version in android_ngontinh.json, as the site does on a release. */
    public synchronized void setVersion(int version, int forceUpdate) {
        mSeed.getAsJsonObject("version").addProperty("version", version);
        mSeed.getAsJsonObject("version").addProperty("force_update", forceUpdate);
    }

    /** Posts a new story of one chapter, as a converter does; returns its id. */
    public synchronized int addStory(String name, String author, int category, int finish) {
        StoryRec s = new StoryRec();
        s.id = ++mNextId;
        s.name = name;
        s.author = author;
        s.introduce = name;
        s.category = category;
        s.type = 1;
        s.finish = finish;
        s.converter = 1;
        s.timeCreate = s.timeUpdated = s.timeFix = now();
        mStories.put(s.id, s);
        newChapter(s, "Mở đầu", name);
        return s.id;
    }
    //</editor-fold>

    //<editor-fold desc="Seed">
    static File seedFile() {
        String rel = "stubs/com/book/ngontinh/tangthuvien/stubserver/seed.json";
        String prop = System.getProperty("stubserver.seed");
        if (prop != null) return new File(prop);
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        try {
            // Started from elsewhere: look up from target/classes to the project.
            dir = new File(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (Exception ignored) {
        }
        for (File d = new File(System.getProperty("user.dir")).getAbsoluteFile(); d != null; d = d.getParentFile()) {
            if (new File(d, rel).exists()) return new File(d, rel);
        }
        for (File d = dir; d != null; d = d.getParentFile()) {
            if (new File(d, rel).exists()) return new File(d, rel);
        }
        return new File(rel);
    }

    private void load() {
        for (JsonElement e : mSeed.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            newAccount(o.get("id").getAsInt(), o.get("user_name").getAsString(), o.get("password").getAsString(),
                    o.get("email").getAsString(), o.get("full_name").getAsString());
        }
        for (JsonElement e : mSeed.getAsJsonArray("stories")) {
            JsonObject o = e.getAsJsonObject();
            StoryRec s = new StoryRec();
            s.id = o.get("id").getAsInt();
            s.name = o.get("name").getAsString();
            s.author = o.get("author").getAsString();
            s.introduce = o.get("introduce").getAsString();
            s.category = o.get("id_category").getAsInt();
            s.type = o.get("type").getAsInt();
            s.finish = o.get("finish").getAsInt();
            s.price = o.get("price").getAsInt();
            s.baseViews = o.get("views").getAsInt();
            s.converter = o.get("converter").getAsInt();
            s.timeCreate = s.timeUpdated = s.timeFix = o.get("time_create").getAsString();
            mStories.put(s.id, s);
            for (JsonElement c : o.getAsJsonArray("chapters")) {
                newChapter(s, c.getAsJsonArray().get(0).getAsString(), c.getAsJsonArray().get(1).getAsString());
            }
        }
        JsonObject box = mSeed.getAsJsonObject("box");
        for (JsonElement e : box.getAsJsonArray("threads")) {
            JsonObject o = e.getAsJsonObject();
            ThreadRec t = newThread(box.get("id").getAsInt(), o.get("user").getAsInt(), o.get("subject").getAsString(), o.get("content").getAsString());
            t.sticky = 1;
        }
    }

    /** Makes an account with its remember token; id 0 takes the next free id. */
    private Account newAccount(int id, String userName, String password, String email, String fullName) {
        Account a = new Account();
        a.id = id == 0 ? ++mNextId : id;
        a.userName = userName;
        a.password = password;
        a.email = email;
        a.fullName = fullName;
        a.token = UUID.randomUUID().toString().replace("-", "");
        mAccounts.put(a.id, a);
        mTokens.put(a.token, "u" + a.id);
        return a;
    }

    private ChapterRec newChapter(StoryRec s, String title, String content) {
        ChapterRec c = new ChapterRec();
        c.id = ++mNextId;
        c.storyId = s.id;
        c.index = s.chapters.size() + 1;
        c.title = title;
        c.content = content;
        s.chapters.add(c.id);
        mChapters.put(c.id, c);
        return c;
    }

    private ThreadRec newThread(int box, int userId, String subject, String content) {
        ThreadRec t = new ThreadRec();
        t.id = ++mNextId;
        t.box = box;
        t.userId = userId;
        t.subject = subject;
        t.created = t.updated = now();
        mThreads.put(t.id, t);
        newComment(userId, t.id, 4, 0, 0, content);
        return t;
    }

    private CommentRec newComment(int userId, int target, int type, int parent, int rate, String content) {
        CommentRec c = new CommentRec();
        c.id = ++mNextId;
        c.userId = userId;
        c.target = target;
        c.type = type;
        c.parent = parent;
        c.rate = rate;
        c.content = content;
        c.at = System.currentTimeMillis();
        c.time = now();
        mComments.put(c.id, c);
        return c;
    }

    private void notify(String owner, int type, int storyId, String content) {
        Notice n = new Notice();
        n.id = ++mNextId;
        n.owner = owner;
        n.type = type;
        n.storyId = storyId;
        n.content = content;
        n.created = now();
        n.image = type == 2 ? String.valueOf(storyId) : "";
        mNotices.add(n);
    }
    //</editor-fold>

    //<editor-fold desc="HTTP">
    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req r;
            Object res;
            synchronized (this) {
                r = parse(ex);
                res = route(r);
            }
            if (res instanceof byte[]) {
                out = (byte[]) res;
                type = r.path.startsWith("/ttv/tin-tuc/") ? "text/html; charset=utf-8"
                        : r.path.contains("images_user") ? "image/jpeg" : "application/zip";
            } else {
                out = GSON.toJson((JsonElement) res).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Reply reply) {
            code = reply.http;
            out = GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            code = 500;
            out = GSON.toJson(fail(0, "Lỗi máy chủ: " + e)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
        addForm(r, ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ct.startsWith("application/x-www-form-urlencoded")) {
            addForm(r, new String(body, StandardCharsets.UTF_8));
        } else if (ct.startsWith("application/json") && body.length > 0) {
            JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            r.json = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } else if (ct.startsWith("multipart/")) {
            parseMultipart(r, body, ct.substring(ct.indexOf("boundary=") + 9));
        }
        String token = ex.getRequestHeaders().getFirst("token");
        int userId = toInt(ex.getRequestHeaders().getFirst("userid"), 0);
        if (token != null && !token.isEmpty()) {
            String key = mTokens.get(token);
            r.stale = key == null;
            if (key != null) {
                r.who = new Principal();
                r.who.key = key;
                r.who.account = key.startsWith("u") ? mAccounts.get(Integer.parseInt(key.substring(1))) : null;
                // A user id that is not the token's account means the stored session is out of date.
                r.stale = userId != 0 && (r.who.account == null || r.who.account.id != userId);
                if (r.stale) r.who = null;
            }
        }
        return r;
    }

    private static void addForm(Req r, String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            r.fields.computeIfAbsent(k, x -> new ArrayList<>()).add(eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static void parseMultipart(Req r, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary.replace("\"", "");
        int pos = all.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            int next = all.indexOf(delim, start);
            if (next < 0) break;
            String part = all.substring(start, next);
            int head = part.indexOf("\r\n\r\n");
            if (head > 0) {
                String headers = part.substring(0, head);
                int n = headers.indexOf("name=\"");
                if (n >= 0) {
                    String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                    String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
                    byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
                    r.parts.put(name, bytes);
                    if (!headers.contains("filename=")) {
                        r.fields.computeIfAbsent(name, x -> new ArrayList<>()).add(new String(bytes, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
    }

    private Object route(Req r) {
        String p = r.path;
        if (p.startsWith(API)) return api(p.substring(API.length()), r);
        switch (p) {
            case "/ttv/banner_android_ngontinh.json":
                return pages(mSeed.getAsJsonArray("banners"));
            case "/ttv/news.json":
                return pages(mSeed.getAsJsonArray("news"));
            case "/ttv/android_ngontinh.json":
                return mSeed.getAsJsonObject("version");
            case "/api/money/history":
                return wallet(r);
        }
        if (p.startsWith("/ttv/tin-tuc/")) return newsPage(toInt(p.substring(13), 0));
        if (p.startsWith("/ttv/ttv/public/images_user/") && mAvatars.containsKey(p.substring(28))) {
            return mAvatars.get(p.substring(28));
        }
        throw new Reply(404, fail(0, "Không tìm thấy " + p));
    }

    private Object api(String name, Req r) {
        Integer http = mFailNext.remove(name);
        if (http != null) throw new Reply(http, fail(0, "Lỗi máy chủ"));
        switch (name) {
            case "get_token": return getToken(r);
            case "check_login_ttv_web": return checkLogin(r);
            case "login_ttv_app": return loginApp(r);
            case "register_ttv_web": return registerWeb(r);
            case "register": return registerFacebook(r);
            case "get_list_story_home": return home(r);
            case "get_list_story": return listStory(r);
            case "get_list_story_type": return listByCategory(r);
            case "get_list_story_converter": return listByConverter(r);
            case "post_story_filter": return filter(r);
            case "get_search_story": return search(r);
            case "get_suggest_story": return suggest(r);
            case "get_list_story_author": return storyDetail(r);
            case "get_json_story_ngontinh": return storiesZip();
            case "get_list_chapter": return chapters(r);
            case "get_content_chapter": return content(r);
            case "post_stories_follow": return setFollows(r);
            case "get_stories_follow": return follows(r);
            case "get_comment": return comments(r);
            case "post_comment":
            case "post_comment_v2": return postComment(r, r.obj(name));
            case "post_like_unlike": return like(r);
            case "post_fail": return report(r);
            case "post_comment_error": return reportComment(r);
            case "post_nomination_vote": return nominate(r, r.i("story_id", 0), 1);
            case "post_nomination_vote_v2": {
                JsonObject o = r.obj(name);
                return nominate(r, toInt(str(o, "story_id"), 0), toInt(str(o, "nomination_votes"), 1));
            }
            case "get_user_nomination": return nominators(r);
            case "get_rank_user": return ranking(r);
            case "get_title": return titles(r);
            case "set_title": return setTitle(r);
            case "update_avatar": return avatar(r);
            case "get_feed": return feed(r);
            case "get_threads": return threads(r);
            case "create_thread": return createThread(r);
            case "get_notification": return notifications(r);
            case "read_delete_notification": return readNotification(r);
            case "get_items": return ok("items", mSeed.getAsJsonArray("items"));
            case "buy_item": return buyItem(r);
            case "get_user_shop_histories": return shopHistory(r);
            case "check_cost_story": return checkCost(r);
            case "list_download": return listDownload(r);
            case "file_download": return fileDownload(r);
            case "checkout-android-iap":
                account(r);
                return fail(0, "Không xác minh được giao dịch với cửa hàng, bạn chưa bị trừ tiền");
        }
        throw new Reply(404, fail(0, "Không có chức năng " + name));
    }
    //</editor-fold>

    //<editor-fold desc="Users">

    /** The caller, or null for no token; a stale token or user id ends the request with 401. */
    private Principal user(Req r) {
        if (r.stale) throw new Reply(200, fail(401, "Phiên đăng nhập đã hết hạn, mời bạn đăng nhập lại"));
        return r.who;
    }

    /** The calling account; guests are refused. */
    private Account account(Req r) {
        Principal p = user(r);
        if (p == null || p.account == null) throw new Reply(200, fail(0, NEED_LOGIN));
        return p.account;
    }

    /** The caller's account if the request names one that is not stale; public lists use it. */
    private static Account viewer(Req r) {
        return r.who == null || r.stale ? null : r.who.account;
    }

    private JsonObject getToken(Req r) {
        Principal p = user(r);
        JsonObject in = r.obj("get_token");
        String imei = str(in, "imei");
        JsonObject u;
        if (p != null && p.account != null) {
            u = userJson(p.account, true);
        } else {
            if (p == null) {
                if (imei == null || imei.isEmpty()) return fail(0, "Thiếu mã thiết bị");
                p = new Principal();
                p.key = "d" + imei;
            }
            Device d = mDevices.get(p.key);
            if (d == null) {
                d = new Device();
                d.imei = imei;
                d.token = UUID.randomUUID().toString().replace("-", "");
                mDevices.put(p.key, d);
                mTokens.put(d.token, p.key);
            }
            d.tokenAdr = str(in, "token_adr");
            u = o("imei", d.imei, "remember_token", d.token, "full_name", "", "bagde", unread(p.key));
        }
        return ok("imei", u);
    }

    private JsonObject checkLogin(Req r) {
        String name = r.p("username");
        for (Account a : mAccounts.values()) {
            if (a.userName.equalsIgnoreCase(String.valueOf(name)) && a.password != null && a.password.equals(r.p("password"))) {
                mPasswordChecked.put(a.id, System.currentTimeMillis());
                return ok("user", o("userid", a.id, "usergroupid", 2, "membergroupids", "", "displaygroupid", 0,
                        "username", a.userName, "email", a.email, "usertitle", titleName(a), "avatarrevision", 0,
                        "rank", rank(a), "opentag", openTag(a), "closetag", closeTag(a)), "message", "Đăng nhập thành công");
            }
        }
        return fail(0, "Sai tên tài khoản hoặc mật khẩu");
    }

    /** Completes a login whose password check_login_ttv_web accepted in the last ten minutes. */
    private JsonObject loginApp(Req r) {
        JsonObject in = r.json == null ? new JsonObject() : r.json;
        Account a = mAccounts.get(toInt(str(in, "userid"), 0));
        Long checked = a == null ? null : mPasswordChecked.remove(a.id);
        if (checked == null || System.currentTimeMillis() - checked > 600_000 || !a.userName.equalsIgnoreCase(String.valueOf(str(in, "username")))) {
            return fail(0, "Đăng nhập thất bại, vui lòng thử lại");
        }
        return ok("user", userJson(a, true), "message", "Đăng nhập thành công");
    }

    private JsonObject registerWeb(Req r) {
        String name = r.p("username"), pass = r.p("password"), email = r.p("email");
        if (name == null || !name.matches("[A-Za-z0-9_.]{4,30}")) {
            return fail(0, "Tên tài khoản dài 4-30 ký tự, chỉ gồm chữ không dấu, số, dấu chấm và gạch dưới");
        }
        if (pass == null || pass.length() < 6) return fail(0, "Mật khẩu phải có ít nhất 6 ký tự");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail(0, "Email không hợp lệ");
        for (Account a : mAccounts.values()) {
            if (a.userName.equalsIgnoreCase(name)) return fail(0, "Tên tài khoản đã tồn tại");
            if (email.equalsIgnoreCase(a.email)) return fail(0, "Email đã được sử dụng");
        }
        newAccount(0, name, pass, email, name);
        return ok("message", "Đăng ký thành công, mời bạn đăng nhập");
    }

    /** Facebook sign-in: the account of this Facebook id, made on first use. */
    private JsonObject registerFacebook(Req r) {
        String fbid = r.p("fbid"), fullName = r.p("full_name");
        if (fbid == null || fbid.isEmpty()) return fail(0, "Đăng nhập Facebook thất bại");
        for (Account a : mAccounts.values()) {
            if (fbid.equals(a.fbid)) return ok("user", userJson(a, true), "message", "Đăng nhập thành công");
        }
        Account a = newAccount(0, "fb" + fbid, null, null, fullName == null || fullName.isEmpty() ? "fb" + fbid : fullName);
        a.fbid = fbid;
        return ok("user", userJson(a, true), "message", "Đăng nhập thành công");
    }

    private JsonObject userJson(Account a, boolean self) {
        JsonObject u = o("id", a.id, "user_name", a.userName, "full_name", a.fullName, "avatar", a.avatar,
                "avatar_link", a.avatar == null ? null : getBaseUrl() + "/ttv/ttv/public/images_user/" + a.avatar,
                "rank", rank(a), "usertitle", titleName(a), "opentag", openTag(a), "closetag", closeTag(a),
                "comment_month", commentsIn(a.id, 30 * DAY));
        if (self) {
            u.addProperty("email", a.email);
            u.addProperty("fbid", a.fbid);
            u.addProperty("remember_token", a.token);
            u.addProperty("hiden_ads", a.adsUntil > System.currentTimeMillis() ? 1 : 0);
            u.addProperty("bagde", unread("u" + a.id));
        }
        return u;
    }

    private JsonObject title(Account a) {
        for (JsonElement e : mSeed.getAsJsonArray("titles")) {
            if (a.titleId == e.getAsJsonObject().get("id").getAsInt()) return e.getAsJsonObject();
        }
        return null;
    }

    private String titleName(Account a) {
        JsonObject t = title(a);
        return t == null ? "" : t.get("name").getAsString();
    }

    private String openTag(Account a) {
        JsonObject t = title(a);
        return t == null ? "" : "<font color=\"" + t.get("color").getAsString() + "\">";
    }

    private String closeTag(Account a) {
        return title(a) == null ? "" : "</font>";
    }

    private String rank(Account a) {
        return title(a) == null ? "" : openTag(a) + titleName(a) + closeTag(a);
    }

    private JsonObject titles(Req r) {
        Account a = viewer(r);
        JsonArray list = new JsonArray();
        for (JsonElement e : mSeed.getAsJsonArray("titles")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("status", a != null && a.titleId == t.get("id").getAsInt() ? 1 : 0);
            list.add(t);
        }
        return ok("titles", list);
    }

    private JsonObject setTitle(Req r) {
        Account a = account(r);
        int id = r.i("user_title_id", 0);
        int old = a.titleId;
        a.titleId = id;
        if (title(a) == null) {
            a.titleId = old;
            return fail(0, "Danh hiệu không tồn tại");
        }
        JsonObject res = titles(r);
        res.add("user", userJson(a, true));
        res.addProperty("message", "Đổi danh hiệu thành công");
        return res;
    }

    private JsonObject avatar(Req r) {
        Account a = account(r);
        byte[] img = r.parts.get("avatar");
        if (img == null || img.length == 0) return fail(0, "Chưa chọn ảnh");
        if (r.i("user_id", a.id) != a.id) return fail(0, "Không thể đổi ảnh của tài khoản khác");
        a.avatar = "avatar_" + a.id + "_" + (++mNextId) + ".jpg";
        mAvatars.put(a.avatar, img);
        return ok("message", "Cập nhật ảnh đại diện thành công", "avatar_link", userJson(a, false).get("avatar_link"));
    }

    /** Rankings: 0 gold spent ever, 1 converters by views this month, 2 comments this month, 3 gold spent this month. */
    private JsonObject ranking(Req r) {
        int type = r.i("type", 0);
        long now = System.currentTimeMillis();
        List<JsonObject> users = new ArrayList<>();
        for (Account a : mAccounts.values()) {
            long v = 0;
            if (type == 0 || type == 3) {
                for (Spend s : mSpends) if (s.userId == a.id && (type == 0 || now - s.at < 30 * DAY)) v += s.gold;
            } else if (type == 1) {
                for (StoryRec s : mStories.values()) if (s.converter == a.id) v += views(s, 30 * DAY);
            } else {
                v = commentsIn(a.id, 30 * DAY);
            }
            if (v > 0) {
                JsonObject u = userJson(a, false);
                u.addProperty("value", v);
                users.add(u);
            }
        }
        users.sort(Comparator.comparingLong((JsonObject u) -> -u.get("value").getAsLong()));
        return ok("users", page(users, r.i("offset", 10), r.i("page", 0)));
    }

    private int commentsIn(int userId, long period) {
        int n = 0;
        for (CommentRec c : mComments.values()) {
            if (c.userId == userId && System.currentTimeMillis() - c.at < period) n++;
        }
        return n;
    }

    private JsonObject wallet(Req r) {
        Account a = mAccounts.get(r.i("user_id", 0));
        if (a == null) return fail(0, "Tài khoản không tồn tại");
        JsonArray history = new JsonArray();
        for (int i = mSpends.size() - 1; i >= 0; i--) {
            Spend s = mSpends.get(i);
            if (s.userId == a.id) history.add(o("gold", -s.gold, "xu", -s.xu, "description", s.description, "created_at", s.created));
        }
        return ok("data", o("xu", a.xu, "gold", a.gold, "history", history));
    }
    //</editor-fold>

    //<editor-fold desc="Stories">
    private JsonObject storyJson(StoryRec s, Principal p) {
        Account a = p == null ? null : p.account;
        ChapterRec last = s.chapters.isEmpty() ? null : mChapters.get(s.chapters.get(s.chapters.size() - 1));
        JsonObject j = o("id", s.id, "name", s.name, "author", s.author, "introduce", s.introduce, "image", String.valueOf(s.id),
                "id_category", s.category, "category_name", categoryName(s.category), "type", s.type, "finish", s.finish,
                "price", s.price, "view_all", s.baseViews + s.views.size(), "view_day", views(s, DAY), "view_week", views(s, 7 * DAY),
                "view_month", views(s, 30 * DAY), "view_year", views(s, 365 * DAY),
                "avg_rate", s.rateCount == 0 ? 0f : (float) s.rateSum / s.rateCount, "count_rate", s.rateCount,
                "count_like", s.likes.size(), "statuslike", a != null && s.likes.contains(a.id) ? 1 : 0,
                "count_chapter", s.chapters.size(), "count_comment", countComments(s.id), "count_nominated", nominations(s.id, Long.MAX_VALUE),
                "nominated_month", nominations(s.id, 30 * DAY), "chapter_new", last == null ? null : chapterJson(last),
                "time_create", s.timeCreate, "time_updated", s.timeUpdated, "time_fix", s.timeFix,
                "day_start", s.timeCreate, "day_last_post", s.timeUpdated, "link_share", getBaseUrl() + "/truyen/" + s.id);
        if (p != null && mFollows.getOrDefault(p.key, new LinkedHashSet<>()).contains(s.id)) j.addProperty("follow", 1);
        return j;
    }

    private String categoryName(int id) {
        JsonElement n = mSeed.getAsJsonObject("categories").get(String.valueOf(id));
        return n == null ? "Khác" : n.getAsString();
    }

    private static int views(StoryRec s, long period) {
        int n = 0;
        long now = System.currentTimeMillis();
        for (long t : s.views) if (now - t < period) n++;
        return n;
    }

    private int nominations(int storyId, long period) {
        int n = 0;
        for (Nomination v : mNominations) {
            if (v.storyId == storyId && System.currentTimeMillis() - v.at < period) n += v.count;
        }
        return n;
    }

    private int countComments(int storyId) {
        int n = 0;
        for (CommentRec c : mComments.values()) if (c.type == 0 && c.target == storyId) n++;
        return n;
    }

    private int followers(int storyId) {
        int n = 0;
        for (Set<Integer> f : mFollows.values()) if (f.contains(storyId)) n++;
        return n;
    }

    /** Stories matching a test, best first by a score, then most recently updated. */
    private List<StoryRec> stories(Predicate<StoryRec> keep, ToLongFunction<StoryRec> score) {
        List<StoryRec> list = new ArrayList<>();
        for (StoryRec s : mStories.values()) if (keep.test(s)) list.add(s);
        list.sort(Comparator.comparingLong((StoryRec s) -> -score.applyAsLong(s))
                .thenComparing((StoryRec s) -> s.timeUpdated, Comparator.reverseOrder()));
        return list;
    }

    private JsonArray storiesJson(List<StoryRec> list, Req r) {
        JsonArray a = new JsonArray();
        Principal p = r == null || r.stale ? null : r.who;
        for (StoryRec s : list) a.add(storyJson(s, p));
        return a;
    }

    /** Score of a list mode of get_list_story (Mode in the app). */
    private ToLongFunction<StoryRec> score(String mode) {
        switch (mode) {
            case "New": return s -> time(s.timeCreate);
            case "HotDay": return s -> views(s, DAY);
            case "HotWeek": return s -> views(s, 7 * DAY);
            case "HotMonth": return s -> views(s, 30 * DAY);
            case "HotYear": return s -> views(s, 365 * DAY);
            case "HotAll": return s -> s.baseViews + s.views.size();
            case "NominatedDay": return s -> nominations(s.id, DAY);
            case "NominatedWeek": return s -> nominations(s.id, 7 * DAY);
            case "NominatedMonth": return s -> nominations(s.id, 30 * DAY);
            case "NominatedYear": return s -> nominations(s.id, 365 * DAY);
            case "NominatedAll": return s -> nominations(s.id, Long.MAX_VALUE);
            case "Like": return s -> s.likes.size();
            case "Follow": return s -> followers(s.id);
            case "Comment":
            case "CommentCount": return s -> countComments(s.id);
            default: return s -> time(s.timeUpdated);
        }
    }

    private JsonObject home(Req r) {
        return ok("story_news", storiesJson(page(stories(s -> true, score("New")), 10, 0), r),
                "story_hot_months", storiesJson(page(stories(s -> true, score("HotMonth")), 10, 0), r),
                "story_finish", storiesJson(page(stories(s -> s.finish == 1, score("HotAll")), 10, 0), r),
                "story_starts", storiesJson(page(stories(s -> s.finish == 0, score("New")), 10, 0), r),
                "story_nominateds", storiesJson(page(stories(s -> true, score("NominatedMonth")), 10, 0), r));
    }

    private JsonObject listStory(Req r) {
        JsonObject in = r.obj("get_list_story");
        String mode = String.valueOf(str(in, "mode"));
        String finish = String.valueOf(str(in, "finish"));
        int category = toInt(mode, -1);
        int userId = toInt(str(in, "user_id"), 0);
        // "Comment" lists the stories that user commented on, the most commented first.
        Predicate<StoryRec> keep = s -> (category < 0 || s.category == category)
                && (!mode.equals("Comment") || mComments.values().stream().anyMatch(c -> c.type == 0 && c.target == s.id && c.userId == userId))
                && (!mode.equals("Convert") || s.type == 1) && (!mode.equals("Dich") || s.type == 2)
                && (!finish.equals("finish") || s.finish == 1) && (!finish.equals("unfinish") || s.finish == 0);
        return storiesOk(page(stories(keep, score(mode)), 20, toInt(str(in, "delta"), 0)), r);
    }

    private JsonObject storiesOk(List<StoryRec> list, Req r) {
        return ok("list_stories", storiesJson(list, r));
    }

    private JsonObject listByCategory(Req r) {
        int cat = r.i("type", 0);
        return storiesOk(page(stories(s -> s.category == cat, score("Update")), r.i("offset", 30), r.i("page", 0)), r);
    }

    private JsonObject listByConverter(Req r) {
        int id = r.i("converter_id", 0);
        return storiesOk(page(stories(s -> s.converter == id, score("Update")), r.i("offset", 30), r.i("page", 0)), r);
    }

    /**
     * Advanced filter. rank: 0 views, 1 nominations, 2 likes, 3 follows, 4 comments; date (period of
     * views and nominations): 0 day, 1 week, 2 month, else all; finish: 1 ongoing, 2 finished;
     * type: 1 convert, 2 translated, else any; count_chapter: 1 under 100, 2 100-500, 3 500-1000,
     * 4 over 1000.
     */
    private JsonObject filter(Req r) {
        Set<Integer> cats = new HashSet<>();
        for (String c : r.fields.getOrDefault("category[]", new ArrayList<>())) cats.add(toInt(c, 0));
        int rank = r.i("rank", 0), date = r.i("date", 3), finish = r.i("finish", 0), type = r.i("type", 0), chap = r.i("count_chapter", 0);
        long period = date == 0 ? DAY : date == 1 ? 7 * DAY : date == 2 ? 30 * DAY : Long.MAX_VALUE;
        int[] min = {0, 0, 100, 500, 1000}, max = {Integer.MAX_VALUE, 99, 499, 999, Integer.MAX_VALUE};
        int c = chap >= 0 && chap < min.length ? chap : 0;
        Predicate<StoryRec> keep = s -> (cats.isEmpty() || cats.contains(s.category))
                && (finish != 1 || s.finish == 0) && (finish != 2 || s.finish == 1)
                && (type != 1 && type != 2 || s.type == type)
                && s.chapters.size() >= min[c] && s.chapters.size() <= max[c];
        ToLongFunction<StoryRec> score = rank == 1 ? s -> nominations(s.id, period) : rank == 2 ? s -> s.likes.size()
                : rank == 3 ? s -> followers(s.id) : rank == 4 ? s -> countComments(s.id)
                : s -> period == Long.MAX_VALUE ? s.baseViews + s.views.size() : views(s, period);
        return storiesOk(page(stories(keep, score), r.i("offset", 20), r.i("page", 0)), r);
    }

    private JsonObject search(Req r) {
        String word = fold(String.valueOf(str(r.obj("get_search_story"), "word"))).trim();
        if (word.isEmpty()) return fail(0, "Bạn chưa nhập từ khóa");
        // AllModel's one story list carries the hits.
        return ok("stories_author", storiesJson(stories(s -> fold(s.name).contains(word) || fold(s.author).contains(word), score("HotAll")), r));
    }

    /** Lower case without Vietnamese accents, for search. */
    static String fold(String s) {
        return Normalizer.normalize(s.toLowerCase().replace('đ', 'd'), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    private JsonObject suggest(Req r) {
        StoryRec self = story(r.i("id_story", 0));
        return storiesOk(page(stories(s -> s.id != self.id, s -> (s.category == self.category ? 1L << 40 : 0) + s.baseViews + s.views.size()), 10, 0), r);
    }

    private JsonObject storyDetail(Req r) {
        StoryRec s = story(r.i("id_story", 0));
        return ok("story", storyJson(s, r.stale ? null : r.who),
                "stories_author", storiesJson(stories(x -> x.author.equals(s.author) && x.id != s.id, score("HotAll")), r));
    }

    private StoryRec story(int id) {
        StoryRec s = mStories.get(id);
        if (s == null) throw new Reply(200, fail(0, "Truyện không tồn tại"));
        return s;
    }

    /** The offline search list: a zip holding stories_ngontinh.json. */
    private byte[] storiesZip() {
        Map<String, String> files = new LinkedHashMap<>();
        files.put("stories_ngontinh.json", GSON.toJson(o("story", storiesJson(stories(s -> true, score("Update")), null))));
        return zip(files);
    }

    private JsonObject setFollows(Req r) {
        Principal p = user(r);
        if (p == null) return fail(0, NEED_LOGIN);
        LinkedHashSet<Integer> ids = new LinkedHashSet<>();
        for (String id : r.fields.getOrDefault("list_story[]", new ArrayList<>())) {
            if (mStories.containsKey(toInt(id, 0))) ids.add(toInt(id, 0));
        }
        mFollows.put(p.key, ids);
        return ok("message", "Đồng bộ danh sách theo dõi thành công");
    }

    private JsonObject follows(Req r) {
        Principal p = user(r);
        if (p == null) return fail(0, NEED_LOGIN);
        List<StoryRec> list = new ArrayList<>();
        for (int id : mFollows.getOrDefault(p.key, new LinkedHashSet<>())) list.add(mStories.get(id));
        return storiesOk(list, r);
    }
    //</editor-fold>

    //<editor-fold desc="Chapters and downloads">
    private JsonObject chapterJson(ChapterRec c) {
        return o("id", c.id, "name_id_chapter", "Chương " + c.index, "content_title_of_chapter", c.title, "vol", 1);
    }

    private JsonObject chapters(Req r) {
        user(r);
        StoryRec s = story(toInt(str(r.obj("get_list_chapter"), "id_story"), 0));
        JsonArray all = new JsonArray(), news = new JsonArray();
        for (int id : s.chapters) all.add(chapterJson(mChapters.get(id)));
        for (int i = s.chapters.size() - 1; i >= Math.max(0, s.chapters.size() - 3); i--) news.add(chapterJson(mChapters.get(s.chapters.get(i))));
        return ok("chapters", all, "chapter_news", news);
    }

    private JsonObject content(Req r) {
        Principal p = user(r);
        JsonObject in = r.obj("get_content_chapter");
        ChapterRec c = mChapters.get(toInt(str(in, "id_chapter"), 0));
        if (c == null) return fail(0, "Chương không tồn tại");
        StoryRec s = mStories.get(c.storyId);
        Account a = p == null ? null : p.account;
        // A paid story's first chapter is free to read; the rest are for those who bought it.
        if (c.index > 1 && s.price > 0 && (a == null || !mayDownload(a, s))) {
            return fail(0, "Chương này chỉ dành cho người đã mua truyện (" + s.price + " vàng)");
        }
        s.views.add(System.currentTimeMillis());
        Account conv = mAccounts.get(s.converter);
        JsonArray list = new JsonArray();
        list.add(o("content", c.content, "converter", conv == null ? "" : conv.fullName, "count_like", c.likes.size(),
                "statuslike", a != null && c.likes.contains(a.id) ? 1 : 0));
        return ok("content", list, "user", conv == null ? null : userJson(conv, false));
    }

    private boolean mayDownload(Account a, StoryRec s) {
        return s.price == 0 || mOwned.contains(a.id + ":" + s.id);
    }

    private JsonObject checkCost(Req r) {
        Account a = account(r);
        StoryRec s = story(r.i("id_story", 0));
        int n = s.chapters.size();
        if (mayDownload(a, s)) {
            return ok("message", (s.price == 0 ? "Truyện miễn phí" : "Bạn đã mua truyện này") + ". Bạn có muốn tải " + n + " chương không?");
        }
        if (a.gold < s.price) {
            return fail(0, "Tải truyện này cần " + s.price + " vàng, bạn đang có " + a.gold + " vàng. Bạn có muốn tiếp tục không?");
        }
        return ok("message", "Tải " + n + " chương truyện này tốn " + s.price + " vàng (bạn đang có " + a.gold + " vàng). Bạn có muốn tải không?");
    }

    /** Lists the files of a story to fetch, charging its price on the first download. */
    private JsonObject listDownload(Req r) {
        Account a = account(r);
        JsonObject in = r.obj("list_download");
        StoryRec s = story(toInt(str(in, "id_story"), 0));
        if (!mayDownload(a, s)) {
            if (a.gold < s.price) {
                return fail(0, "Bạn không đủ vàng để tải truyện này (cần " + s.price + " vàng, bạn có " + a.gold + " vàng). Bạn có muốn nạp thêm vàng không?");
            }
            a.gold -= s.price;
            mOwned.add(a.id + ":" + s.id);
            spend(a, s.price, 0, false, "Tải truyện " + s.name);
        }
        // A sync names the last file the app holds complete: only the files after it are listed.
        String max = str(in, "name_max");
        int from = max == null ? 1 : Math.max(1, toInt(max.substring(max.indexOf('_') + 1), 0) + 1);
        JsonArray files = new JsonArray();
        files.add(o("name_download", s.id + "_0"));
        for (int f = from; f <= files(s); f++) files.add(o("name_download", s.id + "_" + f));
        return ok("list_file", files);
    }

    private static int files(StoryRec s) {
        return (s.chapters.size() + FILE_CHAPTERS - 1) / FILE_CHAPTERS;
    }

    /**
     * One file of a download as a zip: "<id>_0" is the chapter list with each chapter's file and
     * position in it, "<id>_k" the contents of chapters (k-1)*FILE_CHAPTERS+1 onward.
     */
    private byte[] fileDownload(Req r) {
        Account a = mAccounts.get(r.i("userid", 0));
        StoryRec s = mStories.get(r.i("id_story", 0));
        String name = String.valueOf(r.p("name_file"));
        if (a == null || s == null || !mayDownload(a, s)) throw new Reply(403, fail(0, "Bạn chưa mua truyện này"));
        int k = name.startsWith(s.id + "_") ? toInt(name.substring(name.indexOf('_') + 1), -1) : -1;
        if (k < 0 || k > files(s)) throw new Reply(404, fail(0, "Không có tệp " + name));
        JsonElement json;
        if (k == 0) {
            JsonArray list = new JsonArray();
            for (int i = 0; i < s.chapters.size(); i++) {
                JsonObject c = chapterJson(mChapters.get(s.chapters.get(i)));
                c.addProperty("location_file", s.id + "_" + (i / FILE_CHAPTERS + 1));
                c.addProperty("position", i % FILE_CHAPTERS);
                list.add(c);
            }
            json = o("chapters", list);
        } else {
            JsonArray list = new JsonArray();
            Account conv = mAccounts.get(s.converter);
            for (int i = (k - 1) * FILE_CHAPTERS; i < Math.min(s.chapters.size(), k * FILE_CHAPTERS); i++) {
                ChapterRec c = mChapters.get(s.chapters.get(i));
                list.add(o("content", c.content, "converter", conv == null ? "" : conv.fullName, "count_like", c.likes.size(), "statuslike", 0));
            }
            json = list;
        }
        Map<String, String> files = new LinkedHashMap<>();
        files.put(name + ".json", GSON.toJson(json));
        return zip(files);
    }
    //</editor-fold>

    //<editor-fold desc="Comments, likes, nominations, reports">
    private JsonObject commentJson(CommentRec c, Account viewer) {
        Account u = mAccounts.get(c.userId);
        JsonObject j = o("id", c.id, "content", c.content, "id_of_story", c.target, "id_comment_parent", c.parent,
                "time_post", c.time, "type", c.type, "count_rate", c.rate, "count_like", c.likes.size(),
                "statuslike", viewer != null && c.likes.contains(viewer.id) ? 1 : 0);
        JsonObject uj = userJson(u, false);
        for (String k : new String[]{"full_name", "avatar", "avatar_link", "rank", "usertitle", "opentag", "closetag"}) j.add(k, uj.get(k));
        JsonArray replies = new JsonArray();
        for (CommentRec x : mComments.values()) if (x.parent == c.id) replies.add(commentJson(x, viewer));
        j.add("comments", replies);
        return j;
    }

    /** Top-level comments of a story (type 0/1, newest first) or posts of a thread (type 4, oldest first), 20 a page. */
    private List<CommentRec> topLevel(int target, int type) {
        List<CommentRec> list = new ArrayList<>();
        for (CommentRec c : mComments.values()) if (c.target == target && c.type == type && c.parent == 0) list.add(c);
        if (type != 4) java.util.Collections.reverse(list);
        return list;
    }

    private JsonObject comments(Req r) {
        JsonObject in = r.obj("get_comment");
        int target = toInt(str(in, "id_of_story"), 0), type = toInt(str(in, "type"), 0);
        List<CommentRec> all = topLevel(target, type);
        JsonArray list = new JsonArray();
        for (CommentRec c : page(all, 20, toInt(str(in, "delta"), 0))) list.add(commentJson(c, viewer(r)));
        return ok("comments", list, "count_post", all.size(), "message", list.size() == 0 ? "Chưa có bình luận nào" : "");
    }

    private JsonObject postComment(Req r, JsonObject in) {
        Account a = account(r);
        String content = String.valueOf(str(in, "content")).trim();
        int target = toInt(str(in, "id_of_story"), 0), type = toInt(str(in, "type"), 0);
        int parent = toInt(str(in, "id_comment_parent"), 0), rate = toInt(str(in, "count_rate"), 0);
        if (content.isEmpty() || content.equals("null")) return fail(0, "Nội dung bình luận không được để trống");
        ThreadRec thread = type == 4 ? mThreads.get(target) : null;
        if (type == 4 ? thread == null : !mStories.containsKey(target)) return fail(0, "Nội dung không tồn tại");
        CommentRec up = mComments.get(parent);
        if (parent != 0 && up == null) return fail(0, "Bình luận không tồn tại");
        if (type == 1 && (rate < 1 || rate > 5)) return fail(0, "Điểm đánh giá từ 1 đến 5");
        CommentRec c = newComment(a.id, target, type, parent, rate, content);
        if (type == 1) {
            mStories.get(target).rateSum += rate;
            mStories.get(target).rateCount++;
        }
        if (up != null && up.userId != a.id) notify("u" + up.userId, 1, target, a.fullName + " đã trả lời bình luận của bạn: " + content);
        if (thread != null) {
            thread.updated = now();
            if (thread.userId != a.id) notify("u" + thread.userId, 3, thread.id, a.fullName + " đã bình luận chủ đề " + thread.subject);
        }
        return ok("message", "Gửi bình luận thành công", "comment", commentJson(c, a), "count_post", topLevel(target, type).size());
    }

    /** type 2 likes a story, 3 a chapter, any other a comment; status 1 likes, 0 takes it back. */
    private JsonObject like(Req r) {
        Account a = account(r);
        JsonObject in = r.obj("post_like_unlike");
        int id = toInt(str(in, "id_for_like"), 0), type = toInt(str(in, "type"), 0);
        Set<Integer> likes = type == 2 ? (mStories.containsKey(id) ? mStories.get(id).likes : null)
                : type == 3 ? (mChapters.containsKey(id) ? mChapters.get(id).likes : null)
                : mComments.containsKey(id) ? mComments.get(id).likes : null;
        if (likes == null) return fail(0, "Nội dung không tồn tại");
        if ("1".equals(str(in, "status"))) likes.add(a.id);
        else likes.remove(a.id);
        return ok("count_like", likes.size());
    }

    private JsonObject nominate(Req r, int storyId, int count) {
        Account a = account(r);
        story(storyId);
        if (count < 1) return fail(0, "Số phiếu không hợp lệ");
        if (a.votes < count) return fail(0, "Bạn đã hết phiếu đề cử. Bạn có muốn mua thêm phiếu không?");
        a.votes -= count;
        Nomination n = new Nomination();
        n.userId = a.id;
        n.storyId = storyId;
        n.count = count;
        n.at = System.currentTimeMillis();
        mNominations.add(n);
        return ok("message", "Đề cử thành công", "nomination_votes", a.votes);
    }

    private JsonObject nominators(Req r) {
        StoryRec s = story(r.i("story_id", 0));
        Map<Integer, Integer> by = new LinkedHashMap<>();
        for (Nomination n : mNominations) if (n.storyId == s.id) by.merge(n.userId, n.count, Integer::sum);
        List<JsonObject> users = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : by.entrySet()) {
            JsonObject u = userJson(mAccounts.get(e.getKey()), false);
            u.addProperty("nominated_number", e.getValue());
            users.add(u);
        }
        users.sort(Comparator.comparingInt((JsonObject u) -> -u.get("nominated_number").getAsInt()));
        Account a = viewer(r);
        return ok("users", page(users, r.i("offset", 30), r.i("page", 0)), "nomination_votes", a == null ? 0 : a.votes,
                "nominated_month", nominations(s.id, 30 * DAY), "count_nominated", nominations(s.id, Long.MAX_VALUE));
    }

    private JsonObject report(Req r) {
        JsonObject in = r.obj("post_fail");
        if (String.valueOf(str(in, "content")).trim().isEmpty()) return fail(0, "Bạn chưa nhập nội dung báo lỗi");
        int storyId = toInt(str(in, "id_of_story"), 0);
        // The comment screens report a comment with story id 1000000, which names no story.
        if (storyId != 1000000) story(storyId);
        Principal p = user(r);
        in.addProperty("from", p == null ? "" : p.key);
        in.addProperty("time", now());
        mReports.add(in);
        return ok("message", "Cảm ơn bạn đã báo lỗi, chúng tôi sẽ sửa sớm nhất");
    }

    private JsonObject reportComment(Req r) {
        Principal p = user(r);
        if (!mComments.containsKey(r.i("comment_id", 0))) return fail(0, "Bình luận không tồn tại");
        mReports.add(o("comment_id", r.i("comment_id", 0), "contents", r.p("contents"), "from", p == null ? "" : p.key, "time", now()));
        return ok("message", "Đã gửi báo cáo vi phạm");
    }

    /** Latest comments and ratings on stories, each with its story. */
    private JsonObject feed(Req r) {
        List<CommentRec> all = new ArrayList<>();
        for (CommentRec c : mComments.values()) if (c.type != 4 && c.parent == 0) all.add(0, c);
        JsonArray feeds = new JsonArray();
        Account a = viewer(r);
        for (CommentRec c : page(all, r.i("offset", 20), r.i("page", 0))) {
            feeds.add(o("feed", o("id", c.id, "content", c.content, "time_post", c.time, "user", userJson(mAccounts.get(c.userId), false),
                    "count_like", c.likes.size(), "statuslike", a != null && c.likes.contains(a.id) ? 1 : 0),
                    "story", storyJson(mStories.get(c.target), r.stale ? null : r.who)));
        }
        return ok("feeds", feeds);
    }
    //</editor-fold>

    //<editor-fold desc="Forum, notifications, shop">
    private JsonObject threadJson(ThreadRec t) {
        return o("id", t.id, "subject", t.subject, "count_post", topLevel(t.id, 4).size(), "is_sticky", t.sticky,
                "created_at", t.created, "updated_at", t.updated, "user", userJson(mAccounts.get(t.userId), false));
    }

    private JsonObject threads(Req r) {
        int box = r.i("box_id", 0);
        if (mSeed.getAsJsonObject("box").get("id").getAsInt() != box) return fail(0, "Chuyên mục không tồn tại");
        List<ThreadRec> list = new ArrayList<>();
        for (ThreadRec t : mThreads.values()) if (t.box == box) list.add(t);
        list.sort(Comparator.comparingInt((ThreadRec t) -> -t.sticky).thenComparing(t -> t.updated, Comparator.reverseOrder()));
        JsonArray out = new JsonArray();
        for (ThreadRec t : page(list, r.i("offset", 20), r.i("page", 0))) out.add(threadJson(t));
        return ok("threads", out);
    }

    private JsonObject createThread(Req r) {
        Account a = account(r);
        String subject = String.valueOf(r.p("subject")).trim(), content = String.valueOf(r.p("content_forum")).trim();
        if (mSeed.getAsJsonObject("box").get("id").getAsInt() != r.i("box_id", 0)) return fail(0, "Chuyên mục không tồn tại");
        if (subject.length() < 10) return fail(0, "Tiêu đề phải có ít nhất 10 ký tự");
        if (content.isEmpty() || content.equals("null")) return fail(0, "Nội dung không được để trống");
        return ok("message", "Tạo chủ đề thành công", "thread", threadJson(newThread(r.i("box_id", 0), a.id, subject, content)));
    }

    private int unread(String owner) {
        int n = 0;
        for (Notice x : mNotices) if (x.owner.equals(owner) && x.read == 0) n++;
        return n;
    }

    private JsonObject notifications(Req r) {
        Principal p = user(r);
        if (p == null) return fail(0, NEED_LOGIN);
        int type = r.i("type", 0);
        List<JsonObject> list = new ArrayList<>();
        for (int i = mNotices.size() - 1; i >= 0; i--) {
            Notice n = mNotices.get(i);
            if (n.owner.equals(p.key) && n.type == type) {
                list.add(o("id", n.id, "content", n.content, "story_id", n.storyId, "type", n.type, "is_read", n.read,
                        "created_at", n.created, "image", n.image));
            }
        }
        return ok("infor", o("notifications", page(list, r.i("offset", 20), r.i("page", 0)), "bagde", unread(p.key)));
    }

    /** type 0 marks read, 1 deletes; all=1 acts on every notification of the caller. */
    private JsonObject readNotification(Req r) {
        Principal p = user(r);
        if (p == null) return fail(0, NEED_LOGIN);
        boolean all = r.i("all", 0) == 1, delete = r.i("type", 0) == 1;
        int id = r.i("notification_id", 0), done = 0;
        for (int i = mNotices.size() - 1; i >= 0; i--) {
            Notice n = mNotices.get(i);
            if (n.owner.equals(p.key) && (all || n.id == id)) {
                done++;
                if (delete) mNotices.remove(i);
                else n.read = 1;
            }
        }
        return done == 0 && !all ? fail(0, "Thông báo không tồn tại") : ok("bagde", unread(p.key));
    }

    private JsonObject buyItem(Req r) {
        Account a = account(r);
        int itemId = toInt(str(r.obj("buy_item"), "item_id"), 0);
        JsonObject item = null;
        for (JsonElement e : mSeed.getAsJsonArray("items")) if (e.getAsJsonObject().get("id").getAsInt() == itemId) item = e.getAsJsonObject();
        if (item == null) return fail(0, "Vật phẩm không tồn tại");
        String name = item.get("name").getAsString();
        int gold = item.has("price_g") ? item.get("price_g").getAsInt() : 0, xu = item.has("price_x") ? item.get("price_x").getAsInt() : 0;
        if (a.gold < gold) return fail(0, "Bạn không đủ vàng để mua " + name + ", hãy nạp thêm vàng");
        if (a.xu < xu) return fail(0, "Bạn không đủ thạch để mua " + name);
        a.gold -= gold;
        a.xu -= xu;
        if (item.has("votes")) a.votes += item.get("votes").getAsInt();
        if (item.has("ads_days")) a.adsUntil = Math.max(a.adsUntil, System.currentTimeMillis()) + item.get("ads_days").getAsInt() * DAY;
        spend(a, gold, xu, true, "Mua " + name);
        return ok("message", "Mua thành công " + name, "xu", a.xu, "gold", a.gold, "hiden_ads", a.adsUntil > System.currentTimeMillis() ? 1 : 0);
    }

    private void spend(Account a, int gold, int xu, boolean shop, String description) {
        Spend s = new Spend();
        s.userId = a.id;
        s.gold = gold;
        s.xu = xu;
        s.shop = shop;
        s.description = description;
        s.at = System.currentTimeMillis();
        s.created = now();
        mSpends.add(s);
    }

    private JsonObject shopHistory(Req r) {
        Account a = account(r);
        JsonArray list = new JsonArray();
        for (int i = mSpends.size() - 1; i >= 0; i--) {
            Spend s = mSpends.get(i);
            if (s.userId == a.id && s.shop) {
                list.add(o("id", i + 1, "value", s.gold > 0 ? s.gold : s.xu,
                        "description", s.description + (s.gold > 0 ? " (" + s.gold + " vàng)" : " (" + s.xu + " thạch)"), "created_at", s.created));
            }
        }
        return ok("histories", list);
    }

    /** Banners and news: the seed entries with a link to their page on this server. */
    private JsonArray pages(JsonArray seed) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("link", getBaseUrl() + "/ttv/tin-tuc/" + b.get("id").getAsInt());
            b.remove("body");
            out.add(b);
        }
        return out;
    }

    private byte[] newsPage(int id) {
        for (String k : new String[]{"banners", "news"}) {
            for (JsonElement e : mSeed.getAsJsonArray(k)) {
                JsonObject b = e.getAsJsonObject();
                if (b.get("id").getAsInt() == id) {
                    return ("<html><head><meta charset=\"utf-8\"></head><body><h3>" + b.get("title").getAsString() + "</h3><p>"
                            + b.get("body").getAsString() + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                }
            }
        }
        throw new Reply(404, fail(0, "Không tìm thấy tin"));
    }
    //</editor-fold>

    //<editor-fold desc="Helpers">
    static JsonObject ok(Object... kv) {
        JsonObject j = o("status", 1, "message", "");
        JsonObject more = o(kv);
        for (Map.Entry<String, JsonElement> e : more.entrySet()) j.add(e.getKey(), e.getValue());
        return j;
    }

    static JsonObject fail(int status, String message) {
        return o("status", status, "message", message);
    }

    /** A JSON object from key, value pairs; values go through Gson. */
    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            j.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return j;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int toInt(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static <T> List<T> page(List<T> all, int size, int page) {
        int from = Math.max(0, size) * Math.max(0, page);
        return from >= all.size() || size <= 0 ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static long time(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static byte[] zip(Map<String, String> files) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            for (Map.Entry<String, String> f : files.entrySet()) {
                z.putNextEntry(new ZipEntry(f.getKey()));
                z.write(f.getValue().getBytes(StandardCharsets.UTF_8));
                z.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
    //</editor-fold>
}
