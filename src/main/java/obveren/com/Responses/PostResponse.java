package obveren.com.Responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply to a write call: whether the server accepted it, and its answer.
 */
public class PostResponse {

    @Expose
    @SerializedName("status")
    private boolean success;

    /**
     * The server's answer, shown to the user.
     */
    @Expose
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
