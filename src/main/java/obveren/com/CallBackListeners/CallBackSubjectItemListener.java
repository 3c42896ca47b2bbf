package obveren.com.CallBackListeners;

import obveren.com.Responses.SubjectResponse;

/**
 * Hands the subject or icon picked in a SubjectAdapter grid to its owner.
 */
public interface CallBackSubjectItemListener {
    void onClickSubjectItem(SubjectResponse subject);
}
