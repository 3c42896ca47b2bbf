package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

/**
 * Children and guardians: adding, moving, profiles, guardians and their access codes. A child is
 * an entry of "children" (its class, standard and school by id) and a guardian one of "guardians"
 * (its child by studentID); the photos sent are kept as uploads and stored by their URLs.
 */
class ChildrenApi {

    static final String[] PROFILE = {"studentName", "studentDOB", "studentPic", "standardID", "classID",
            "studentChildCarePlan", "studentMealPlan", "studentTransportPlan", "studentMedicalRecord"};

    static void register(final StubServer server) {
        final Store store = server.store;
        server.route("createChildOrGuardian", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                if (!placed(store, call.get("schoolID"), call.get("standardID"), call.get("classID")))
                    return Endpoints.post(false, "Unknown standard or class");
                JsonArray guardians = new JsonParser().parse(call.get("guardianArray")).getAsJsonArray();
                if (guardians.size() == 0) return Endpoints.post(false, "A child needs a guardian");
                JsonObject child = new JsonObject();
                child.addProperty("studentID", store.newId());
                child.addProperty("studentName", (call.get("studentFirstName") + " " + call.get("studentLastName")).trim());
                child.addProperty("studentPic", first(call.files("student_image"), ""));
                child.addProperty("schoolID", call.get("schoolID"));
                child.addProperty("studentMedicalRecord", call.get("studentNotes"));
                Endpoints.fill(child, call, "studentDOB", "standardID", "classID", "studentChildCarePlan", "studentMealPlan",
                        "studentTransportPlan");
                store.list("children").add(child);
                for (int i = 0; i < guardians.size(); i++) {
                    JsonObject sent = guardians.get(i).getAsJsonObject();
                    JsonObject guardian = new JsonObject();
                    guardian.addProperty("guardianID", store.newId());
                    guardian.add("studentID", child.get("studentID"));
                    guardian.add("guardianName", sent.get("guardianFullName"));
                    guardian.add("guardianContact", sent.get("phoneNumber"));
                    guardian.add("guardianEmail", sent.get("guardianEmail"));
                    guardian.add("guardianParentingType", sent.get("guardianType"));
                    guardian.addProperty("guardianImage", first(call.files("upload_file[" + i + "]"), ""));
                    guardian.add("guardianChildCode", null);
                    store.list("guardians").add(guardian);
                }
                return Endpoints.post(true, "Child created");
            }
        });
        server.route("moveChild", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                String school = call.get("schoolID");
                if (!placed(store, school, call.get("toStandardID"), call.get("toClassID")))
                    return Endpoints.post(false, "Unknown standard or class");
                int moved = 0;
                for (JsonElement sent : new JsonParser().parse(call.get("childArray")).getAsJsonArray()) {
                    JsonObject child = child(store, school, sent.getAsJsonObject().get("childID").getAsString());
                    if (child == null || !child.get("classID").getAsString().equals(call.get("fromClassID"))) continue;
                    child.addProperty("standardID", call.get("toStandardID"));
                    child.addProperty("classID", call.get("toClassID"));
                    moved++;
                }
                return Endpoints.post(moved > 0, moved + " children moved");
            }
        });
        server.route("getChildInfo", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject child = child(store, call.get("schoolID"), call.get("childID"));
                if (child == null) return Endpoints.post(false, "Unknown child");
                JsonObject info = Endpoints.copy(null, child, PROFILE);
                JsonArray guardians = new JsonArray();
                for (JsonObject guardian : store.where("guardians", "studentID", call.get("childID"))) guardians.add(guardian);
                JsonObject profile = new JsonObject();
                profile.add("childInfo", info);
                profile.add("showGuardianInfo", store.find("schools", "schoolID", call.get("schoolID")).get("showGuardianInfo"));
                profile.add("guardianList", guardians);
                return Endpoints.data(profile);
            }
        });
        server.route("editChild", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject child = child(store, call.get("schoolID"), call.get("studentID"));
                if (child == null) return Endpoints.post(false, "Unknown child");
                if (!placed(store, call.get("schoolID"), call.get("standardID"), call.get("classID")))
                    return Endpoints.post(false, "Unknown standard or class");
                Endpoints.fill(child, call, PROFILE);
                child.addProperty("studentPic", first(call.files("upload_file"), call.get("oldPath")));
                return Endpoints.post(true, "Child updated");
            }
        });
        server.route("deleteChild", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                if (child(store, call.get("schoolID"), call.get("childID")) == null)
                    return Endpoints.post(false, "Unknown child");
                store.remove("children", "studentID", call.get("childID"));
                store.remove("guardians", "studentID", call.get("childID"));
                return Endpoints.post(true, "Child deleted");
            }
        });
        server.route("editGuardian", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                if (child(store, call.get("schoolID"), call.get("studentID")) == null)
                    return Endpoints.post(false, "Unknown child");
                JsonObject guardian = store.find("guardians", "guardianID", call.get("guardianID"));
                if (call.get("guardianID").isEmpty()) {
                    guardian = new JsonObject();
                    guardian.addProperty("guardianID", store.newId());
                    guardian.addProperty("studentID", call.get("studentID"));
                    guardian.addProperty("guardianImage", "");
                    guardian.add("guardianChildCode", null);
                    store.list("guardians").add(guardian);
                } else if (guardian == null || !guardian.get("studentID").getAsString().equals(call.get("studentID"))) {
                    return Endpoints.post(false, "Unknown guardian");
                }
                Endpoints.fill(guardian, call, "guardianName", "guardianContact", "guardianEmail", "guardianParentingType");
                guardian.addProperty("guardianImage", first(call.files("upload_file"), guardian.get("guardianImage").getAsString()));
                return Endpoints.post(true, "Guardian saved");
            }
        });
        server.route("deleteGuardian", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                if (guardian(store, call.get("schoolID"), call.get("guardianID")) == null)
                    return Endpoints.post(false, "Unknown guardian");
                store.remove("guardians", "guardianID", call.get("guardianID"));
                return Endpoints.post(true, "Guardian deleted");
            }
        });
        server.route("sendGuardianCode", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject guardian = guardian(store, call.get("schoolID"), call.get("guardianID"));
                if (guardian == null || !guardian.get("studentID").getAsString().equals(call.get("studentID")))
                    return Endpoints.post(false, "Unknown guardian");
                String code = String.format("%06d", Math.floorMod((guardian.get("guardianID").getAsString() + call.get("studentID")).hashCode(), 1000000));
                guardian.addProperty("guardianChildCode", code);
                return Endpoints.post(true, "Code " + code + " sent to " + guardian.get("guardianEmail").getAsString());
            }
        });
    }

    /** The child of the school, or null. */
    static JsonObject child(Store store, String schoolID, String studentID) {
        JsonObject child = store.find("children", "studentID", studentID);
        return child != null && child.get("schoolID").getAsString().equals(schoolID) ? child : null;
    }

    /** The guardian of a child of the school, or null. */
    static JsonObject guardian(Store store, String schoolID, String guardianID) {
        JsonObject guardian = store.find("guardians", "guardianID", guardianID);
        return guardian != null && child(store, schoolID, guardian.get("studentID").getAsString()) != null ? guardian : null;
    }

    /** Whether the class is one of the school's and belongs to the standard. */
    static boolean placed(Store store, String schoolID, String standardID, String classID) {
        JsonObject schoolClass = store.find("classes", "classID", classID);
        return schoolClass != null && schoolClass.get("schoolID").getAsString().equals(schoolID)
                && schoolClass.get("standardID").getAsString().equals(standardID);
    }

    static String first(List<String> urls, String otherwise) {
        return urls.isEmpty() ? otherwise : urls.get(0);
    }
}
