// Stand-in for the tracking server the app reports to over TCP (gateway.example / tracking-server.example:2016).
// Loopback only. Checks the auth packet as AuthPackage builds it, prints each package the app sends, and sends
// every line typed on stdin (or read from --script, with "sleep N" lines) to each connected app; {time} and
// {date} in a line become the current HHmmss and ddMMyy.
// Run: java stubs/servers/TrackingServer.java [--port 2016] [--script FILE]
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class TrackingServer {
    static final String KEY = "$@VCOMSAT#";
    static final List<Client> clients = new CopyOnWriteArrayList<>();
    static final AtomicInteger ids = new AtomicInteger();

    record Client(int id, Socket socket, String[] imei) { }

    public static void main(String[] args) throws Exception {
        int port = 2016;
        String script = null;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--port" -> port = Integer.parseInt(args[++i]);
                case "--script" -> script = args[++i];
                default -> { System.out.println("usage: java stubs/servers/TrackingServer.java [--port 2016] [--script FILE]");
                    System.exit(args[i].equals("--help") ? 0 : 2); }
            }
        }
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        log("TrackingServer on 127.0.0.1:" + port + (script == null ? "" : ", script " + script) + "; lines typed here go to every app");
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket s = server.accept();
                    Client c = new Client(ids.incrementAndGet(), s, new String[1]);
                    log("#" + c.id + " connected from " + s.getRemoteSocketAddress());
                    new Thread(() -> serve(c)).start();
                } catch (IOException e) { log("accept failed: " + e); }
            }
        });
        accept.start();
        if (script != null) {
            while (clients.isEmpty()) Thread.sleep(200); // a script starts once an app has logged in
            for (String line : Files.readAllLines(Paths.get(script))) command(line);
            log("script done");
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) command(line); // at stdin's end it keeps serving
    }

    static void command(String line) throws InterruptedException {
        if (line.isBlank() || line.startsWith("#")) return;
        if (line.trim().matches("sleep\\s+\\d+(\\.\\d+)?")) { Thread.sleep((long) (Double.parseDouble(line.trim().substring(5).trim()) * 1000)); return; }
        Date now = new Date();
        String out = line.replace("{time}", new SimpleDateFormat("HHmmss").format(now)).replace("{date}", new SimpleDateFormat("ddMMyy").format(now));
        if (clients.isEmpty()) { log("no app connected, not sent: " + out); return; }
        for (Client c : clients) {
            try {
                synchronized (c) { c.socket.getOutputStream().write((out + "\r\n").getBytes(StandardCharsets.UTF_8)); }
                log("#" + c.id + " <- " + out);
            } catch (IOException e) { log("#" + c.id + " send failed: " + e); }
        }
    }

    static void serve(Client c) {
        try (Socket s = c.socket; InputStream in = new BufferedInputStream(s.getInputStream())) {
            byte[] p;
            while ((p = readPacket(in)) != null) {
                if (c.imei[0] == null) {
                    String err = checkAuth(p, c);
                    if (err != null) { log("#" + c.id + " AUTH REJECTED: " + err + " raw=" + printable(p)); return; }
                    clients.add(c);
                } else log("#" + c.id + " " + c.imei[0] + " " + decode(new String(p, StandardCharsets.ISO_8859_1)));
            }
        } catch (IOException e) {
            log("#" + c.id + " " + e);
        } finally {
            clients.remove(c);
            log("#" + c.id + " disconnected");
        }
    }

    /** A package runs to "*\r\n" ("$P@..."), to "#" ("$P,..." card packages), else to a newline. */
    static byte[] readPacket(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int ch; (ch = in.read()) != -1; ) {
            b.write(ch);
            byte[] a = b.toByteArray();
            int n = a.length;
            boolean card = n >= 3 && a[0] == '$' && a[1] == 'P' && a[2] == ',';
            if (card ? ch == '#' : ch == '\n' && (n < 3 || a[n - 2] == '\r' && a[n - 3] == '*' || !(a[0] == '$' && a[1] == 'P' && a[2] == '@')))
                return a;
        }
        return b.size() > 0 ? b.toByteArray() : null;
    }

    /** "$P@" 0x81 deviceId HHmmss ddMMyy password(24) imei "*\r\n", deviceId = "0" + imei[3, len-1). */
    static String checkAuth(byte[] p, Client c) {
        int n = p.length - 4 - 3;
        if (n < 33 || p[0] != '$' || p[1] != 'P' || p[2] != '@' || (p[3] & 0xFF) != 0x81) return "not an auth package (want $P@ 0x81 ...)";
        if ((n - 33) % 2 != 0) return "length " + n + " does not fit deviceId+time+date+24+imei";
        int len = (n - 33) / 2, at = 4;
        String body = new String(p, at, n, StandardCharsets.ISO_8859_1);
        String deviceId = body.substring(0, len - 3), time = body.substring(len - 3, len + 3), date = body.substring(len + 3, len + 9);
        String pw = body.substring(len + 9, len + 33), imei = body.substring(len + 33);
        if (imei.length() < 5 || !deviceId.equals("0" + imei.substring(3, imei.length() - 1)))
            return "deviceId " + deviceId + " is not \"0\" + imei[3, len-1) of imei " + imei;
        char[] d = (deviceId + time + date).toCharArray();
        StringBuilder want = new StringBuilder();
        for (int i = 0; i < 24; i++) {
            int v = (byte) d[i];
            for (char k : KEY.toCharArray()) v = (byte) (k ^ v);
            want.append((char) (v & 0xFF));
        }
        if (!want.toString().equals(pw)) return "password mismatch for imei " + imei;
        c.imei[0] = imei;
        log("#" + c.id + " AUTH ok imei=" + imei + " deviceId=" + deviceId + " time=" + time + " date=" + date
                + " (server now " + utc("HHmmss ddMMyy").format(new Date()) + ")");
        return null;
    }

    static final Map<String, String[]> FIELDS = Map.of(
            "1", new String[]{"TRIP", "time", "date", "lat", "lng", "speed", "gps", "(0)", "engine", "door", "air", "dat", "fuel", "(0)", "(0)", "(0)"},
            "2", new String[]{"DRIVER", "time", "date", "lat", "lng", "name", "license"},
            "3", new String[]{"DEVICE", "license", "time", "date", "gsm", "gpsState", "speedLimit", "version", "deviceType", "cameraTimer"},
            "4", new String[]{"SIM", "iccid"});

    static String decode(String raw) {
        String s = raw.strip();
        if (s.startsWith("$P,")) { // CardPackage: $P,4,id,iccid,#
            String[] f = s.substring(3).replaceAll(",?#$", "").split(",", -1);
            return "CARD type=" + f[0] + (f.length > 2 ? " id=" + f[1] + " iccid=" + f[2] : "") + "  raw=" + s;
        }
        if (!s.startsWith("$P@") || !s.endsWith("*")) return "UNKNOWN raw=" + printable(raw.getBytes(StandardCharsets.ISO_8859_1));
        s = s.substring(3, s.length() - 1);
        int comma = s.indexOf(',');
        String type = comma < 0 ? s : s.substring(0, comma), rest = comma < 0 ? "" : s.substring(comma + 1);
        String[] f = rest.split(",", -1);
        StringBuilder out = new StringBuilder();
        switch (type) {
            case "5" -> out.append("DEBUG type=5 ").append(rest);
            case "6" -> out.append("SPEEDING type=6 time=").append(f[0]).append(" date=").append(f.length > 1 ? f[1] : "")
                    .append(" speeds(").append(Math.max(0, f.length - 2)).append(")=").append(String.join(",", Arrays.copyOfRange(f, Math.min(2, f.length), f.length)));
            case "11" -> {
                out.append("SENSOR type=11 time=").append(f[0]).append(" date=").append(f.length > 1 ? f[1] : "");
                for (int i = 2; i + 1 < f.length; i += 2) out.append(" sensor[").append(f[i]).append("]=").append(f[i + 1]);
            }
            default -> {
                String[] names = FIELDS.get(type);
                if (names == null) return "UNKNOWN type=" + type + " raw=" + raw.strip();
                out.append(names[0]).append(" type=").append(type);
                for (int i = 0; i < f.length; i++) out.append(' ').append(i + 1 < names.length ? names[i + 1] : "extra").append('=').append(f[i]);
                if (f.length != names.length - 1) out.append("  (expected ").append(names.length - 1).append(" fields, got ").append(f.length).append(')');
            }
        }
        return out.toString();
    }

    static String printable(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(x >= 0x20 && x < 0x7f ? String.valueOf((char) x) : String.format("\\x%02x", x & 0xFF));
        return s.toString();
    }

    /** The protocol's times and dates are UTC. */
    static SimpleDateFormat utc(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return f;
    }

    static synchronized void log(String s) { System.out.println(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " " + s); }
}
