package obveren.com.CallBackListeners;

import obveren.com.Responses.EventResponse;

/**
 * Called when the edit entry of an event's menu is chosen.
 */
public interface CallBackOnEventEdit {
    void onClickEdit(EventResponse event);
}
