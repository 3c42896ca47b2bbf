package obveren.com.Responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The subjects (level-3 entries) of a level-2 milestone. The outer object holds "data", another
 * MilestoneSubjectResponse whose "subjectLevel3" list holds them.
 */
public class MilestoneSubjectResponse {

    @Expose
    @SerializedName("data")
    private MilestoneSubjectResponse data;

    @Expose
    @SerializedName("subjectLevel3")
    private List<MilestoneResponse> subjectLevelList = new ArrayList<>();

    public MilestoneSubjectResponse getData() {
        return data;
    }

    public List<MilestoneResponse> getSubjectLevelList() {
        return subjectLevelList;
    }
}
