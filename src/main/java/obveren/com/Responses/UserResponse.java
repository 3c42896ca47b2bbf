package obveren.com.Responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply to signing in. The outer object holds "status", "message" and "data", another
 * UserResponse with the session: the user, whether a director or a teacher, and the school.
 */
public class UserResponse {

    @Expose
    @SerializedName("status")
    private boolean success;

    @Expose
    @SerializedName("data")
    private UserResponse data;

    /**
     * The server's answer, shown to the user.
     */
    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("userID")
    private String userID;

    /**
     * "director" or "teacher".
     */
    @Expose
    @SerializedName("userType")
    private String userType;

    @Expose
    @SerializedName("userName")
    private String userName;

    @Expose
    @SerializedName("userIcon")
    private String userIcon;

    @Expose
    @SerializedName("schoolID")
    private String schoolID;

    @Expose
    @SerializedName("schoolName")
    private String schoolName;

    @Expose
    @SerializedName("schoolLogo")
    private String schoolLogo;

    @Expose
    @SerializedName("schoolLang")
    private String schoolLang;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public UserResponse getData() {
        return data;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getSchoolID() {
        return schoolID;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolLogo() {
        return schoolLogo;
    }

    public String getSchoolLang() {
        return schoolLang;
    }
}
