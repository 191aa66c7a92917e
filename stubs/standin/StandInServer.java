/*
 * Runs three listeners on loopback ports picked by the system: a plain HTTP server, an HTTPS
 * server, and a raw socket port that answers each CONNECT with 200 and then relays bytes both ways
 * to the HTTPS server on daemon threads. useAsProxy sends the JVM's HTTP requests straight to
 * handle, and its HTTPS requests through that tunnel port; it also makes the JVM trust the PKCS12
 * key that keytool creates once per JVM, whose path tlsContext keeps in the system property
 * standin.keystore, so a server must be started before useAsProxy is called. Both servers share
 * handle, which routes by path. The POST page request is served only over TLS: it reads the
 * zipcontent field as MIME Base64 and zlib-inflates it, then maps each entry of the page's
 * "formats" and "adaptiveFormats" arrays to a stream. The ad paths answer from the JSON passed to
 * start, and every other request, or an ad path whose key that JSON lacks, gets a 404 JSON error.
 * stop closes all three listeners.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.InflaterInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the servers the fragment calls that can't be had here, run on a port of this
 * machine. The app's addresses stay as written: runs and tests reach this server by pointing the
 * JVM's proxy setting at it (useAsProxy). HTTPS comes through a CONNECT tunnel to its TLS side,
 * whose key for the parse service's host is made once per JVM with the JDK's keytool and trusted by
 * pointing the JVM's trust store at it.
 * <ul>
 * <li>The video parse service, POST /youtube.php over HTTPS: reads the page from the form field zipcontent
 * (Base64, then inflated), and answers its title and the streams of its embedded player data.</li>
 * <li>The ad API, from a JSON file it is given, {"config": {placement: [networks]}, "banners":
 * {country: [banners]}}: GET /ad/config answers the config, GET /ad/download_banner?country=XX the
 * banners of that country.</li>
 * </ul>
 */
