package standin.http;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;

/**
 * Stands in for the HTTP back end of the game client: server metadata (the protobuf AppConfig the
 * client decodes, also read as its ServerList), avatar upload and download, and promotion icons.
 * One plain server on 127.0.0.1; each answer is computed from the request and the stand-in's own
 * small state (the uploaded avatars). The client's URLs are getBaseUrl() plus the paths below.
 */
public class HttpStandIn {

    /** GET ?d=a&v=versionCode&i=package: AppConfig; the update section unless the client is current. */
    public static final String META_PATH = "/meta";
    /** POST the picture as the body with the session cookie: the body of the answer is its id. */
    public static final String AVATAR_UPLOAD_PATH = "/avatar/upload";
    /** GET /avatar/{id}/{size}: the uploaded picture; the client's format is AVATAR_PATH + "%s/%d". */
    public static final String AVATAR_PATH = "/avatar/";
    /** GET /icon/{width}.png: a square icon of that width; the client's format is ICON_PATH + "%d.png". */
    public static final String ICON_PATH = "/icon/";

    private final HttpServer server;
    private final String gameHost;
    private final int gamePort;
    private final String serverVersion;
    private final String hotline;

    private final Map<String, byte[]> avatars = new ConcurrentHashMap<String, byte[]>();
    private final AtomicInteger avatarIds = new AtomicInteger();

    /**
     * @param port          the port to listen on, 0 for any free one
     * @param gameHost      the IPv4 address of the game server the metadata names
     * @param gamePort      its port
     * @param serverVersion the newest client version, "major.minor.patch"
     * @param hotline       the support phone number
     */
    public HttpStandIn(int port, String gameHost, int gamePort, String serverVersion, String hotline) throws IOException {
        this.gameHost = gameHost;
        this.gamePort = gamePort;
        this.serverVersion = serverVersion;
        this.hotline = hotline;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } catch (RuntimeException e) {
                    send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        if (path.equals(META_PATH)) {
            send(exchange, 200, appConfig(query.get("v")));
        } else if (path.equals(AVATAR_UPLOAD_PATH)) {
            String id = "u" + avatarIds.incrementAndGet();
            avatars.put(id, body(exchange));
            send(exchange, 200, id.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith(AVATAR_PATH)) {
            byte[] picture = avatars.get(path.substring(AVATAR_PATH.length()).split("/")[0]);
            send(exchange, picture != null ? 200 : 404, picture != null ? picture : new byte[0]);
        } else if (path.startsWith(ICON_PATH)) {
            send(exchange, 200, icon(Integer.parseInt(path.substring(ICON_PATH.length()).replace(".png", ""))));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    /** AppConfig: 1 server, 3 promotion, 5 version update (unless v is current), 6 support info. */
    private byte[] appConfig(String clientVersionCode) throws IOException {
        byte[] ip = InetAddress.getByName(gameHost).getAddress();
        int packedIp = ((ip[0] & 0xff) << 24) | ((ip[1] & 0xff) << 16) | ((ip[2] & 0xff) << 8) | (ip[3] & 0xff);
        Proto server = new Proto().int32(1, 1).string(2, "Royal").sint32(3, packedIp).int32(5, gamePort);
        Proto promotion = new Proto().string(1, getBaseUrl() + "/event").string(2, getBaseUrl() + ICON_PATH + "%d.png")
                .string(3, "Sự kiện");
        Proto config = new Proto().message(1, server).message(3, promotion);
        if (clientVersionCode == null || Integer.parseInt(clientVersionCode) < versionCode(serverVersion)) {
            config.message(5, new Proto().string(1, serverVersion)
                    .string(2, "Đã có phiên bản " + serverVersion + ", mời bạn cập nhật.")
                    .string(3, getBaseUrl() + "/app"));
        }
        config.message(6, new Proto().string(1, hotline));
        return config.bytes();
    }

    private static byte[] icon(int width) throws IOException {
        BufferedImage image = new BufferedImage(width, width, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.ORANGE);
        g.fillOval(0, 0, width, width);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static int versionCode(String version) {
        String[] parts = version.split("\\.");
        return Integer.parseInt(String.format("%02d%02d%02d", Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])));
    }

    private static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> values = new HashMap<String, String>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                values.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return values;
    }

    private static byte[] body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Protobuf wire encoding of one message, field by field. */
    private static final class Proto {

        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        Proto int32(int field, int value) {
            tag(field, 0);
            varint(value < 0 ? value : value & 0xFFFFFFFFL);
            return this;
        }

        Proto sint32(int field, int value) {
            tag(field, 0);
            varint(((value << 1) ^ (value >> 31)) & 0xFFFFFFFFL);
            return this;
        }

        Proto string(int field, String value) {
            return bytes(field, value.getBytes(StandardCharsets.UTF_8));
        }

        Proto message(int field, Proto message) {
            return bytes(field, message.bytes());
        }

        byte[] bytes() {
            return out.toByteArray();
        }

        private Proto bytes(int field, byte[] value) {
            tag(field, 2);
            varint(value.length);
            out.write(value, 0, value.length);
            return this;
        }

        private void tag(int field, int wireType) {
            varint((field << 3) | wireType);
        }

        private void varint(long value) {
            while ((value & ~0x7FL) != 0) {
                out.write((int) ((value & 0x7F) | 0x80));
                value >>>= 7;
            }
            out.write((int) value);
        }
    }
}
