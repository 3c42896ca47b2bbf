/*
 * Lets the user move selected children from one level and class to another. On view creation it
 * loads the levels into both level spinners. Picking a level fetches that level's classes, and the
 * shared isFromClass flag decides whether the reply fills the "from" or the "to" class spinner.
 * Tapping the kids field opens a dialog that loads the from-class students and builds a summary
 * and a JSON childArray; the move button checks all four spinners and the selection, then posts
 * the ids. Each spinner list starts with a disabled prompt at index 0 whose id is empty, so
 * position 0 means nothing chosen.
 */
package obveren.com.Fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;

import iglookids.com.director.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import obveren.com.Adapters.SelectKidsAdapter;
import obveren.com.CallBackListeners.CallBackKidsItemListener;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.PostResponse;
import obveren.com.Responses.StudentListResponse;
import obveren.com.Responses.StudentResponse;
import obveren.com.Responses.SubjectResponse;
import obveren.com.director.BaseActivity;
import obveren.com.helperclasses.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements CallBackKidsItemListener so SelectKidsAdapter can report the ticked students back
 * through onClickKidsItem.
 */
public class MoveChildFragment extends Fragment implements CallBackKidsItemListener{


    Spinner spinnerFromClass;
    TextView tvKids;
    Spinner spinnerFromLevel;
    Spinner spinnerToClass;
    Spinner spinnerToLevel;

    Dialog customDialog;

    /**
     * Set just before each getClasses call: true for a from-level change, false for a to-level
     * change. The reply reads it only when it arrives, so it fills the spinner whose level changed
     * most recently.
     */
    boolean isFromClass=false;
    /**
     * Title and id arrays are parallel: the same index describes one entry, and index 0 holds the
     * prompt with an empty id. A spinner position indexes straight into the matching id array.
     */
    String arrLevelTitle[];
    String arrLevelId[];
    String arrClassFromTitle[];
    String arrClassFromId[];
    String arrClassToTitle[];
    String arrClassToId[];
    /**
     * Students ticked in the dialog. It is cleared whenever the from-level or from-class changes,
     * and onClickKidsItem can replace it with the adapter's list.
     */
    List<StudentListResponse> selectedStudents=new ArrayList<>();
    /**
     * Cached students of the current from-class, so reopening the dialog skips the fetch. It stays
     * null until the first load and is emptied, not nulled, on a from-change, which forces a
     * reload.
     */
    List<StudentListResponse> allStudents=null;
    /**
     * JSON built by the dialog's OK button and sent as childArray by moveChild.
     */
    String postChildArr;

