package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The director's settings: subjects, school settings, standards, classes, payment plans and meals.
 * A subject is known by its icon (the app edits and deletes subjects by iconID), so each subject
 * icon serves one subject of a school at most.
 */
class SettingsApi {

    static final String[] SCHOOL_FIELDS = {"schoolName", "schoolMailID", "schoolWebsite", "contactOne", "contactTwo"};
    static final String[] FLAGS = {"dailyReportEnable", "eventEnable", "galleryEnable", "checkInEnable",
            "showGuardianInfo", "milestoneEnable", "nurseryEnable"};

    static void register(final StubServer server) {
        final Store store = server.store;
        server.route("getNormalIcons", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                JsonArray subjects = new JsonArray();
                for (JsonObject subject : store.where("subjects", "schoolID", call.get("schoolID")))
                    subjects.add(icon(store, subject.get("iconID").getAsString(), subject.get("subject")));
                return Endpoints.data(subjects);
            }
        });
        server.route("getAllIcons", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                JsonArray icons = new JsonArray();
                for (JsonElement icon : store.list("icons"))
                    icons.add(icon(store, icon.getAsJsonObject().get("iconID").getAsString(), null));
                return Endpoints.data(icons);
            }
        });
        server.route("getStandards", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                JsonArray standards = new JsonArray();
                for (JsonObject standard : store.where("standards", "schoolID", call.get("schoolID"))) {
                    JsonObject item = icon(store, standard.get("iconID").getAsString(), null);
                    item.add("standardID", standard.get("standardID"));
                    item.add("standardTitle", standard.get("standardTitle"));
                    standards.add(item);
                }
                return Endpoints.data(standards);
            }
        });
        server.route("getClasses", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                String standardID = call.get("standardID");
                JsonArray classes = new JsonArray();
                for (JsonObject schoolClass : store.where("classes", "schoolID", call.get("schoolID"))) {
                    if (!standardID.isEmpty() && !standardID.equals(schoolClass.get("standardID").getAsString())) continue;
                    JsonObject item = icon(store, schoolClass.get("iconID").getAsString(), null);
                    Endpoints.copy(item, schoolClass, "classID", "classTitle", "classCode", "standardID");
                    JsonObject standard = store.find("standards", "standardID", schoolClass.get("standardID").getAsString());
                    item.addProperty("standardTitle", standard == null ? "" : standard.get("standardTitle").getAsString());
                    classes.add(item);
                }
                return Endpoints.data(classes);
            }
        });
        server.route("getNormalIconsForupload", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                JsonArray icons = new JsonArray();
                for (JsonObject icon : store.where("icons", "kind", "subject"))
                    if (subject(store, call, icon.get("iconID").getAsString()) == null)
                        icons.add(icon(store, icon.get("iconID").getAsString(), null));
                return Endpoints.data(icons);
            }
        });
        server.route("createsubject", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject icon = store.find("icons", "iconID", call.get("iconID"));
                if (icon == null || !icon.get("kind").getAsString().equals("subject") || call.get("subject").isEmpty())
                    return Endpoints.post(false, "A subject needs a subject icon and a name");
                if (subject(store, call, call.get("iconID")) != null)
                    return Endpoints.post(false, "The icon already shows another subject");
                JsonObject subject = new JsonObject();
                subject.addProperty("iconID", call.get("iconID"));
                subject.addProperty("subject", call.get("subject"));
                subject.addProperty("schoolID", call.get("schoolID"));
                store.list("subjects").add(subject);
                return Endpoints.post(true, "Subject created");
            }
        });
        server.route("editSubject", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject subject = subject(store, call, call.get("iconID"));
                if (subject == null || call.get("subject").isEmpty()) return Endpoints.post(false, "Unknown subject or no name");
                subject.addProperty("subject", call.get("subject"));
                return Endpoints.post(true, "Subject renamed");
            }
        });
        server.route("deleteSubject", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                return delete(store, "subjects", subject(store, call, call.get("iconID")));
            }
        });
        server.route("getSchoolInformation", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject school = store.find("schools", "schoolID", call.get("schoolID"));
                JsonObject director = director(store, call, school);
                if (director == null) return Endpoints.post(false, "Unknown school or director");
                JsonObject schoolInfo = Endpoints.copy(null, school, SCHOOL_FIELDS);
                schoolInfo.add("schoolLogo", school.get("schoolLogo"));
                JsonObject directorInfo = SessionApi.settings(school, FLAGS);
                directorInfo.add("directorName", director.get("userName"));
                directorInfo.add("directorMailId", director.get("email"));
                directorInfo.add("directorNote", director.get("directorNote"));
                JsonObject information = new JsonObject();
                information.add("schoolInfo", schoolInfo);
                information.add("directorInfo", directorInfo);
                return Endpoints.data(information);
            }
        });
        server.route("editSchoolOrDirectorInformation", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject school = store.find("schools", "schoolID", call.get("schoolID"));
                JsonObject director = director(store, call, school);
                if (director == null) return Endpoints.post(false, "Unknown school or director");
                Endpoints.fill(school, call, SCHOOL_FIELDS);
                for (String flag : FLAGS) school.addProperty(flag, Boolean.parseBoolean(call.get(flag)));
                school.addProperty("reminderTime", call.get("reminderTime"));
                for (int i = 1; i <= 3; i++) school.addProperty("colorPosition" + i, call.get("position" + i));
                if (!call.files("upload_file").isEmpty()) school.addProperty("schoolLogo", call.files("upload_file").get(0));
                director.addProperty("userName", call.get("directorName"));
                director.addProperty("email", call.get("directorMailId"));
                director.addProperty("directorNote", call.get("directorNote"));
                return Endpoints.post(true, "Saved");
            }
        });
        server.route("createStandard", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                if (store.find("icons", "iconID", call.get("iconID")) == null || call.get("standardTitle").isEmpty())
                    return Endpoints.post(false, "A standard needs an icon and a title");
                return save(call, create(store, "standards", "standardID"), "iconID", "standardTitle", "schoolID");
            }
        });
        server.route("editStandard", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject standard = own(store, call, "standards", "standardID");
                if (standard == null || call.get("standardTitle").isEmpty()) return Endpoints.post(false, "Unknown standard or no title");
                return save(call, standard, "iconID", "standardTitle");
            }
        });
        server.route("createClass", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                if (store.find("icons", "iconID", call.get("iconID")) == null || own(store, call, "standards", "standardID") == null
                        || call.get("classTitle").isEmpty() || call.get("classCode").isEmpty())
                    return Endpoints.post(false, "A class needs an icon, a standard, a name and a code");
                return save(call, create(store, "classes", "classID"), "classTitle", "classCode", "standardID", "iconID", "schoolID");
            }
        });
        server.route("editClass", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject schoolClass = own(store, call, "classes", "classID");
                if (schoolClass == null || call.get("classTitle").isEmpty() || call.get("classCode").isEmpty())
                    return Endpoints.post(false, "Unknown class, or no name or code");
                return save(call, schoolClass, "iconID", "classTitle", "classCode");
            }
        });
        // Each delete names an entry of the calling school by its id field.
        String[][] deletes = {{"deleteStandard", "standards", "standardID"}, {"deleteClass", "classes", "classID"},
                {"deleteManagePayment", "payments", "paymentID"}, {"deleteMeal", "meals", "mealID"}};
        for (final String[] delete : deletes)
            server.route(delete[0], new StubServer.Handler() {
                @Override
                public Object handle(Call call) {
                    return delete(store, delete[1], own(store, call, delete[1], delete[2]));
                }
            });
        server.route("getAllPayment", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                JsonArray payments = new JsonArray();
                for (JsonObject payment : store.where("payments", "schoolID", call.get("schoolID"))) payments.add(payment);
                return Endpoints.data(payments);
            }
        });
        server.route("createPayment", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                if (!validPayment(call)) return Endpoints.post(false, "A plan needs a title, a price and a due date");
                JsonObject payment = create(store, "payments", "paymentID");
                payment.addProperty("createdDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                return save(call, payment, "paymentTitle", "paymentPrice", "paymentDueDate", "schoolID");
            }
        });
        server.route("editPayment", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject payment = own(store, call, "payments", "paymentID");
                if (payment == null || !validPayment(call)) return Endpoints.post(false, "Unknown plan, or no title, price or due date");
                return save(call, payment, "paymentTitle", "paymentPrice", "paymentDueDate");
            }
        });
        server.route("getMeal", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                // "month" holds a day of the month asked for (yyyy-MM-dd); its meals come in date order.
                String month = call.get("month").length() < 7 ? "" : call.get("month").substring(0, 7);
                List<JsonObject> meals = new ArrayList<>();
                for (JsonObject meal : store.where("meals", "schoolID", call.get("schoolID")))
                    if (meal.get("dated").getAsString().startsWith(month)) meals.add(meal);
                meals.sort(Comparator.comparing(meal -> meal.get("dated").getAsString()));
                JsonArray list = new JsonArray();
                for (JsonObject meal : meals) list.add(meal);
                return Endpoints.data(list);
            }
        });
        server.route("createMeal", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                if (!call.get("dated").matches("\\d{4}-\\d{2}-\\d{2}") || call.get("mealTitle").isEmpty())
                    return Endpoints.post(false, "A meal needs a date and a description");
                return save(call, create(store, "meals", "mealID"), "mealTitle", "dated", "schoolID");
            }
        });
    }

    /** The subject of the calling school that the icon shows, or null. */
    static JsonObject subject(Store store, Call call, String iconID) {
        for (JsonObject subject : store.where("subjects", "schoolID", call.get("schoolID")))
            if (subject.get("iconID").getAsString().equals(iconID)) return subject;
        return null;
    }

    /** The entry of the calling school whose id field holds the id sent under the same name, or null. */
    static JsonObject own(Store store, Call call, String list, String idField) {
        JsonObject entry = store.find(list, idField, call.get(idField));
        return entry == null || !call.get("schoolID").equals(entry.get("schoolID").getAsString()) ? null : entry;
    }

    /** The school's director that the call names, or null. */
    static JsonObject director(Store store, Call call, JsonObject school) {
        JsonObject director = store.find("users", "userID", call.get("directorID"));
        return school == null || director == null || !director.get("userType").getAsString().equals("director")
                || !director.get("schoolID").equals(school.get("schoolID")) ? null : director;
    }

    static boolean validPayment(Call call) {
        return !call.get("paymentTitle").isEmpty() && !call.get("paymentPrice").isEmpty()
                && call.get("paymentDueDate").matches("\\d{4}-\\d{2}-\\d{2}");
    }

    /** A new entry of the collection, with a fresh id under the id field. */
    static JsonObject create(Store store, String list, String idField) {
        JsonObject entry = new JsonObject();
        entry.addProperty(idField, store.newId());
        store.list(list).add(entry);
        return entry;
    }

    /** Removes the entry (null when the school has none such) from the collection. */
    static Object delete(Store store, String list, JsonObject entry) {
        boolean removed = store.list(list).remove(entry);
        return Endpoints.post(removed, removed ? "Deleted" : "Nothing to delete");
    }

    /** Copies the sent fields into the entry and answers that it was saved. */
    static Object save(Call call, JsonObject entry, String... fields) {
        Endpoints.fill(entry, call, fields);
        return Endpoints.post(true, "Saved");
    }

    /** An entry of the icon lists: the icon's id and URL, and the subject's label when given. */
    static JsonObject icon(Store store, String iconID, JsonElement subject) {
        JsonObject item = new JsonObject();
        item.addProperty("iconID", iconID);
        item.addProperty("iconPath", Endpoints.iconPath(store, iconID));
        if (subject != null) item.add("subject", subject);
        return item;
    }
}
