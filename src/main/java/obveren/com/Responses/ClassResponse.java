/*
 * Gson maps the director's configuration reply onto this one class at both levels: the outer
 * object fills data, and the inner one fills the list, the flags, the reminder time and the
 * colours, the same values CreativeApp keeps for the session. Fields absent from the JSON keep
 * their defaults: flags read false and strings null.
 */
package obveren.com.Responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The director's school configuration. The outer object holds "data", another ClassResponse with
 * the classes, the feature flags, the reminder time and the three colours ("#RRGGBB").
 */
public class ClassResponse {

    @Expose
    @SerializedName("data")
    private ClassResponse data;

    /**
     * Initialised here because Gson builds the object through the implicit no-argument
     * constructor, so a reply without "classList" gives an empty list, not null.
     */
    @Expose
    @SerializedName("classList")
    private List<ClassListResponse> classList = new ArrayList<>();

    @Expose
    @SerializedName("checkInEnable")
    private boolean checkInEnable;

    @Expose
    @SerializedName("dailyReportEnable")
    private boolean dailyReportEnable;

    @Expose
    @SerializedName("galleryEnable")
    private boolean galleryEnable;

    @Expose
    @SerializedName("eventEnable")
    private boolean eventEnable;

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

    /**
     * Null when that JSON object lacks a "data" key, so check it before reading the configuration
     * from it.
     */
    public ClassResponse getData() {
        return data;
    }

    public List<ClassListResponse> getClassList() {
        return classList;
    }

    public boolean isCheckInEnable() {
        return checkInEnable;
    }

    public boolean isDailyReportEnable() {
        return dailyReportEnable;
    }

    public boolean isGalleryEnable() {
        return galleryEnable;
    }

    public boolean isEventEnable() {
        return eventEnable;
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
