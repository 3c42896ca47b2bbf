/*
 * Shows check-in data for the classes and children chosen through the host activity's submenu: a
 * grid of day headers, a list of check-in entries, and arrows that page through dates.
 * onCreateView registers a callback with the host, and its selection methods turn the chosen class
 * and child IDs into JSON strings held in fields. getCheckIn posts those strings with the page
 * indexes and fills both lists from the reply. The arrows move datePageIndex and request again,
 * and the reply's isMoreDate decides whether the right arrow may move forward.
 */
package obveren.com.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import iglookids.com.director.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import obveren.com.Adapters.CheckInDayAdapter;
import obveren.com.Adapters.CheckInStudentAdapter;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.CheckInResponse;
import obveren.com.Responses.ClassListResponse;
import obveren.com.Responses.StudentListResponse;
import obveren.com.director.BaseActivity;
import obveren.com.director.CallBackSubMenu;
import obveren.com.director.DirectorHomeNew;
import obveren.com.helperclasses.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckInFragment extends Fragment {

    @BindView(R.id.recyclerStudent)
    RecyclerView recyclerStudent;
    @BindView(R.id.recyclerDay)
    RecyclerView recyclerDay;
    @BindView(R.id.imgArrowLeft)
    ImageView imgArrowLeft;
    @BindView(R.id.imgArrowRight)
    ImageView imgArrowRight;
    /**
     * JSON arrays from the last selection; every request sends both, and a selection with no
     * classes leaves postClassArr unchanged.
     */
    String postClassArr, postChildArr;
    /**
     * One map is reused for every request; each getCheckIn call overwrites the same seven keys
     * before sending.
     */
    final Map<String, String> postFields = new HashMap<String, String>();
    /**
     * datePageIndex counts date pages from 0 and goes back to 0 on each new selection from
     * onClickClassItem.
     */
    int datePageIndex = 0, childPageIndex = 0;
    /**
     * Both flags come from the last successful reply; isMoreDate controls the right arrow's click
     * and its alpha.
     */
    boolean isMoreDate, isMoreChild;
    List<CheckInResponse> checkInList = new ArrayList<>();
    CheckInStudentAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_checkin, container, false);
        ButterKnife.bind(this, view);
        // The arrows stay hidden until a reply brings at least one date.
        imgArrowLeft.setVisibility(View.GONE);
        imgArrowRight.setVisibility(View.GONE);
        // Ten spans, so the day headers fill rows of ten cells.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 10);
        recyclerDay.setLayoutManager(gridLayoutManager);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerStudent.setLayoutManager(linearLayoutManager);
        ((DirectorHomeNew) getActivity()).updateSubMenuListener(new CallBackSubMenu() {
            @Override
            public void onClickSelectAll() {
            }

            @Override
            public void onClickViewClass() {
                // Viewing classes empties both lists and hides the arrows without sending a
                // request, as an empty selection does below.
                imgArrowLeft.setVisibility(View.GONE);
                imgArrowRight.setVisibility(View.GONE);
                recyclerDay.setAdapter(new CheckInDayAdapter(getActivity(), new String[]{}));
                mAdapter = new CheckInStudentAdapter(getActivity(), new ArrayList<>());
                recyclerStudent.setAdapter(mAdapter);
            }

            @Override
            public void onClassLongPress(String classID) {
                // A long press keeps just this one class ID in postClassArr without sending a
                // request; the next request sends it.
                List<HashMap<String, Object>> postClass = new ArrayList<>();
                HashMap<String, Object> map = new HashMap<>();
                map.put("classID", classID);
                postClass.add(map);
                Gson gson = new Gson();
                postClassArr = gson.toJson(postClass);
            }

            @Override
            public void onClickClassItem(List<ClassListResponse> selectedArray, List<StudentListResponse> childArray, StudentListResponse childSelected) {
                StringBuilder title = new StringBuilder();
                List<HashMap<String, Object>> postClass = new ArrayList<>();
                List<HashMap<String, Object>> postStudent = new ArrayList<>();
                // Each selected class adds one map with a single classID key; the child loop below
                // does the same with childID.
                for (int i = 0; i < selectedArray.size(); i++) {
                    title.append(selectedArray.get(i).getClassTitle()).append(i == selectedArray.size() - 1 ? "" : ", ");
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("classID", selectedArray.get(i).getClassID());
                    postClass.add(map);
                }
                for (int i = 0; i < childArray.size(); i++) {
                    title.append(childArray.get(i).getStudentName()).append(i == childArray.size() - 1 ? "" : ", ");
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("childID", childArray.get(i).getStudentID());
                    postStudent.add(map);
                }
                // For example, two selected classes and no children give postClassArr as a JSON
                // array of two classID objects and postChildArr as "[]".
                Gson gson = new Gson();
                // With no class selected, postClassArr keeps its earlier value, so a child-only
                // selection is sent along with the previous or long-pressed classes.
                if (selectedArray.size() != 0)
                    postClassArr = gson.toJson(postClass);
                postChildArr = gson.toJson(postStudent);
                // A new selection starts at the first page of dates. When nothing is selected at
                // all, the lists are cleared locally instead of being requested.
                datePageIndex = 0;
                if (selectedArray.size() == 0 && childArray.size() == 0) {
                    imgArrowLeft.setVisibility(View.GONE);
                    imgArrowRight.setVisibility(View.GONE);
                    recyclerDay.setAdapter(new CheckInDayAdapter(getActivity(), new String[]{}));
                    mAdapter = new CheckInStudentAdapter(getActivity(), new ArrayList<>());
                    recyclerStudent.setAdapter(mAdapter);
                } else
                    getCheckIn(true);
            }
        });
        return view;
    }

    /**
     * Sends the current selection and page indexes, shows the progress bar, and on reply updates
     * the arrows, day headers and entries. With isReset true it builds a new student adapter from
     * the reply; with false it only calls notifyDataSetChanged() on the existing mAdapter.
     */
    private void getCheckIn(final boolean isReset) {
        postFields.put("classArray", postClassArr);
        postFields.put("childArray", postChildArr);
        postFields.put("dated", "");
        // Director and school IDs come from the CreativeApp singleton, so they must be set before
        // any selection triggers a request.
        postFields.put("directorID", CreativeApp.getInstance().getCurrentUserId());
        postFields.put("schoolID", CreativeApp.getInstance().getSchoolId());
        postFields.put("datePageIndex", String.valueOf(datePageIndex));
        postFields.put("childPageIndex", String.valueOf(childPageIndex));
        Log.e("params", postFields.toString());
        ((BaseActivity) getActivity()).showProgressbar();
        // AUTH_KEY is passed to getCheckIn in RestClient, and enqueue() runs the request off the
        // main thread and delivers the result to the callback.
        RestClient.get().getCheckIn(CreativeApp.getInstance().AUTH_KEY, postFields).enqueue(new Callback<CheckInResponse>() {
            @Override
            public void onResponse(Call<CheckInResponse> call, Response<CheckInResponse> response) {
                // The reply can arrive after the fragment has left its activity; the handler then
                // returns before touching any view.
                if (getActivity() == null) return;
                if (response.body() != null) {
                    isMoreChild = response.body().getData().isMoreChild();
                    isMoreDate = response.body().getData().isMoreDate();
                    // The arrows are shown only when the reply holds at least one date.
                    if (response.body().getData().getDateArr().length > 0) {
                        imgArrowRight.setVisibility(View.VISIBLE);
                        imgArrowLeft.setVisibility(View.VISIBLE);
                    } else {
                        imgArrowRight.setVisibility(View.GONE);
                        imgArrowLeft.setVisibility(View.GONE);
                    }
                    // For example, page 0 with isMoreDate true gives a left arrow at 0.5 and a
                    // right arrow at 1.0, while page 2 with isMoreDate false gives 1.0 and 0.5;
                    // the click handlers check these same conditions.
                    imgArrowLeft.setAlpha(datePageIndex == 0 ? .5f : 1.0f);
                    imgArrowRight.setAlpha(isMoreDate ? 1.0f : .5f);
                    recyclerDay.setAdapter(new CheckInDayAdapter(getActivity(), response.body().getData().getDateArr()));
                    // checkInList is replaced by the reply's list on every successful reply.
                    checkInList = response.body().getData().getCheckInList();
                    if (isReset) {
                        mAdapter = new CheckInStudentAdapter(getActivity(), checkInList);
                        recyclerStudent.setAdapter(mAdapter);
                    } else
                        mAdapter.notifyDataSetChanged();
                } else
                    Toast.makeText(getActivity(), CreativeApp.getInstance().SERVER_ERROR, Toast.LENGTH_SHORT).show();
                ((BaseActivity) getActivity()).hideProgressBar();
            }

            @Override
            public void onFailure(Call<CheckInResponse> call, Throwable t) {
                // Same guard as onResponse; without an activity neither the progress bar nor the
                // toast can be used.
                if (getActivity() == null) return;
                ((BaseActivity) getActivity()).hideProgressBar();
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.imgArrowLeft)
    void onClickLeft() {
        // For example, on page 2 a tap moves to page 1 and requests it; on page 0 nothing happens.
        if (datePageIndex != 0) {
            datePageIndex -= 1;
            getCheckIn(true);
        }
    }

    @OnClick(R.id.imgArrowRight)
    void onClickRight() {
        // Moves forward only when the last reply reported more dates; otherwise the tap is
        // ignored.
        if (isMoreDate) {
            datePageIndex += 1;
            getCheckIn(true);
        }
    }
}
