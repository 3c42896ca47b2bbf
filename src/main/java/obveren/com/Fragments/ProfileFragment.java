/*
 * Loads, shows and edits one student's profile inside a director or teacher home activity.
 * Choosing a student in the host's sub-menu sets postChildId, and getChildProfile then fills the
 * form and guardian grid. The profile's standard is preselected, which loads that standard's
 * classes, and the class matching apiClassId is selected once the class list arrives. The standard
 * and class spinners read from parallel title and id arrays whose index 0 is a disabled
 * placeholder. updateChild posts the form fields plus any picked photo as a multipart request, and
 * deleteChild removes the student after confirmation; after success both hand control back to the
 * host activity, and the user type decides which host method runs.
 */
package obveren.com.Fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sangcomz.fishbun.FishBun;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import iglookids.com.director.R;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import obveren.com.Adapters.ProfileAdapter;
import obveren.com.CallBackListeners.CallBackRefreshAdapter;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.ClassListResponse;
import obveren.com.Responses.PostResponse;
import obveren.com.Responses.ProfileResponse;
import obveren.com.Responses.StudentListResponse;
import obveren.com.Responses.SubjectResponse;
import obveren.com.director.BaseActivity;
import obveren.com.director.CallBackSubMenu;
import obveren.com.director.CallBackTeacherSubMenu;
import obveren.com.director.DirectorHomeNew;
import obveren.com.director.TeacherHomeNew;
import obveren.com.helperclasses.RestClient;
import obveren.com.helperclasses.UserPreferences;
import obveren.com.helperclasses.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the date callback for the birth date picker and as the CallBackRefreshAdapter that
 * ProfileAdapter is given, so the guardian list can ask this fragment to reload the profile.
 */
public class ProfileFragment extends Fragment implements DatePickerDialog.OnDateSetListener, CallBackRefreshAdapter {

