package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The gallery: listing, uploading, approving, renaming and deleting photos. A photo is kept with
 * the classes and the children it was sent to (classIDs, childIDs). A photo sent to children shows
 * for them and in their class; one sent to a class only shows for the class and its children. A
 * director's upload is approved at once, a teacher's waits for the director.
 */
class GalleryApi {

    static final String[] PHOTO_FIELDS = {"galleryID", "galleyImagePath", "imageLabel", "galleryIsApproved", "createDate"};

    static void register(final StubServer server) {
        final Store store = server.store;
        server.route("getGalleryPhoto", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                List<String> classes = EventsApi.ids(call.get("classArray"), "classID");
                List<String> children = EventsApi.ids(call.get("childArray"), "childID");
                Map<String, JsonArray> days = new TreeMap<>(Collections.<String>reverseOrder());
                for (JsonObject photo : store.where("gallery", "schoolID", call.get("schoolID"))) {
                    JsonArray sentTo = photo.getAsJsonArray("childIDs");
                    boolean shows = children.isEmpty() || sentTo.size() == 0
                            ? meets(photo.getAsJsonArray("classIDs"), classes) : meets(sentTo, children);
                    if (!shows) continue;
                    JsonObject item = Endpoints.copy(null, photo, PHOTO_FIELDS);
                    String day = photo.get("createDate").getAsString().substring(0, 10);
                    if (!days.containsKey(day)) days.put(day, new JsonArray());
                    days.get(day).add(item);
                }
                JsonArray gallery = new JsonArray();
                for (Map.Entry<String, JsonArray> day : days.entrySet()) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("date", day.getKey());
                    entry.add("gallery", day.getValue());
                    gallery.add(entry);
                }
                JsonObject info = new JsonObject();
                info.add("gallery", gallery);
                JsonObject reply = new JsonObject();
                reply.addProperty("status", true);
                reply.add("info", info);
                return reply;
            }
        });
        server.route("saveGalleryPhoto", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                List<String> urls = call.files("upload_file[]"), names = call.all("upload_file[]");
                List<String> classes = EventsApi.ids(call.get("classArray"), "classID");
                List<String> children = EventsApi.ids(call.get("childArray"), "childID");
                if (urls.isEmpty()) return Endpoints.post(false, "No photo was sent");
                if (classes.isEmpty() && children.isEmpty()) return Endpoints.post(false, "No class or child was chosen");
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                for (int i = 0; i < urls.size(); i++) {
                    String name = i < names.size() ? names.get(i) : "photo";
                    JsonObject photo = new JsonObject();
                    photo.addProperty("galleryID", store.newId());
                    photo.addProperty("schoolID", call.get("schoolID"));
                    photo.add("classIDs", strings(classes));
                    photo.add("childIDs", strings(children));
                    photo.addProperty("galleyImagePath", urls.get(i));
                    photo.addProperty("imageLabel", name.replaceFirst("\\.[^.]*$", ""));
                    photo.addProperty("galleryIsApproved", "director".equalsIgnoreCase(call.get("userType")));
                    photo.addProperty("createDate", now);
                    store.list("gallery").add(photo);
                }
                return Endpoints.post(true, urls.size() + " photo(s) saved");
            }
        });
        server.route("changeGalleryStatus", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject photo = photo(store, call);
                if (photo == null) return Endpoints.post(false, "Unknown photo");
                photo.addProperty("galleryIsApproved", "1".equals(call.get("status")));
                return Endpoints.post(true, "Status changed");
            }
        });
        server.route("deleteGallery", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject photo = photo(store, call);
                if (photo == null) return Endpoints.post(false, "Unknown photo");
                store.list("gallery").remove(photo);
                return Endpoints.post(true, "Photo deleted");
            }
        });
        server.route("editGallery", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject photo = photo(store, call);
                if (photo == null) return Endpoints.post(false, "Unknown photo");
                if (call.get("imageLabel").isEmpty()) return Endpoints.post(false, "The name is empty");
                photo.addProperty("imageLabel", call.get("imageLabel"));
                return Endpoints.post(true, "Photo renamed");
            }
        });
    }

    /** The school's photo that the call names, or null. */
    static JsonObject photo(Store store, Call call) {
        JsonObject photo = store.find("gallery", "galleryID", call.get("galleryID"));
        return photo == null || !photo.get("schoolID").getAsString().equals(call.get("schoolID")) ? null : photo;
    }

    static JsonArray strings(List<String> values) {
        JsonArray array = new JsonArray();
        for (String value : values) array.add(value);
        return array;
    }

    /** True when the array holds one of the ids. */
    static boolean meets(JsonArray array, List<String> ids) {
        for (JsonElement e : array) if (ids.contains(e.getAsString())) return true;
        return false;
    }
}
