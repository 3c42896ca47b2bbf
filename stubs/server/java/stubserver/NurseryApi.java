package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The nursery day log: the item catalogue and each child's days. A day is the child's records of
 * one date ("nurseryRecords"): one record per option given, at its time ("HH:MM:SS"), each
 * carrying the day's message and whether the director validated the day.
 */
class NurseryApi {

    private static final Pattern TIME = Pattern.compile("(\\d{1,2}):(\\d{2})(?::(\\d{2}))?");

    static void register(final StubServer server) {
        final Store store = server.store;
        server.route("getNurseryItems", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                JsonArray items = new JsonArray();
                for (JsonObject item : store.where("nurseryItems", "schoolID", call.get("schoolID"))) items.add(item);
                return Endpoints.data(items);
            }
        });
        server.route("apiAddNurseryStudentOptions", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                String studentId = call.get("studentId"), date = call.get("date");
                if (store.find("children", "studentID", studentId) == null || !date.matches("\\d{4}-\\d{2}-\\d{2}"))
                    return Endpoints.post(false, "Unknown child or date");
                JsonArray items = new JsonParser().parse(call.get("options")).getAsJsonArray();
                // Every time is checked before anything is written, so a bad one changes nothing.
                for (JsonElement item : items)
                    for (JsonElement option : item.getAsJsonObject().getAsJsonArray("options"))
                        if (counts(option.getAsJsonObject()) && time(option.getAsJsonObject()) == null)
                            return Endpoints.post(false, "Invalid time " + option.getAsJsonObject().get("heure"));
                List<JsonObject> day = day(store, studentId, date);
                String valide = day.isEmpty() ? "0" : day.get(0).get("valide").getAsString();
                for (JsonElement element : items) {
                    JsonObject item = element.getAsJsonObject();
                    for (JsonElement o : item.getAsJsonArray("options")) {
                        JsonObject option = o.getAsJsonObject();
                        String saveId = option.has("saveId") && !option.get("saveId").isJsonNull()
                                ? option.get("saveId").getAsString() : "0";
                        JsonObject record = saveId.equals("0") ? null : store.find("nurseryRecords", "id", saveId);
                        if (record != null && !record.get("studentId").getAsString().equals(studentId)) record = null;
                        if (option.get("toremove").getAsBoolean()) {
                            if (record != null) store.remove("nurseryRecords", "id", saveId);
                        } else if (counts(option)) {
                            if (record == null) {
                                record = new JsonObject();
                                record.addProperty("id", store.newId());
                                record.addProperty("studentId", studentId);
                                record.addProperty("date", date);
                                record.addProperty("valide", valide);
                                store.list("nurseryRecords").add(record);
                            }
                            record.add("itemId", item.get("id"));
                            record.add("itemName", item.get("name"));
                            record.add("optionId", option.get("id"));
                            record.add("optionName", option.get("name"));
                            record.add("iconPath", option.get("iconPath"));
                            record.addProperty("heure", time(option));
                        }
                    }
                }
                // A day has one message, which every record of it carries.
                for (JsonObject record : day(store, studentId, date))
                    record.addProperty("message", call.get("nurseryMessage"));
                return Endpoints.post(true, "Saved");
            }
        });
        server.route("apiGetNurseryStudentHistory", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                // Days newest first; each day's records grouped by item.
                Map<String, JsonObject> days = new TreeMap<>(Comparator.reverseOrder());
                for (JsonObject record : store.where("nurseryRecords", "studentId", call.get("studentId"))) {
                    String date = record.get("date").getAsString();
                    if (!call.get("date").isEmpty() && !call.get("date").equals(date)) continue;
                    JsonObject day = days.computeIfAbsent(date, k -> new JsonObject());
                    String itemId = record.get("itemId").getAsString();
                    if (!day.has(itemId)) day.add(itemId, new JsonArray());
                    day.getAsJsonArray(itemId).add(record);
                }
                JsonObject data = new JsonObject();
                for (Map.Entry<String, JsonObject> day : days.entrySet()) data.add(day.getKey(), day.getValue());
                return Endpoints.data(data);
            }
        });
        server.route("apiDeleteNurseryHistoryItem", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                List<JsonObject> day = day(store, call.get("studentId"), call.get("date"));
                for (JsonObject record : day) store.remove("nurseryRecords", "id", record.get("id").getAsString());
                return Endpoints.post(!day.isEmpty(), day.isEmpty() ? "No such day" : "Deleted");
            }
        });
        server.route("apiChangeNurseryDayValide", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                List<JsonObject> day = day(store, call.get("studentId"), call.get("date"));
                if (day.isEmpty() || !call.get("valide").matches("[01]")) return Endpoints.post(false, "No such day");
                for (JsonObject record : day) record.addProperty("valide", call.get("valide"));
                return Endpoints.post(true, "Saved");
            }
        });
    }

    /** The child's records of the date. */
    private static List<JsonObject> day(Store store, String studentId, String date) {
        List<JsonObject> day = store.where("nurseryRecords", "studentId", studentId);
        day.removeIf(record -> !record.get("date").getAsString().equals(date));
        return day;
    }

    /** An option counts when it is selected and not to be removed. */
    private static boolean counts(JsonObject option) {
        return option.get("selected").getAsBoolean() && !option.get("toremove").getAsBoolean();
    }

    /** The option's time as "HH:MM:SS", or null when it is no time of day. */
    private static String time(JsonObject option) {
        Matcher m = TIME.matcher(option.get("heure").getAsString());
        if (!m.matches() || Integer.parseInt(m.group(1)) > 23 || Integer.parseInt(m.group(2)) > 59) return null;
        return String.format("%02d:%s:%s", Integer.parseInt(m.group(1)), m.group(2), m.group(3) == null ? "00" : m.group(3));
    }
}
