/*
 * Maps icon, standard and class entries, and the reply that encloses them, onto one flat class, so
 * the same getters work whatever kind of entry a list holds. Fields a kind does not send stay
 * null, and on entries without their own data key the nested list stays empty.
 */
package obveren.com.Responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One type serves as the wrapper, through its "data" list, and as that list's entries: subject
 * icons, standards and classes share this shape, each filling the fields it has.
 */
public class SubjectResponse {

    @Expose
    @SerializedName("iconID")
    private String iconID;

    @Expose
    @SerializedName("iconPath")
    private String iconPath;

    /**
     * The JSON key is subject, but the field and its accessors are named iconSubject.
     */
    @Expose
    @SerializedName("subject")
    private String iconSubject;

    @Expose
    @SerializedName("standardID")
    private String standardID;

    @Expose
    @SerializedName("standardTitle")
    private String standardTitle;

    @Expose
    @SerializedName("classID")
    private String classID;

    @Expose
    @SerializedName("classTitle")
    private String classTitle;

    @Expose
    @SerializedName("classCode")
    private String classCode;

    /**
     * Starts empty, so a reply without a data key gives an empty list from getSubjectList rather
     * than null.
     */
    @Expose
    @SerializedName("data")
    private List<SubjectResponse> subjectList = new ArrayList<>();

    public List<SubjectResponse> getSubjectList() {
        return subjectList;
    }

    public String getIconID() {
        return iconID;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getIconSubject() {
        return iconSubject;
    }

    /**
     * Setters exist only for the display texts: subject, standard title, class title and class
     * code. The ids and the icon path stay as read.
     */
    public void setIconSubject(String iconSubject) {
        this.iconSubject = iconSubject;
    }

    public String getStandardID() {
        return standardID;
    }

    public String getStandardTitle() {
        return standardTitle;
    }

    public void setStandardTitle(String standardTitle) {
        this.standardTitle = standardTitle;
    }

    public String getClassID() {
        return classID;
    }

    public String getClassTitle() {
        return classTitle;
    }

    public void setClassTitle(String classTitle) {
        this.classTitle = classTitle;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }
}
