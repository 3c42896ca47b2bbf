/*
 * Gson fills the events page and each event through this one recursive class; the page object's
 * eventList holds the events, and on an event that list stays empty. Every field but the list is a
 * string, so the start, end and price arrive as the server formats them and need parsing before
 * arithmetic or comparison. eventIsApproved is the only field with a setter, and it changes just
 * this parsed copy.
 */
package obveren.com.Responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One type serves as the page of events (the "data" list) and as each event.
 */
public class EventResponse {

    /**
     * Starts empty through the implicit no-argument constructor, so a missing "data" key leaves an
     * empty list rather than null.
     */
    @Expose
    @SerializedName("data")
    private List<EventResponse> eventList = new ArrayList<>();

    @Expose
    @SerializedName("eventID")
    private String eventID;

    @Expose
    @SerializedName("eventTitle")
    private String eventTitle;

    @Expose
    @SerializedName("eventDescription")
    private String eventDescription;

    @Expose
    @SerializedName("eventStart")
    private String eventStart;

    @Expose
    @SerializedName("eventEnd")
    private String eventEnd;

    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("seenTime")
    private String seenTime;

    /**
     * "1" when the event is approved and shown to the guardians, "0" otherwise.
     */
    @Expose
    @SerializedName("eventIsApproved")
    private String eventIsApproved;

    @Expose
    @SerializedName("sentTo")
    private String sentTo;

    /**
     * The JSON keys end in "ID" but iconId, classId and studentId use "Id", so search for the key,
     * not the field name, when matching the server's reply.
     */
    @Expose
    @SerializedName("iconID")
    private String iconId;

    @Expose
    @SerializedName("iconPath")
    private String iconPath;

    @Expose
    @SerializedName("classID")
    private String classId;

    @Expose
    @SerializedName("studentID")
    private String studentId;

    @Expose
    @SerializedName("className")
    private String className;

    public List<EventResponse> getEventList() {
        return eventList;
    }

    public String getEventID() {
        return eventID;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public String getEventStart() {
        return eventStart;
    }

    public String getEventEnd() {
        return eventEnd;
    }

    public String getPrice() {
        return price;
    }

    public String getSeenTime() {
        return seenTime;
    }

    public String getEventIsApproved() {
        return eventIsApproved;
    }

    /**
     * Updates only this object; nothing in this class tells the server.
     */
    public void setEventIsApproved(String eventIsApproved) {
        this.eventIsApproved = eventIsApproved;
    }

    public String getSentTo() {
        return sentTo;
    }

    public String getIconId() {
        return iconId;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getClassId() {
        return classId;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getClassName() {
        return className;
    }
}
