package obveren.com.Responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A reply whose content is one ListResponse: the graded subjects of a milestone level, or the
 * gallery's days with their photos.
 */
public class DetailResponse {

    @Expose
    @SerializedName("info")
    private ListResponse info;

    public ListResponse getInfo() {
        return info;
    }
}
