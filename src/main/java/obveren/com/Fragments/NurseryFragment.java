/*
 * Lets the user pick a student, a date and items from a nursery catalogue, shows that student's
 * saved history, and posts the chosen options with a message. On creation it loads the catalogue
 * and registers a student-selection callback with the host activity. Choosing a student or
 * changing the date text calls getNurseryHistory, which empties the selection and, for a single
 * entry on the chosen date, rebuilds selectedOptions from it and sets isUpdate. The catalogue
 * adapter is built with a reference to this fragment and is redrawn after each selection change.
 * sendMessage serializes selectedOptions to JSON, posts it, and on success resets the form and
 * reloads the catalogue.
 */
package obveren.com.Fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.LinkedTreeMap;

import iglookids.com.director.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import obveren.com.Adapters.AdapterNurseryHistory;
import obveren.com.Adapters.AdapterNurseryItemsNew;
import obveren.com.CallBackListeners.CallBackSubjectItemListener;
import obveren.com.Models.CreativeApp;
import obveren.com.Models.NurseryHistoryItem;
import obveren.com.Responses.ClassListResponse;
import obveren.com.Responses.NurseryHistoryResponse;
import obveren.com.Responses.NurseryItemsResponse;
import obveren.com.Responses.PostResponse;
import obveren.com.Responses.StudentListResponse;
import obveren.com.Responses.SubjectResponse;
import obveren.com.director.BaseActivity;
import obveren.com.director.CallBackSubMenu;
import obveren.com.director.CallBackTeacherSubMenu;
import obveren.com.director.DirectorHomeNew;
import obveren.com.director.TeacherHomeNew;
import obveren.com.helperclasses.RestClient;
import obveren.com.helperclasses.UserPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives three kinds of callbacks: subject clicks, which are ignored; date picks from the
 * dialog; and save clicks from the catalogue adapter.
 */
public class NurseryFragment extends BaseFragment implements CallBackSubjectItemListener, DatePickerDialog.OnDateSetListener, AdapterNurseryItemsNew.OnSaveClickedListener {

    @BindView(R.id.tvTo)
    TextView tvTo;
    @BindView(R.id.recyclerNurseryHistory)
    RecyclerView recyclerNurseryHistory;
    @BindView(R.id.etStarts)
    EditText etStarts;
    @BindView(R.id.recyclerNurseryNewItems)
    RecyclerView recyclerNurseryNewItems;
    @BindView(R.id.etMessage)
    EditText etMessage;

    AdapterNurseryHistory historyAdapter;
    AdapterNurseryItemsNew mAdapter;
    /**
     * Holds the last picked day and seeds the date picker, so reopening it starts on the previous
     * choice; it is created in onCreateView.
     */
    Calendar calendarDate;
    String schoolId;

    /**
     * Every date read from etStarts is parsed with dateFormatShow and rewritten with this pattern
     * for the server, so a field showing day 07, month 01 becomes yyyy-01-07.
     */
    DateFormat dateFormatPost = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * SimpleDateFormat is lenient by default, so an out-of-range day rolls into the next month;
     * text that does not match the pattern at all throws ParseException.
     */
    DateFormat dateFormatShow = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * postChildId is the selected student's id as text. It is null until a student is chosen and
     * is passed to Integer.parseInt, so it must be numeric.
     */
    public String postClassId, postChildId;
    /**
     * Sent with each post; true only while the selection was rebuilt from one saved history entry.
     */
    public boolean isUpdate = false;
    Dialog customDialog;

