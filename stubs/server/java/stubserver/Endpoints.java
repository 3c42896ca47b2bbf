package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The stand-in backend's endpoints: each job group registers its routes from its own file, and
 * the helpers here shape the replies the app's Response classes read.
 */
public class Endpoints {

    static void register(StubServer server) {
        SessionApi.register(server);
        SettingsApi.register(server);
        ChildrenApi.register(server);
        AttendanceApi.register(server);
        ReportsApi.register(server);
        EventsApi.register(server);
        GalleryApi.register(server);
        MilestonesApi.register(server);
        NurseryApi.register(server);
    }

    /** A PostResponse: whether the call was done, and the server's answer. */
    static Object post(boolean status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply;
    }

    /** A successful reply carrying its data. */
    static JsonObject data(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.add("data", data);
        return reply;
    }

    /** Sets the request's fields on the entry, under the same names. */
    static void fill(JsonObject entry, Call call, String... fields) {
        for (String field : fields) entry.addProperty(field, call.get(field));
    }

    /** Copies the fields of one entry into another (a new one when to is null), and returns it. */
    static JsonObject copy(JsonObject to, JsonObject from, String... fields) {
        if (to == null) to = new JsonObject();
        for (String field : fields) to.add(field, from.get(field));
        return to;
    }

    /** The URL of an icon of the catalogue, or "" for an unknown one. */
    static String iconPath(Store store, String iconID) {
        JsonObject icon = store.find("icons", "iconID", iconID);
        return icon == null ? "" : icon.get("iconPath").getAsString();
    }
}
