/*
 * Shows the milestone menu for one chosen child. It has an expandable list of level-1 milestones
 * with their level-2 items, and a three-column grid of subjects for a chosen level-2 item. When
 * the view is created it registers a sub-menu listener with the host activity, trying the director
 * home first and falling back to the teacher home when that cast fails. Picking a student stores
 * the child id and fetches all levels. Group taps and the onClickLevel callback update the
 * adapter's headerPos/itemPos and the static level1/subject fields, and a level-2 pick loads
 * subjects into the grid.
 */
package obveren.com.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import iglookids.com.director.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import obveren.com.Adapters.AdapterMenuMilestone;
import obveren.com.Adapters.MilestoneExpandAdapter;
import obveren.com.CallBackListeners.CallBackApi;
import obveren.com.CallBackListeners.CallBackMilestoneLevelItem;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.ClassListResponse;
import obveren.com.Responses.DetailResponse;
import obveren.com.Responses.ListResponse;
import obveren.com.Responses.MilestoneResponse;
import obveren.com.Responses.MilestoneSubjectResponse;
import obveren.com.Responses.StudentListResponse;
import obveren.com.director.BaseActivity;
import obveren.com.director.CallBackSubMenu;
import obveren.com.director.CallBackTeacherSubMenu;
import obveren.com.director.DirectorHomeNew;
import obveren.com.director.TeacherHomeNew;
import obveren.com.helperclasses.ApiCalls;
import obveren.com.helperclasses.RestClient;
import obveren.com.helperclasses.SpacesItemDecoration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MilestoneMenuFragmentNew extends Fragment implements CallBackMilestoneLevelItem {

    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.expandableList)
    ExpandableListView expListView;

    /**
     * Replaced after each level fetch and when the director views a class; its headerPos and
     * itemPos fields hold which group and which item are highlighted.
     */
    MilestoneExpandAdapter expListAdapter;

    /**
     * Level-1 milestones from the last level fetch, replaced as a whole each time and indexed by
     * group position in the group click listener.
     */
    List<MilestoneResponse> parentList = new ArrayList<>();
    /**
     * Receives each level-1 milestone's level-2 list, in the same order as parentList.
     */
    List<List<MilestoneResponse>> childList = new ArrayList<>();

    /**
     * Public and static, so every instance shares it. It is set when a group with no level-2 items
     * is tapped or when onClickLevel receives a level1.
     */
    public static MilestoneResponse level1;
    /**
     * Every assignment in this class sets it to null, alongside level1.
     */
    public static MilestoneSubjectResponse subject;

    /**
     * Director flow sets it on a long press of a class, and teacher flow sets it to the current
     * user id when a student is tapped. Both requests send it as classID.
     */
    public String postClassId;
    /**
     * The selected student's id, sent as childID and set back to null when the director chooses to
     * view the class.
     */
    public String postChildId;


    public MilestoneMenuFragmentNew() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_milestones_new, container, false);

        ButterKnife.bind(this, view);

        // The host may be either home activity; a ClassCastException from the director cast routes
        // registration to the teacher listener instead.
        try {
            ((DirectorHomeNew) getActivity()).updateSubMenuListener(new CallBackSubMenu() {
                @Override
                public void onClickSelectAll() {

                }

                @Override
                public void onClickClassItem(List<ClassListResponse> listClassResponses, List<StudentListResponse> childList, StudentListResponse selectedStudent) {
                    // An empty class list is passed because clickEventOnStudents uses only the
                    // selected student.
                    clickEventOnStudents(new ArrayList<ClassListResponse>(), childList, selectedStudent);

                }

                @Override
                public void onClassLongPress(String postClassId) {
                    // Only stores the id; nothing is fetched until a student is chosen.
                    MilestoneMenuFragmentNew.this.postClassId = postClassId;
                }

                @Override
                public void onClickViewClass() {
                    // Empties both the expandable list and the grid and forgets the child, so the
                    // menu stays blank until another student is picked.
                    expListAdapter = new MilestoneExpandAdapter(getActivity(),new ArrayList<MilestoneResponse>(),MilestoneMenuFragmentNew.this);
                    expListView.setAdapter(expListAdapter);
                    setAdapter(null);
                    postChildId = null;
                }
            });
        } catch (ClassCastException ex) {
            ((TeacherHomeNew) getActivity()).updateSubMenuListener(new CallBackTeacherSubMenu() {
                @Override
                public void onClickStudentItem(List<StudentListResponse> listChildResponses, StudentListResponse selectedStudent) {
                    // The teacher flow has no class choice, so the current user id is sent as
                    // classID.
                    postClassId = CreativeApp.getInstance().getCurrentUserId();
                    clickEventOnStudents(new ArrayList<ClassListResponse>(), listChildResponses, selectedStudent);
                }
            });
        }

        setExpandable();

        // The spacing decoration stays on the recycler and applies to any grid adapter installed
        // later.
        int spacesInPixels = getResources().getDimensionPixelSize(R.dimen.spacing);
        recycler.addItemDecoration(new SpacesItemDecoration(spacesInPixels));

        return view;
    }

    private void clickEventOnStudents(List<ClassListResponse> listClassResponses, List<StudentListResponse> childList, StudentListResponse selectedStudent) {
        // The grid is cleared before the request so the previous child's subjects are not left on
        // screen while new levels load.
        postChildId = selectedStudent.getStudentID();
        setAdapter(null);
        getAllLevel();
    }

    /**
     * A null list removes the adapter. Otherwise a new three-column layout manager and a new
     * adapter are installed on every call.
     */
    private void setAdapter(List<ListResponse> list){
        if (list == null) {
            recycler.setAdapter(null);
        } else {
            recycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            AdapterMenuMilestone adapter = new AdapterMenuMilestone(MilestoneMenuFragmentNew.this, list);
            recycler.setAdapter(adapter);
        }
    }

    private void setExpandable() {
        expListView.setGroupIndicator(null);
        expListView.setChildDivider(ContextCompat.getDrawable(getActivity(), R.color.white));
        expListView.setDivider(ContextCompat.getDrawable(getActivity(), R.color.white));

        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {

                // A group without level-2 items is itself the selection, so it becomes level1 and
                // subject resets. A group with items clears the grid only when a different group
                // is tapped. Example: tapping group 2 while headerPos is 0 clears the subjects
                // loaded under group 0.
                if (parentList.get(groupPosition).getLevel2List() == null || parentList.get(groupPosition).getLevel2List().size() == 0) {
                    level1 = parentList.get(groupPosition);
                    subject = null;
                } else {
                    if (expListAdapter.headerPos != groupPosition) {
                        setAdapter(null);
                    }

                }

                // Moving to another group drops the item highlight; tapping the same group keeps
                // it.
                if (expListAdapter.headerPos != groupPosition) {
                    expListAdapter.itemPos = -1;
                }

                expListAdapter.headerPos = groupPosition;
                // Invalidating rebinds every row so the new header highlight is drawn.
                expListAdapter.notifyDataSetInvalidated();

                // Returning false lets the list expand or collapse the group as usual.
                return false;
            }
        });

        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {

                // On a tap, onGroupClick has already set headerPos to this group, so this check is
                // false. It only resets itemPos when a group expands without going through that
                // listener.
                if (expListAdapter.headerPos != groupPosition) {
                    expListAdapter.itemPos = -1;
                }
            }

        });

        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });

        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                // Returning false leaves child clicks to the list's default handling; level
                // choices reach this class through onClickLevel.
                return false;
            }
        });

    }

    /**
     * Sends the user, school, current class and child ids with the level-2 item's level and
     * milestone ids. The returned subject list fills the grid.
     */
    private void apiGetSubjects(final MilestoneResponse level2) {
        ((BaseActivity) getActivity()).showProgressbar();
        Map<String, String> map = new HashMap<>();
        map.put("directorID", CreativeApp.getInstance().getCurrentUserId());
        map.put("schoolID", CreativeApp.getInstance().getSchoolId());
        map.put("classID", postClassId);
        map.put("childID", postChildId);
        map.put("sL2ID", level2.getLevelID());
        map.put("milestoneID", level2.getMilestoneID());

        new ApiCalls<>(getActivity()).apiGetMenuMilestoneSubject(map, new CallBackApi() {
            @Override
            public void onSuccess(Response response) {
                // The fragment may have been detached while the request ran, so it returns before
                // touching the activity.
                if (getActivity() == null) return;
                DetailResponse info = (DetailResponse) response.body();
                setAdapter(info.getInfo().getSubjectList());
                ((BaseActivity) getActivity()).hideProgressBar();
            }

            @Override
            public void onFailure(String message) {
                if (getActivity() == null) return;
                ((BaseActivity) getActivity()).hideProgressBar();
            }

            @Override
            public void onRetryYes() {
                // Retries with the same level-2 item. The map is rebuilt, so it uses the class and
                // child ids current at retry time.
                apiGetSubjects(level2);
            }

            @Override
            public void onRetryNo() {

            }
        });
    }

    /**
     * Fetches level-1 milestones, each with its nested level-2 list, for the current class and
     * child, then rebuilds the expandable list.
     */
    private void getAllLevel() {
        ((BaseActivity) getActivity()).showProgressbar();
        RestClient.get().getMilestoneAllLevel(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getCurrentUserId(), CreativeApp.getInstance().getSchoolId(), postClassId, postChildId)
                .enqueue(new Callback<MilestoneResponse>() {
                    @Override
                    public void onResponse(Call<MilestoneResponse> call, Response<MilestoneResponse> response) {
                        // Stops if the fragment has been detached, before any view or activity is
                        // used.
                        if (getActivity() == null) return;
                        if (response.body() != null) {
                            parentList = response.body().getData();

                            for (int i = 0; i < parentList.size(); i++) {
                                childList.add(parentList.get(i).getLevel2List());
                            }
                            // A new adapter replaces the old one, so selection state held on the
                            // previous adapter is not carried over.
                            expListAdapter = new MilestoneExpandAdapter(getActivity(), parentList, MilestoneMenuFragmentNew.this);
                            expListView.setAdapter(expListAdapter);
                            expListAdapter.notifyDataSetChanged();
                        } else {
                            // Retrofit also delivers non-2xx replies to onResponse with a null
                            // body; that case shows the app's server error text.
                            Toast.makeText(getActivity(), CreativeApp.getInstance().SERVER_ERROR, Toast.LENGTH_SHORT).show();
                        }
                        ((BaseActivity) getActivity()).hideProgressBar();
                    }

                    @Override
                    public void onFailure(Call<MilestoneResponse> call, Throwable t) {
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                        ((BaseActivity) getActivity()).hideProgressBar();
                    }
                });
    }

    @Override
    public void onClickLevel(MilestoneResponse level1, MilestoneResponse level2) {
        if (level1 != null) {
            MilestoneMenuFragmentNew.level1 = level1;
            subject = null;
        } else {
            apiGetSubjects(level2);
        }
    }
}