    /**
     * Binds the views, starts the catalogue request, and then attaches the date watcher and the
     * host callback. The catalogue response arrives later, on the main thread.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nursery, container, false);
        ButterKnife.bind(this, view);
        // The picker opens on today's date until the user picks one.
        calendarDate = Calendar.getInstance();
        customDialog = new Dialog(getActivity());
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayoutManager historyManager = new LinearLayoutManager(getActivity());
        recyclerNurseryHistory.setLayoutManager(historyManager);
        LinearLayoutManager itemsManager = new LinearLayoutManager(getActivity());
        recyclerNurseryNewItems.setLayoutManager(itemsManager);

        schoolId = UserPreferences.getInstance().getSchoolId();
        getNurseryItems();

        // Any change to the date text reloads history for the current student, and this includes
        // clearing the field after a successful send.
        etStarts.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without a chosen student there is nothing to reload. An id that is not numeric
                // would make parseInt throw.
                if (postChildId != null && !postChildId.isEmpty()) {
                    getNurseryHistory(Integer.parseInt(postChildId));
                }
            }
        });

        // The host is either a director or a teacher screen. A failed cast to the director type
        // falls through to the teacher type, and a host of any other type makes that second cast
        // throw.
        try {
            ((DirectorHomeNew) getActivity()).updateSubMenuListener(new CallBackSubMenu() {
                @Override
                public void onClassLongPress(String classID) {
                    postClassId = classID;
                }

                @Override
                public void onClickViewClass() {
                    tvTo.setText("");
                }

                @Override
                public void onClickClassItem(List<ClassListResponse> list, List<StudentListResponse> studentsList, StudentListResponse response) {
                    // Only the tapped student is used; the class and student lists are not read.
                    clickEventOnStudents(new ArrayList<>(), studentsList, response);
                }

                @Override
                public void onClickSelectAll() {
                }
            });
        } catch (ClassCastException e) {
            ((TeacherHomeNew) getActivity()).updateSubMenuListener(new CallBackTeacherSubMenu() {
                @Override
                public void onClickStudentItem(List<StudentListResponse> students, StudentListResponse selectedStudent) {
                    // In the teacher screen the class id is taken from the current user's id.
                    postClassId = CreativeApp.getInstance().getCurrentUserId();
                    clickEventOnStudents(new ArrayList<>(), students, selectedStudent);
                }
            });
        }
        return view;
    }

    /**
     * Loads the item catalogue for the current user and school and replaces both the list and its
     * adapter when the response arrives.
     */
    private void getNurseryItems() {

        Map<String, String> apiParams = new HashMap<>();
        apiParams.clear();
        apiParams.put("directorID", CreativeApp.getInstance().getCurrentUserId());
        apiParams.put("schoolID", CreativeApp.getInstance().getSchoolId());

        ((BaseActivity) getActivity()).showProgressbar();
        RestClient.get().getNurseryItems(CreativeApp.getInstance().AUTH_KEY, apiParams).enqueue(new Callback<NurseryItemsResponse>() {

            @Override
            public void onResponse(Call<NurseryItemsResponse> call, Response<NurseryItemsResponse> response) {
                // A null activity means the fragment has been detached, so no views are touched
                // and the progress bar is left as it is.
                if (getActivity() == null) return;
                if (response.body() != null) {
                    // A fresh list is built, so the adapter created below never shares the list
                    // that a send cleared earlier.
                    list = new ArrayList<>();
                    list.addAll(response.body().getNurseryItemsList());
                    mAdapter = new AdapterNurseryItemsNew(NurseryFragment.this, recyclerNurseryNewItems, getActivity(), list);
                    recyclerNurseryNewItems.setAdapter(mAdapter);
                    // Lets the adapter report saves back through saveClicked.
                    mAdapter.setOnSaveClickedListener(NurseryFragment.this);

                }
                ((BaseActivity) getActivity()).hideProgressBar();
            }

            @Override
            public void onFailure(Call<NurseryItemsResponse> call, Throwable t) {
                if (getActivity() == null) return;
                ((BaseActivity) getActivity()).hideProgressBar();
                // Shows the network error's own message.
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Records the tapped student, shows the name, and loads that student's history for the date
     * currently in the field.
     */
    private void clickEventOnStudents(List<ClassListResponse> listClass, List<StudentListResponse> studentsList, StudentListResponse response) {
        postChildId = response.getStudentID();
        tvTo.setText(response.getStudentName());

        if (postChildId != null && !postChildId.isEmpty()) {
            getNurseryHistory(Integer.parseInt(postChildId));
        }
    }

    @Override
    public void onClickSubjectItem(SubjectResponse item) {
    }

    /**
     * Checks run in a fixed order: at least one option is selected, the date parses, and a student
     * is chosen. The first check that fails shows a toast and sends nothing.
     */
    @OnClick(R.id.imgSend)
    void sendMessage() {
        Map<String, RequestBody> apiParams = new HashMap<>();
        if (!selectedOptions.isEmpty()) {
            Date date = null;
            try {
                // An empty or malformed date leaves date null, which leads to the date prompt
                // below.
                date = dateFormatShow.parse(etStarts.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String postDate = null;
            if (date != null) {
                postDate = dateFormatPost.format(date);
            }

            if (postDate == null || postDate.isEmpty()) {
                Toast.makeText(getActivity(), "Merci de choisir la date.", Toast.LENGTH_SHORT).show();
                return;
            }

            apiParams.put("directorID", requestBody(CreativeApp.getInstance().getCurrentUserId()));
            apiParams.put("schoolID", requestBody(CreativeApp.getInstance().getSchoolId()));
            apiParams.put("nurseryMessage", requestBody(etMessage.getText().toString()));
            apiParams.put("date", requestBody(postDate));
            apiParams.put("userType", requestBody(CreativeApp.getInstance().getUserType()));

            if (postChildId == null || postChildId.isEmpty()) {
                Toast.makeText(getActivity(), "Merci de choisir un élève.", Toast.LENGTH_SHORT).show();
                return;
            } else {
                apiParams.put("studentId", requestBody(postChildId));
            }

            // The whole selected list is serialized, each item together with its selected options,
            // and sent as one JSON string.
            Gson gson = new GsonBuilder().create();
            String myJson = gson.toJson(selectedOptions);
            apiParams.put("options", requestBody(myJson));

            ((BaseActivity) getActivity()).showProgressbar();
            // isUpdate is true only when getNurseryHistory found exactly one entry for the chosen
            // date and student.
            RestClient.get().sendAddNurseryStudentOptions(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getCurrentUserId(), postChildId, postDate, etMessage.getText().toString(), myJson, isUpdate).enqueue(new Callback<PostResponse>() {
                @Override
                public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                    if (getActivity() == null) return;
                    // Success clears the form and reloads the catalogue. A false success flag or a
                    // missing body shows a toast and keeps the selection.
                    if(response.body() != null){
                        if(response.body().isSuccess()){
                            Toast.makeText(getActivity(), getActivity().getString(R.string.successMessage), Toast.LENGTH_SHORT).show();
                            // Clearing the date runs the text watcher at once, and it calls
                            // getNurseryHistory for the same student with no date; that call
                            // empties the selection and starts its own request.
                            etStarts.setText("");
                            selectedOptions.clear();
                            etMessage.setText("");
                            list.clear();
                            getNurseryItems();
                            // Redraws the current adapter right away. The reload above replaces it
                            // once its response arrives.
                            if (mAdapter != null) mAdapter.notifyDataSetChanged();
                            isUpdate = false;
                        }else {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.failed), Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.serverError), Toast.LENGTH_SHORT).show();
                    }
                    ((BaseActivity) getActivity()).hideProgressBar();
                }

                @Override
                public void onFailure(Call<PostResponse> call, Throwable t) {
                    if (getActivity() == null) return;
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    ((BaseActivity) getActivity()).hideProgressBar();
                }
            });

        } else
            Toast.makeText(getActivity(), "Merci de sélectionner au moins un élément.", Toast.LENGTH_SHORT).show();
    }

    /**
     * The catalogue shown in the new-items list. It is replaced on each load and cleared after a
     * successful send.
     */
    List<NurseryItemsResponse> list = new ArrayList<>();
    /**
     * The options to send. This list is public, is filled from a saved history entry or from the
     * catalogue adapter, and is emptied by every history reload.
     */
    public List<NurseryItemsResponse> selectedOptions = new ArrayList<>();

    /**
     * Clears the current selection, message and update flag before anything else. This clearing
     * happens even when studentId is not positive, in which case no request is made.
     */
    public void getNurseryHistory(int studentId) {

        selectedOptions.clear();
        etMessage.setText("");
        isUpdate = false;

        // With an empty or unparseable date, postDate stays null and the request below is sent
        // without a date, so the single-entry restore is skipped.
        Date date = null;
        try {
            date = dateFormatShow.parse(etStarts.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String postDate = null;
        if (date != null) {
            postDate = dateFormatPost.format(date);
        }
        // Ids of zero or below send no request, and the progress bar is not shown.
        if (studentId > 0) {
            Map<String, String> apiParams = new HashMap<>();
            apiParams.clear();
            apiParams.put("directorID", CreativeApp.getInstance().getCurrentUserId());
            apiParams.put("schoolID", CreativeApp.getInstance().getSchoolId());
            ((BaseActivity) getActivity()).showProgressbar();


            // The callback needs an effectively final copy of the date to decide whether to
            // restore the selection.
            final String finalPostDate = postDate;
            RestClient.get().getNurseryStudentHistory(CreativeApp.getInstance().AUTH_KEY,
                    CreativeApp.getInstance().getCurrentUserId(), Integer.toString(studentId), postDate).enqueue(new Callback<NurseryHistoryResponse>() {
                @Override
                public void onResponse(Call<NurseryHistoryResponse> call, Response<NurseryHistoryResponse> response) {
                    if (getActivity() == null) return;
                    Log.d("nursery history", String.valueOf(response));
                    if (response.body() != null) {

                        // Each key of the returned map becomes one history row, with its value as
                        // that row's items.
                        HashMap<String, Object> history = response.body().getData();

                        List<NurseryHistoryItem> list = new ArrayList<>();
                        Iterator<Map.Entry<String, Object>> iterator = history.entrySet().iterator();

                        while (iterator.hasNext()) {
                            Map.Entry<String, Object> entry = iterator.next();
                            final NurseryHistoryItem item = new NurseryHistoryItem(entry.getKey(), entry.getValue());
                            list.add(item);
                        }

                        // Rows are shown in the reverse of NurseryHistoryItem's natural ordering.
                        Collections.sort(list, Collections.reverseOrder());

                        // A new adapter is built on every reload rather than updating the old one.
                        historyAdapter = new AdapterNurseryHistory(NurseryFragment.this, recyclerNurseryHistory, getActivity(), list);
                        recyclerNurseryHistory.setAdapter(historyAdapter);

                        // A single entry for a chosen date is loaded back as the current selection for editing
                        if (finalPostDate != null) {

                            // Only a single entry for the chosen day is turned into an editable
                            // selection. With several entries, or none, the selection stays empty
                            // and isUpdate false.
                            if (list.size() == 1) {
                                isUpdate = true;
                                // Gson parses untyped JSON objects into LinkedTreeMap, which is
                                // why each saved record is read from a map. The cast is unchecked.
                                Map<String, ArrayList<LinkedTreeMap>> savedRecords = (Map<String, ArrayList<LinkedTreeMap>>) list.get(0).items;
                                for (Map.Entry<String, ArrayList<LinkedTreeMap>> entry : savedRecords.entrySet()) {
                                    for (LinkedTreeMap record : entry.getValue()) {
                                        // Each saved record becomes its own item holding one
                                        // selected option, so one catalogue item saved with two
                                        // options gives two entries.
                                        NurseryItemsResponse savedItem = new NurseryItemsResponse();
                                        // Every record must have the itemId, itemName, heure,
                                        // optionId, optionName, id, iconPath and message keys; a
                                        // missing key makes get return null, and toString then
                                        // throws.
                                        savedItem.setId(record.get("itemId").toString());
                                        savedItem.setName(record.get("itemName").toString());
                                        NurseryItemsResponse.NurseryItemsOptions option = new NurseryItemsResponse.NurseryItemsOptions();
                                        option.setSelected(true);
                                        option.setHeure(record.get("heure").toString());
                                        option.setId(record.get("optionId").toString());
                                        option.setName(record.get("optionName").toString());
                                        option.setSaveId(record.get("id").toString());
                                        option.setIconPath(record.get("iconPath").toString());
                                        // All records share one message field, so the last record
                                        // read sets the text.
                                        etMessage.setText(record.get("message").toString());
                                        savedItem.getOptions().add(option);
                                        selectedOptions.add(savedItem);
                                    }
                                }
                            }
                        }
                    }
                    // Refreshes the catalogue so it reflects the selection just loaded. This also
                    // runs when the body was null. There is no catalogue if its request failed.
                    if (mAdapter != null) mAdapter.notifyDataSetChanged();
                    ((BaseActivity) getActivity()).hideProgressBar();
                }

                @Override
                public void onFailure(Call<NurseryHistoryResponse> call, Throwable t) {
                    if (getActivity() == null) return;
                    ((BaseActivity) getActivity()).hideProgressBar();
                    Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Tapping the date field opens the picker instead of the keyboard.
     */
    @OnClick(R.id.etStarts)
    void setStartDate() {
        openCalendar(new Date());
    }

    /**
     * Opens the picker on the day held in calendarDate; the argument does not affect the dialog.
     */
    void openCalendar(Date minDate) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, calendarDate.get(Calendar.YEAR), calendarDate.get(Calendar.MONTH), calendarDate.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * The picker's month is zero-based, the same as Calendar.MONTH, so it is stored without
     * change.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        calendarDate.set(Calendar.YEAR, year);
        calendarDate.set(Calendar.MONTH, monthOfYear);
        calendarDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Writing the text runs the date watcher, which reloads history for the chosen student and
        // day.
        etStarts.setText(dateFormatShow.format(calendarDate.getTime()));
        etStarts.setError(null);
    }

    @Override
    public void saveClicked() {
        // Called by the catalogue adapter after a save so the list redraws with the current
        // selection.
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.etMessage)
    void openEditDialog() {
        // The message field opens an edit dialog instead of being typed into directly, and the
        // dialog is given the field.
        EditDialog.newInstance(etMessage).show(getActivity().getFragmentManager(), "Edit");
    }
}
