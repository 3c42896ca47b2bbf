/*
 * Gson reads every level of the profile reply into this one class, so each level fills only the
 * keys sent at it and leaves the rest null, false or an empty list. A reader goes through
 * getData() and then getChildInfo() to reach the student's own fields, and reads the guardian list
 * and the flag from the middle level. The getters hand back stored values and lists as they are,
 * with no copying or checks.
 */
package obveren.com.Responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A child's profile. The outer object holds "data", another ProfileResponse with "childInfo" (a
 * third ProfileResponse holding the child's own fields), the guardians and whether the school
 * shows guardian information.
 */
public class ProfileResponse {

    /**
     * Null when the reply has no data key, and every read of the child's fields goes through it.
     */
    @Expose
    @SerializedName("data")
    private ProfileResponse data;

    @Expose
    @SerializedName("childInfo")
    private ProfileResponse childInfo;

    /**
     * A primitive, so a level without this key reads as false.
     */
    @Expose
    @SerializedName("showGuardianInfo")
    private boolean showGuardianInfo;

    /**
     * Gson builds the object through its no-argument constructor, so an absent key leaves this
     * empty list and the getter returns it instead of null. An explicit JSON null still replaces
     * it with null.
     */
    @Expose
    @SerializedName("guardianList")
    private List<GuardianListResponse> guardianList = new ArrayList<>();

    @Expose
    @SerializedName("studentName")
    private String studentName;

    @Expose
    @SerializedName("studentDOB")
    private String studentDOB;

    @Expose
    @SerializedName("studentPic")
    private String studentPic;

    @Expose
    @SerializedName("standardID")
    private String standardID;

    @Expose
    @SerializedName("classID")
    private String classID;

    @Expose
    @SerializedName("studentChildCarePlan")
    private String studentChildCarePlan;

    @Expose
    @SerializedName("studentMealPlan")
    private String studentMealPlan;

    @Expose
    @SerializedName("studentTransportPlan")
    private String studentTransportPlan;

    @Expose
    @SerializedName("studentMedicalRecord")
    private String studentMedicalRecord;

    public ProfileResponse getData() {
        return data;
    }

    public ProfileResponse getChildInfo() {
        return childInfo;
    }

    public boolean isShowGuardianInfo() {
        return showGuardianInfo;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show in this object.
     */
    public List<GuardianListResponse> getGuardianList() {
        return guardianList;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentDOB() {
        return studentDOB;
    }

    public String getStudentPic() {
        return studentPic;
    }

    public String getStandardID() {
        return standardID;
    }

    public String getClassID() {
        return classID;
    }

    public String getStudentChildCarePlan() {
        return studentChildCarePlan;
    }

    public String getStudentMealPlan() {
        return studentMealPlan;
    }

    public String getStudentTransportPlan() {
        return studentTransportPlan;
    }

    public String getStudentMedicalRecord() {
        return studentMedicalRecord;
    }
}
