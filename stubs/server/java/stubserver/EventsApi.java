package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Events: listing, creating, editing, deleting, approving, and who received them. An event is
 * kept once for each class it was sent to, or once for each child when children were chosen (the
 * app edits an event by its own class and child), with the ids of the children who received it.
 * A director's events are approved when made, a teacher's wait for the director.
 */
class EventsApi {

    static final int PAGE_SIZE = 10;
    static final String[] FIELDS = {"eventTitle", "eventDescription", "eventStart", "eventEnd", "price", "iconID", "reminder"};

    static void register(final StubServer server) {
        final Store store = server.store;
        server.route("getEvents", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                List<String> chosen = new ArrayList<>();
                for (JsonObject child : AttendanceApi.selection(store, call)) chosen.add(child.get("studentID").getAsString());
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject event : store.where("events", "schoolID", call.get("schoolID")))
                    if (!Collections.disjoint(ReportsApi.ids(event, "recipients"), chosen)) found.add(0, event);
                int from = Integer.parseInt(call.get("pageIndex")) * PAGE_SIZE;
                JsonArray page = new JsonArray();
                for (int i = from; i < found.size() && i < from + PAGE_SIZE; i++) page.add(reply(store, found.get(i)));
                return Endpoints.data(page);
            }
        });
        server.route("createEvent", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                List<JsonObject> rows = targets(store, call);
                if (rows.isEmpty()) return Endpoints.post(false, "No class or child chosen");
                int sent = 0;
                for (JsonObject event : rows) {
                    event.addProperty("eventID", store.newId());
                    event.addProperty("schoolID", call.get("schoolID"));
                    event.addProperty("createdBy", call.get("createdBy"));
                    event.addProperty("created", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                    event.addProperty("eventIsApproved", "director".equalsIgnoreCase(call.get("userType")) ? "1" : "0");
                    fill(event, call);
                    store.list("events").add(event);
                    sent += event.getAsJsonArray("recipients").size();
                }
                return Endpoints.post(true, "Event sent to " + sent + " children");
            }
        });
        server.route("editEvent", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject event = event(store, call);
                List<JsonObject> rows = targets(store, call);
                if (event == null || rows.isEmpty()) return Endpoints.post(false, "Unknown event");
                Endpoints.copy(event, rows.get(0), "classID", "studentID", "recipients");
                fill(event, call);
                return Endpoints.post(true, "Event updated");
            }
        });
        server.route("deleteEvent", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                if (event(store, call) == null) return Endpoints.post(false, "Unknown event");
                store.remove("events", "eventID", call.get("eventID"));
                return Endpoints.post(true, "Event deleted");
            }
        });
        server.route("changeEventStatus", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject event = event(store, call);
                if (event == null || !call.get("status").matches("[01]")) return Endpoints.post(false, "Unknown event or status");
                event.addProperty("eventIsApproved", call.get("status"));
                return Endpoints.post(true, "Event status changed");
            }
        });
        server.route("getChildrenInfoOnCountForEvent", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                return ReportsApi.students(store, event(store, call), "recipients");
            }
        });
    }

    /** The event of the call's eventID, when it belongs to the call's school. */
    static JsonObject event(Store store, Call call) {
        JsonObject event = store.find("events", "eventID", call.get("eventID"));
        return event == null || !event.get("schoolID").getAsString().equals(call.get("schoolID")) ? null : event;
    }

    /**
     * One entry for each child of the childArray, else one for each class of the classArray (the
     * app sends the class whose children it shows along with the children), each with its
     * classID, studentID ("" for a whole class) and the ids of the children it reaches.
     */
    static List<JsonObject> targets(Store store, Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (String studentID : ids(call.get("childArray"), "childID")) {
            JsonObject child = ChildrenApi.child(store, call.get("schoolID"), studentID);
            if (child != null) rows.add(row(child.get("classID").getAsString(), studentID, Collections.singletonList(child)));
        }
        if (!rows.isEmpty()) return rows;
        for (String classID : ids(call.get("classArray"), "classID")) {
            JsonObject schoolClass = store.find("classes", "classID", classID);
            if (schoolClass != null && schoolClass.get("schoolID").getAsString().equals(call.get("schoolID")))
                rows.add(row(classID, "", store.where("children", "classID", classID)));
        }
        return rows;
    }

    static JsonObject row(String classID, String studentID, List<JsonObject> children) {
        JsonObject row = new JsonObject();
        row.addProperty("classID", classID);
        row.addProperty("studentID", studentID);
        JsonArray recipients = new JsonArray();
        for (JsonObject child : children) recipients.add(child.get("studentID"));
        row.add("recipients", recipients);
        return row;
    }

    /** The non-empty values of the field in a JSON array of objects such as [{"classID":"2"}]. */
    static List<String> ids(String json, String field) {
        List<String> ids = new ArrayList<>();
        if (json.isEmpty()) return ids;
        for (JsonElement e : new JsonParser().parse(json).getAsJsonArray()) {
            JsonElement id = e.getAsJsonObject().get(field);
            if (id != null && !id.isJsonNull() && !id.getAsString().isEmpty()) ids.add(id.getAsString());
        }
        return ids;
    }

    static void fill(JsonObject event, Call call) {
        Endpoints.fill(event, call, FIELDS);
    }

    /** An event as the app's EventResponse reads it. */
    static JsonObject reply(Store store, JsonObject event) {
        JsonObject item = Endpoints.copy(null, event, "eventID", "eventTitle", "eventDescription", "eventStart",
                "eventEnd", "price", "eventIsApproved", "iconID", "classID", "studentID");
        item.addProperty("seenTime", event.get("created").getAsString());
        item.addProperty("sentTo", String.valueOf(event.getAsJsonArray("recipients").size()));
        item.addProperty("iconPath", Endpoints.iconPath(store, event.get("iconID").getAsString()));
        JsonObject schoolClass = store.find("classes", "classID", event.get("classID").getAsString());
        item.addProperty("className", schoolClass == null ? "" : schoolClass.get("classTitle").getAsString());
        return item;
    }
}
