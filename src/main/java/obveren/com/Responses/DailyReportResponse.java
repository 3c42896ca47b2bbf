/*
 * Gson fills the whole tree of daily reports through this one recursive class: the top object's
 * list holds day entries, and each day's childList holds the reports with their titles, status,
 * read figures, icon and attachments. Only the fields of the level in use are set; the rest keep
 * their defaults, so on a report both lists are empty and its date is null. notifyStatus is the
 * one field that can be changed after parsing, through its setter.
 */
package obveren.com.Responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One type serves three levels: the page of daily reports (the "data" list), each day of it (its
 * date and "childList"), and each report of that day.
 */
public class DailyReportResponse {

    /**
     * Both lists start empty through the implicit constructor Gson uses, so a level without the
     * key can be iterated without a null check.
     */
    @Expose
    @SerializedName("data")
    private List<DailyReportResponse> dailyReportList = new ArrayList<>();

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("childList")
    private List<DailyReportResponse> childList = new ArrayList<>();

    /**
     * The Java names differ from the JSON keys: dailyReportID, dailyReportTitle and
     * dailyReportDescription are read into typeID, typeTitle and typeDescription.
     */
    @Expose
    @SerializedName("dailyReportID")
    private String typeID;

    @Expose
    @SerializedName("dailyReportTitle")
    private String typeTitle;

    @Expose
    @SerializedName("dailyReportDescription")
    private String typeDescription;

    @Expose
    @SerializedName("createDate")
    private String createDate;

    @Expose
    @SerializedName("seenTime")
    private String seenTime;

    /**
     * "1" when the report is approved and shown to the guardians, "0" otherwise.
     */
    @Expose
    @SerializedName("notifyStatus")
    private String notifyStatus;

    @Expose
    @SerializedName("sentTo")
    private String sentTo;

    @Expose
    @SerializedName("readCount")
    private String readCount;

    @Expose
    @SerializedName("iconID")
    private String iconID;

    @Expose
    @SerializedName("iconPath")
    private String iconPath;

    /**
     * The attached files' names, comma separated; each is fetched from baseUrl + name.
     */
    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("baseUrl")
    private String baseUrl;

    @Expose
    @SerializedName("className")
    private String className;

    public List<DailyReportResponse> getDailyReportList() {
        return dailyReportList;
    }

    public String getDate() {
        return date;
    }

    public List<DailyReportResponse> getChildList() {
        return childList;
    }

    public String getTypeID() {
        return typeID;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public String getTypeDescription() {
        return typeDescription;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getSeenTime() {
        return seenTime;
    }

    public String getNotifyStatus() {
        return notifyStatus;
    }

    /**
     * Changes only this parsed copy; nothing in this class sends the new value to the server.
     */
    public void setNotifyStatus(String notifyStatus) {
        this.notifyStatus = notifyStatus;
    }

    public String getSentTo() {
        return sentTo;
    }

    public String getReadCount() {
        return readCount;
    }

    public String getIconID() {
        return iconID;
    }

    public String getIconPath() {
        return iconPath;
    }

    /**
     * Split on commas and prefix each name with getBaseUrl() to get the file URLs; a missing key
     * gives null.
     */
    public String getImage() {
        return image;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getClassName() {
        return className;
    }
}
