package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import fi.iki.elonen.NanoHTTPD;

/**
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on 127.0.0.1 at the
 * port of the app's base-URL setting (src/main/res/values/config.xml). It keeps its data in memory,
 * seeded from seed.json, answers each POST endpoint of AppServices from that data and the request,
 * keeps uploaded files and serves them back under /uploads/, and draws its own placeholder images
 * under /images/. Start it with: mvn -q test-compile exec:java (see README).
 */
public class StubServer extends NanoHTTPD {

    /** One endpoint: computes its answer (serialised to JSON) from the request and the data. */
    public interface Handler {
        Object handle(Call call) throws IOException;
    }

    public final Store store;
    public final String baseUrl;
    final Map<String, Handler> routes = new HashMap<>();
    final File uploads;
    final Gson gson = new GsonBuilder().serializeNulls().create();

    public StubServer(int port) throws IOException {
        super("127.0.0.1", port);
        baseUrl = "http://127.0.0.1:" + port + "/";
        store = Store.seed(baseUrl);
        uploads = Files.createTempDirectory("stub-uploads").toFile();
        Endpoints.register(this);
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The port that the app's base-URL setting names. */
    public static int settingPort() throws IOException {
        String config = new String(Files.readAllBytes(new File("src/main/res/values/config.xml").toPath()),
                StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("name=\"base_url\"[^>]*>[^<]*?:(\\d+)/").matcher(config);
        if (!m.find()) throw new IOException("no port in base_url");
        return Integer.parseInt(m.group(1));
    }

    public static StubServer startAtSetting() throws IOException {
        StubServer server = new StubServer(settingPort());
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        return server;
    }

    public static void main(String[] args) throws Exception {
        StubServer server = startAtSetting();
        System.out.println("Stub backend listening at " + server.baseUrl);
        Thread.currentThread().join();
    }

    @Override
    public Response serve(IHTTPSession session) {
        try {
            String path = URLDecoder.decode(session.getUri(), "UTF-8").substring(1).trim();
            if (session.getMethod() == Method.GET) return get(path);
            Map<String, String> files = new HashMap<>();
            session.parseBody(files);
            // Several AppServices calls send no auth_key and rely on the body alone; a key sent must match.
            String key = session.getHeaders().get("auth_key");
            if (key != null && !store.authKey.equals(key))
                return json(Response.Status.UNAUTHORIZED, Endpoints.post(false, "Invalid auth key"));
            Handler handler = routes.get(path);
            if (handler == null) return json(Response.Status.NOT_FOUND, Endpoints.post(false, "No endpoint " + path));
            Call call = new Call(session.getParameters(), keep(files, session.getParameters()));
            synchronized (store) {
                return json(Response.Status.OK, handler.handle(call));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, String.valueOf(e));
        }
    }

    private Response json(Response.Status status, Object body) {
        return newFixedLengthResponse(status, "application/json", gson.toJson(body));
    }

    /** Moves each uploaded part out of NanoHTTPD's temp folder; each part name maps to its URLs. */
    private Map<String, List<String>> keep(Map<String, String> files, Map<String, List<String>> params)
            throws IOException {
        Map<String, List<String>> kept = new HashMap<>();
        for (Map.Entry<String, String> e : new java.util.TreeMap<>(files).entrySet()) {
            // A part with a content type and no file name is a field (the app sends text/plain parts).
            List<String> names = params.get(e.getKey());
            if (names == null || names.isEmpty() || names.get(0) == null) {
                params.put(e.getKey(), new ArrayList<>(java.util.Collections.singletonList(e.getValue().isEmpty() ? "" :
                        new String(Files.readAllBytes(new File(e.getValue()).toPath()), StandardCharsets.UTF_8))));
                continue;
            }
            // NanoHTTPD numbers each file part after the first ("a", "b1", "c2"...; no part name the app
            // sends ends in a digit): the number goes, and repeated parts join the first, in order.
            String original = names.get(0);
            String part = e.getKey().replaceAll("\\d+$", "");
            if (!part.equals(e.getKey())) params.computeIfAbsent(part, k -> new ArrayList<>()).add(original);
            String name = System.nanoTime() + "_" + new File(original).getName().replaceAll("[^A-Za-z0-9._-]", "_");
            Files.copy(new File(e.getValue()).toPath(), new File(uploads, name).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
            kept.computeIfAbsent(part, k -> new ArrayList<>()).add(baseUrl + "uploads/" + name);
        }
        return kept;
    }

    private Response get(String path) throws IOException {
        if (path.startsWith("uploads/")) {
            File file = new File(uploads, new File(path).getName());
            if (file.isFile())
                return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(file.getName()),
                        new FileInputStream(file), file.length());
        } else if (path.startsWith("images/")) {
            byte[] png = placeholder(path);
            return newFixedLengthResponse(Response.Status.OK, "image/png", new ByteArrayInputStream(png), png.length);
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
    }

    /** A 48x48 PNG of one solid colour, taken from the image's name so that icons tell apart. */
    static byte[] placeholder(String name) throws IOException {
        int rgb = name.hashCode() & 0x7f7f7f;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 48; y++) {
            raw.write(0);
            for (int x = 0; x < 48; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 48, 0, 0, 0, 48, 8, 2, 0, 0, 0});
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat, new Deflater())) {
            raw.writeTo(z);
        }
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16 & 0xff);
        out.write(v >>> 8 & 0xff);
        out.write(v & 0xff);
    }
}
