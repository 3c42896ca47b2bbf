package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The stand-in backend's data, in memory, seeded from seed.json ("{base}" there is the server's URL).
 * The seed holds one school (its settings, feature flags, medal colours and the menu icons of both
 * homes), its users (a director and a teacher, each with login, password and e-mail; the teacher's
 * userID is the classID of the teacher's class), the icon catalogue (kind "class" or "subject"),
 * subjects, standards, the milestone catalogue, classes, children, guardians, nursery items with
 * their options, payment plans with their dues and paid states, days of attendance, daily reports
 * and gallery photos, each under the field names the app reads, with ids as strings. Images are placeholder
 * URLs under {base}images/, which the server draws itself.
 */
public class Store {
    public final JsonObject data;
    public final String authKey;
    private int lastId = 1000;

    Store(JsonObject data) {
        this.data = data;
        this.authKey = data.get("authKey").getAsString();
    }

    static Store seed(String baseUrl) throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("/server/seed.json")) {
            if (in == null) throw new IOException("server/seed.json is not on the class path");
            String text = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            return new Store(new JsonParser().parse(text.replace("{base}", baseUrl)).getAsJsonObject());
        }
    }

    /** A collection of the data, created empty when the seed has none. */
    public JsonArray list(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    /** The entry of the collection whose field holds the value, or null. */
    public JsonObject find(String list, String field, String value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) return o;
        }
        return null;
    }

    /** Every entry of the collection whose field holds the value. */
    public List<JsonObject> where(String list, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) found.add(o);
        }
        return found;
    }

    /** Removes the entries of the collection whose field holds the value; true when any was removed. */
    public boolean remove(String list, String field, String value) {
        JsonArray array = list(list);
        boolean removed = false;
        for (int i = array.size() - 1; i >= 0; i--) {
            JsonObject o = array.get(i).getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                array.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    public String newId() {
        return String.valueOf(++lastId);
    }
}
