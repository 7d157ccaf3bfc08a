// Stands in for the app's servers (channel server, S3 country list, SHOUTcast, banners, ad count, theme, logs, radio streams).
/*
 * One process on 127.0.0.1 serves every host name of stubs/hosts, dispatching on the Host header,
 * and answers from the files in stubs/server/data (or -Dlocalserver.data), read at each request.
 *   java -Djdk.net.hosts.file=stubs/hosts stubs/server/LocalServer.java [port]     (port 80 by default)
 * In-process: start(port), stop(), logs(), clearLogs(), fault(pathPrefix, status, body), clearFaults().
 * Other settings: -Dlocalserver.titleSeconds (stream title period, 10), -Dlocalserver.streamSeconds (60).
 */
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.*;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import java.util.zip.*;

public class LocalServer {
    static final String STREAM_HOST = "stream.radio.example";
    static final int METAINT = 8192, BYTES_PER_SEC = 16000; // 128 kbit/s
    static final Pattern CHANNEL_LOG = Pattern.compile("/channel/log/(\\d+)/([01])/(\\d+)");
    static final Pattern FAVORITE_LOG = Pattern.compile("/channel/favorite/log/(\\d+)");
    static final Pattern PLAYLIST = Pattern.compile("/([a-z0-9-]+?)(?:\\.(pls|m3u|asx))?");

    private static HttpServer server;
    private static ExecutorService pool;
    private static File dir;
    private static final List<String> LOGS = new ArrayList<>();
    private static final Map<String, Integer> PLAYS = new HashMap<>();     // channelIdx -> plays logged
    private static final Map<String, Integer> LISTENERS = new HashMap<>(); // mount -> open streams
    private static final Map<String, String[]> FAULTS = new LinkedHashMap<>();

