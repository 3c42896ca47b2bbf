/*
 * Collects a new child's name, birth date, photo, standard, class, plans, notes and guardians on
 * one form and sends them to the server as a single multipart request. On creation it loads the
 * standards list; picking a standard then loads that standard's classes, and both spinners get a
 * leading prompt entry whose matching id is empty. The guardian grid's adapter is handed the
 * guardianDetails and uriGuardianImages lists that addChild later reads, and picked photos come
 * back through onActivityResult. addChild posts only after isValid passes, and each network
 * callback returns early once the fragment has no activity.
 */
package obveren.com.Fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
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
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sangcomz.fishbun.FishBun;
import com.squareup.picasso.Picasso;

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

import obveren.com.Adapters.AddChildAdapter;
import obveren.com.CallBackListeners.CallBackAddChild;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.PostResponse;
import obveren.com.Responses.SubjectResponse;
import obveren.com.director.BaseActivity;
import obveren.com.director.DirectorHomeNew;
import obveren.com.helperclasses.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddChildFragment extends Fragment implements DatePickerDialog.OnDateSetListener, CallBackAddChild {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tvBirthDate)
    TextView tvDob;
    @BindView(R.id.spinnerStandard)
    Spinner spinnerStandard;
    @BindView(R.id.spinnerClass)
    Spinner spinnerClass;
    @BindView(R.id.etFirstName)
    EditText etFirstName;
    @BindView(R.id.etLastName)
    EditText etLastName;
    @BindView(R.id.etChildPlan)
    EditText etChildPlan;
    @BindView(R.id.etMealPlan)
    EditText etMealPlan;
    @BindView(R.id.etTransportPlan)
    EditText etTransportPlan;
    @BindView(R.id.etNotes)
    EditText etNotes;
    @BindView(R.id.imgChild)
    ImageView imgChild;

    /**
     * Holds the chosen birth date and seeds the date picker, so reopening the dialog starts from
     * the last picked day.
     */
    Calendar calendar;
    /**
     * Parallel arrays: a spinner position p maps to title[p] and id[p], with slot 0 kept for the
     * prompt.
     */
    String[] arrStandardTitle, arrStandardId, arrClassTitle, arrClassId;
    /**
     * Marker put into imageType to say the next gallery result is the student's own photo.
     */
    public static int STUDENT_TYPE = 107;
    /**
     * Formats the birth date both for display and for the studentDOB field, so the shown text is
     * exactly what gets posted.
     */
    DateFormat dateFormatPost = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Reused across submissions; each addChild call overwrites the same keys rather than building
     * a new map.
     */
    final Map<String, RequestBody> postFields = new HashMap<>();
    /**
     * Static, so it is shared by every instance and whichever code last set it decides how
     * onActivityResult treats a result.
     */
    public static int imageType;
    AddChildAdapter childAdapter;
    /**
     * Rebuilt by getSpinner and read right after by whichever spinner is being filled, so build
     * and assignment must stay together.
     */
    ArrayAdapter<String> spinnerAdapter;

    /**
     * Empty until a photo is picked; addChild then falls back to the placeholder drawable.
     */
    ArrayList<Uri> uriStudentImage = new ArrayList<>();
    /**
     * Each entry is read by index as name, phone, email and guardian type.
     */
    List<String[]> guardianDetails = new ArrayList<>();
    /**
     * Matched to guardianDetails by index, so guardian i's photo must sit at position i.
     */
    List<Uri> uriGuardianImages = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_child, container, false);
        // Binding must run before any bound view is touched below.
        ButterKnife.bind(this, view);

        calendar = Calendar.getInstance();

        // Guardian cards are laid out two per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recycler.setLayoutManager(mLayoutManager);

        childAdapter = new AddChildAdapter(getActivity(), guardianDetails, uriGuardianImages, this);
        recycler.setAdapter(childAdapter);

        // The standard request runs before the listener is attached, and the class spinner stays
        // empty until a real standard is picked.
        getStandard();

        spinnerStandard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the prompt, so no class request is made for it. The previous
                // standard's classes go until the new ones arrive.
                if (position != 0) {
                    spinnerClass.setAdapter(null);
                    getClasses(arrStandardId[spinnerStandard.getSelectedItemPosition()]);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }

    private void getStandard() {
        ((BaseActivity) getActivity()).showProgressbar();
        // Fetches the school's standards; on a body, the standard spinner is rebuilt with the
        // prompt first.
        RestClient.get().getStandards(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getSchoolId()).enqueue(new Callback<SubjectResponse>() {
            @Override
            public void onResponse(Call<SubjectResponse> call, Response<SubjectResponse> response) {
                if (getActivity() == null) return;
                if (response.body() != null) {
                    // One extra slot for the prompt: three standards from the server give arrays
                    // of four, with server item i stored at i + 1.
                    arrStandardTitle = new String[response.body().getSubjectList().size() + 1];
                    arrStandardId = new String[response.body().getSubjectList().size() + 1];

                    arrStandardTitle[0] = getResources().getString(R.string.selectStandard);
                    // An empty id for the prompt; isValid keeps position 0 from ever being posted.
                    arrStandardId[0] = "";

                    for (int i = 0; i < response.body().getSubjectList().size(); i++) {
                        arrStandardTitle[i + 1] = response.body().getSubjectList().get(i).getStandardTitle();
                        arrStandardId[i + 1] = response.body().getSubjectList().get(i).getStandardID();
                    }

                    // getSpinner only builds the adapter; the next line attaches it.
                    getSpinner(arrStandardTitle);

                    spinnerStandard.setAdapter(spinnerAdapter);
                } else {
                    // A missing body, such as an error status, only shows a toast and leaves the
                    // spinner as it was.
                    Toast.makeText(getActivity(), CreativeApp.getInstance().SERVER_ERROR, Toast.LENGTH_SHORT).show();
                }

                ((BaseActivity) getActivity()).hideProgressBar();
            }

            @Override
            public void onFailure(Call<SubjectResponse> call, Throwable t) {
                // On failure the progress bar is hidden only while the fragment is still attached.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                ((BaseActivity) getActivity()).hideProgressBar();
            }
        });
    }

    //get classes
    private void getClasses(String standardId) {
        ((BaseActivity) getActivity()).showProgressbar();
        // Same pattern as getStandard, but filtered by the current user, school and the chosen
        // standard id.
        RestClient.get().getSettingClasses(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getCurrentUserId(), CreativeApp.getInstance().getSchoolId(), standardId).enqueue(new Callback<SubjectResponse>() {
            @Override
            public void onResponse(Call<SubjectResponse> call, Response<SubjectResponse> response) {
                if (getActivity() == null) return;
                if (response.body() != null) {
                    // Class titles and ids use the same offset by one, so position p of the class
                    // spinner maps to arrClassId[p].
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
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.serverError), Toast.LENGTH_SHORT).show();
                }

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

    @OnClick(R.id.imgChild)
    void addChildPhoto() {
        // Sets the marker before the picker opens, since the result is routed by imageType in
        // onActivityResult.
        imageType = STUDENT_TYPE;
        // At most one photo, starting with nothing preselected.
        openGallery(1, new ArrayList<Uri>());
    }

    /**
     * max caps how many images can be chosen; uris are the ones shown as already selected.
     */
    private void openGallery(int max, ArrayList<Uri> uris) {
        FishBun.with(getActivity())
                .MultiPageMode()
                .setMaxCount(max)
                .setPickerSpanCount(4)
                .setActionBarColor(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), true)
                .setActionBarTitleColor(Color.parseColor("#000000"))
                .setArrayPaths(uris)
                .setAlbumSpanCount(2, 4)
                .setButtonInAlbumActivity(true)
                .setCamera(false)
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
        // The adapter sees every result first so guardian photo picks can be handled there,
        // whatever imageType holds.
        childAdapter.onActivityResult(requestCode, resultCode, data);

        // 27 is the album picker's request code
        if (requestCode == 27 && resultCode == Activity.RESULT_OK) {
            if (imageType == STUDENT_TYPE) {
                // The picker returns its selection under the intent_path extra; only the first uri
                // is used for the child.
                uriStudentImage = data.getParcelableArrayListExtra("intent_path");
                // Shows the picked photo in the tapped image view.
                Picasso.with(getActivity()).load(String.valueOf(uriStudentImage.get(0))).into(imgChild);
            }
        }
    }

    @OnClick(R.id.tvBirthDate)
    void setBirthDate()
    {
        // Opens on the calendar's current day, or on the last chosen birth date.
        new DatePickerDialog(getActivity(), this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
    {
        // DatePicker months are zero-based like Calendar.MONTH, so month passes through unchanged;
        // month 0 prints as 01 in the formatted text.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // Once set, this text no longer matches the chooseBirth prompt, which is how isValid knows
        // a date was picked.
        tvDob.setText(dateFormatPost.format(calendar.getTime()));
    }

    public void getSpinner(String[] array) {
        // Builds a fresh adapter over the given titles for the next setAdapter call.
        spinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, array) {
            @Override
            public boolean isEnabled(int position) {
                // Disabling position 0 keeps the prompt row from being picked from the dropdown.
                return position != 0;
            }
        };
    }

    @OnClick(R.id.etNotes)
    void openNotesEditor()
    {
        // Notes are edited in a dialog that is given the field itself.
        EditDialog.newInstance(etNotes).show(getActivity().getFragmentManager(), "Edit");
    }

    @OnClick(R.id.btnAdd)
    void addChild()
    {
        // Nothing is built or sent unless every field check passes.
        if (isValid()) {

            // On Android 6.0 and later, returns quietly if BaseActivity reports the permissions
            // are not granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!((BaseActivity) getActivity()).isPermissionsAllowed()) {
                    return;
                }
            }

            List<Map<String, String>> guardianList = new ArrayList<>();
            List<MultipartBody.Part> images = new ArrayList<MultipartBody.Part>();

            // Builds one map per guardian and one image part per guardian, both in the same order.
            for (int i = 0; i < guardianDetails.size(); i++) {
                Map<String, String> params_array = new HashMap<>();

                params_array.put("guardianFullName", guardianDetails.get(i)[0]);
                params_array.put("phoneNumber", guardianDetails.get(i)[1]);
                params_array.put("guardianEmail", guardianDetails.get(i)[2]);
                params_array.put("guardianType", guardianDetails.get(i)[3]);

                File file_g;
                try
                {
                    // If the uri cannot be turned into a path, the catch below sends the
                    // placeholder image so every guardian still has a file.
                    file_g = new File(CreativeApp.getInstance().getPath(uriGuardianImages.get(i), getActivity()));
                } catch (Exception e)
                {
                    file_g = CreativeApp.getInstance().getFile(R.drawable.placeholder);
                }

                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file_g);
                // Indexed part names keep guardian i's image matched to the i-th entry of
                // guardianArray.
                images.add(MultipartBody.Part.createFormData("upload_file[" + i + "]", file_g.getName(), requestBody));

                guardianList.add(params_array);
            }

            // Guardian details travel as one JSON array in a text field, while their images go as
            // separate file parts.
            String guardian_array = new Gson().toJson(guardianList);

            File file_s;
            // With no student photo picked, the placeholder drawable is sent instead.
            if (uriStudentImage.size() > 0)
                file_s = new File(CreativeApp.getInstance().getPath(uriStudentImage.get(0), getActivity()));
            else
                file_s = CreativeApp.getInstance().getFile(R.drawable.placeholder);

            RequestBody siRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file_s);
            images.add(MultipartBody.Part.createFormData("student_image", file_s.getName(), siRequestBody));

            // Every text field is sent as a text/plain part built by requestBody.
            postFields.put("directorID", requestBody(CreativeApp.getInstance().getCurrentUserId()));
            postFields.put("schoolID", requestBody(CreativeApp.getInstance().getSchoolId()));
            postFields.put("studentFirstName", requestBody(etFirstName.getText().toString()));
            postFields.put("studentLastName", requestBody(etLastName.getText().toString()));
            postFields.put("studentDOB", requestBody(tvDob.getText().toString()));
            // The selected positions map straight into the id arrays; isValid has already ruled
            // out the prompt at position 0.
            postFields.put("standardID", requestBody(arrStandardId[spinnerStandard.getSelectedItemPosition()]));
            postFields.put("classID", requestBody(arrClassId[spinnerClass.getSelectedItemPosition()]));
            postFields.put("studentChildCarePlan", requestBody(etChildPlan.getText().toString()));
            postFields.put("studentMealPlan", requestBody(etMealPlan.getText().toString()));
            postFields.put("studentTransportPlan", requestBody(etTransportPlan.getText().toString()));
            postFields.put("studentNotes", requestBody(etNotes.getText().toString()));
            postFields.put("guardianArray", requestBody(guardian_array));

            ((BaseActivity) getActivity()).showProgressbar();
            // Sends the text fields and all image parts in one call.
            RestClient.get().createChild(CreativeApp.getInstance().AUTH_KEY, postFields, images).enqueue(new Callback<PostResponse>() {
                @Override
                public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                    if (getActivity() == null) return;
                    if (response.body() != null) {
                        // A body can still report failure, which only shows the failed message.
                        if (response.body().isSuccess()) {
                            // On success, the host activity is asked to replace its settings
                            // fragment using AddChildFragment.class.
                            Toast.makeText(getContext(), getActivity().getString(R.string.created), Toast.LENGTH_SHORT).show();

                            ((DirectorHomeNew) getActivity()).replaceSettingFragment(AddChildFragment.class);
                        } else {
                            Toast.makeText(getContext(), getActivity().getString(R.string.failed), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), CreativeApp.getInstance().SERVER_ERROR, Toast.LENGTH_SHORT).show();
                    }
                    ((BaseActivity) getActivity()).hideProgressBar();
                }

                @Override
                public void onFailure(Call<PostResponse> call, Throwable t) {
                    // Returns before hiding the bar if the fragment is detached.
                    if (getActivity() == null) return;
                    ((BaseActivity) getActivity()).hideProgressBar();
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Wraps a string as a text/plain part for the multipart map.
     */
    public RequestBody requestBody(String str) {
        return RequestBody.create(MediaType.parse("text/plain"), str);
    }

    /**
     * Checks run in screen order and stop at the first failure, so only one error shows at a time.
     */
    private boolean isValid() {
        // Whitespace-only input counts as empty because the text is trimmed.
        if (etFirstName.getText().toString().trim().length() <= 0) {
            etFirstName.requestFocus();
            etFirstName.setError(getString(R.string.errorFirstName));
            return false;
        }

        if (etLastName.getText().toString().trim().length() <= 0) {
            etLastName.requestFocus();
            etLastName.setError(getString(R.string.errorLastName));
            return false;
        }

        // The birth date counts as missing while the text still equals the chooseBirth prompt.
        if (tvDob.getText().toString().trim().equals(getString(R.string.chooseBirth))) {
            Toast.makeText(getActivity(), getString(R.string.errorChooseBirth), Toast.LENGTH_SHORT).show();
            return false;
        }

        // A null adapter means the list never loaded; position 0 is the prompt.
        if (spinnerStandard.getAdapter() == null || spinnerStandard.getSelectedItemPosition() == 0) {
            Toast.makeText(getActivity(), getString(R.string.errorSelectStandard), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (spinnerClass.getAdapter() == null || spinnerClass.getSelectedItemPosition() == 0) {
            Toast.makeText(getActivity(), getString(R.string.errorSelectClass), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (etChildPlan.getText().toString().trim().length() <= 0) {
            etChildPlan.requestFocus();
            etChildPlan.setError(getString(R.string.errorPlan));
            return false;
        }

        if (etMealPlan.getText().toString().trim().length() <= 0) {
            etMealPlan.requestFocus();
            etMealPlan.setError(getString(R.string.errorPlan));
            return false;
        }

        if (etTransportPlan.getText().toString().trim().length() <= 0) {
            etTransportPlan.requestFocus();
            etTransportPlan.setError(getString(R.string.errorPlan));
            return false;
        }

        if (etNotes.getText().toString().trim().length() <= 0) {
            etNotes.requestFocus();
            etNotes.setError(getString(R.string.errorNote));
            return false;
        }

        // At least one guardian is required before posting.
        if (guardianDetails.size() == 0) {
            Toast.makeText(getActivity(), getString(R.string.errorAddGuardian), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Called by the adapter with its lists; the grid is rebuilt with a new adapter over them.
     */
    @Override
    public void onClickAddChild(List<String[]> guardianDetails, List<Uri> uriGuardianImages) {
        childAdapter = new AddChildAdapter(getActivity(), guardianDetails, uriGuardianImages, this);
        recycler.setAdapter(childAdapter);
    }
}
