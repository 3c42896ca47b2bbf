package obveren.com.director;

import java.util.List;

import obveren.com.Responses.StudentListResponse;

/**
 * Student taps in the teacher's strip. TeacherHomeNew receives them from TeacherSubMenuAdapter and
 * passes them on to the listener the current fragment registered.
 */
public interface CallBackTeacherSubMenu {
    void onClickStudentItem(List<StudentListResponse> studentList, StudentListResponse selectedStudent);
}
