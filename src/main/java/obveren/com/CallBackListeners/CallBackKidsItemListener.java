package obveren.com.CallBackListeners;

import java.util.List;

import obveren.com.Responses.StudentListResponse;

/**
 * Hands the children checked in SelectKidsAdapter to its owner.
 */
public interface CallBackKidsItemListener {
    void onClickKidsItem(List<StudentListResponse> selectedStudents);
}