    @BindView(R.id.imgChild)
    CircleImageView imgChild;
    @BindView(R.id.etFirstName)
    EditText etFirstName;
    @BindView(R.id.etLastName)
    EditText etLastName;
    @BindView(R.id.tvDob)
    TextView tvDob;
    @BindView(R.id.spinnerStandard)
    Spinner spinnerStandard;
    @BindView(R.id.spinnerClass)
    Spinner spinnerClass;
    @BindView(R.id.etChildPlan)
    EditText etChildPlan;
    @BindView(R.id.etMealPlan)
    EditText etMealPlan;
    @BindView(R.id.etTransportPlan)
    EditText etTransportPlan;
    @BindView(R.id.etNotes)
    EditText etNotes;
    @BindView(R.id.layoutParent)
    LinearLayout layoutParent;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Only dates picked here are formatted with this pattern; a DOB loaded from the server is
     * shown exactly as received, and whatever tvDob holds is what gets posted.
     */
    DateFormat dateFormatPost = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Starts at the current time in onCreateView and keeps the last picked date, so the picker
     * reopens on that date.
     */
    Calendar calendar;
    /**
     * Reused across updates; updateChild puts the same keys on every call, so each update
     * overwrites the previous request's values.
     */
    final Map<String, RequestBody> postFields = new HashMap<>();
    /**
     * Holds at most one picked photo because the picker is opened with a max count of 1; a
     * non-empty list is what makes updateChild attach an upload_file part.
     */
    ArrayList<Uri> uriStudentImage = new ArrayList<>();
    /**
     * imageType is static and set to STUDENT_TYPE just before the gallery opens, so
     * onActivityResult can tell this fragment's photo pick apart from other results.
     */
    public static int imageType, STUDENT_TYPE = 107;
    /**
     * Parallel to the id arrays below: for a response of n items both have length n + 1, slot 0
     * holds the placeholder, and item i sits at slot i + 1, so a spinner position indexes both
     * arrays directly.
     */
    String[] arrStandardTitle, arrClassTitle;
    String[] arrStandardId, arrClassId;
    /**
     * Holds the adapter most recently built by getSpinner; callers attach it to a spinner right
     * after building it, before another list can replace it.
     */
    ArrayAdapter<String> spinnerAdapter;
    ProfileAdapter profileAdapter;
    /**
     * postClassId and postChildId are sent with the profile request, apiClassId is the class to
     * select when the class list arrives, and apiOldPath is the loaded photo path posted back as
     * oldPath.
     */
    String apiOldPath, postClassId, postChildId, apiClassId;
    /**
     * Read once when the fragment is constructed and used to decide whether the standard and class
     * spinners can be changed.
     */
    boolean isDirector = UserPreferences.getInstance().getUserType().trim().
            equalsIgnoreCase("director");

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The last name field is hidden and the first name field serves as the full name, while
        // the form stays hidden until a profile has loaded.
        View rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, rootView);
        etLastName.setVisibility(View.GONE);
        layoutParent.setVisibility(View.GONE);
        etFirstName.setHint(getResources().getString(R.string.fullName));
        calendar = Calendar.getInstance();
        // The guardian cards are laid out two per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recycler.setLayoutManager(layoutManager);

        // Teachers cannot see the delete controls; INVISIBLE rather than GONE keeps the layout's
        // spacing.
        if (CreativeApp.getInstance().getUserType().toLowerCase().equals("teacher")) {
            rootView.findViewById(R.id.tvDelete).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.imgDelete).setVisibility(View.INVISIBLE);
        }
        // Standards are requested at creation so the id array is ready when a profile arrives and
        // its standard can be preselected.
        getStandard();
        spinnerStandard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder with an empty id, so no class request is made for
                // it; any other position loads that standard's classes.
                if (position != 0)
                    getClasses(arrStandardId[spinnerStandard.getSelectedItemPosition()]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The host is tried as a director home first; a ClassCastException means it is not one,
        // and the teacher listener is registered on TeacherHomeNew instead.
        try {
            ((DirectorHomeNew) getActivity()).updateSubMenuListener(new CallBackSubMenu() {
                @Override
                public void onClickSelectAll() {
                }

                @Override
                public void onClassLongPress(String classId) {
                    // The long-pressed class is the one sent with the next profile request and the
                    // one reopened after a successful update.
                    postClassId = classId;
                }

                @Override
                public void onClickViewClass() {
                    // Returning to the class view hides the student form.
                    layoutParent.setVisibility(View.GONE);
                }

                @Override
                public void onClickClassItem(List<ClassListResponse> classes, List<StudentListResponse> studentData, StudentListResponse studentItem) {
                    clickEventOnStudents(classes, studentData, studentItem);
                }
            });
        } catch (ClassCastException e) {
            ((TeacherHomeNew) getActivity()).updateSubMenuListener(new CallBackTeacherSubMenu() {
                @Override
                public void onClickStudentItem(List<StudentListResponse> studentData, StudentListResponse studentItem) {
                    // For a teacher, the class id sent with profile requests is getCurrentUserId.
                    postClassId = CreativeApp.getInstance().getCurrentUserId();
                    // A teacher's listener gets no class list, so an empty one is passed along.
                    clickEventOnStudents(new ArrayList<ClassListResponse>(), studentData, studentItem);
                }
            });
        }
        // Only directors can change the standard and class; for teachers the loaded selections are
        // still posted on update.
        spinnerClass.setEnabled(isDirector);
        spinnerStandard.setEnabled(isDirector);
        return rootView;
    }

    /**
     * Switching student clears any photo picked for the previous one, so it cannot be uploaded
     * under the new student's id.
     */
    private void clickEventOnStudents(List<ClassListResponse> classes, List<StudentListResponse> studentData, StudentListResponse studentItem) {
        postChildId = studentItem.getStudentID();
        uriStudentImage.clear();
        getChildProfile();
    }

    /**
     * Fills the standard spinner for the school; the progress bar shown here is hidden in both
     * callbacks unless the fragment has been detached.
     */
    private void getStandard() {
        ((BaseActivity) getActivity()).showProgressbar();
        RestClient.get().getStandards(CreativeApp.getInstance().AUTH_KEY,
                CreativeApp.getInstance().getSchoolId()).
                enqueue(new Callback<SubjectResponse>() {
                    @Override
                    public void onResponse(Call<SubjectResponse> call, Response<SubjectResponse> response) {
                        // The response can arrive after the fragment leaves its activity;
                        // returning early keeps it from touching resources and the host.
                        if (getActivity() == null) return;
                        if (response.body() != null) {
                            // For example, 3 standards give arrays of length 4, with the real
                            // standards at positions 1 to 3.
                            arrStandardTitle = new String[response.body().getSubjectList().size() + 1];
                            arrStandardId = new String[response.body().getSubjectList().size() + 1];
                            arrStandardTitle[0] = getActivity().getResources().getString(R.string.selectStandard);
                            arrStandardId[0] = "";
                            for (int i = 0; i < response.body().getSubjectList().size(); i++) {
                                arrStandardTitle[i + 1] = response.body().getSubjectList().get(i).getStandardTitle();
                                arrStandardId[i + 1] = response.body().getSubjectList().get(i).getStandardID();
                            }
                            // The listener ignores position 0, so the placeholder the new adapter
                            // starts on triggers no class request.
                            getSpinner(arrStandardTitle);
                            spinnerStandard.setAdapter(spinnerAdapter);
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
     * Rebuilds the class arrays for the given standard, using the current user, the school and the
     * standard id, and replaces the class spinner's adapter.
     */
    private void getClasses(String standardId) {
        ((BaseActivity) getActivity()).showProgressbar();
        RestClient.get().getSettingClasses(CreativeApp.getInstance().AUTH_KEY,
                CreativeApp.getInstance().getCurrentUserId(),
                CreativeApp.getInstance().getSchoolId(), standardId).
                enqueue(new Callback<SubjectResponse>() {
                    @Override
                    public void onResponse(Call<SubjectResponse> call, Response<SubjectResponse> response) {
                        if (getActivity() == null) return;
                        if (response.body() != null) {
                            arrClassTitle = new String[response.body().getSubjectList().size() + 1];
                            arrClassId = new String[response.body().getSubjectList().size() + 1];
                            arrClassTitle[0] = getResources().getString(R.string.selectClass);
                            arrClassId[0] = "";
                            for (int i = 0; i < response.body().getSubjectList().size(); i++) {
                                arrClassTitle[i + 1] = response.body().getSubjectList().get(i).getClassTitle();
                                arrClassId[i + 1] = response.body().getSubjectList().get(i).getClassID();
                            }
                            getSpinner(arrClassTitle);
                            spinnerClass.setAdapter(spinnerAdapter);
                            // Selects the class loaded with the profile. If apiClassId is null or
                            // not in this standard's list, as after picking another standard,
                            // nothing matches and the placeholder stays selected.
                            for (int i = 0; i < arrClassId.length; i++) {
                                if (arrClassId[i].equals(apiClassId)) {
                                    spinnerClass.setSelection(i);
                                    break;
                                }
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

    /**
     * Needs postChildId and postClassId set first; it is called when a student is chosen and when
     * the guardian adapter asks for a refresh.
     */
    private void getChildProfile() {
        ((BaseActivity) getActivity()).showProgressbar();
        RestClient.get().getChildProfile(CreativeApp.getInstance().AUTH_KEY,
                CreativeApp.getInstance().getCurrentUserId(),
                CreativeApp.getInstance().getSchoolId(), postClassId, postChildId).
                enqueue(new Callback<ProfileResponse>() {
                    @Override
                    public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                        if (getActivity() == null) return;
                        if (response.body() != null) {
                            // The form becomes visible only once a profile body has arrived.
                            layoutParent.setVisibility(View.VISIBLE);
                            setInitialValues(response.body().getData());
                        } else
                            Toast.makeText(getActivity(), CreativeApp.getInstance().SERVER_ERROR, Toast.LENGTH_SHORT).show();
                        ((BaseActivity) getActivity()).hideProgressBar();
                    }

                    @Override
                    public void onFailure(Call<ProfileResponse> call, Throwable t) {
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                        ((BaseActivity) getActivity()).hideProgressBar();
                    }
                });
    }

    /**
     * data carries guardian info and the show flag, and data.getChildInfo() carries the student's
     * own fields.
     */
    private void setInitialValues(ProfileResponse data) {
        ProfileResponse childInfo = data.getChildInfo();
        etFirstName.setText(childInfo.getStudentName());
        tvDob.setText(childInfo.getStudentDOB());
        etChildPlan.setText(childInfo.getStudentChildCarePlan());
        etMealPlan.setText(childInfo.getStudentMealPlan());
        etTransportPlan.setText(childInfo.getStudentTransportPlan());
        etNotes.setText(childInfo.getStudentMedicalRecord());
        Utils.picasso(getActivity(), childInfo.getStudentPic(), imgChild);
        // arrStandardId is still null if the standards request has not answered yet. In that case
        // the standard is not preselected. A standard already selected fires no selection event,
        // so its classes are loaded here to select this child's class.
        if (arrStandardId != null) {
            for (int i = 0; i < arrStandardId.length; i++) {
                if (arrStandardId[i].equals(childInfo.getStandardID())) {
                    if (spinnerStandard.getSelectedItemPosition() == i) getClasses(arrStandardId[i]);
                    // Choosing a different position goes through the spinner listener, which loads
                    // that standard's classes.
                    spinnerStandard.setSelection(i);
                    break;
                }
            }
        }
        // Set after getClasses is enqueued but before its response can run on the main thread, so
        // the class callback sees this child's class id.
        apiClassId = childInfo.getClassID();
        // Posted as oldPath on update, so the request names the photo the profile loaded with.
        apiOldPath = childInfo.getStudentPic();
        boolean isDirector = UserPreferences.getInstance().getUserType().trim().
                equalsIgnoreCase("director");
        // Guardians are shown when the server allows it or when the user is a director.
        recycler.setVisibility(data.isShowGuardianInfo() ||
                isDirector ? View.VISIBLE : View.GONE);
        if (data.isShowGuardianInfo() || isDirector) {
            // Passing this lets the adapter call onRefresh, and postChildId ties guardian edits to
            // the current student.
            profileAdapter = new ProfileAdapter(getActivity(), data.getGuardianList(),
                    postChildId, this);
            recycler.setAdapter(profileAdapter);
        }
    }

    @OnClick(R.id.layoutEdit)
    void openEditDialog() {
        // The dialog gets the notes field itself and is shown through the activity's framework
        // fragment manager.
        EditDialog editDialog = EditDialog.newInstance(etNotes);
        editDialog.show(getActivity().getFragmentManager(), "Edit");
    }

    @OnClick(R.id.layoutAdd)
    void addChildPhoto() {
        // Tagging the pick before opening the gallery lets onActivityResult load the result into
        // the student photo.
        imageType = STUDENT_TYPE;
        openGallery(1, uriStudentImage);
    }

    /**
     * The current selection is passed in so the picker opens with it already marked; the camera is
     * offered, and reaching the limit does not close the picker.
     */
    private void openGallery(int maxLength, ArrayList<Uri> arrSelectedUri) {
        FishBun.with(getActivity())
                .MultiPageMode()
                .setMaxCount(maxLength)
                .setPickerSpanCount(4)
                .setActionBarColor(
                        Color.parseColor("#ffffff"),
                        Color.parseColor("#ffffff"), true)
                .setActionBarTitleColor(Color.parseColor("#000000"))
                .setArrayPaths(arrSelectedUri)
                .setAlbumSpanCount(2, 4)
                .setButtonInAlbumActivity(true)
                .setCamera(true)
                .setReachLimitAutomaticClose(false)
                .setHomeAsUpIndicatorDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_action_previous_item))
                .setOkButtonDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_check_black_24dp))
                .setAllViewTitle(getActivity().getString(R.string.allPhotos))
                .setActionBarTitle(getActivity().getString(R.string.selectPhoto))
                .textOnImagesSelectionLimitReached(getActivity().getString(R.string.validationPhoto))
                .textOnNothingSelected(getActivity().getString(R.string.validationSelectPhoto))
                .startAlbum();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the guardian adapter first, so its own photo picks are handled
        // there before this fragment checks request code 27.
        if (profileAdapter != null)
            profileAdapter.onActivityResult(requestCode, resultCode, data);
        // On success the picked list replaces uriStudentImage, and its first entry is shown in the
        // photo view; updateChild later uploads that same entry.
        if (requestCode == 27 && resultCode == Activity.RESULT_OK) {
            if (imageType == STUDENT_TYPE) {
                uriStudentImage = data.getParcelableArrayListExtra("intent_path");
                Picasso.with(getActivity()).load(String.valueOf(uriStudentImage.get(0))).into(imgChild);
            }
        }
    }

    @OnClick(R.id.layoutBirth)
    void setBirthDate() {
        // The picker opens on the calendar's date: today the first time, then the last date
        // picked.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear,
                          int dayOfMonth) {
        // monthOfYear is zero-based like Calendar.MONTH, so index 2 is set directly and formats as
        // "03" in the yyyy-MM-dd text.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        tvDob.setText(dateFormatPost.format(calendar.getTime()));
    }

    /**
     * Builds the adapter into spinnerAdapter instead of returning it; disabling position 0 keeps
     * the placeholder from being chosen in the dropdown.
     */
    public void getSpinner(String[] selectOption) {
        spinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, selectOption) {
            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }
        };
    }

    @OnClick(R.id.llUpdate)
    void updateChild() {
        // The file part list is left empty when no new photo was picked, so only the text fields
        // and oldPath are sent.
        List<MultipartBody.Part> fileUploadList = new ArrayList<>();
        if (uriStudentImage.size() > 0) {
            // The picked content Uri is turned into a file path through getPath so the file can be
            // streamed as the upload_file part.
            File file = new File(CreativeApp.getInstance().getPath(uriStudentImage.get(0), getActivity()));
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            fileUploadList.add(MultipartBody.Part.createFormData("upload_file", file.getName(), requestBody));
        }
        // The current user's id is posted as directorID whatever the user type.
        postFields.put("directorID", requestBody(CreativeApp.getInstance().getCurrentUserId()));
        postFields.put("schoolID", requestBody(CreativeApp.getInstance().getSchoolId()));
        postFields.put("studentID", requestBody(postChildId));
        postFields.put("studentName", requestBody(etFirstName.getText().toString()));
        postFields.put("studentDOB", requestBody(tvDob.getText().toString()));
        // The spinner position indexes the id arrays directly. If the placeholder is still
        // selected, or no list has loaded, an empty id is sent.
        postFields.put("standardID", requestBody(arrStandardId == null ? "" : arrStandardId[spinnerStandard.getSelectedItemPosition()]));
        // As with the standard, the class placeholder at position 0 posts an empty id.
        postFields.put("classID", requestBody(arrClassId == null ? "" : arrClassId[spinnerClass.getSelectedItemPosition()]));
        postFields.put("studentChildCarePlan", requestBody(etChildPlan.getText().toString()));
        postFields.put("studentMealPlan", requestBody(etMealPlan.getText().toString()));
        postFields.put("studentTransportPlan", requestBody(etTransportPlan.getText().toString()));
        postFields.put("studentMedicalRecord", requestBody(etNotes.getText().toString()));
        // A profile without a photo path posts an empty oldPath instead of null.
        postFields.put("oldPath", requestBody((apiOldPath == null) ? "" : apiOldPath));
        ((BaseActivity) getActivity()).showProgressbar();
        RestClient.get().editChild(CreativeApp.getInstance().AUTH_KEY, postFields, fileUploadList).
                enqueue(new Callback<PostResponse>() {
                    @Override
                    public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                        if (getActivity() == null) return;
                        if (response.body() != null) {
                            // On success a teacher's home reloads with getTeacherHome(5), while a
                            // director's host reopens the class in postClassId; both hide the
                            // form.
                            if (response.body().isSuccess()) {
                                Toast.makeText(getContext(),
                                        getActivity().getString(R.string.updated), Toast.LENGTH_SHORT).show();
                                if (CreativeApp.getInstance().getUserType().toLowerCase().equals("teacher"))
                                    ((TeacherHomeNew) getActivity()).getTeacherHome(5);
                                else
                                    ((DirectorHomeNew) getActivity()).onClassLongPress(postClassId);
                                layoutParent.setVisibility(View.GONE);
                            } else {
                                Toast.makeText(getContext(),
                                        getActivity().getString(R.string.failed), Toast.LENGTH_SHORT).show();
                            }
                        } else
                            Toast.makeText(getActivity(), CreativeApp.getInstance().SERVER_ERROR, Toast.LENGTH_SHORT).show();
                        ((BaseActivity) getActivity()).hideProgressBar();
                    }

                    @Override
                    public void onFailure(Call<PostResponse> call, Throwable t) {
                        if (getActivity() == null) return;
                        ((BaseActivity) getActivity()).hideProgressBar();
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @OnClick(R.id.llDelete)
    void deleteChild() {
        // The delete request is sent only when the dialog reports its neutral button; any other
        // answer does nothing.
        Utils.showAlertDialog(getActivity(), new Utils.CallBackFromAlertDialog() {
            @Override
            public void sendCallBackOfButtonClicked(boolean isNeutral) {
                if (isNeutral) {
                    ((BaseActivity) getActivity()).showProgressbar();
                    RestClient.get().deleteChild(CreativeApp.getInstance().AUTH_KEY,
                            CreativeApp.getInstance().getCurrentUserId(),
                            CreativeApp.getInstance().getSchoolId(), postChildId).
                            enqueue(new Callback<PostResponse>() {
                                @Override
                                public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                                    if (getActivity() == null) return;
                                    // A null body skips both toasts and only hides the progress
                                    // bar.
                                    if (response.body() != null) {
                                        if (response.body().isSuccess()) {
                                            Toast.makeText(getActivity(),
                                                    getActivity().getString(R.string.deleted), Toast.LENGTH_SHORT).show();
                                            // The form is hidden, then a teacher's home reloads
                                            // with getTeacherHome(5) and a director goes back to
                                            // the class list through viewClasses.
                                            layoutParent.setVisibility(View.GONE);
                                            if (CreativeApp.getInstance().getUserType().toLowerCase().equals("teacher"))
                                                ((TeacherHomeNew) getActivity()).getTeacherHome(5);
                                            else
                                                ((DirectorHomeNew) getActivity()).viewClasses();
                                        } else {
                                            Toast.makeText(getActivity(),
                                                    getActivity().getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    ((BaseActivity) getActivity()).hideProgressBar();
                                }

                                @Override
                                public void onFailure(Call<PostResponse> call, Throwable t) {
                                    if (getActivity() == null) return;
                                    ((BaseActivity) getActivity()).hideProgressBar();
                                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            }
        });
    }

    /**
     * Wraps one form value as a text/plain part; every field in postFields is built this way.
     */
    public RequestBody requestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    @Override
    public void onRefresh(int adapterId) {
        if (adapterId == 0)
            getChildProfile();
    }
}
