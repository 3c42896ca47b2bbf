/*
 * Gson fills one guardian entry of a child, all fields as strings, so any field the JSON omits
 * reads null.
 */
package obveren.com.Responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One guardian of a child. guardianChildCode is null until a code has been sent to them.
 */
public class GuardianListResponse {

    @Expose
    @SerializedName("guardianID")
    private String guardianID;

    @Expose
    @SerializedName("guardianName")
    private String guardianName;

    @Expose
    @SerializedName("guardianContact")
    private String guardianContact;

    @Expose
    @SerializedName("guardianEmail")
    private String guardianEmail;

    /**
     * Kept as the raw string the server sends; no mapping to a fixed set of values is done here.
     */
    @Expose
    @SerializedName("guardianParentingType")
    private String guardianParentingType;

    @Expose
    @SerializedName("guardianImage")
    private String guardianImage;

    @Expose
    @SerializedName("guardianChildCode")
    private String guardianChildCode;

    public String getGuardianID() {
        return guardianID;
    }

    public String getGuardianName() {
        return guardianName;
    }

    public String getGuardianContact() {
        return guardianContact;
    }

    public String getGuardianEmail() {
        return guardianEmail;
    }

    public String getGuardianParentingType() {
        return guardianParentingType;
    }

    public String getGuardianImage() {
        return guardianImage;
    }

    /**
     * Returns null rather than an empty string when the JSON has no code, so use a null check
     * before showing or comparing it.
     */
    public String getGuardianChildCode() {
        return guardianChildCode;
    }
}
