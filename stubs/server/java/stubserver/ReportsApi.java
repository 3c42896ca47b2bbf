package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Daily reports: listing, sending, editing, deleting, approving, and who received and read them.
 * A report reaches the children of the childArray, else those of the classArray's classes (a
 * teacher sends its user id as the class id); its files are the names of uploads under
 * {base}uploads/. A director's report is approved when sent, a teacher's waits for the director.
 */
class ReportsApi {

    /** Days of reports in one page of the list. */
    static final int PAGE_DAYS = 5;

    static void register(final StubServer server) {
        final Store store = server.store;
        server.route("getDailyReport", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                Set<String> selected = new LinkedHashSet<>();
                for (JsonObject child : AttendanceApi.selection(store, call)) selected.add(child.get("studentID").getAsString());
                List<JsonObject> reports = new ArrayList<>();
                for (JsonObject report : store.where("dailyReports", "schoolID", call.get("schoolID")))
                    if (!Collections.disjoint(ids(report, "children"), selected)) reports.add(report);
                // Newest first: by date, then the later report of a day first.
                Collections.sort(reports, (a, b) -> {
                    int byDate = b.get("createDate").getAsString().compareTo(a.get("createDate").getAsString());
                    return byDate != 0 ? byDate : Integer.parseInt(b.get("dailyReportID").getAsString())
                            - Integer.parseInt(a.get("dailyReportID").getAsString());
                });
                Map<String, JsonArray> days = new LinkedHashMap<>();
                for (JsonObject report : reports)
                    days.computeIfAbsent(report.get("createDate").getAsString(), k -> new JsonArray()).add(reply(server, report));
                List<String> dates = new ArrayList<>(days.keySet());
                int page = call.get("pageIndex").isEmpty() ? 0 : Integer.parseInt(call.get("pageIndex"));
                JsonArray data = new JsonArray();
                for (String date : dates.subList(Math.min(page * PAGE_DAYS, dates.size()), Math.min((page + 1) * PAGE_DAYS, dates.size()))) {
                    JsonObject day = new JsonObject();
                    day.addProperty("date", date);
                    day.add("childList", days.get(date));
                    data.add(day);
                }
                return Endpoints.data(data);
            }
        });
        server.route("createDailyReport", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                List<JsonObject> children = AttendanceApi.selection(store, call);
                if (children.isEmpty()) return Endpoints.post(false, "No class or child was chosen");
                if (call.get("iconID").isEmpty() || call.get("dailyReportDescription").isEmpty())
                    return Endpoints.post(false, "A subject and a message are needed");
                JsonObject report = new JsonObject();
                report.addProperty("dailyReportID", store.newId());
                report.addProperty("schoolID", call.get("schoolID"));
                report.addProperty("createdBy", call.get("directorID"));
                report.addProperty("createDate", call.get("dailyReportDated"));
                report.addProperty("seenTime", new SimpleDateFormat("HH:mm").format(new Date()));
                report.addProperty("notifyStatus", "director".equalsIgnoreCase(call.get("userType")) ? "1" : "0");
                JsonArray recipients = new JsonArray();
                for (JsonObject child : children) recipients.add(child.get("studentID"));
                report.add("children", recipients);
                report.add("readBy", new JsonArray());
                report.add("files", new JsonArray());
                store.list("dailyReports").add(save(call, report, new ArrayList<String>()));
                return Endpoints.post(true, "Daily report sent");
            }
        });
        server.route("editDailyReport", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject report = report(store, call);
                if (report == null) return Endpoints.post(false, "Unknown daily report");
                if (call.get("iconID").isEmpty() || call.get("dailyReportDescription").isEmpty())
                    return Endpoints.post(false, "A subject and a message are needed");
                // The files named in saveString stay, those in deleteString go; the uploads join them.
                List<String> kept = new ArrayList<>(), save = Arrays.asList(call.get("saveString").split(",")),
                        delete = Arrays.asList(call.get("deleteString").split(","));
                for (String name : ids(report, "files")) if (save.contains(name) && !delete.contains(name)) kept.add(name);
                if (!call.get("dailyReportDated").isEmpty()) report.addProperty("createDate", call.get("dailyReportDated"));
                save(call, report, kept);
                return Endpoints.post(true, "Daily report saved");
            }
        });
        server.route("deleteDailyReport", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                if (report(store, call) == null) return Endpoints.post(false, "Unknown daily report");
                store.remove("dailyReports", "dailyReportID", call.get("dailyReportID"));
                return Endpoints.post(true, "Daily report deleted");
            }
        });
        server.route("changeDailyReportISApprovedStatus", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject report = report(store, call);
                if (report == null || !Arrays.asList("0", "1").contains(call.get("status")))
                    return Endpoints.post(false, "Unknown daily report or status");
                report.addProperty("notifyStatus", call.get("status"));
                return Endpoints.post(true, "Status changed");
            }
        });
        server.route("getChildrenInfoOnCountForDailyReport", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                return students(store, report(store, call), "children");
            }
        });
        server.route("getReadCountForDailyReport", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                return students(store, report(store, call), "readBy");
            }
        });
    }

    /** The report of the call's dailyReportID, when it belongs to the call's school. */
    static JsonObject report(Store store, Call call) {
        JsonObject report = store.find("dailyReports", "dailyReportID", call.get("dailyReportID"));
        return report == null || !report.get("schoolID").getAsString().equals(call.get("schoolID")) ? null : report;
    }

    /** Writes the call's subject and message into the report, with the kept files and the uploaded ones. */
    static JsonObject save(Call call, JsonObject report, List<String> files) {
        report.addProperty("iconID", call.get("iconID"));
        report.addProperty("dailyReportTitle", call.get("dailyReportTitle"));
        report.addProperty("dailyReportDescription", call.get("dailyReportDescription"));
        for (String url : call.files("upload_file[]")) files.add(url.substring(url.lastIndexOf('/') + 1));
        JsonArray names = new JsonArray();
        for (String name : files) names.add(name);
        report.add("files", names);
        return report;
    }

    static List<String> ids(JsonObject report, String field) {
        List<String> ids = new ArrayList<>();
        for (JsonElement id : report.getAsJsonArray(field)) ids.add(id.getAsString());
        return ids;
    }

    /** The children of the report's list (its recipients or its readers), as the app's popups read them. */
    static Object students(Store store, JsonObject report, String field) {
        if (report == null) return Endpoints.post(false, "Unknown daily report");
        JsonArray students = new JsonArray();
        for (String studentID : ids(report, field)) {
            JsonObject child = store.find("children", "studentID", studentID);
            if (child != null) students.add(AttendanceApi.student(child));
        }
        return Endpoints.data(students);
    }

    /** A report as the app's DailyReportResponse reads it. */
    static JsonObject reply(StubServer server, JsonObject report) {
        JsonObject item = Endpoints.copy(null, report, "dailyReportID", "dailyReportTitle", "dailyReportDescription",
                "createDate", "seenTime", "notifyStatus", "iconID");
        item.addProperty("sentTo", String.valueOf(report.getAsJsonArray("children").size()));
        item.addProperty("readCount", String.valueOf(report.getAsJsonArray("readBy").size()));
        item.addProperty("iconPath", Endpoints.iconPath(server.store, report.get("iconID").getAsString()));
        item.addProperty("image", String.join(",", ids(report, "files")));
        item.addProperty("baseUrl", server.baseUrl + "uploads/");
        Set<String> classes = new LinkedHashSet<>();
        for (String studentID : ids(report, "children")) {
            JsonObject child = server.store.find("children", "studentID", studentID);
            JsonObject schoolClass = child == null ? null : server.store.find("classes", "classID", child.get("classID").getAsString());
            if (schoolClass != null) classes.add(schoolClass.get("classTitle").getAsString());
        }
        item.addProperty("className", String.join(", ", classes));
        return item;
    }
}
