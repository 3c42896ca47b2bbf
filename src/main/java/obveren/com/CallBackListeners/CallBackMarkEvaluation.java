package obveren.com.CallBackListeners;

import obveren.com.Responses.ListResponse;

/**
 * Hands a saved or removed evaluation back to the milestone row; a null item empties the level.
 */
public interface CallBackMarkEvaluation {
    void onMarkEvaluation(int position, ListResponse item);
}
