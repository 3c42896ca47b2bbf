package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Arrays;

/**
 * Milestones: the catalogue's three levels and the children's evaluations. Each catalogue entry is
 * one of "milestones" (level "1", "2" or "3", its parent's levelID, its standard and school); a
 * level-3 entry is a subject, and its levelID is the milestoneID that evaluations name. An
 * evaluation ("evaluations") holds a child's grades of one subject at its three levels: the grade
 * as evNComments, whether it is on as evNstatus and its date as evNDate.
 */
class MilestonesApi {

    static final String[] GRADES = {"gold", "silver", "bronze"};

    static void register(final StubServer server) {
        final Store store = server.store;
        server.route("getAllSubjectLevel", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                return Endpoints.data(levels(store, call.get("schoolID"), call.get("standardID")));
            }
        });
        server.route("createSubjectLevel1", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject standard = store.find("standards", "standardID", call.get("standardID"));
                if (standard == null || !standard.get("schoolID").getAsString().equals(call.get("schoolID")))
                    return Endpoints.post(false, "Unknown standard");
                return create(store, call, "1", "", call.get("sL1Title"), call.get("sL1Desc"), call.get("iconID"));
            }
        });
        server.route("createSubjectLevel2", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                if (entry(store, call, "1", call.get("sL1ID")) == null) return Endpoints.post(false, "Unknown milestone");
                return create(store, call, "2", call.get("sL1ID"), call.get("sL2Title"), "", "");
            }
        });
        server.route("createSubjectLevel3", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject level2 = entry(store, call, "2", call.get("sL2ID"));
                if (level2 == null || !level2.get("parentID").getAsString().equals(call.get("sL1ID")))
                    return Endpoints.post(false, "Unknown milestone");
                String image = call.files("subject_image").isEmpty() ? "" : call.files("subject_image").get(0);
                return create(store, call, "3", call.get("sL2ID"), call.get("sL3Title"), "", image);
            }
        });
        for (final String[] delete : new String[][]{{"deleteMilestone", "1", "sL1ID"},
                {"deleteMilestoneLevel2", "2", "sL2ID"}, {"deleteMilestoneLevel3", "3", "sL3ID"}}) {
            server.route(delete[0], new StubServer.Handler() {
                @Override
                public Object handle(Call call) {
                    JsonObject entry = entry(store, call, delete[1], call.get(delete[2]));
                    if (entry == null) return Endpoints.post(false, "Unknown milestone");
                    remove(store, entry.get("levelID").getAsString());
                    return Endpoints.post(true, "Milestone deleted");
                }
            });
        }
        server.route("getAllSubjectLevel3", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject level2 = entry(store, call, "2", call.get("sL2ID"));
                if (level2 == null) return Endpoints.post(false, "Unknown milestone");
                return Endpoints.data(subjects(store, level2, null));
            }
        });
        server.route("trackGetAllSubjectLevel", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject child = child(store, call);
                if (child == null) return Endpoints.post(false, "Unknown child");
                JsonArray levels = levels(store, call.get("schoolID"), child.get("standardID").getAsString());
                // The app asks for a level 2's subjects under its milestoneID, which is its own id.
                for (JsonElement level1 : levels)
                    for (JsonElement level2 : level1.getAsJsonObject().getAsJsonArray("subjectLevel2"))
                        level2.getAsJsonObject().add("milestoneID", level2.getAsJsonObject().get("levelID"));
                return Endpoints.data(levels);
            }
        });
        server.route("trackGetAllSubjectLevel3", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject child = child(store, call);
                JsonObject level2 = store.find("milestones", "levelID", call.get("sL2ID"));
                if (child == null || level2 == null || !level2.get("level").getAsString().equals("2")
                        || !level2.get("standardID").equals(child.get("standardID")))
                    return Endpoints.post(false, "Unknown child or milestone");
                JsonObject reply = new JsonObject();
                reply.addProperty("status", true);
                reply.add("info", subjects(store, level2, child.get("studentID").getAsString()));
                return reply;
            }
        });
        server.route("createSubjectEvaluation", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject child = child(store, call);
                JsonObject subject = store.find("milestones", "levelID", call.get("mileStoneID"));
                int level = level(call);
                if (child == null || subject == null || !subject.get("level").getAsString().equals("3")
                        || !subject.get("standardID").equals(child.get("standardID")))
                    return Endpoints.post(false, "Unknown child or milestone");
                if (level == 0 || !Arrays.asList(GRADES).contains(call.get("grade")))
                    return Endpoints.post(false, "Unknown level or grade");
                JsonObject evaluation = null;
                for (JsonObject e : store.where("evaluations", "childID", call.get("childID")))
                    if (e.get("milestoneID").getAsString().equals(call.get("mileStoneID"))) evaluation = e;
                if (evaluation == null) {
                    evaluation = new JsonObject();
                    evaluation.addProperty("evaluationID", store.newId());
                    evaluation.addProperty("childID", call.get("childID"));
                    evaluation.addProperty("milestoneID", call.get("mileStoneID"));
                    for (int i = 1; i <= 3; i++) {
                        evaluation.add("ev" + i + "Comments", JsonNull.INSTANCE);
                        evaluation.addProperty("ev" + i + "status", false);
                    }
                    store.list("evaluations").add(evaluation);
                }
                evaluation.addProperty("ev" + level + "Comments", call.get("grade"));
                // A director's grade is on at once; a teacher's waits until a director turns it on.
                evaluation.addProperty("ev" + level + "status", call.get("userType").equalsIgnoreCase("director"));
                evaluation.addProperty("ev" + level + "Date", LocalDate.now().toString());
                JsonObject saved = evaluation.deepCopy();
                saved.addProperty("createDate", LocalDate.now().toString());
                return Endpoints.data(saved);
            }
        });
        server.route("update_evaluation_status", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject evaluation = evaluation(store, call);
                if (evaluation == null) return Endpoints.post(false, "No such evaluation");
                evaluation.addProperty("ev" + level(call) + "status", Boolean.parseBoolean(call.get("status")));
                return Endpoints.post(true, "Status changed");
            }
        });
        server.route("delete_evaluation", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject evaluation = evaluation(store, call);
                if (evaluation == null) return Endpoints.post(false, "No such evaluation");
                int level = level(call);
                evaluation.add("ev" + level + "Comments", JsonNull.INSTANCE);
                evaluation.addProperty("ev" + level + "status", false);
                return Endpoints.post(true, "Evaluation deleted");
            }
        });
    }

    /** The 1-based level that the call names, or 0 when it names none of the three. */
    static int level(Call call) {
        String level = call.get("level");
        return level.matches("[123]") ? Integer.parseInt(level) : 0;
    }

    /** The child that the call names, when it is of the school and the class sent. */
    static JsonObject child(Store store, Call call) {
        JsonObject child = store.find("children", "studentID", call.get("childID"));
        if (child == null || !child.get("schoolID").getAsString().equals(call.get("schoolID"))
                || !child.get("classID").getAsString().equals(call.get("classID"))) return null;
        return child;
    }

    /** The evaluation that the call names, when it has a grade at the level sent. */
    static JsonObject evaluation(Store store, Call call) {
        JsonObject evaluation = store.find("evaluations", "evaluationID", call.get("evaluationId"));
        int level = level(call);
        if (evaluation == null || level == 0 || evaluation.get("ev" + level + "Comments").isJsonNull()) return null;
        return evaluation;
    }

    /** The catalogue entry of the level with the id, when it is of the school and standard sent. */
    static JsonObject entry(Store store, Call call, String level, String levelID) {
        JsonObject entry = store.find("milestones", "levelID", levelID);
        if (entry == null || !entry.get("level").getAsString().equals(level)
                || !entry.get("schoolID").getAsString().equals(call.get("schoolID"))
                || !entry.get("standardID").getAsString().equals(call.get("standardID"))) return null;
        return entry;
    }

    /** Adds a catalogue entry; the image is a level 1's icon or a subject's picture. */
    static Object create(Store store, Call call, String level, String parentID, String title, String desc, String image) {
        if (title.isEmpty()) return Endpoints.post(false, "A milestone needs a title");
        JsonObject entry = new JsonObject();
        entry.addProperty("levelID", store.newId());
        entry.addProperty("level", level);
        entry.addProperty("parentID", parentID);
        entry.addProperty("standardID", call.get("standardID"));
        entry.addProperty("schoolID", call.get("schoolID"));
        entry.addProperty("levelTitle", title);
        entry.addProperty("levelDesc", desc);
        entry.addProperty(level.equals("3") ? "subject_image" : "iconID", image);
        store.list("milestones").add(entry);
        return Endpoints.post(true, "Milestone created");
    }

    /** Removes the entry with the levels below it and the evaluations of its subjects. */
    static void remove(Store store, String levelID) {
        for (JsonObject child : store.where("milestones", "parentID", levelID))
            remove(store, child.get("levelID").getAsString());
        store.remove("milestones", "levelID", levelID);
        store.remove("evaluations", "milestoneID", levelID);
    }

    /** A standard's first levels, each with its icon and its second levels. */
    static JsonArray levels(Store store, String schoolID, String standardID) {
        JsonArray levels = new JsonArray();
        for (JsonObject level1 : store.where("milestones", "standardID", standardID)) {
            if (!level1.get("level").getAsString().equals("1") || !level1.get("schoolID").getAsString().equals(schoolID))
                continue;
            JsonObject item = Endpoints.copy(null, level1, "levelID", "levelTitle", "levelDesc", "iconID");
            item.addProperty("iconPath", Endpoints.iconPath(store, level1.get("iconID").getAsString()));
            JsonArray level2List = new JsonArray();
            for (JsonObject level2 : store.where("milestones", "parentID", level1.get("levelID").getAsString()))
                level2List.add(Endpoints.copy(null, level2, "levelID", "levelTitle"));
            item.add("subjectLevel2", level2List);
            levels.add(item);
        }
        return levels;
    }

    /** A level 2's subjects; with a child given, each carries the child's grades at its three levels. */
    static JsonObject subjects(Store store, JsonObject level2, String childID) {
        JsonArray list = new JsonArray();
        for (JsonObject subject : store.where("milestones", "parentID", level2.get("levelID").getAsString())) {
            JsonObject item = Endpoints.copy(null, subject, "levelID", "levelTitle", "subject_image");
            item.add("milestoneID", subject.get("levelID"));
            if (childID != null) {
                for (JsonObject e : store.where("evaluations", "milestoneID", subject.get("levelID").getAsString())) {
                    if (!e.get("childID").getAsString().equals(childID)) continue;
                    for (int i = 1; i <= 3; i++) {
                        if (e.get("ev" + i + "Comments").isJsonNull()) continue;
                        JsonObject marks = Endpoints.copy(null, e, "milestoneID", "evaluationID");
                        marks.add("marks", e.get("ev" + i + "Comments"));
                        marks.add("status", e.get("ev" + i + "status"));
                        marks.add("createDate", e.get("ev" + i + "Date"));
                        item.add("subjectMarks" + i, marks);
                    }
                }
            }
            list.add(item);
        }
        JsonObject subjects = new JsonObject();
        subjects.add("subjectLevel3", list);
        return subjects;
    }

}