    public static synchronized void start(int port) throws IOException {
        stop();
        dir = new File(System.getProperty("localserver.data", "stubs/server/data"));
        for (Map<?, ?> m : Arrays.asList(PLAYS, LISTENERS, FAULTS)) m.clear();
        LOGS.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "LocalServer");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", LocalServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        if (pool != null) pool.shutdownNow();
        server = null;
        pool = null;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        start(port);
        System.out.println("LocalServer on 127.0.0.1:" + port + ", data " + dir.getAbsolutePath());
    }

    /** The log hits so far, one line each: "yyyy-MM-dd HH:mm:ss METHOD /path?query". */
    public static synchronized List<String> logs() {
        return new ArrayList<>(LOGS);
    }

    public static synchronized void clearLogs() {
        LOGS.clear();
    }

    /** Test hook: requests whose path starts with pathPrefix get this status and body until clearFaults(). */
    public static synchronized void fault(String pathPrefix, int status, String body) {
        FAULTS.put(pathPrefix, new String[] {String.valueOf(status), body == null ? "" : body});
    }

    public static synchronized void clearFaults() {
        FAULTS.clear();
    }

    static synchronized String[] faultFor(String path) {
        for (Map.Entry<String, String[]> e : FAULTS.entrySet()) {
            if (path.startsWith(e.getKey())) return e.getValue();
        }
        return null;
    }

    static void handle(HttpExchange x) {
        try {
            String hostPort = x.getRequestHeaders().getFirst("Host");
            hostPort = hostPort == null ? "" : hostPort.toLowerCase(Locale.ROOT);
            String host = hostPort.replaceFirst(":\\d+$", "");
            String path = x.getRequestURI().getPath();
            Map<String, String> q = query(x.getRequestURI().getRawQuery());
            String[] fault = faultFor(path);
            if (fault != null) {
                send(x, Integer.parseInt(fault[0]), "text/plain", fault[1]);
                return;
            }
            boolean done;
            switch (host) {
                case "channels.alarm-service.example": done = channelServer(x, path); break;
                case "s3-ap-northeast-1.amazonaws.com":
                    done = path.equals("/radioalarm-android/country_code/country_code")
                            && sendFile(x, new File(dir, "country_code"), "text/plain; charset=utf-8");
                    break;
                case "api.shoutcast.com": done = shoutcast(x, path, q); break;
                case "banner-server.example": done = bannerServer(x, hostPort, path, q); break;
                case "adserver.example": done = path.equals("/selectAdBanner.php") && adCount(x, q); break;
                case "themes.alarm-service.example": done = theme(x, path); break;
                case "logserver.example": done = logServer(x, path); break;
                case STREAM_HOST: done = streamServer(x, hostPort, path); break;
                default: done = false;
            }
            if (!done) send(x, 404, "text/plain", "Not Found");
        } catch (Exception e) {
            try {
                if (x.getResponseCode() == -1) send(x, 500, "text/plain", String.valueOf(e));
            } catch (IOException ignored) { // client gone
            }
        } finally {
            x.close();
        }
    }

    // ---- channel server ----

    static boolean channelServer(HttpExchange x, String path) throws IOException {
        if (path.startsWith("/channel/notice/latest/")) {
            String locale = path.substring("/channel/notice/latest/".length());
            int latest = 0;
            for (Map<String, String> n : csv("notices.csv")) {
                String l = n.get("locale");
                if (l.equals("*") || locale.equals(l) || locale.startsWith(l + "_")) {
                    latest = Math.max(latest, Integer.parseInt(n.get("noticeIdx")));
                }
            }
            return sendJson(x, "{\"noticeIdx\":" + latest + "}");
        }
        if (path.startsWith("/channel/list/")) {
            String since = path.substring("/channel/list/".length()).replace('T', ' ');
            if (!since.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")) {
                return send(x, 400, "text/plain", "bad date");
            }
            List<Map<String, String>> changed = new ArrayList<>();
            String updated = "";
            for (Map<String, String> c : channels()) {
                String d = c.get("updateDate");
                if (d.compareTo(updated) > 0) updated = d;
                if (d.compareTo(since) > 0) changed.add(c);
            }
            Collections.sort(changed, (a, b) -> a.get("updateDate").equals(b.get("updateDate"))
                    ? Integer.parseInt(a.get("channelIdx")) - Integer.parseInt(b.get("channelIdx"))
                    : a.get("updateDate").compareTo(b.get("updateDate")));
            StringBuilder sb = new StringBuilder("{\"success\":\"1\",\"updated\":").append(js(updated))
                    .append(",\"channelList\":[");
            String[] keys = {"channelIdx", "title", "url", "countryName", "regionName", "type", "frequency",
                "genreName", "androidStatus", "updateDate"};
            for (int i = 0; i < changed.size(); i++) {
                sb.append(i > 0 ? ",{" : "{");
                for (int k = 0; k < keys.length; k++) {
                    sb.append(k > 0 ? "," : "").append(js(keys[k])).append(':').append(js(changed.get(i).get(keys[k])));
                }
                sb.append('}');
            }
            return sendJson(x, sb.append("]}").toString());
        }
        if (path.equals("/channel/top")) {
            List<Map<String, String>> visible = new ArrayList<>();
            final Map<String, Integer> score = new HashMap<>();
            for (Map<String, String> c : channels()) {
                if (!"0".equals(c.get("androidStatus"))) continue;
                String id = c.get("channelIdx");
                score.put(id, Integer.parseInt(c.get("plays")) + plays(id));
                visible.add(c);
            }
            Collections.sort(visible, (a, b) -> {
                int d = score.get(b.get("channelIdx")) - score.get(a.get("channelIdx"));
                return d != 0 ? d : Integer.parseInt(a.get("channelIdx")) - Integer.parseInt(b.get("channelIdx"));
            });
            StringBuilder sb = new StringBuilder("{\"success\":1,\"topList\":[");
            for (int i = 0; i < visible.size() && i < 100; i++) {
                sb.append(i > 0 ? "," : "").append(visible.get(i).get("channelIdx"));
            }
            return sendJson(x, sb.append("]}").toString());
        }
        return false;
    }

    /** Each channel's latest row in channels.csv (the file keeps a channel's history). */
    static Collection<Map<String, String>> channels() throws IOException {
        Map<String, Map<String, String>> latest = new LinkedHashMap<>();
        for (Map<String, String> c : csv("channels.csv")) {
            Map<String, String> old = latest.get(c.get("channelIdx"));
            if (old == null || old.get("updateDate").compareTo(c.get("updateDate")) < 0) {
                latest.put(c.get("channelIdx"), c);
            }
        }
        return latest.values();
    }

    static synchronized int plays(String id) {
        Integer n = PLAYS.get(id);
        return n == null ? 0 : n;
    }

    // ---- SHOUTcast ----

    static boolean shoutcast(HttpExchange x, String path, Map<String, String> q) throws IOException {
        // Any value of k is let through here; the SHOUTcast API accepts only a registered
        // developer key and refuses a request that carries any other.
        if (q.get("k") == null) return send(x, 401, "text/plain", "missing k");
        List<Map<String, String>> stations = csv("shoutcast.csv");
        // Matches come back here as stations with a url attribute, and a limit parameter is
        // ignored, so every match is listed; the SHOUTcast legacy search lists each station by an
        // id that is played through the tunein paths given at the top of its stationlist, and caps
        // the results at limit.
        if (path.equals("/legacy/stationsearch") || path.equals("/legacy/genresearch")) {
            boolean byGenre = path.endsWith("genresearch");
            String want = q.get(byGenre ? "genre" : "search");
            if (want == null) return send(x, 400, "text/plain", "missing search");
            List<Map<String, String>> found = new ArrayList<>();
            for (Map<String, String> s : stations) {
                String hay = (s.get("name") + " " + s.get("genre")).toLowerCase(Locale.ROOT);
                boolean match = !byGenre || s.get("genre").equalsIgnoreCase(want.trim());
                for (String term : want.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
                    match &= byGenre || hay.contains(term); // every search word in the name or genre
                }
                if (match) {
                    s.put("lc", String.valueOf(Integer.parseInt(s.get("lc")) + listeners(mount(s.get("url")))));
                    found.add(s);
                }
            }
            Collections.sort(found, (a, b) -> Integer.parseInt(b.get("lc")) - Integer.parseInt(a.get("lc")));
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<stationlist>\n");
            for (Map<String, String> s : found) {
                // attribute order as RadioApiParser reads: name, type, url, br, genre, song
                sb.append("<station name=\"").append(xml(s.get("name"))).append("\" mt=\"").append(xml(s.get("mt")))
                        .append("\" url=\"").append(xml(s.get("url"))).append("\" br=\"").append(s.get("br"))
                        .append("\" genre=\"").append(xml(s.get("genre"))).append("\" ct=\"")
                        .append(xml(title(mount(s.get("url"))))).append("\" lc=\"").append(s.get("lc")).append("\"/>\n");
            }
            return send(x, 200, "text/xml; charset=utf-8", sb.append("</stationlist>\n").toString());
        }
        // All three paths give one flat list here, every genre with parentid 0 and no children,
        // numbered from 1 in name order, and always as JSON; the SHOUTcast API keeps a genre tree,
        // in which secondary lists the children of a given parent, and it answers in XML unless
        // JSON is asked for.
        if (path.matches("/genre/(primary|secondary|all)")) { // the genre list, JSON (the app asks f=json)
            Map<String, Integer> genres = new TreeMap<>();
            for (Map<String, String> s : stations) genres.merge(s.get("genre"), 1, Integer::sum);
            StringBuilder sb = new StringBuilder("{\"response\":{\"statusCode\":200,\"statusText\":\"Ok\",")
                    .append("\"data\":{\"genrelist\":{\"genre\":[");
            int id = 0;
            for (Map.Entry<String, Integer> g : genres.entrySet()) {
                sb.append(id > 0 ? "," : "").append("{\"name\":").append(js(g.getKey())).append(",\"id\":").append(++id)
                        .append(",\"count\":").append(g.getValue()).append(",\"haschildren\":false,\"parentid\":0}");
            }
            return sendJson(x, sb.append("]}}}}").toString());
        }
        return false;
    }

    // ---- banners, ad count, theme ----

    static boolean bannerServer(HttpExchange x, String hostPort, String path, Map<String, String> q)
            throws IOException {
        if (path.startsWith("/banner/image/")) {
            String name = path.substring("/banner/image/".length());
            return name.matches("[A-Za-z0-9_.-]+\\.png") && sendFile(x, new File(dir, "banner/" + name), "image/png");
        }
        if (!path.equals("/banner/list")) return false;
        String lang = null;
        for (String k : new String[] {"languageCode", "language", "lang", "locale"}) {
            if (lang == null && q.get(k) != null && q.get(k).length() >= 2) {
                lang = q.get(k).substring(0, 2).toLowerCase(Locale.ROOT);
            }
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        List<String> visible = new ArrayList<>();
        for (Map<String, String> c : channels()) {
            if ("0".equals(c.get("androidStatus"))) visible.add(c.get("channelIdx"));
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> b : csv("banners.csv")) {
            if (!"ADST10".equals(b.get("statusCode")) || now.compareTo(b.get("beginDate")) < 0
                    || now.compareTo(b.get("endDate")) > 0) continue;
            if (q.get("appCode") != null && !q.get("appCode").equals(b.get("appCode"))) continue;
            if (!b.get("languageCode").equals("00") && !b.get("languageCode").equals(lang)) continue;
            if (!b.get("channelIdx").equals("0") && !visible.contains(b.get("channelIdx"))) continue;
            list.add(b);
        }
        Collections.sort(list, (a, b) -> Integer.parseInt(a.get("locationIdx")) - Integer.parseInt(b.get("locationIdx")));
        StringBuilder sb = new StringBuilder("{\"success\":1,\"bannerList\":[");
        for (int i = 0; i < list.size(); i++) {
            Map<String, String> b = list.get(i);
            sb.append(i > 0 ? ",{" : "{");
            int k = 0;
            for (Map.Entry<String, String> e : b.entrySet()) {
                String v = e.getValue();
                if (e.getKey().startsWith("imageUrl")) v = "http://" + hostPort + "/banner/image/" + v;
                boolean number = e.getKey().matches("adIdx|locationIdx|channelIdx");
                sb.append(k++ > 0 ? "," : "").append(js(e.getKey())).append(':').append(number ? v : js(v));
            }
            sb.append('}');
        }
        return sendJson(x, sb.append("]}").toString());
    }

    static boolean adCount(HttpExchange x, Map<String, String> q) throws IOException {
        String country = q.containsKey("country") ? q.get("country") : "";
        country = country.substring(country.indexOf('_') + 1).toUpperCase(Locale.ROOT);
        int n = 0;
        for (Map<String, String> a : csv("advertisers.csv")) {
            if (a.get("bundleName").equals(q.get("bundleName"))
                    && (a.get("country").equals("*") || a.get("country").equals(country))) n++;
        }
        return send(x, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><advertisers>" + n
                + "</advertisers>");
    }

    static boolean theme(HttpExchange x, String path) throws IOException {
        Matcher m = Pattern.compile("/theme/([a-z0-9_]+)\\.zip").matcher(path);
        File[] files = m.matches() ? new File(dir, m.group(1)).listFiles() : null;
        if (files == null) return false;
        Arrays.sort(files);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        for (File f : files) {
            if (!f.getName().endsWith(".png")) continue;
            zip.putNextEntry(new ZipEntry(f.getName()));
            zip.write(Files.readAllBytes(f.toPath()));
            zip.closeEntry();
        }
        zip.close();
        return send(x, 200, "application/zip", bytes.toByteArray());
    }

    // ---- logs ----

    static boolean logServer(HttpExchange x, String path) throws IOException {
        if (path.equals("/logs")) {
            StringBuilder sb = new StringBuilder();
            for (String line : logs()) sb.append(line).append('\n');
            return send(x, 200, "text/plain; charset=utf-8", sb.toString());
        }
        Matcher m = CHANNEL_LOG.matcher(path);
        boolean channel = m.matches();
        if (!channel && !FAVORITE_LOG.matcher(path).matches() && !path.equals("/banner/log")) return false;
        String query = x.getRequestURI().getRawQuery();
        synchronized (LocalServer.class) {
            LOGS.add(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + x.getRequestMethod()
                    + " " + path + (query == null ? "" : "?" + query));
            if (channel && m.group(2).equals("1")) PLAYS.put(m.group(1), plays(m.group(1)) + 1);
        }
        return sendJson(x, "{\"success\":1}");
    }

    // ---- radio streams and playlists ----

    /** The mount name of a stream URL on STREAM_HOST ("http://stream.radio.example/x.pls" gives "x"). */
    static String mount(String url) {
        String prefix = "http://" + STREAM_HOST + "/";
        return url.startsWith(prefix) ? url.substring(prefix.length()).replaceFirst("\\.(pls|m3u|asx)$", "") : null;
    }

    /** {name, genre, index} of the station (DB channel or SHOUTcast) streaming at this mount, or null. */
    static String[] station(String mount) throws IOException {
        List<Map<String, String>> all = new ArrayList<>(channels());
        for (Map<String, String> s : csv("shoutcast.csv")) {
            Map<String, String> c = new HashMap<>();
            c.put("title", s.get("name"));
            c.put("url", s.get("url"));
            c.put("genreName", s.get("genre"));
            all.add(c);
        }
        for (int i = 0; i < all.size(); i++) {
            Map<String, String> c = all.get(i);
            if (mount.equals(mount(c.get("url")))) return new String[] {c.get("title"), c.get("genreName"), "" + i};
        }
        return null;
    }

    /** The song playing now at this mount: its genre's titles in turn, one every titleSeconds. */
    static String title(String mount) throws IOException {
        String[] st = mount == null ? null : station(mount);
        if (st == null) return "";
        List<String> titles = new ArrayList<>(Collections.singletonList(st[0] + " - Live"));
        for (String line : lines("titles.txt")) {
            if (line.startsWith(st[1] + "|")) titles = Arrays.asList(line.substring(st[1].length() + 1).split("\\|"));
        }
        long period = Long.getLong("localserver.titleSeconds", 10) * 1000;
        return titles.get((int) ((System.currentTimeMillis() / period + Integer.parseInt(st[2])) % titles.size()));
    }

    static synchronized int listeners(String mount) {
        Integer n = LISTENERS.get(mount);
        return n == null ? 0 : n;
    }

    static synchronized void addListener(String mount, int delta) {
        LISTENERS.put(mount, listeners(mount) + delta);
    }

    static boolean streamServer(HttpExchange x, String hostPort, String path) throws IOException {
        Matcher m = PLAYLIST.matcher(path);
        String[] st = m.matches() ? station(m.group(1)) : null;
        if (st == null) return false;
        String url = "http://" + hostPort + "/" + m.group(1), name = st[0];
        if ("pls".equals(m.group(2))) {
            return send(x, 200, "audio/x-scpls", "[playlist]\nNumberOfEntries=1\nFile1=" + url + "\nTitle1=" + name
                    + "\nLength1=-1\nVersion=2\n");
        }
        if ("m3u".equals(m.group(2))) {
            return send(x, 200, "audio/x-mpegurl", "#EXTM3U\n#EXTINF:-1," + name + "\n" + url + "\n");
        }
        if ("asx".equals(m.group(2))) {
            return send(x, 200, "video/x-ms-asf", "<asx version=\"3.0\">\n<title>" + xml(name) + "</title>\n<entry>\n"
                    + "<ref href=\"" + url + "\"/>\n</entry>\n</asx>\n");
        }
        stream(x, m.group(1), st);
        return true;
    }

    /** Silent MP3 frames at 128 kbit/s (2 s burst, then real time), with ICY titles if asked, for a bounded time. */
    static void stream(HttpExchange x, String mount, String[] st) throws IOException {
        boolean icy = "1".equals(x.getRequestHeaders().getFirst("Icy-MetaData"));
        Headers h = x.getResponseHeaders();
        h.set("Content-Type", "audio/mpeg");
        h.set("icy-name", st[0]);
        h.set("icy-genre", st[1]);
        h.set("icy-br", "128");
        if (icy) h.set("icy-metaint", String.valueOf(METAINT));
        x.sendResponseHeaders(200, 0);
        // Every audio byte sent is this one silent frame repeated, so a player hears nothing,
        // unlike a live station, which sends its programme audio.
        byte[] frame = new byte[417]; // MPEG-1 layer III, 128 kbit/s, 44.1 kHz, mono, all-zero side info = silence
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0xC4;
        long start = System.currentTimeMillis(), limit = Long.getLong("localserver.streamSeconds", 60) * 1000;
        long sent = 0;
        int toMeta = METAINT;
        byte[] buf = new byte[2048];
        OutputStream out = x.getResponseBody();
        addListener(mount, 1);
        try {
            // The stream is cut off once streamSeconds have passed, even while the listener is
            // still reading; a live station keeps sending for as long as the listener stays
            // connected.
            for (long now = start; now - start < limit; now = System.currentTimeMillis()) {
                long allowed = 2 * BYTES_PER_SEC + (now - start) * BYTES_PER_SEC / 1000;
                if (sent >= allowed) {
                    Thread.sleep(50);
                    continue;
                }
                int n = (int) Math.min(buf.length, allowed - sent);
                if (icy) n = Math.min(n, toMeta);
                for (int i = 0; i < n; i++) buf[i] = frame[(int) ((sent + i) % frame.length)];
                out.write(buf, 0, n);
                sent += n;
                if (icy && (toMeta -= n) == 0) {
                    out.write(metadata(title(mount)));
                    toMeta = METAINT;
                }
                out.flush();
            }
        } catch (IOException | InterruptedException e) {
            // listener gone or server stopping
        } finally {
            addListener(mount, -1);
        }
    }

    /** An ICY metadata block: length byte L, then 16*L bytes holding StreamTitle='...'; zero-padded. */
    static byte[] metadata(String title) {
        byte[] text = ("StreamTitle='" + title.replace(';', ',') + "';").getBytes(Charset.forName("EUC-KR"));
        int l = Math.min(255, (text.length + 15) / 16);
        byte[] block = new byte[1 + 16 * l];
        block[0] = (byte) l;
        System.arraycopy(text, 0, block, 1, Math.min(text.length, 16 * l));
        return block;
    }

    // ---- files, text and HTTP helpers ----

    static List<String> lines(String name) throws IOException {
        return Files.readAllLines(new File(dir, name).toPath(), StandardCharsets.UTF_8);
    }

    /** Rows of a CSV file with a header line (no quoting: values hold no commas). */
    static List<Map<String, String>> csv(String name) throws IOException {
        List<String> lines = lines(name);
        String[] head = lines.get(0).split(",");
        List<Map<String, String>> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] v = line.split(",", -1);
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < head.length; i++) row.put(head[i], i < v.length ? v[i].trim() : "");
            rows.add(row);
        }
        return rows;
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    static String js(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20 || c > 0x7e) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static boolean sendJson(HttpExchange x, String json) throws IOException {
        return send(x, 200, "application/json; charset=utf-8", json);
    }

    static boolean sendFile(HttpExchange x, File f, String type) throws IOException {
        return f.isFile() && send(x, 200, type, Files.readAllBytes(f.toPath()));
    }

    static boolean send(HttpExchange x, int status, String type, String body) throws IOException {
        return send(x, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    static boolean send(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) x.getResponseBody().write(body);
        return true;
    }
}
