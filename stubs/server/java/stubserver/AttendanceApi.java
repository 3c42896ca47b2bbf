package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

/**
 * Check-in (the director's grid and the teacher's day) and payment tracking. Each check-in is an
 * "attendance" record {studentID, dated, isPresent}; the grid's days are the days on which the
 * children shown have records, newest first, ten a page as the app's grid shows them. A payment
 * plan added to children is a due ("paymentDues", one a plan) with a "paymentStatus" record
 * {paymentDueID, studentID, paymentStatus "1" paid or "0"} for each child it was added to; the
 * grid's columns are the dues of the children shown, by due date, six a page.
 */
class AttendanceApi {
    static final int DAYS_PER_PAGE = 10, DUES_PER_PAGE = 6;

    static void register(final StubServer server) {
        final Store store = server.store;
        server.route("getChildForCheckIn", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                List<JsonObject> children = selection(store, call);
                TreeSet<String> days = new TreeSet<>(Collections.reverseOrder());
                for (JsonObject child : children)
                    for (JsonObject record : store.where("attendance", "studentID", child.get("studentID").getAsString()))
                        days.add(record.get("dated").getAsString());
                List<String> page = page(new ArrayList<>(days), call, DAYS_PER_PAGE);
                JsonArray childInfo = new JsonArray();
                for (JsonObject child : children) {
                    String studentID = child.get("studentID").getAsString();
                    int absent = 0;
                    for (String day : days) if (!present(store, studentID, day)) absent++;
                    JsonArray marks = new JsonArray();
                    for (String day : page) {
                        JsonObject mark = new JsonObject();
                        mark.addProperty("dated", day);
                        mark.addProperty("isPresent", present(store, studentID, day));
                        marks.add(mark);
                    }
                    JsonObject row = student(child);
                    row.addProperty("absentDays", String.valueOf(absent));
                    row.add("status", marks);
                    childInfo.add(row);
                }
                JsonObject grid = new JsonObject();
                grid.addProperty("isMoreDate", days.size() > (page(call) + 1) * DAYS_PER_PAGE);
                grid.addProperty("isMoreChild", false);
                grid.add("date", GalleryApi.strings(page));
                grid.add("childinfo", childInfo);
                return grid(grid);
            }
        });
        server.route("getCheckInForTeacher", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                if (!taught(store, call)) return Endpoints.post(false, "Unknown school or class");
                JsonArray students = SessionApi.students(store, call.get("schoolID"), call.get("classID"));
                for (JsonElement student : students)
                    student.getAsJsonObject().addProperty("isPresent",
                            present(store, student.getAsJsonObject().get("studentID").getAsString(), call.get("dated")));
                return Endpoints.data(students);
            }
        });
        server.route("saveCheckInForTeacher", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                if (!taught(store, call) || call.get("dated").isEmpty())
                    return Endpoints.post(false, "Unknown school, class or day");
                JsonArray sent = new JsonParser().parse(call.get("childArray")).getAsJsonArray();
                for (JsonElement entry : sent) {
                    JsonObject child = store.find("children", "studentID", entry.getAsJsonObject().get("childID").getAsString());
                    if (child == null || !child.get("classID").getAsString().equals(call.get("classID")))
                        return Endpoints.post(false, "Not a child of the class");
                }
                for (JsonElement entry : sent) {
                    String studentID = entry.getAsJsonObject().get("childID").getAsString();
                    String state = entry.getAsJsonObject().get("childStatus").getAsString();
                    // A row the teacher never saw is sent as "null": its day stays as it was.
                    if (!state.equals("true") && !state.equals("false")) continue;
                    JsonObject record = record(store, studentID, call.get("dated"));
                    if (record == null) {
                        record = new JsonObject();
                        record.addProperty("studentID", studentID);
                        record.addProperty("dated", call.get("dated"));
                        store.list("attendance").add(record);
                    }
                    record.addProperty("isPresent", state.equals("true"));
                }
                return Endpoints.post(true, "Check-in saved");
            }
        });
        server.route("trackPayment", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                List<JsonObject> children = selection(store, call);
                List<JsonObject> dues = new ArrayList<>();
                for (JsonObject due : store.where("paymentDues", "schoolID", call.get("schoolID"))) {
                    if (plan(store, due) == null) continue;
                    for (JsonObject child : children)
                        if (status(store, due, child) != null) {
                            dues.add(due);
                            break;
                        }
                }
                dues.sort((a, b) -> {
                    int byDate = plan(store, a).get("paymentDueDate").getAsString().compareTo(plan(store, b).get("paymentDueDate").getAsString());
                    return byDate != 0 ? byDate : Integer.compare(id(a), id(b));
                });
                List<JsonObject> page = page(dues, call, DUES_PER_PAGE);
                JsonArray headings = new JsonArray();
                for (JsonObject due : page) {
                    JsonObject heading = plan(store, due).deepCopy();
                    heading.add("paymentDueID", due.get("paymentDueID"));
                    headings.add(heading);
                }
                JsonArray childInfo = new JsonArray();
                for (JsonObject child : children) {
                    BigDecimal total = BigDecimal.ZERO, paid = BigDecimal.ZERO;
                    for (JsonObject due : dues) {
                        JsonObject status = status(store, due, child);
                        if (status == null) continue;
                        BigDecimal price = new BigDecimal(plan(store, due).get("paymentPrice").getAsString());
                        total = total.add(price);
                        if (status.get("paymentStatus").getAsString().equals("1")) paid = paid.add(price);
                    }
                    JsonArray cells = new JsonArray();
                    for (JsonObject due : page) {
                        JsonObject status = status(store, due, child);
                        JsonObject cell = new JsonObject();
                        cell.add("paymentDueID", due.get("paymentDueID"));
                        cell.add("paymentID", due.get("paymentID"));
                        // A child the plan was not added to gets an empty state under its column.
                        cell.addProperty("paymentStatus", status == null ? "" : status.get("paymentStatus").getAsString());
                        cells.add(cell);
                    }
                    JsonObject row = student(child);
                    row.addProperty("total", total.stripTrailingZeros().toPlainString());
                    row.addProperty("balance", total.subtract(paid).stripTrailingZeros().toPlainString());
                    row.add("paymentStatusInfo", cells);
                    childInfo.add(row);
                }
                JsonObject grid = new JsonObject();
                grid.addProperty("isMoreDate", dues.size() > (page(call) + 1) * DUES_PER_PAGE);
                grid.add("PaymentHeading", headings);
                grid.add("childinfo", childInfo);
                return grid(grid);
            }
        });
        server.route("trackAddPaymentToClass", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject plan = store.find("payments", "paymentID", call.get("paymentID"));
                if (plan == null || !plan.get("schoolID").getAsString().equals(call.get("schoolID")))
                    return Endpoints.post(false, "Unknown payment plan");
                JsonObject due = store.find("paymentDues", "paymentID", call.get("paymentID"));
                if (due == null) {
                    due = new JsonObject();
                    due.addProperty("paymentDueID", store.newId());
                    due.addProperty("paymentID", call.get("paymentID"));
                    due.addProperty("schoolID", call.get("schoolID"));
                    store.list("paymentDues").add(due);
                }
                int added = 0;
                for (JsonObject child : selection(store, call)) {
                    if (status(store, due, child) != null) continue;
                    JsonObject status = new JsonObject();
                    status.add("paymentDueID", due.get("paymentDueID"));
                    status.add("studentID", child.get("studentID"));
                    status.addProperty("paymentStatus", "0");
                    store.list("paymentStatus").add(status);
                    added++;
                }
                return Endpoints.post(true, plan.get("paymentTitle").getAsString() + " added to " + added + " children");
            }
        });
        server.route("updateTrackPaymentStatus", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject due = store.find("paymentDues", "paymentDueID", call.get("paymentDueID"));
                JsonObject child = ChildrenApi.child(store, call.get("schoolID"), call.get("studentID"));
                JsonObject status = due == null || child == null || !due.get("schoolID").getAsString().equals(call.get("schoolID"))
                        ? null : status(store, due, child);
                if (status == null || !call.get("status").matches("[01]"))
                    return Endpoints.post(false, "The child has no such due");
                status.addProperty("paymentStatus", call.get("status"));
                return Endpoints.post(true, "Payment status changed");
            }
        });
    }

    /** The children the call names in its childArray, else the children of its classArray's classes. */
    static List<JsonObject> selection(Store store, Call call) {
        List<JsonObject> children = new ArrayList<>();
        for (String studentID : EventsApi.ids(call.get("childArray"), "childID")) {
            JsonObject child = ChildrenApi.child(store, call.get("schoolID"), studentID);
            if (child != null) children.add(child);
        }
        if (!children.isEmpty()) return children;
        for (String classID : EventsApi.ids(call.get("classArray"), "classID"))
            for (JsonObject child : store.where("children", "classID", classID))
                if (child.get("schoolID").getAsString().equals(call.get("schoolID"))) children.add(child);
        return children;
    }

    /** Whether the call's class is one of its school's (a teacher's user id is its class id). */
    static boolean taught(Store store, Call call) {
        JsonObject schoolClass = store.find("classes", "classID", call.get("classID"));
        return schoolClass != null && schoolClass.get("schoolID").getAsString().equals(call.get("schoolID"));
    }

    static JsonObject record(Store store, String studentID, String dated) {
        for (JsonObject record : store.where("attendance", "studentID", studentID))
            if (record.get("dated").getAsString().equals(dated)) return record;
        return null;
    }

    /** Whether the child was checked in that day; a day without a record counts as absent. */
    static boolean present(Store store, String studentID, String dated) {
        JsonObject record = record(store, studentID, dated);
        return record != null && record.get("isPresent").getAsBoolean();
    }

    static JsonObject plan(Store store, JsonObject due) {
        return store.find("payments", "paymentID", due.get("paymentID").getAsString());
    }

    /** The child's state for the due, or null when the due's plan was not added to the child. */
    static JsonObject status(Store store, JsonObject due, JsonObject child) {
        for (JsonObject status : store.where("paymentStatus", "paymentDueID", due.get("paymentDueID").getAsString()))
            if (status.get("studentID").equals(child.get("studentID"))) return status;
        return null;
    }

    static JsonObject student(JsonObject child) {
        return Endpoints.copy(null, child, "studentID", "studentName", "studentPic");
    }

    static int page(Call call) {
        return call.get("datePageIndex").isEmpty() ? 0 : Integer.parseInt(call.get("datePageIndex"));
    }

    /** The call's page (datePageIndex, from 0) of the list. */
    static <T> List<T> page(List<T> list, Call call, int size) {
        int from = Math.min(page(call) * size, list.size());
        return list.subList(from, Math.min(from + size, list.size()));
    }

    /** A grid's reply: the app reads it as a CheckInResponse, whose "status" is a list (each child's marks). */
    static JsonObject grid(JsonObject grid) {
        JsonObject reply = new JsonObject();
        reply.add("data", grid);
        return reply;
    }

    static int id(JsonObject due) {
        return Integer.parseInt(due.get("paymentDueID").getAsString());
    }
}
