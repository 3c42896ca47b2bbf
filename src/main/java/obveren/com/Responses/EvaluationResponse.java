package obveren.com.Responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply to saving a milestone grade: the evaluation as stored, with the comments and status of
 * each of its three levels.
 */
public class EvaluationResponse {

    @Expose
    @SerializedName("data")
    private ListResponse data;

    public ListResponse getData() {
        return data;
    }
}
