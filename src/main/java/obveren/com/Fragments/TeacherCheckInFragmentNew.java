/*
 * Lets a teacher see today's check-in list of students in a two-column grid and send back who is
 * present. onCreateView fixes today's date and sets up the grid. It hides the send button,
 * registers a sub-menu listener with the TeacherHomeNew host, and loads the list only if the
 * device is online. getCheckIn installs a TeacherCheckInAdapter and hands the students already
 * present to the host's sub-menu adapter. Taps in the sub-menu come back through the listener and
 * replace the adapter's present set. sendReport, wired to the button, turns the adapter's
 * presentList into JSON and posts it for the same date. The host must be a TeacherHomeNew that is
 * also a BaseActivity.
 */
package obveren.com.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;

import iglookids.com.director.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import obveren.com.Adapters.TeacherCheckInAdapter;
import obveren.com.CustomViews.GridSpacingItemDecoration;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.PostResponse;
import obveren.com.Responses.StudentListResponse;
import obveren.com.Responses.StudentResponse;
import obveren.com.director.BaseActivity;
import obveren.com.director.CallBackTeacherSubMenu;
import obveren.com.director.TeacherHomeNew;
import obveren.com.helperclasses.RestClient;
import obveren.com.helperclasses.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherCheckInFragmentNew extends Fragment {
    RecyclerView recycler;
    Button sendReport;

    Calendar calendar;
    /**
     * Gives a four-digit year, two-digit month and two-digit day joined by hyphens, which is the
     * form both requests send as the date.
     */
    DateFormat dateFormatPost = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Set once in onCreateView and used by both the load and the report, so a screen left open
     * past midnight keeps reporting for the earlier day.
     */
    String currentDate;
    /**
     * The student list from the last load. sendReport reads it by index alongside the adapter's
     * presentList.
     */
    List<StudentListResponse> list;
    /**
     * Null until the first response with a body arrives; each later load replaces it.
     */
    TeacherCheckInAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.teacher_fragment_checkin, container, false);
        ButterKnife.bind(this, view);

        calendar = Calendar.getInstance();
        currentDate = dateFormatPost.format(calendar.getTime());

        GridLayoutManager mLayoutManager = new GridLayoutManager(this.getActivity(), 2);
        recycler.setLayoutManager(mLayoutManager);
        // The decoration's span count of 2 matches the layout manager's two columns.
        recycler.addItemDecoration(new GridSpacingItemDecoration(2, 50, false));

        // The button stays hidden until a load returns at least one student, so the report cannot
        // be sent before mAdapter and list exist.
        sendReport.setVisibility(View.GONE);

        ((TeacherHomeNew) getActivity()).updateSubMenuListener(new CallBackTeacherSubMenu() {
            @Override
            public void onClickStudentItem(List<StudentListResponse> studentList,
                                           StudentListResponse student) {
                // The adapter's present set is replaced with the list from the sub-menu, not
                // merged with it. Before this screen's own list arrives there is none to mark.
                if (mAdapter == null) return;
                mAdapter.presentStudents.clear();
                mAdapter.presentStudents.addAll(studentList);
                // Posting defers notifyDataSetChanged until after the current main-thread message,
                // instead of running it inside the sub-menu's own call.
                recycler.post(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        });

        // Without a connection nothing is requested, the grid stays empty and the send button
        // stays hidden.
        if (Utils.isInternetConnected(getActivity())) {
            getCheckIn();
        } else {
            Utils.showShortToastMessageOnActivity(getActivity(), getString(R.string.internet_message));
        }

        return view;
    }

    private void getCheckIn() {
        ((BaseActivity) this.getActivity()).showProgressbar();
        // getCurrentUserId() is passed in two argument positions.
        Call<StudentResponse> call = RestClient.get().getCheckInForTeacher(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getCurrentUserId(),
                CreativeApp.getInstance().getSchoolId(), CreativeApp.getInstance().getCurrentUserId(), currentDate);
        call.enqueue(new Callback<StudentResponse>() {
            @Override
            public void onResponse(Call<StudentResponse> call, Response<StudentResponse> response) {
                if (getActivity() == null) return;
                if (response.body() != null) {
                    // For example, a list of three students shows the button and an empty list
                    // keeps it hidden. This line runs before mAdapter is assigned, but in the same
                    // callback, so the button never becomes tappable while mAdapter is still null.
                    sendReport.setVisibility(response.body().getStudentList().size() > 0 ? View.VISIBLE : View.GONE);

                    list = response.body().getStudentList();
                    // A new adapter is built from the fresh list on every load. Any present set
                    // the sub-menu listener wrote into the old adapter is discarded.
                    mAdapter = new TeacherCheckInAdapter(getActivity(), list);
                    recycler.setAdapter(mAdapter);

                    // Students the server already marks present are handed to the activity's
                    // sub-menu, so its selection starts from the server state, once the home has
                    // built the sub-menu.
                    List<StudentListResponse> presentList = new ArrayList<>();
                    // Collects the students whose isPresent() is true, keeping their order in the
                    // server list.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isPresent())
                            presentList.add(list.get(i));
                    }
                    // If the home has not built its sub-menu adapter yet, the present students are
                    // not passed on and the sub-menu starts without them.
                    if (((TeacherHomeNew) getActivity()).subMenuAdapter != null)
                        ((TeacherHomeNew) getActivity()).subMenuAdapter.presentStudents(presentList);
                } else {
                    // This toast uses the SERVER_ERROR text from CreativeApp rather than a string
                    // resource.
                    Toast.makeText(getActivity(), CreativeApp.getInstance().SERVER_ERROR, Toast.LENGTH_SHORT).show();
                }
                ((BaseActivity) getActivity()).hideProgressBar();
            }

            @Override
            public void onFailure(Call<StudentResponse> call, Throwable t) {
                if (getActivity() == null) return;
                ((BaseActivity) getActivity()).hideProgressBar();
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds one map per entry of mAdapter.presentList. childID comes from list at the same index,
     * and childStatus is that entry as a string, so position i of presentList is paired with
     * position i of list. For example, a presentList of two entries becomes a JSON array of two
     * objects, the first with list[0]'s student id. It can only be reached through the button,
     * which is visible only after a load has set mAdapter and list.
     */
    void sendReport() {
        List<Map<String, Object>> maps = new ArrayList<>();
        Gson gson = new Gson();
        for (int i = 0; i < mAdapter.presentList.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("childID", list.get(i).getStudentID());
            // String.valueOf turns the entry into text, so the server receives childStatus as a
            // string.
            map.put("childStatus", String.valueOf(mAdapter.presentList.get(i)));
            maps.add(map);
        }
        ((BaseActivity) getActivity()).showProgressbar();
        // The JSON array from Gson goes as the last argument, with the same date string the load
        // used.
        Call<PostResponse> call = RestClient.get().saveCheckInForTeacher(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getCurrentUserId(),
                CreativeApp.getInstance().getSchoolId(), CreativeApp.getInstance().getCurrentUserId(), currentDate, gson.toJson(maps));
        call.enqueue(new Callback<PostResponse>() {
            @Override
            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                if (getActivity() == null) return;
                if (response.body() != null) {
                    // A body whose isSuccess() is false shows the failed message. A null body
                    // shows the server error. All three branches then hide the progress bar.
                    if (response.body().isSuccess())
                        Toast.makeText(getActivity(), getActivity().getString(R.string.successReport), Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(getContext(), getActivity().getString(R.string.failed), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), CreativeApp.getInstance().SERVER_ERROR, Toast.LENGTH_SHORT).show();
                }
                ((BaseActivity) getActivity()).hideProgressBar();
            }

            @Override
            public void onFailure(Call<PostResponse> call, Throwable t) {
                // On failure the progress bar is hidden before the throwable's message is shown.
                if (getActivity() == null) return;
                ((BaseActivity) getActivity()).hideProgressBar();
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
