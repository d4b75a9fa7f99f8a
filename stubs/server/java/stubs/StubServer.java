// Stand-in for every remote server the app talks to: the sports API hosts (HTTP on port 80, the one https URL on 443),
// their images, videos and web pages, Twitter and Facebook (Social), and the fan-zone FTP server (port 21).
// Run from the project root: java -cp <classpath> stubs.StubServer ; prints "stub servers ready" once all listen.
package stubs;

import com.sun.net.httpserver.*;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.*;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StubServer {
    static final String KEYSTORE = "target/stub-keystore.p12", PASS = "changeit";
    static final String[] HOSTS = {"api.example", "sportsfeed.example", "sportsapi.example", "sports-api.example",
            "sports-banners.example", "ftp.sportsapi.example", "twitter.example", "facebook.example", "localhost"};
    static Api api;
    static Social social = new Social();
    static final Map<String, byte[]> images = new ConcurrentHashMap<>();

    /** A reply: HTTP status, content type, body. */
    record Reply(int status, String type, byte[] body) {
        static Reply of(String type, String s) { return of(200, type, s); }
        static Reply of(int status, String type, String s) { return new Reply(status, type, s.getBytes(StandardCharsets.UTF_8)); }
    }

    /** A request: method, host, path without trailing slash, query and form parameters, first uploaded file. */
    static class Req {
        String method, host, path;
        final Map<String, String> params = new HashMap<>();
        byte[] file;
        String p(String k) { return params.get(k); }

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).toLowerCase();
            path = ex.getRequestURI().getRawPath();
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            parse(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) parse(new String(body, StandardCharsets.UTF_8));
            else if (type.startsWith("multipart/form-data")) multipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim());
        }

        void parse(String q) {
            if (q != null) for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) params.putIfAbsent(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
            }
        }
        static String decode(String s) {
            try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (Exception e) { return s; }
        }

        /** Text parts become parameters; the first part with a file name becomes the file. */
        void multipart(byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = part.substring(0, h), data = part.substring(h + 4);
                if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (head.contains("filename=")) { if (file == null) file = data.getBytes(StandardCharsets.ISO_8859_1); }
                else if (m.find()) params.putIfAbsent(m.group(1), new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        api = new Api(Paths.get("stubs/data/seed.txt"));
        InetAddress lo = InetAddress.getLoopbackAddress();
        HttpServer http = HttpServer.create(new InetSocketAddress(lo, 80), 64);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(lo, 443), 64);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", StubServer::handle);
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
        }
        startFtp(lo);
        System.out.println("stub servers ready");
    }

    static void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            r = route(new Req(ex));
        } catch (Exception e) {
            e.printStackTrace();
            r = Reply.of(500, "text/plain", "Stub error: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", r.type());
        ex.sendResponseHeaders(r.status(), r.body().length == 0 ? -1 : r.body().length);
        try (OutputStream o = ex.getResponseBody()) { o.write(r.body()); }
    }

    static Reply route(Req r) {
        String p = r.path;
        if (p.startsWith("/api2/")) return api.handle(p.substring(6), r);
        if (p.endsWith("/api/banners-html")) return Reply.of("text/html; charset=UTF-8", api.bannerHtml(r.p("width")));
        if (p.startsWith("/media/")) return media(p);
        if (p.startsWith("/pages/")) return page(p.substring(7).replace(".html", ""));
        if (p.startsWith("/oauth/") || p.startsWith("/1.1/") || p.startsWith("/me/")) return social.handle(r);
        if (p.equals("/stub/state")) return Reply.of("text/plain; charset=UTF-8", api.dump() + social.dump());
        return Reply.of(404, "text/plain", "Not found: " + p);
    }

    /** Images (generated PNGs, or the fans' uploads), and small video files. */
    static Reply media(String p) {
        String name = p.substring(p.lastIndexOf('/') + 1);
        byte[] up = p.startsWith("/media/fanzone/") ? api.uploaded(name) : null;
        if (up != null) return new Reply(200, "image/png", up);
        if (name.endsWith(".png")) {
            boolean thumb = name.endsWith("_t.png");
            int w = p.contains("/banners/") ? 320 : p.contains("/splash/") ? 320 : thumb ? 100 : 320;
            int h = p.contains("/banners/") ? 50 : p.contains("/splash/") ? 480 : thumb ? 100 : 240;
            return new Reply(200, "image/png", images.computeIfAbsent(p, k -> png(w, h, name.replace(".png", "").replace("_t", ""), k.hashCode())));
        }
        if (name.endsWith(".mp4") || name.endsWith(".3gp")) {
            String brand = name.endsWith(".mp4") ? "mp42" : "3gp4";
            byte[] b = ("\0\0\0\u0014ftyp" + brand + "\0\0\0\0" + brand + "\0\0\0\u0008free").getBytes(StandardCharsets.ISO_8859_1);
            return new Reply(200, name.endsWith(".mp4") ? "video/mp4" : "video/3gpp", b);
        }
        return Reply.of(404, "text/plain", "Not found: " + p);
    }

    /** A solid-colour PNG showing the item's number. */
    static byte[] png(int w, int h, String label, int seed) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((seed & 0xff) / 255f, 0.6f, 0.8f));
        g.fillRect(0, 0, w, h);
        try {
            g.setColor(Color.WHITE);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.min(w, h) / 3));
            g.drawString(label, 4, h / 2 + Math.min(w, h) / 8);
        } catch (Throwable noFonts) { /* the colour alone marks the item */ }
        g.dispose();
        return encode(img);
    }
    static byte[] encode(BufferedImage img) {
        try { ByteArrayOutputStream o = new ByteArrayOutputStream(); ImageIO.write(img, "png", o); return o.toByteArray(); }
        catch (IOException e) { throw new UncheckedIOException(e); }
    }
    /** A 100 px wide copy of an uploaded image, or the image itself if it cannot be read. */
    static byte[] thumbnail(byte[] src) {
        try {
            BufferedImage in = ImageIO.read(new ByteArrayInputStream(src));
            int h = Math.max(1, in.getHeight() * 100 / in.getWidth());
            BufferedImage out = new BufferedImage(100, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = out.createGraphics();
            g.drawImage(in, 0, 0, 100, h, null);
            g.dispose();
            return encode(out);
        } catch (Exception e) { return src; }
    }

    static Reply page(String name) {
        Map<String, String> pg = api.find("page", "name", name);
        String title = pg != null ? pg.get("title") : name.replace('-', ' '), body = pg != null ? pg.get("body") : "<p>" + Api.esc(title) + "</p>";
        return Reply.of("text/html; charset=UTF-8", "<html><head><title>" + Api.esc(title) + "</title></head><body><h1>" + Api.esc(title) + "</h1>" + body + "</body></html>");
    }

    /** The key store of the https server, made by keytool if missing; the app's JVM uses it as its trust store. */
    static SSLContext sslContext() throws Exception {
        File ks = new File(KEYSTORE);
        if (!ks.exists()) {
            ks.getAbsoluteFile().getParentFile().mkdirs();
            StringJoiner san = new StringJoiner(",dns:", "SAN=dns:", "");
            for (String h : HOSTS) san.add(h);
            keytool("-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=api.example",
                    "-ext", san.toString(), "-storetype", "PKCS12", "-keypass", PASS);
            // Also a trusted-certificate entry, with certificates unencrypted, so the store trusts it even when read without password.
            keytool("-exportcert", "-alias", "stub", "-file", "target/stub-cert.der");
            keytool("-importcert", "-noprompt", "-alias", "stub-trusted", "-file", "target/stub-cert.der");
        }
        KeyStore k = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ks)) { k.load(in, PASS.toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(k, PASS.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }
    static void keytool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString()));
        cmd.addAll(List.of(args));
        cmd.addAll(List.of("-J-Dkeystore.pkcs12.certProtectionAlgorithm=NONE", "-keystore", KEYSTORE, "-storepass", PASS));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
    }

    /** FTP server for the fan form: user fanzone/fanzone, home target/stub-ftp, write allowed. */
    static void startFtp(InetAddress lo) throws Exception {
        File home = new File("target/stub-ftp").getAbsoluteFile();
        home.mkdirs();
        FtpServerFactory f = new FtpServerFactory();
        ListenerFactory l = new ListenerFactory();
        l.setServerAddress(lo.getHostAddress());
        l.setPort(21);
        f.addListener("default", l.createListener());
        UserManager um = new PropertiesUserManagerFactory().createUserManager();
        BaseUser u = new BaseUser();
        u.setName("fanzone");
        u.setPassword("fanzone");
        u.setHomeDirectory(home.getPath());
        u.setAuthorities(List.<Authority>of(new WritePermission()));
        um.save(u);
        f.setUserManager(um);
        f.createServer().start();
    }
}
