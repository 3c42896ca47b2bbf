package obveren.com.CallBackListeners;

import obveren.com.Responses.MilestoneResponse;
import obveren.com.Responses.SubjectResponse;

/**
 * Add requests and reloads from the milestone catalogue's level adapters to their screen.
 */
public interface CallBackMilestone {
    void onClickAddLevel1(SubjectResponse standard);

    void onClickAddLevel2(SubjectResponse standard, MilestoneResponse level1, boolean reload);

    void onClickAddSubject(SubjectResponse standard, MilestoneResponse level1, MilestoneResponse level2);
}
