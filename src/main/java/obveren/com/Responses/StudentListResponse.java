/*
 * Holds one row of a student list as Gson reads it. Presence is the only field with a setter.
 */
package obveren.com.Responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One student, with whether they are checked in on the day asked for.
 */
public class StudentListResponse {

    @Expose
    @SerializedName("studentID")
    private String studentID;

    @Expose
    @SerializedName("studentName")
    private String studentName;

    @Expose
    @SerializedName("studentPic")
    private String studentPic;

    /**
     * A primitive, so a row without the key reads as not present (false).
     */
    @Expose
    @SerializedName("isPresent")
    private boolean isPresent;

    public String getStudentID() {
        return studentID;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentPic() {
        return studentPic;
    }

    public boolean isPresent() {
        return isPresent;
    }

    /**
     * Changes only this object; nothing here sends the new value to the server.
     */
    public void setPresent(boolean present) {
        isPresent = present;
    }
}