public class StandInServer {

    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.DOTALL);
    private static final Pattern CANONICAL = Pattern.compile("<link rel=\"canonical\" href=\"([^\"]*)\"");

    private static final String KEY_PASSWORD = "standin";

    private final HttpServer server;
    private final HttpsServer tlsServer;
    private final ServerSocket tunnels;
    private final JsonObject adData;

    private StandInServer(JsonObject adData) throws IOException {
        this.adData = adData;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        tlsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tlsServer.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        tlsServer.createContext("/", this::handle);
        tlsServer.start();
        tunnels = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(this::acceptTunnels);
    }

    public static StandInServer start() throws IOException {
        return new StandInServer(new JsonObject());
    }

    public static StandInServer start(File adData) throws IOException {
        return new StandInServer(JsonParser.parseString(Files.readString(adData.toPath())).getAsJsonObject());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Sends the JVM's HTTP and HTTPS requests to this server (this machine's own addresses still go direct). */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnels.getLocalPort()));
        System.setProperty("javax.net.ssl.trustStore", System.getProperty("standin.keystore"));
        System.setProperty("javax.net.ssl.trustStorePassword", KEY_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    public void stop() {
        server.stop(0);
        tlsServer.stop(0);
        try {
            tunnels.close();
        } catch (IOException ignored) {
        }
    }

    private static synchronized SSLContext tlsContext() throws IOException {
        try {
            if (System.getProperty("standin.keystore") == null) {
                File store = File.createTempFile("standin", ".p12");
                store.delete();
                store.deleteOnExit();
                Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                        "-alias", "standin", "-keyalg", "RSA", "-dname", "CN=vpvc.flvcd.com", "-ext", "SAN=dns:vpvc.flvcd.com",
                        "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(),
                        "-storepass", KEY_PASSWORD, "-keypass", KEY_PASSWORD).redirectErrorStream(true)
                        .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
                System.setProperty("standin.keystore", store.getPath());
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("standin.keystore"))) {
                keys.load(in, KEY_PASSWORD.toCharArray());
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, KEY_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    private void acceptTunnels() {
        try {
            while (true) {
                Socket client = tunnels.accept();
                daemon(() -> tunnel(client));
            }
        } catch (IOException closed) {
            // stop() closed the tunnel port.
        }
    }

    /** Answers a CONNECT as a proxy does, then joins the client to this server's TLS side. */
    private void tunnel(Socket client) {
        try (Socket tls = new Socket(InetAddress.getLoopbackAddress(), tlsServer.getAddress().getPort())) {
            InputStream in = client.getInputStream();
            for (int ends = 0; ends < 4; ) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                ends = b == "\r\n\r\n".charAt(ends) ? ends + 1 : b == '\r' ? 1 : 0;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            daemon(() -> copy(in, tls));
            copy(tls.getInputStream(), client);
        } catch (IOException e) {
            // The tunnel ends with either side.
        } finally {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void copy(InputStream from, Socket to) {
        try {
            from.transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // The tunnel ends with either side.
        }
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (path.equals("/youtube.php") && exchange.getRequestMethod().equals("POST") && exchange instanceof HttpsExchange) {
            respond(exchange, 200, parseVideo(inflate(formField(body, "zipcontent"))).toString());
        } else if (path.equals("/ad/config") && adData.has("config")) {
            JsonObject result = new JsonObject();
            result.add("data", adData.get("config"));
            respond(exchange, 200, result.toString());
        } else if (path.equals("/ad/download_banner") && adData.has("banners")) {
            String country = queryField(exchange.getRequestURI().getRawQuery(), "country");
            JsonElement banners = adData.getAsJsonObject("banners").get(country);
            JsonObject result = new JsonObject();
            result.add("bannerList", banners != null ? banners : new JsonArray());
            respond(exchange, 200, result.toString());
        } else {
            respond(exchange, 404, "{\"error\":\"not found\"}");
        }
    }

    private static void respond(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String queryField(String query, String name) {
        return query == null ? "" : formField(query, name);
    }

    private static String formField(String body, String name) {
        for (String pair : body.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static String inflate(String base64) throws IOException {
        byte[] deflated = Base64.getMimeDecoder().decode(base64);
        try (InflaterInputStream in = new InflaterInputStream(new ByteArrayInputStream(deflated))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The page's streams, from the JSON arrays "formats" and "adaptiveFormats" of its player data. */
    static JsonObject parseVideo(String page) {
        JsonArray streams = new JsonArray();
        for (String key : new String[]{"\"formats\"", "\"adaptiveFormats\""}) {
            int at = page.indexOf(key);
            int start = at < 0 ? -1 : page.indexOf('[', at);
            if (start < 0) {
                continue;
            }
            JsonReader reader = new JsonReader(new StringReader(page.substring(start)));
            reader.setLenient(true);
            for (JsonElement format : JsonParser.parseReader(reader).getAsJsonArray()) {
                streams.add(toStream(format.getAsJsonObject()));
            }
        }
        JsonObject answer = new JsonObject();
        if (streams.size() == 0) {
            answer.addProperty("error", "no streams found");
            return answer;
        }
        answer.addProperty("source", "youtube");
        answer.addProperty("url", find(CANONICAL, page));
        answer.addProperty("title", find(TITLE, page).trim());
        answer.add("V", streams);
        return answer;
    }

    private static JsonObject toStream(JsonObject format) {
        String mimeType = format.get("mimeType").getAsString().split(";")[0].trim();
        JsonObject stream = new JsonObject();
        stream.addProperty("itag", format.get("itag").getAsString());
        if (mimeType.startsWith("audio/")) {
            stream.addProperty("resolution", format.get("bitrate").getAsString());
            stream.addProperty("container", "DASH AUDIO");
        } else {
            stream.addProperty("resolution", format.get("width").getAsString() + "*" + format.get("height").getAsString());
            stream.addProperty("container", container(mimeType.substring(mimeType.indexOf('/') + 1)));
        }
        stream.addProperty("U", format.get("url").getAsString());
        return stream;
    }

    private static String container(String subtype) {
        switch (subtype) {
            case "x-flv":
                return "FLV";
            case "3gpp":
                return "3GP";
            default:
                return subtype.toUpperCase();
        }
    }

    private static String find(Pattern pattern, String page) {
        Matcher matcher = pattern.matcher(page);
        return matcher.find() ? matcher.group(1) : "";
    }
}