    /**
     * Holds the adapter most recently built by getSpinner; each caller reads it right after
     * calling getSpinner.
     */
    ArrayAdapter<String> spinnerAdapter;
    String arrKidsTitle[];
    String arrKidsId[];


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_move_child, container, false);
        // Fills the spinner and text fields and wires the two clicks through the generated
        // binding. It must run before the listeners below touch the spinners.
        ButterKnife.bind(this,view);

        // One dialog is reused for every openKids call; its content view is set again each time.
        customDialog = new Dialog(getActivity());
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Only starts the level request; the listeners below are attached before its reply can set
        // any adapter.
        getStandard();
        spinnerFromLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Setting an adapter selects position 0 and fires this callback. The guard stops a
                // class fetch with the prompt's empty id.
                if(i!=0) {
                    isFromClass = true;
                    getClasses(arrLevelId[spinnerFromLevel.getSelectedItemPosition()]);

                    // A new from-level makes the cached students and the selection stale, so both
                    // are dropped and the kids field goes back to its hint.
                    if (allStudents != null) {
                        allStudents.clear();
                    }
                    selectedStudents.clear();
                    tvKids.setText("");
                    tvKids.setHint(getResources().getString(R.string.selectKids));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerToLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same prompt guard as the from side; a to-level change leaves the students alone.
                if(i!=0) {
                    isFromClass = false;
                    getClasses(arrLevelId[spinnerToLevel.getSelectedItemPosition()]);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerFromClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Runs for every position, including the prompt and the initial selection when an
                // adapter is set. A new from-class therefore always forces a fresh student fetch
                // on the next openKids.
                if (allStudents != null) {
                    allStudents.clear();
                }
                selectedStudents.clear();
                tvKids.setText("");
                tvKids.setHint(getResources().getString(R.string.selectKids));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        return view;
    }


    /**
     * Stores the new adapter in spinnerAdapter instead of returning it. Position 0 reports not
     * enabled, so the prompt cannot be picked from the dropdown. For example, titles {"Select",
     * "A", "B"} give three rows, and only rows 1 and 2 are selectable.
     */
    public void getSpinner(String titles[]) {

        spinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, titles) {

            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }
        };
    }


    /**
     * Fetches the school's levels and shows the host's progress bar until a reply or failure
     * arrives. The host must be a BaseActivity for the casts to hold.
     */
    private void getStandard() {
        ((BaseActivity) getActivity()).showProgressbar();
        RestClient.get().getStandards(CreativeApp.getInstance().AUTH_KEY,CreativeApp.getInstance().getSchoolId())
                .enqueue(new Callback<SubjectResponse>() {
                    @Override
                    public void onResponse(Call<SubjectResponse> call, Response<SubjectResponse> response) {
                        // If the fragment is detached, it returns before touching resources or
                        // views.
                        if (getActivity() == null) return;
                        if (response.body() != null) {
                            // The arrays are one longer than the reply so the prompt fits at index
                            // 0. For example, 3 levels give length 4, with real ids at 1 to 3.
                            arrLevelTitle = new String[response.body().getSubjectList().size() + 1];
                            arrLevelId = new String[response.body().getSubjectList().size() + 1];
                            arrLevelTitle[0] = getResources().getString(R.string.selectLevel);
                            arrLevelId[0] = "";
                            for (int i = 0; i < response.body().getSubjectList().size(); i++) {
                                arrLevelTitle[i + 1] = response.body().getSubjectList().get(i).getStandardTitle();
                                arrLevelId[i + 1] = response.body().getSubjectList().get(i).getStandardID();
                            }
                            // Both level spinners get the same adapter instance, so they list
                            // identical levels.
                            getSpinner(arrLevelTitle);
                            spinnerFromLevel.setAdapter(spinnerAdapter);
                            spinnerToLevel.setAdapter(spinnerAdapter);
                        } else
                            Toast.makeText(getActivity(), CreativeApp.getInstance().SERVER_ERROR, Toast.LENGTH_SHORT).show();
                        ((BaseActivity) getActivity()).hideProgressBar();

                    }

                    @Override
                    public void onFailure(Call<SubjectResponse> call, Throwable t) {
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                        ((BaseActivity) getActivity()).hideProgressBar();
                    }
                });
    }

    /**
     * Fetches the classes of one level for the current user and school. The reply builds
     * prompt-first parallel arrays like getStandard does, using class titles and ids, on the side
     * chosen by isFromClass.
     */
    private void getClasses(String standardID) {

        ((BaseActivity) getActivity()).showProgressbar();

        RestClient.get().getSettingClasses(
                CreativeApp.getInstance().AUTH_KEY,
                CreativeApp.getInstance().getCurrentUserId(),
                CreativeApp.getInstance().getSchoolId(),
                standardID)
                .enqueue(new Callback<SubjectResponse>() {
                    @Override
                    public void onResponse(Call<SubjectResponse> call, Response<SubjectResponse> response) {
                        if (getActivity() == null) return;
                        if (response.body() != null) {
                            if (isFromClass) {
                                arrClassFromTitle = new String[response.body().getSubjectList().size() + 1];
                                arrClassFromId = new String[response.body().getSubjectList().size() + 1];
                                arrClassFromTitle[0] = getResources().getString(R.string.selectClass);
                                arrClassFromId[0] = "";
                                for (int i = 0; i < response.body().getSubjectList().size(); i++) {
                                    arrClassFromTitle[i + 1] = response.body().getSubjectList().get(i).getClassTitle();
                                    arrClassFromId[i + 1] = response.body().getSubjectList().get(i).getClassID();
                                }
                                // A fresh adapter resets the from-class to its prompt. That fires
                                // its listener, which clears the students.
                                getSpinner(arrClassFromTitle);
                                spinnerFromClass.setAdapter(spinnerAdapter);
                            }
                            else {
                                arrClassToTitle = new String[response.body().getSubjectList().size() + 1];
                                arrClassToId = new String[response.body().getSubjectList().size() + 1];
                                arrClassToTitle[0] = getResources().getString(R.string.selectClass);
                                arrClassToId[0] = "";
                                for (int i = 0; i < response.body().getSubjectList().size(); i++) {
                                    arrClassToTitle[i + 1] = response.body().getSubjectList().get(i).getClassTitle();
                                    arrClassToId[i + 1] = response.body().getSubjectList().get(i).getClassID();
                                }
                                getSpinner(arrClassToTitle);
                                spinnerToClass.setAdapter(spinnerAdapter);
                            }
                        } else
                            Toast.makeText(getActivity(), getActivity().getString(R.string.serverError), Toast.LENGTH_SHORT).show();
                        ((BaseActivity) getActivity()).hideProgressBar();

                    }

                    @Override
                    public void onFailure(Call<SubjectResponse> call, Throwable t) {
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                        ((BaseActivity) getActivity()).hideProgressBar();
                    }
                });
    }

    void openKids() {
        // Opens only after a "from" level and a "from" class other than the prompt are chosen.
        // Otherwise a toast is shown. A spinner with no list yet reports -1.
        if(spinnerFromLevel!=null && (spinnerFromLevel== null || spinnerFromLevel.getSelectedItemPosition()>0)
                && (spinnerFromClass!=null && (spinnerFromClass== null || spinnerFromClass.getSelectedItemPosition()>0))
                ) {
            customDialog.setContentView(R.layout.dialog_select_kids);

            // Copies the window's current attributes so that only width and height change, set to
            // 500 by 600 pixels.
            WindowManager.LayoutParams lLayoutParams = new WindowManager.LayoutParams();
            Window lWindow = customDialog.getWindow();
            lLayoutParams.copyFrom(lWindow.getAttributes());
            lLayoutParams.width = 500;
            lLayoutParams.height = 600;
            lWindow.setAttributes(lLayoutParams);


            final RecyclerView recyclerSubject = customDialog.findViewById(R.id.recyclerSubject);
            final TextView tvEmpty = customDialog.findViewById(R.id.tvEmpty);
            Button btnOk = customDialog.findViewById(R.id.btnOk);
            // Names up to five selected students, then adds a count of the rest, while every
            // selected id goes into childArray. With 7 selected, indices 0 to 4 give "A, B, C, D,
            // E, " and index 5 adds "and 2 more.". With 3 selected, the result is "A, B, C". With
            // none, it is an empty string and "[]".
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Map<String, String>>children=new ArrayList<>();
                    String summary="";
                    for(int i=0;i<selectedStudents.size();i++){
                        if(i<5){
                            summary+=selectedStudents.get(i).getStudentName()+(i!=selectedStudents.size()-1?", ":"");
                        }else if(i==5){
                            summary+="and "+(selectedStudents.size()-5)+" more.";
                        }
                        HashMap<String, String> child = new HashMap<>();
                        child.put("childID",selectedStudents.get(i).getStudentID());
                        children.add(child);
                    }
                    tvKids.setText(summary);
                    Gson gson=new Gson();
                    // Gson turns the list of maps into the form [{"childID":"..."}, ...].
                    postChildArr= gson.toJson(children);

                    customDialog.dismiss();
                }
            });
            recyclerSubject.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Fetches only when the cache is empty, which is the case after any from-change. The
            // class id is looked up by the from-class position.
            if(allStudents==null || allStudents.size()==0){
                RestClient.get().getStudents(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getSchoolId(), arrClassFromId[spinnerFromClass.getSelectedItemPosition()])
                        .enqueue(new Callback<StudentResponse>() {
                            @Override
                            public void onResponse(Call<StudentResponse> call, Response<StudentResponse> response) {
                                if (getActivity() == null) return;
                                if (response.body() != null) {
                                    allStudents = response.body().getStudentList();
                                    // The adapter gets both lists and reports ticks back through
                                    // onClickKidsItem. tvEmpty is shown only when the class has no
                                    // students.
                                    recyclerSubject.setAdapter(new SelectKidsAdapter(getActivity(), allStudents,selectedStudents,MoveChildFragment.this));
                                    tvEmpty.setVisibility(response.body().getStudentList().size()>0?View.GONE:View.VISIBLE);
                                } else {
                                    Toast.makeText(getActivity(), getActivity().getString(R.string.serverError), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<StudentResponse> call, Throwable t) {
                                if (getActivity() == null) return;
                                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
            }else{
                // Reuses the cached students and passes the current selection to the new adapter.
                recyclerSubject.setAdapter(new SelectKidsAdapter(getActivity(), allStudents,selectedStudents,MoveChildFragment.this));
            }

            customDialog.show();
            // Once it is not cancelable, back presses and outside taps no longer close the dialog;
            // only OK dismisses it.
            customDialog.setCancelable(false);
        }else {
            Toast.makeText(getActivity(), getResources().getString(R.string.errorSelectClass), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on the move button. When isValid passes, it posts the from and to level and class ids
     * with childArray and reports the outcome in a toast.
     */
    void moveChild() {
        if(isValid()) {
            Map<String, String> lParams =new HashMap<>();
            lParams.put("directorID", CreativeApp.getInstance().getCurrentUserId());
            lParams.put("schoolID", CreativeApp.getInstance().getSchoolId());
            // isValid has already confirmed that each position is above 0, so these lookups hit
            // real ids rather than the prompt's empty one.
            lParams.put("fromStandardID", arrLevelId[spinnerFromLevel.getSelectedItemPosition()]);
            lParams.put("toStandardID", arrLevelId[spinnerToLevel.getSelectedItemPosition()]);
            lParams.put("fromClassID", arrClassFromId[spinnerFromClass.getSelectedItemPosition()]);
            lParams.put("toClassID", arrClassToId[spinnerToClass.getSelectedItemPosition()]);
            // JSON array of objects, each with a "childID" key
            lParams.put("childArray",   postChildArr);

            ((BaseActivity)getActivity()).showProgressbar();
            RestClient.get().moveChild(CreativeApp.getInstance().AUTH_KEY, lParams)
                    .enqueue(new Callback<PostResponse>() {
                        @Override
                        public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                            if (getActivity() == null) return;
                            if (response.body() != null) {
                                // A body with isSuccess false means the server refused the move; a
                                // null body is reported as a server error.
                                if (response.body().isSuccess()) {
                                    Toast.makeText(getActivity(), getActivity().getString(R.string.successMoveChild), Toast.LENGTH_SHORT).show();
                                } else
                                    Toast.makeText(getActivity(), getActivity().getString(R.string.failed), Toast.LENGTH_SHORT).show();
                            } else

                                Toast.makeText(getActivity(), getActivity().getString(R.string.serverError), Toast.LENGTH_SHORT).show();
                            ((BaseActivity)getActivity()).hideProgressBar();

                        }

                        @Override
                        public void onFailure(Call<PostResponse> call, Throwable t) {
                            if (getActivity() == null) return;
                            Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                            ((BaseActivity)getActivity()).hideProgressBar();
                        }
                    });
        }
    }

    /**
     * Checks the from-level, from-class, kids, to-level and to-class in that order. The first
     * failure shows its message and returns false. A null adapter means that list has not loaded
     * yet.
     */
    private boolean isValid() {
        if(spinnerFromLevel.getAdapter()==null || spinnerFromLevel.getSelectedItemPosition()==0){
            Toast.makeText(getActivity(), getResources().getString(R.string.errorSelectLevel), Toast.LENGTH_SHORT).show();
            return false;
        }else if(spinnerFromClass.getAdapter()==null || spinnerFromClass.getSelectedItemPosition()==0){
            Toast.makeText(getActivity(), getResources().getString(R.string.errorSelectClass), Toast.LENGTH_SHORT).show();
            return false;
        }else if(selectedStudents.size()==0){
            Toast.makeText(getActivity(), getResources().getString(R.string.errorSelectKids), Toast.LENGTH_SHORT).show();
            return false;
        }else if(spinnerToLevel.getAdapter()==null || spinnerToLevel.getSelectedItemPosition()==0){
            Toast.makeText(getActivity(), getResources().getString(R.string.errorSelectLevel), Toast.LENGTH_SHORT).show();
            return false;
        }else if(spinnerToClass.getAdapter()==null || spinnerToClass.getSelectedItemPosition()==0){
            Toast.makeText(getActivity(), getResources().getString(R.string.errorSelectClass), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onClickKidsItem(List<StudentListResponse> selectedStudents) {
            this.selectedStudents=selectedStudents;
    }
}
