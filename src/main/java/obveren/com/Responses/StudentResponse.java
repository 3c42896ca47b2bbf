package obveren.com.Responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of students: a class's children, a day's check-in, or who a report or event was sent to
 * or read by.
 */
public class StudentResponse {

    @Expose
    @SerializedName("data")
    private List<StudentListResponse> studentList = new ArrayList<>();

    public List<StudentListResponse> getStudentList() {
        return studentList;
    }
}
