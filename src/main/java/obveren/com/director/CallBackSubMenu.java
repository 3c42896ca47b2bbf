package obveren.com.director;

import java.util.List;

import obveren.com.Responses.ClassListResponse;
import obveren.com.Responses.StudentListResponse;

/**
 * Events of the director's class and student strip. DirectorHomeNew receives them from
 * SubMenuAdapter and passes them on to the listener the current fragment registered.
 */
public interface CallBackSubMenu {
    void onClickSelectAll();

    void onClickViewClass();

    void onClickClassItem(List<ClassListResponse> classList, List<StudentListResponse> studentList, StudentListResponse selectedUser);

    void onClassLongPress(String classId);
}
