package obveren.com.Responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * A student's nursery log. "data" maps each day to its saved records, grouped by item; Gson reads
 * the untyped values as LinkedTreeMap objects and ArrayList arrays.
 */
public class NurseryHistoryResponse {

    @Expose
    @SerializedName("data")
    private HashMap<String, Object> data = new HashMap<>();

    public HashMap<String, Object> getData() {
        return data;
    }
}
