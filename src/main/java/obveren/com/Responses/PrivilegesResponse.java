/*
 * Gson reads the school settings reply into a three-level tree built from this one class: the
 * outer object's data, that object's schoolInfo and directorInfo, and the fields on those two.
 * Each level fills only its own fields and the rest keep their defaults, flags false and strings
 * null; the school's name, for example, sits on getData().getSchoolInfo(), not on getData()
 * itself. The flags, reminder time and colours overlap those of ClassResponse and those
 * CreativeApp keeps, while showGuardianInfo, milestoneEnable and nurseryEnable appear only here.
 */
package obveren.com.Responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The school's settings. The outer object holds "data", another PrivilegesResponse with
 * "schoolInfo" (the school's details) and "directorInfo" (the director's details, the feature
 * flags, the reminder time and the three colours, "#RRGGBB"), each a PrivilegesResponse too.
 */
public class PrivilegesResponse {

    /**
     * Null when the reply has no "data" key, so check it before reading schoolInfo or directorInfo
     * through it.
     */
    @Expose
    @SerializedName("data")
    private PrivilegesResponse data;

    @Expose
    @SerializedName("schoolInfo")
    private PrivilegesResponse schoolInfo;

    @Expose
    @SerializedName("directorInfo")
    private PrivilegesResponse directorInfo;

    @Expose
    @SerializedName("schoolName")
    private String schoolName;

    @Expose
    @SerializedName("schoolMailID")
    private String schoolMailID;

    /**
     * The JSON key "schoolWebsite" is read into schoolWebSite, with a capital S, and the getter is
     * getSchoolWebSite.
     */
    @Expose
    @SerializedName("schoolWebsite")
    private String schoolWebSite;

    @Expose
    @SerializedName("contactOne")
    private String contactOne;

    @Expose
    @SerializedName("contactTwo")
    private String contactTwo;

    @Expose
    @SerializedName("schoolLogo")
    private String schoolLogo;

    @Expose
    @SerializedName("directorName")
    private String directorName;

    /**
     * The key "directorMailId" ends in "Id" while the school's is "schoolMailID"; each annotation
     * must match the server's exact spelling.
     */
    @Expose
    @SerializedName("directorMailId")
    private String directorMailId;

    @Expose
    @SerializedName("directorNote")
    private String directorNote;

    /**
     * Each flag is a primitive boolean, so a missing key reads false, the same as an explicit
     * false.
     */
    @Expose
    @SerializedName("dailyReportEnable")
    private boolean dailyReportEnable;

    @Expose
    @SerializedName("eventEnable")
    private boolean eventEnable;

    @Expose
    @SerializedName("galleryEnable")
    private boolean galleryEnable;

    @Expose
    @SerializedName("checkInEnable")
    private boolean checkInEnable;

    @Expose
    @SerializedName("showGuardianInfo")
    private boolean showGuardianInfo;

    @Expose
    @SerializedName("milestoneEnable")
    private boolean milestoneEnable;

    @Expose
    @SerializedName("nurseryEnable")
    private boolean nurseryEnable;

    /**
     * The reminder time and the colours are kept as the server's strings; the colours need
     * parsing, for example with Color.parseColor, before use.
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

    public PrivilegesResponse getData() {
        return data;
    }

    public PrivilegesResponse getSchoolInfo() {
        return schoolInfo;
    }

    public PrivilegesResponse getDirectorInfo() {
        return directorInfo;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolMailID() {
        return schoolMailID;
    }

    public String getSchoolWebSite() {
        return schoolWebSite;
    }

    public String getContactOne() {
        return contactOne;
    }

    public String getContactTwo() {
        return contactTwo;
    }

    public String getSchoolLogo() {
        return schoolLogo;
    }

    public String getDirectorName() {
        return directorName;
    }

    public String getDirectorMailId() {
        return directorMailId;
    }

    public String getDirectorNote() {
        return directorNote;
    }

    public boolean isDailyReportEnable() {
        return dailyReportEnable;
    }

    public boolean isEventEnable() {
        return eventEnable;
    }

    public boolean isGalleryEnable() {
        return galleryEnable;
    }

    public boolean isCheckInEnable() {
        return checkInEnable;
    }

    public boolean isShowGuardianInfo() {
        return showGuardianInfo;
    }

    public boolean isMilestoneEnable() {
        return milestoneEnable;
    }

    public boolean isNurseryEnable() {
        return nurseryEnable;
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
