package obveren.com.Responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One class of the school, as the director's class strip shows it.
 */
public class ClassListResponse {

    @Expose
    @SerializedName("classID")
    private String classID;

    @Expose
    @SerializedName("classTitle")
    private String classTitle;

    @Expose
    @SerializedName("classIcon")
    private String classIcon;

    public String getClassID() {
        return classID;
    }

    public String getClassTitle() {
        return classTitle;
    }

    public String getClassIcon() {
        return classIcon;
    }
}
