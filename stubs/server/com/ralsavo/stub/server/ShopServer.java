/*
 * Stand-in for the shop's backend, the API host the app's JsonRequest classes call (it cannot be
 * had, and this one is not served anywhere). It keeps everything in memory and answers on
 * 127.0.0.1 only: the JSON API in the app's envelope {"code","msg","data"}, plus what the app
 * fetches from the same kind of host: the evaluation tags file, the debug env.json, a Qiniu-style
 * upload (POST / with multipart token/key/file), the Qiniu zone query (GET /v2/query, naming this
 * server as the upload host) and plain placeholder images for every image URL.
 * Seed data: seed.json beside this class, read from the class path.
 *
 * Tests start it with ShopServer.start(0) and point the app at baseUrl() (a host written into a
 * request class, e.g. the debug env.json host, through the JDK's http.proxyHost/http.proxyPort
 * setting: requests in absolute form are answered by path); alone it runs with
 * java -cp ... com.ralsavo.stub.server.ShopServer [port]
 */
package com.ralsavo.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class ShopServer {
    private static final int MAX_BODY = 8 * 1024 * 1024;
    private static final int MAX_UPLOADS = 64;
    private static final int[] PALETTE = {0xE57373, 0x81C784, 0x64B5F6, 0xFFD54F, 0xBA68C8, 0x4DB6AC, 0xFF8A65, 0x90A4AE};

    private final HttpServer http;
    private final ExecutorService pool;
    private final Shop shop;
    private final Map<String, byte[]> uploads = new LinkedHashMap<String, byte[]>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, byte[]> eldest) {
            return size() > MAX_UPLOADS;
        }
    };
    private final Map<String, byte[]> pngCache = new HashMap<>();
    /** Set when run alone: the texted and voice codes are printed, as the phone would show them. */
    volatile boolean echoCodes;

    private ShopServer(int port) throws IOException {
        shop = new Shop(this, loadSeed());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a fresh server with the seed data; port 0 picks a free port. Listens on 127.0.0.1 only. */
    public static ShopServer start(int port) {
        try {
            return new ShopServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/", the value for Config.setHostDefault and UrlBuilder.HOST_PINDUODUO. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.echoCodes = true;
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    // ---- what the store, the SMS gateway or the phone call would do; tests play these parts ----

    /** The code the last login or register code request texted to this phone, or null. */
    public String lastCode(String phone) {
        synchronized (shop) {
            return shop.lastCode(phone);
        }
    }

    /** The code the last order voice-verification call read out to this phone, or null. */
    public String lastVoiceCode(String phone) {
        synchronized (shop) {
            return shop.lastVoiceCode(phone);
        }
    }

    /** The store moves an order: 1 paid, 2 accepted, 3 sent, 4 delivered, 5 done, -2 rejected. */
    public void setOrderState(String ocode, int state) {
        setOrderState(ocode, state, null);
    }

    /** As above; the remark is the store's reason (for -2) or note. */
    public void setOrderState(String ocode, int state, String remark) {
        synchronized (shop) {
            shop.setOrderState(ocode, state, remark);
        }
    }

    /** A refund goes to its next step (submitted, then accepted, then paid back). */
    public void advanceRefund(String ocode) {
        synchronized (shop) {
            shop.advanceRefund(ocode);
        }
    }

    /** A parcel changes state: user parcels 1 waiting / 0 delivered; agency parcels 2 / 3 / 4. */
    public void setExpressState(String ecode, int state) {
        synchronized (shop) {
            shop.setExpressState(ecode, state);
        }
    }

    /** The store answers a snack-box application: 0 none, 1 applying, 2 open. */
    public void setBoxState(String phone, int storeId, int state) {
        synchronized (shop) {
            shop.setBoxState(phone, storeId, state);
        }
    }

    /** The store changes its opening hours, e.g. setStoreHours(3, "07:00", "22:00"). */
    public void setStoreHours(int storeId, String open, String close) {
        synchronized (shop) {
            shop.setStoreHours(storeId, open, close);
        }
    }

    /** The store puts new goods (in a sub-category, e.g. 11) on its shelf; returns their id. */
    public int addGoods(int storeId, int categoryId, String name, double price, long stock) {
        synchronized (shop) {
            return shop.addGoods(storeId, categoryId, name, price, stock);
        }
    }

    /** The store stocks boxes it opens from now on with num of these goods. */
    public void addBoxGoods(int storeId, int goodsId, int num) {
        synchronized (shop) {
            shop.addBoxGoods(storeId, goodsId, num);
        }
    }

    /** The store packs (2) or otherwise moves a restock request. */
    public void setReplenishmentState(int id, int state) {
        synchronized (shop) {
            shop.setReplenishmentState(id, state);
        }
    }

    /** Ids of the restock requests the user with this phone sent, oldest first. */
    public List<Integer> replenishmentIds(String phone) {
        synchronized (shop) {
            return shop.replenishmentIds(phone);
        }
    }

    /** The live settings from seed.json (versions, force flag, voice rule, waits); change them between requests. */
    public JsonObject settings() {
        return shop.settings;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            if (r.method.equals("POST") && r.path.isEmpty() && r.boundary != null) {
                upload(ex, r);
            } else if (r.method.equals("GET") && r.path.equals("v2/query")) {
                zone(ex);
            } else if (r.method.equals("GET") && r.path.startsWith("img/")) {
                image(ex, r.path.substring(4));
            } else if (r.method.equals("GET") && r.path.startsWith("page/")) {
                String name = r.path.substring(5).replace("<", "").replace("&", "");
                send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name
                        + "</title></head><body><h3>" + name + "</h3></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                api(ex, r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", Shop.o("code", 500, "msg", String.valueOf(e), "data", new JsonObject())
                    .toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, Req r) throws IOException {
        JsonElement data;
        JsonObject env;
        try {
            synchronized (shop) {
                data = shop.route(r);
            }
            if (data == null) {
                send(ex, 404, "application/json; charset=utf-8", Shop.o("code", 404, "msg", "no such api: " + r.method + " /" + r.path,
                        "data", new JsonObject()).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            env = Shop.o("code", 0, "msg", "ok", "data", data);
        } catch (Shop.ApiError e) {
            env = Shop.o("code", e.code, "msg", e.getMessage(), "data", new JsonObject());
        }
        // Always plain: the app's gzip branch re-decodes text in the platform charset.
        send(ex, 200, "application/json; charset=utf-8", env.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Qiniu-style form upload: fields token, key (optional) and file; answers {"hash","key"}. */
    private void upload(HttpExchange ex, Req r) throws IOException {
        Map<String, byte[]> parts = multipart(r.raw, r.boundary);
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
        ex.getResponseHeaders().set("X-Reqid", Shop.toHex(Shop.sha1(String.valueOf(System.nanoTime()).getBytes(StandardCharsets.UTF_8))).substring(0, 16));
        ex.getResponseHeaders().set("X-Log", "shop-stub");
        boolean valid;
        synchronized (shop) {
            valid = shop.isUploadToken(token);
        }
        if (!valid) {
            send(ex, 401, "application/json", "{\"error\":\"bad token\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] file = parts.get("file");
        if (file == null || file.length == 0) {
            send(ex, 400, "application/json", "{\"error\":\"file is empty\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String hash = Shop.toHex(Shop.sha1(file));
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : hash;
        synchronized (uploads) {
            uploads.put(key, file);
        }
        send(ex, 200, "application/json", Shop.o("hash", hash, "key", key).toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Qiniu zone query (the SDK asks its zone host which upload hosts serve the token's bucket): this server. */
    private void zone(HttpExchange ex) throws IOException {
        JsonObject hosts = Shop.o("main", new com.google.gson.JsonArray());
        hosts.getAsJsonArray("main").add(baseUrl().replace("http://", "").replace("/", ""));
        ex.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        send(ex, 200, "application/json", Shop.o("ttl", 86400, "up", Shop.o("acc", hosts, "src", hosts, "old_acc", hosts, "old_src", hosts))
                .toString().getBytes(StandardCharsets.UTF_8));
    }

    /** An uploaded file by its key, else a solid placeholder PNG (sized by the -small/-medium/-big suffix). */
    private void image(HttpExchange ex, String name) throws IOException {
        String base = name.replaceAll("-(small|medium|big)$", "");
        byte[] data;
        synchronized (uploads) {
            data = uploads.containsKey(name) ? uploads.get(name) : uploads.get(base);
        }
        String type = "image/png";
        if (data != null) {
            if (data.length > 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8) type = "image/jpeg";
            else if (data.length < 4 || data[1] != 'P' || data[2] != 'N' || data[3] != 'G') type = "application/octet-stream";
        } else {
            int size = name.endsWith("-small") ? 80 : name.endsWith("-big") ? 480 : 240;
            int colour = PALETTE[Math.floorMod(base.hashCode(), PALETTE.length)];
            synchronized (pngCache) {
                data = pngCache.computeIfAbsent(size + ":" + colour, k -> png(size, size, colour));
            }
        }
        ex.getResponseHeaders().set("Cache-Control", "max-age=3600");
        send(ex, 200, type, data);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    /** One solid-colour RGB PNG, written by hand (no AWT). */
    static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                byte[] row = new byte[1 + 3 * w];
                for (int x = 0; x < w; x++) {
                    row[1 + 3 * x] = (byte) (rgb >> 16);
                    row[2 + 3 * x] = (byte) (rgb >> 8);
                    row[3 + 3 * x] = (byte) rgb;
                }
                for (int y = 0; y < h; y++) z.write(row);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            byte[] ihdr = {0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0};
            chunk(out, "IHDR", ihdr);
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

    private static final Pattern PART_NAME = Pattern.compile("(?<![a-zA-Z])name=\"([^\"]*)\"");

    static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, blank, start);
            int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            Matcher m = PART_NAME.matcher(new String(body, start, headEnd - start, StandardCharsets.UTF_8));
            if (m.find()) parts.put(m.group(1), Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2)));
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static JsonObject loadSeed() throws IOException {
        InputStream in = ShopServer.class.getResourceAsStream("seed.json");
        Path beside = Paths.get("stubs/server/com/ralsavo/stub/server/seed.json");
        if (in == null && Files.exists(beside)) in = Files.newInputStream(beside);
        if (in == null) throw new FileNotFoundException("com/ralsavo/stub/server/seed.json is not on the class path");
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** One request: method, path without leading/duplicate slashes, query and form fields, captured path parts. */
    static final class Req {
        final String method, path;
        final Map<String, String> query, body;
        final Headers headers;
        final List<String> args = new ArrayList<>();
        byte[] raw = new byte[0];
        String boundary;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            headers = ex.getRequestHeaders();
            // From the raw target: a path such as "//v1/x" must not be read as a host name.
            // A request sent through a proxy setting names the host too (absolute form,
            // "http://cdn.example/x"): only its path and query are read.
            String target = fixLatin1(ex.getRequestURI().toString()).replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/?]*", "");
            int q = target.indexOf('?');
            String p = decode((q < 0 ? target : target.substring(0, q)).replace("+", "%2B"));
            path = p.replaceAll("/{2,}", "/").replaceAll("^/|/$", "");
            query = form(q < 0 ? null : target.substring(q + 1), "[&?]");
            String type = headers.getFirst("Content-Type");
            String length = headers.getFirst("Content-Length");
            if (length != null && length.matches("\\d+") && Long.parseLong(length) > MAX_BODY) throw new IOException("body too large");
            try (InputStream in = ex.getRequestBody()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buf.write(chunk, 0, n);
                    if (buf.size() > MAX_BODY) throw new IOException("body too large");
                }
                raw = buf.toByteArray();
            }
            Matcher m = Pattern.compile("multipart/form-data.*boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
            if (m.find()) {
                boundary = m.group(1);
                body = new HashMap<>();
            } else {
                body = form(new String(raw, StandardCharsets.UTF_8), "&");
            }
        }

        /** Matches method and path; '*' segments are captured into args. */
        boolean is(String m, String pattern) {
            if (!method.equals(m)) return false;
            String[] a = pattern.split("/", -1), b = path.split("/", -1);
            if (a.length != b.length) return false;
            List<String> got = new ArrayList<>();
            for (int i = 0; i < a.length; i++) {
                if (a[i].equals("*")) got.add(b[i]);
                else if (!a[i].equals(b[i])) return false;
            }
            args.clear();
            args.addAll(got);
            return true;
        }

        String arg(int i) {
            return args.get(i);
        }

        int argInt(int i) {
            try {
                return Integer.parseInt(args.get(i));
            } catch (NumberFormatException e) {
                throw Shop.bad("参数错误: " + args.get(i));
            }
        }

        String header(String name) {
            return headers.getFirst(name);
        }

        /** A form field, else a query parameter. */
        String p(String k) {
            return body.containsKey(k) ? body.get(k) : query.get(k);
        }

        String q(String k) {
            return query.get(k);
        }

        int i(String k, int def) {
            return (int) d(k, def);
        }

        long l(String k, long def) {
            String v = p(k);
            try {
                return v == null || v.trim().isEmpty() ? def : Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                return (long) d(k, def);
            }
        }

        double d(String k, double def) {
            String v = p(k);
            try {
                return v == null || v.trim().isEmpty() || v.equals("null") ? def : Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                throw Shop.bad("参数错误: " + k);
            }
        }

        private static Map<String, String> form(String s, String separators) {
            Map<String, String> map = new HashMap<>();
            if (s == null || s.isEmpty()) return map;
            for (String pair : s.split(separators)) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq)), v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                if (!map.containsKey(k)) map.put(k, v);
            }
            return map;
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                return s; // a raw, unencoded value (some request classes send text as it is)
            }
        }

        /** The request line is read as Latin-1; raw UTF-8 bytes in it are turned back into text. */
        private static String fixLatin1(String s) {
            if (s == null) return null;
            boolean high = false;
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) > 0xff) return s;
                if (s.charAt(i) >= 0x80) high = true;
            }
            return high ? new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : s;
        }
    }
}
