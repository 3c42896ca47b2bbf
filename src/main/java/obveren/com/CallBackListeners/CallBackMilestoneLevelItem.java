package obveren.com.CallBackListeners;

import obveren.com.Responses.MilestoneResponse;

/**
 * Called when a second-level milestone entry is picked, with its first-level parent.
 */
public interface CallBackMilestoneLevelItem {
    void onClickLevel(MilestoneResponse level1, MilestoneResponse level2);
}
