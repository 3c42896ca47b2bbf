/*
 * One class reads both levels of the teacher's configuration reply. The outer object carries only
 * data, and the inner one fills the lists, the reminder time and the colours. The lists start
 * empty, so an absent key gives an empty list rather than null.
 */
package obveren.com.Responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The teacher's school configuration. The outer object holds "data", another TeacherHomeResponse
 * with the menu icon paths, the class's students, the reminder time and the three colours.
 */
public class TeacherHomeResponse {

    /**
     * Null when the reply has no data key, and all the other fields are read through it.
     */
    @Expose
    @SerializedName("data")
    private TeacherHomeResponse data;

    /**
     * Returned as stored, so a caller's changes to the list show in this object.
     */
    @Expose
    @SerializedName("menuIcons")
    private List<String> menuIcons = new ArrayList<>();

    @Expose
    @SerializedName("studentList")
    private List<StudentListResponse> studentList = new ArrayList<>();

    /**
     * Kept as the server's string; nothing here parses it or checks its format.
     */
    @Expose
    @SerializedName("reminderTime")
    private String reminderTime;

    @Expose
    @SerializedName("colorPosition1")
    private String colorPosition1;

    @Expose
    @SerializedName("colorPosition2")
    private String colorPosition2;

    @Expose
    @SerializedName("colorPosition3")
    private String colorPosition3;

    public TeacherHomeResponse getData() {
        return data;
    }

    public List<String> getMenuIcons() {
        return menuIcons;
    }

    public List<StudentListResponse> getStudentList() {
        return studentList;
    }

    public String getReminderTime() {
        return reminderTime;
    }

    public String getColorPosition1() {
        return colorPosition1;
    }

    public String getColorPosition2() {
        return colorPosition2;
    }

    public String getColorPosition3() {
        return colorPosition3;
    }
}
