package obveren.com.Adapters;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import obveren.com.CallBackListeners.CallBackMilestone;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.MilestoneResponse;
import obveren.com.Responses.PostResponse;
import obveren.com.Responses.SubjectResponse;
import obveren.com.helperclasses.RestClient;

import retrofit2.Call;

/**
 * Second-level milestones of one first-level entry: the same cards as MilestoneLevel1Adapter, but
 * a level here has only a title, and a tap opens its subjects.
 */
public class MilestoneLevel2Adapter extends MilestoneLevel1Adapter {
    MilestoneResponse level1;

    /**
     * Works on level1's own second-level list, so deletions also show when level1 is reopened. An
     * entry without "subjectLevel2" has a null list and shows only the create form.
     */
    public MilestoneLevel2Adapter(Context context, MilestoneResponse level1, SubjectResponse standard, CallBackMilestone listener) {
        super(context, level1.getLevel2List() == null ? new ArrayList<MilestoneResponse>() : level1.getLevel2List(), standard, listener);
        this.level1 = level1;
    }

    @Override
    public void onBindViewHolder(MilestoneAdapter.MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // createLevel2 takes no icon and no description.
        if (holder.getItemViewType() == TYPE_HEADER) {
            holder.imgSubject.setVisibility(View.GONE);
            holder.etDesc.setVisibility(View.GONE);
        }
    }

    @Override
    Call<PostResponse> create(String title, String description) {
        return RestClient.get().createLevel2(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getCurrentUserId(),
                CreativeApp.getInstance().getSchoolId(), standard.getStandardID(), level1.getLevelID(), title);
    }

    @Override
    Call<PostResponse> delete(MilestoneResponse item) {
        return RestClient.get().deleteLevel2(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getCurrentUserId(),
                CreativeApp.getInstance().getSchoolId(), standard.getStandardID(), item.getLevelID());
    }

    @Override
    void reload() {
        // True: the fragment fetches the levels again, so the new entry shows.
        listener.onClickAddLevel2(standard, level1, true);
    }

    @Override
    void open(MilestoneResponse item) {
        listener.onClickAddSubject(standard, level1, item);
    }
}
