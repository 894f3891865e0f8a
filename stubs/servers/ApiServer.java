// Stand-in for the app's HTTP API (APIService: http://api-host.example / tracking.example, ports 90, 88, 89
// and the url-api base it hands out). Loopback only; answers are computed from stubs/data/api-accounts.json
// and from the uploads it stored. Run: java stubs/servers/ApiServer.java [--ports 90,88,89] [--data FILE]
// [--store DIR] [--files DIR] [--plain-strings]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;

public class ApiServer {
    static Path dataFile = Paths.get("stubs/data/api-accounts.json"), store = Paths.get("stubs/data/uploads"),
            files = Paths.get("stubs/data/files");
    static boolean plainStrings = false;
    static Map<String, Object> data;
    static long dataStamp = -1;

    public static void main(String[] args) throws Exception {
        Set<Integer> ports = new TreeSet<>(List.of(90, 88, 89));
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--ports" -> { ports.clear(); for (String p : args[++i].split(",")) ports.add(Integer.parseInt(p.trim())); }
                case "--data" -> dataFile = Paths.get(args[++i]);
                case "--store" -> store = Paths.get(args[++i]);
                case "--files" -> files = Paths.get(args[++i]);
                case "--plain-strings" -> plainStrings = true;
                default -> { System.out.println("usage: java stubs/servers/ApiServer.java [--ports 90,88,89] [--data FILE]"
                        + " [--store DIR] [--files DIR] [--plain-strings]"); System.exit(args[i].equals("--help") ? 0 : 2); }
            }
        }
        data();
        // the url-api / image / download bases handed out are served too
        for (Object dev : map(data.get("devices")).values()) {
            Map<String, Object> opts = map(map(dev).get("options"));
            for (Object v : List.of(str(opts.get("url-api")), str(map(opts.get("cam-image")).get("Url")),
                    str(map(opts.get("latest-version")).get("url")))) {
                try { int p = new URI(v.toString()).getPort(); if (p > 0) ports.add(p); } catch (Exception ignored) { }
            }
        }
        Files.createDirectories(store);
        for (int port : ports) {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
            s.createContext("/", ApiServer::handle);
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
        }
        log("ApiServer on 127.0.0.1 ports " + ports + ", data " + dataFile + ", store " + store + ", files " + files);
    }

    static synchronized Map<String, Object> data() throws IOException {
        long stamp = Files.getLastModifiedTime(dataFile).toMillis();
        if (stamp != dataStamp) {
            data = map(new Json(Files.readString(dataFile)).value());
            dataStamp = stamp;
            log("loaded " + dataFile + ": " + list(data.get("accounts")).size() + " accounts, devices "
                    + map(data.get("devices")).keySet());
        }
        return data;
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        Map<String, String> shown = new LinkedHashMap<>(q);
        shown.computeIfPresent("Password", (k, v) -> "***");
        String route = path.replaceAll("^/+|/+$", "").toLowerCase(Locale.ROOT);
        int status = 200;
        String body, note = "";
        try {
            Map<String, Object> d = data();
            switch (method + " " + route.replaceFirst("^api/", "")) {
                case "GET users/login" -> {
                    Map<String, Object> acc = null;
                    for (Object a : list(d.get("accounts"))) if (str(map(a).get("UserName")).equals(q.get("UserName"))) acc = map(a);
                    if (acc == null || !str(acc.get("Password")).equals(q.get("Password"))) {
                        note = acc == null ? "unknown user" : "wrong password";
                        body = "null"; // the app reads an empty login (NullPointerException) as "user or password incorrect"
                    } else {
                        Map<String, Object> out = new LinkedHashMap<>(acc);
                        out.remove("Password");
                        body = Json.write(out);
                        note = "login ok";
                    }
                }
                case "GET users/getoption", "GET cams/getruleidbyimei2" -> {
                    String code = route.endsWith("getoption") ? q.get("code") : "cam-image";
                    Map<String, Object> dev = device(d, q.get("imei"));
                    Object v = dev == null ? null : option(dev, code, q.get("imei"), ex);
                    if (v == null) { status = 404; body = Json.write(Map.of("Message", "no option '" + code + "' for imei " + q.get("imei"))); }
                    else { String s = v instanceof String ? (String) v : Json.write(v); body = plainStrings ? s : Json.write(s); }
                }
                case "GET cams/getinfobyimei" -> {
                    Map<String, Object> dev = device(d, q.get("imei"));
                    if (dev == null || dev.get("car") == null) { status = 404; body = Json.write(Map.of("Message", "no car for imei " + q.get("imei"))); }
                    else body = Json.write(dev.get("car"));
                }
                case "POST cams/uploadimage" -> {
                    List<Part> parts = multipart(ex);
                    String car = safe(q.getOrDefault("CarID", "")), time = safe(q.getOrDefault("TimeStamp", "")), ch = safe(q.getOrDefault("ImageChanel", ""));
                    Part p = parts.stream().filter(x -> x.fileName != null && x.bytes.length > 0).findFirst().orElse(null);
                    if (p == null || car.isEmpty() || time.isEmpty()) {
                        status = 400;
                        body = Json.write(map3("ERROR", "need CarID, TimeStamp and a file part", q.get("Type")));
                    } else {
                        Path f = store.resolve("images").resolve(car).resolve(time + "_" + ch + "_" + safe(p.fileName));
                        Files.createDirectories(f.getParent());
                        Files.write(f, p.bytes);
                        note = "stored " + f + " (" + p.bytes.length + " bytes)";
                        body = Json.write(map3("OK", "stored " + store.relativize(f), q.get("Type")));
                    }
                }
                case "GET cams/checkexistimage" -> {
                    String prefix = safe(q.getOrDefault("TimeStamp", "")) + "_" + safe(q.getOrDefault("ImageChanel", "")) + "_";
                    File[] found = store.resolve("images").resolve(safe(q.getOrDefault("CarID", ""))).toFile()
                            .listFiles((dir, n) -> n.startsWith(prefix));
                    body = String.valueOf(found != null && found.length > 0);
                }
                case "POST logs/uploadlog" -> {
                    List<Part> parts = multipart(ex);
                    List<String> saved = new ArrayList<>();
                    for (Part p : parts) {
                        if (p.fileName == null) continue;
                        Path f = store.resolve("logs").resolve(safe(p.fileName));
                        Files.createDirectories(f.getParent());
                        Files.write(f, p.bytes);
                        saved.add(p.name + " -> " + f + " (" + p.bytes.length + " bytes)");
                    }
                    if (saved.isEmpty()) { status = 400; body = Json.write(Map.of("Status", "ERROR")); }
                    else { note = String.join(", ", saved); body = Json.write(Map.of("Status", "OK")); }
                }
                default -> {
                    Path f = route.startsWith("files/") ? files.resolve(safe(path.substring(path.lastIndexOf('/') + 1))) : null;
                    byte[] b = f == null || !method.equals("GET") ? null
                            : Files.isRegularFile(f) ? Files.readAllBytes(f) : generated(d, f.getFileName().toString());
                    if (b != null) {
                        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                        ex.sendResponseHeaders(200, b.length);
                        ex.getResponseBody().write(b);
                        ex.close();
                        log(method + " " + path + " -> 200 " + (Files.isRegularFile(f) ? "file " : "generated ") + f + " (" + b.length + " bytes)");
                        return;
                    }
                    status = 404;
                    body = Json.write(Map.of("Message", "No HTTP resource was found that matches " + method + " " + path));
                }
            }
        } catch (IllegalArgumentException e) {
            status = 400;
            body = Json.write(Map.of("Message", String.valueOf(e.getMessage())));
        } catch (Exception e) {
            status = 500;
            body = Json.write(Map.of("Message", String.valueOf(e)));
        }
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
        ex.close();
        log(method + " :" + ex.getLocalAddress().getPort() + path + " " + shown + " -> " + status + " "
                + (body.length() > 300 ? body.substring(0, 300) + "..." : body) + (note.isEmpty() ? "" : "  [" + note + "]"));
    }

    static Map<String, Object> device(Map<String, Object> d, String imei) {
        Map<String, Object> devs = map(d.get("devices"));
        Object dev = imei != null && devs.containsKey(imei) ? devs.get(imei) : devs.get("*");
        return dev == null ? null : map(dev);
    }

    /** An option of the device; objects get the car fields and the download url filled in where missing. */
    static Object option(Map<String, Object> dev, String code, String imei, HttpExchange ex) {
        Object v = map(dev.get("options")).get(code);
        if (!(v instanceof Map)) return v;
        Map<String, Object> out = new LinkedHashMap<>(map(v));
        if ("cam-image".equals(code)) {
            for (Map.Entry<String, Object> e : map(dev.get("car")).entrySet()) out.putIfAbsent(e.getKey(), e.getValue());
            if (imei != null && !imei.isEmpty()) out.putIfAbsent("Imei", imei);
        }
        if ("latest-version".equals(code) && out.get("url") == null && out.get("fileName") != null) {
            String host = Objects.requireNonNullElse(ex.getRequestHeaders().getFirst("Host"), "127.0.0.1:" + ex.getLocalAddress().getPort());
            out.put("url", "http://" + host + "/files/" + out.get("fileName"));
        }
        if (out.get("fileName") != null && out.get("size") == null && !Files.isRegularFile(files.resolve(safe(str(out.get("fileName"))))))
            log("warning: latest-version file " + files.resolve(str(out.get("fileName"))) + " is missing");
        return out;
    }

    /** A stand-in update package for a latest-version that gives a size and has no file in --files: a zip that big. */
    static byte[] generated(Map<String, Object> d, String name) throws IOException {
        for (Object dev : map(d.get("devices")).values()) {
            Map<String, Object> v = map(map(map(dev).get("options")).get("latest-version"));
            if (!name.equals(str(v.get("fileName"))) || !(v.get("size") instanceof Long size)) continue;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream z = new java.util.zip.ZipOutputStream(out)) {
                z.setLevel(0);
                z.putNextEntry(new java.util.zip.ZipEntry("README.txt"));
                z.write(("Stand-in update package " + name + " made by stubs/servers/ApiServer.java; not a real APK.\n").getBytes());
                z.putNextEntry(new java.util.zip.ZipEntry("padding.bin"));
                z.write(new byte[(int) Math.max(0, size - 400)]);
            }
            return out.toByteArray();
        }
        return null;
    }

    static Map<String, Object> map3(String status, String message, String type) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Status", status);
        m.put("Message", message);
        m.put("Type", type);
        return m;
    }

    record Part(String name, String fileName, byte[] bytes) { }

    static List<Part> multipart(HttpExchange ex) throws IOException {
        String ct = Objects.requireNonNullElse(ex.getRequestHeaders().getFirst("Content-Type"), "");
        int bi = ct.indexOf("boundary=");
        if (bi < 0) throw new IllegalArgumentException("not multipart/form-data: " + ct);
        byte[] delim = ("--" + ct.substring(bi + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = ex.getRequestBody().readAllBytes();
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(), start);
            int next = indexOf(body, delim, headEnd < 0 ? start : headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            parts.add(new Part(attr(head, "name"), attr(head, "filename"), Arrays.copyOfRange(body, headEnd + 4, next - 2)));
            pos = next;
        }
        return parts;
    }

    static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    static String safe(String s) { return s.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_").replaceAll("^\\.+", "_"); }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) { return o instanceof Map ? (Map<String, Object>) o : Map.of(); }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) { return o instanceof List ? (List<Object>) o : List.of(); }

    static String str(Object o) { return o == null ? "" : o.toString(); }

    static synchronized void log(String s) { System.out.println(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " " + s); }

    /** Minimal JSON reader/writer (objects keep their key order; whole numbers become Long). */
    static class Json {
        final String s;
        int i;

        Json(String s) { this.s = s; }

        Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                ws();
                if (s.charAt(i) == '}') { i++; return m; }
                do { ws(); String k = (String) value(); ws(); expect(':'); m.put(k, value()); ws(); } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != '}') throw new IllegalArgumentException("expected } at " + i);
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                ws();
                if (s.charAt(i) == ']') { i++; return l; }
                do { l.add(value()); ws(); } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != ']') throw new IllegalArgumentException("expected ] at " + i);
                return l;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                for (i++; s.charAt(i) != '"'; i++) {
                    char ch = s.charAt(i);
                    if (ch != '\\') { b.append(ch); continue; }
                    ch = s.charAt(++i);
                    switch (ch) {
                        case 'n' -> b.append('\n');
                        case 't' -> b.append('\t');
                        case 'r' -> b.append('\r');
                        case 'b' -> b.append('\b');
                        case 'f' -> b.append('\f');
                        case 'u' -> { b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; }
                        default -> b.append(ch);
                    }
                }
                i++;
                return b.toString();
            }
            for (String w : new String[]{"true", "false", "null"})
                if (s.startsWith(w, i)) { i += w.length(); return w.equals("null") ? null : Boolean.valueOf(w); }
            int st = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(st, i);
            if (n.isEmpty()) throw new IllegalArgumentException("bad JSON at " + st);
            return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
        }

        void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

        void expect(char c) { if (s.charAt(i++) != c) throw new IllegalArgumentException("expected " + c + " at " + (i - 1)); }

        static String write(Object o) {
            if (o == null) return "null";
            if (o instanceof Number || o instanceof Boolean) return o.toString();
            if (o instanceof Map<?, ?> m) {
                StringJoiner j = new StringJoiner(",", "{", "}");
                m.forEach((k, v) -> j.add(write(String.valueOf(k)) + ":" + write(v)));
                return j.toString();
            }
            if (o instanceof List<?> l) {
                StringJoiner j = new StringJoiner(",", "[", "]");
                l.forEach(v -> j.add(write(v)));
                return j.toString();
            }
            StringBuilder b = new StringBuilder("\"");
            for (char c : o.toString().toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            return b.append('"').toString();
        }
    }
}
