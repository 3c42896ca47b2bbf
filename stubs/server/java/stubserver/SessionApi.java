package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Sign-in, forgotten passwords and the two home screens: the director's dashboard and class
 * strip, a class's students, and the teacher's menu and students. A teacher's user id is the id
 * of the teacher's class, as the app sends it in place of a class id.
 */
class SessionApi {

    static void register(final StubServer server) {
        final Store store = server.store;
        server.route("login", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject user = store.find("users", "login", call.get("username"));
                if (user == null || !user.get("password").getAsString().equals(call.get("password")))
                    return Endpoints.post(false, "Wrong user name or password");
                JsonObject school = store.find("schools", "schoolID", user.get("schoolID").getAsString());
                JsonObject session = Endpoints.copy(null, user, "userID", "userType", "userName", "userIcon", "schoolID");
                Endpoints.copy(session, school, "schoolName", "schoolLogo", "schoolLang");
                return Endpoints.data(session);
            }
        });
        server.route("forgetPassword", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                String email = call.get("email");
                for (JsonElement user : store.list("users"))
                    if (user.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email))
                        return Endpoints.post(true, "A new password was sent to " + email);
                return Endpoints.post(false, "No account uses " + email);
            }
        });
        server.route("getdashboard", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject school = store.find("schools", "schoolID", call.get("schoolID"));
                if (school == null) return Endpoints.post(false, "Unknown school");
                JsonObject dashboard = new JsonObject();
                dashboard.add("menuIcons", school.get("directorMenuIcons"));
                return Endpoints.data(dashboard);
            }
        });
        server.route("getSchoolConfigurationForDirector", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject school = store.find("schools", "schoolID", call.get("schoolID"));
                JsonObject director = store.find("users", "userID", call.get("directorID"));
                if (school == null || director == null || !director.get("schoolID").equals(school.get("schoolID")))
                    return Endpoints.post(false, "Unknown school or director");
                JsonArray classList = new JsonArray();
                for (JsonObject schoolClass : store.where("classes", "schoolID", call.get("schoolID"))) {
                    JsonObject item = new JsonObject();
                    item.add("classID", schoolClass.get("classID"));
                    item.add("classTitle", schoolClass.get("classTitle"));
                    item.addProperty("classIcon", Endpoints.iconPath(store, schoolClass.get("iconID").getAsString()));
                    classList.add(item);
                }
                JsonObject configuration = settings(school, "checkInEnable", "dailyReportEnable", "galleryEnable", "eventEnable");
                configuration.add("classList", classList);
                return Endpoints.data(configuration);
            }
        });
        server.route("getSchoolConfigurationForTeacher", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject school = store.find("schools", "schoolID", call.get("schoolID"));
                if (school == null) return Endpoints.post(false, "Unknown school");
                JsonObject home = settings(school);
                home.add("menuIcons", school.get("teacherMenuIcons"));
                home.add("studentList", students(store, call.get("schoolID"), call.get("classID")));
                return Endpoints.data(home);
            }
        });
        server.route("getSelectedChildren", new StubServer.Handler() {
            @Override
            public Object handle(Call call) {
                JsonArray students = new JsonArray();
                for (String classID : call.get("classID").split(","))
                    students.addAll(students(store, call.get("schoolID"), classID.trim()));
                return Endpoints.data(students);
            }
        });
    }

    /** The school's reminder time, medal colours and the named flags. */
    static JsonObject settings(JsonObject school, String... flags) {
        JsonObject settings = Endpoints.copy(null, school, "reminderTime", "colorPosition1", "colorPosition2", "colorPosition3");
        return Endpoints.copy(settings, school, flags);
    }

    /** The children of a class of the school, as the app's student lists read them. */
    static JsonArray students(Store store, String schoolID, String classID) {
        JsonArray students = new JsonArray();
        for (JsonObject child : store.where("children", "classID", classID)) {
            if (!child.get("schoolID").getAsString().equals(schoolID)) continue;
            students.add(AttendanceApi.student(child));
        }
        return students;
    }
}
