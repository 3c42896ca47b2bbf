package obveren.com.CallBackListeners;

import obveren.com.Responses.MilestoneResponse;

/**
 * Called when a milestone level is picked: a first-level entry with no second levels as level1,
 * or a second-level entry as level2 with a null level1, which loads its subjects.
 */
public interface CallBackMilestoneLevelItem {
    void onClickLevel(MilestoneResponse level1, MilestoneResponse level2);
}
