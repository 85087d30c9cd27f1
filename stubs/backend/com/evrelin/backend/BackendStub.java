/*
 * Stand-in for the app's PHP backend, which cannot be had. It keeps everything in memory,
 * is seeded from data.json beside it, and is meant for tries and tests only.
 */
package com.evrelin.backend;

import com.google.gson.*;
import fi.iki.elonen.NanoHTTPD;
import java.io.*;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;

/**
 * Serves requests for /<name>.php from the parsed seed data plus in-memory maps, and any changes
 * to seeded records are made in that parsed tree and never written back to the file. serve passes
 * the first value of each parameter to handle while holding the instance lock, and answers code 0
 * with a copy of the result under success. Any exception, including Refused thrown by need and
 * check, becomes a bare code 1, and the HTTP status is 200 in both cases.
 */
public class BackendStub extends NanoHTTPD {
    private final JsonObject data;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Set<String>> collects = new HashMap<>();
    private final Map<String, Set<String>> signups = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> times = new ArrayList<>();
    private long nextId = 1;

    public BackendStub(int port) { this(port, "stubs/backend/data.json"); }

    public BackendStub(int port, String dataFile) {
        super("127.0.0.1", port);
        try {
            data = JsonParser.parseString(Files.readString(Path.of(dataFile))).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String k : List.of("cities", "categories", "topics", "articles", "goods", "users", "messages", "hotkeys")) {
            if (!data.has(k)) data.add(k, new JsonArray());
            for (JsonElement e : arr(k))
                for (String f : List.of("id", "uid"))
                    if (e.isJsonObject() && str(e, f).matches("\\d{1,15}")) nextId = Math.max(nextId, Long.parseLong(str(e, f)) + 1);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendStub stub = args.length > 1 ? new BackendStub(port, args[1]) : new BackendStub(port);
        stub.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        System.out.println("Backend stand-in on http://127.0.0.1:" + stub.getListeningPort() + "/");
        Thread.currentThread().join();
    }

    public synchronized String codeFor(String tel) { return codes.get(tel); }

    @Override
    public Response serve(IHTTPSession session) {
        JsonObject r = new JsonObject();
        try {
            Map<String, String> files = new HashMap<>(), p = new HashMap<>();
            session.parseBody(files);
            session.getParameters().forEach((k, v) -> p.put(k, v.isEmpty() || v.get(0) == null ? "" : v.get(0)));
            String uri = session.getUri();
            String name = uri.startsWith("/") && uri.endsWith(".php") ? uri.substring(1, uri.length() - 4) : "";
            r.addProperty("code", 0);
            synchronized (this) {
                r.add("success", handle(name, p, files).deepCopy());
            }
        } catch (Exception e) {
            r = new JsonObject();
            r.addProperty("code", 1);
        }
        return newFixedLengthResponse(Response.Status.OK, "application/json", r.toString());
    }

    private JsonElement handle(String name, Map<String, String> p, Map<String, String> files) throws Exception {
        String uid = g(p, "uid"), id = g(p, "id"), city = g(p, "cityid");
        switch (name) {
            case "citylist": return list(arr("cities"));
            case "index": return with(with(new JsonObject(), "articles", filter("articles", "cityid", city)), "topics", arr("topics"));
            case "articlelist": return list(filter("articles", "cityid", city));
            case "positionlist": return list(arr("topics"));
            case "positioninfo": return with(need(find("topics", "id", id)).deepCopy(), "list", filter("articles", "topicid", id));
            case "articleinfo": {
                JsonObject o = article(id).deepCopy();
                o.addProperty("signups", signupsOf(id).size());
                return o;
            }
            case "goodsinfo": return need(find("goods", "id", id));
            case "catelist":
                need(find("categories", "id", id));
                return list(filter("articles", "cateid", id));
            case "searchlist": return list(arr("hotkeys"));
            case "searchindex":
            case "searchinfo": {
                String k = need(g(p, "keyword")).toLowerCase(Locale.ROOT);
                JsonArray a = new JsonArray();
                for (JsonElement e : arr("articles"))
                    if (str(e, "title").toLowerCase(Locale.ROOT).contains(k))
                        a.add(name.equals("searchinfo") ? e : new JsonPrimitive(str(e, "title")));
                return list(a);
            }
            case "like": {
                JsonObject a = article(id);
                int n = (a.has("likes") ? a.get("likes").getAsInt() : 0) + 1;
                a.addProperty("likes", n);
                return obj("id", id, "likes", n);
            }
            case "collectinfo": {
                article(id);
                Set<String> s = collects.computeIfAbsent(need(uid), k -> new LinkedHashSet<>());
                boolean c = s.add(id);
                if (!c) s.remove(id);
                return obj("id", id, "collected", c);
            }
            case "collectcheck":
                return obj("id", id, "collected", collects.getOrDefault(uid, Set.of()).contains(id));
            case "collectlist": {
                JsonArray a = new JsonArray();
                for (String aid : collects.getOrDefault(uid, Set.of())) {
                    JsonObject o = find("articles", "id", aid);
                    if (o != null) a.add(o);
                }
                return list(a);
            }
            case "regarticle": {
                article(id);
                need(g(p, "name"));
                need(g(p, "tel"));
                Set<String> s = signupsOf(id);
                check(s.add(uid));
                return obj("id", id, "signups", s.size());
            }
            case "users": return users(p, uid);
            case "login": {
                String tel = g(p, "tel");
                if (tel.isEmpty()) return pub(user(uid));
                JsonObject u = need(find("users", "tel", tel));
                check(str(u, "password").equals(g(p, "password")));
                return pub(u);
            }
            case "email": {
                JsonObject u = user(uid);
                u.addProperty("email", need(g(p, "email")));
                return pub(u);
            }
            case "save": {
                JsonObject u = user(uid);
                p.forEach((k, v) -> {
                    if (!Set.of("uid", "cityid", "password").contains(k)) u.addProperty(k, v);
                });
                return pub(u);
            }
            case "feedback": {
                String content = need(g(p, "content")), nid = newId();
                feedback.add(obj("id", nid, "uid", uid, "content", content));
                return obj("id", nid);
            }
            case "message": {
                JsonArray a = filter("messages", "uid", need(uid));
                Collections.reverse(a.asList());
                return list(a);
            }
            case "timelist":
            case "mypic": {
                JsonArray a = new JsonArray();
                for (int i = times.size() - 1; i >= 0; i--) {
                    JsonObject t = times.get(i);
                    if (!str(t, "uid").equals(uid)) continue;
                    if (name.equals("timelist")) a.add(t); else a.addAll(t.getAsJsonArray("pics"));
                }
                return list(a);
            }
            case "timetree": {
                if (g(p, "act").equals("del")) {
                    check(times.removeIf(t -> str(t, "id").equals(id) && str(t, "uid").equals(uid)));
                    return obj("id", id);
                }
                JsonArray pics = new JsonArray();
                for (Map.Entry<String, String> f : new TreeMap<>(files).entrySet()) {
                    if (f.getKey().equals("postData")) continue;
                    String fname = p.containsKey(f.getKey()) ? g(p, f.getKey()) : f.getKey();
                    pics.add(obj("name", fname, "size", new File(f.getValue()).length()));
                }
                JsonObject t = with(obj("id", newId(), "uid", need(uid), "content", g(p, "content"), "time", System.currentTimeMillis()), "pics", pics);
                times.add(t);
                return t;
            }
            default: throw new Refused();
        }
    }

    private JsonElement users(Map<String, String> p, String uid) throws Exception {
        if (p.containsKey("_s_")) check(g(p, "_s_").equals(md5("/users.php:" + g(p, "_t_") + ":kumi" + uid)));
        String tel = g(p, "tel");
        switch (g(p, "act")) {
            case "11": {
                // The code goes only to standard output and to the codes map, where codeFor lets a
                // test read it back, and no message is sent to the phone number.
                String code = String.valueOf(1000 + new Random().nextInt(9000));
                codes.put(need(tel), code);
                System.out.println("SMS to " + tel + ": " + code);
                return obj("tel", tel);
            }
            case "12": {
                checkCode(tel, g(p, "code"));
                check(find("users", "tel", tel) == null);
                JsonObject u = obj("uid", newId(), "tel", tel, "password", need(g(p, "password")), "name", "", "email", "");
                arr("users").add(u);
                return pub(u);
            }
            case "13": {
                JsonObject u = user(uid);
                checkCode(tel, g(p, "code"));
                u.addProperty("tel", tel);
                return pub(u);
            }
            default: throw new Refused();
        }
    }

    private static final class Refused extends RuntimeException {}

    private static <T> T need(T o) {
        if (o == null || "".equals(o)) throw new Refused();
        return o;
    }

    private static void check(boolean ok) { if (!ok) throw new Refused(); }

    private void checkCode(String tel, String code) { check(need(code).equals(codes.get(need(tel)))); }

    private static String g(Map<String, String> p, String k) { return p.getOrDefault(k, ""); }

    private static String str(JsonElement e, String k) {
        JsonObject o = e.getAsJsonObject();
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, String.valueOf(v));
        }
        return o;
    }

    private static JsonObject with(JsonObject o, String k, JsonElement v) {
        o.add(k, v);
        return o;
    }

    private static JsonObject list(JsonElement a) { return with(new JsonObject(), "list", a); }

    private JsonArray arr(String key) { return data.getAsJsonArray(key); }

    private JsonObject find(String key, String field, String value) {
        for (JsonElement e : arr(key)) if (str(e, field).equals(value)) return e.getAsJsonObject();
        return null;
    }

    private JsonArray filter(String key, String field, String value) {
        JsonArray a = new JsonArray();
        for (JsonElement e : arr(key)) if (value.isEmpty() || str(e, field).equals(value)) a.add(e);
        return a;
    }

    private JsonObject article(String id) { return need(find("articles", "id", id)); }

    private JsonObject user(String uid) { return need(find("users", "uid", uid)); }

    private JsonObject pub(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        return o;
    }

    private Set<String> signupsOf(String id) { return signups.computeIfAbsent(id, k -> new HashSet<>()); }

    private String newId() { return String.valueOf(nextId++); }
}
