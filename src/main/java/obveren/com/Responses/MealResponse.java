package obveren.com.Responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One type serves as the list of meals (the "data" list) and as each meal: its id, description
 * and day ("yyyy-MM-dd").
 */
public class MealResponse {

    @Expose
    @SerializedName("data")
    private List<MealResponse> mealList = new ArrayList<>();

    @Expose
    @SerializedName("mealID")
    private String mealID;

    @Expose
    @SerializedName("mealTitle")
    private String mealTitle;

    @Expose
    @SerializedName("dated")
    private String dated;

    public List<MealResponse> getMealList() {
        return mealList;
    }

    public String getMealID() {
        return mealID;
    }

    public String getMealTitle() {
        return mealTitle;
    }

    public String getDated() {
        return dated;
    }
}
