/*
 * Holds the form for creating and editing events, and lists the events that already exist for the
 * recipients picked in the host activity's submenu. On creation it registers a submenu listener
 * with either the director or the teacher home activity. Each selection is turned into JSON class
 * and child arrays (postClassArr, postChildArr). Those arrays are the filter for the paged event
 * list and go into each new event. Date fields, the subject picker dialog and isValid fill and
 * check the form before sendEvent posts it. An edit click from the list adapter switches sendEvent
 * to apiEdit until the edit succeeds or is cancelled.
 */
package obveren.com.Fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import iglookids.com.director.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import obveren.com.Adapters.AddEventAdapter;
import obveren.com.Adapters.SubjectAdapter;
import obveren.com.CallBackListeners.CallBackApi;
import obveren.com.CallBackListeners.CallBackOnEventEdit;
import obveren.com.CallBackListeners.CallBackOnLoadMore;
import obveren.com.CallBackListeners.CallBackSubjectItemListener;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.ClassListResponse;
import obveren.com.Responses.EventResponse;
import obveren.com.Responses.PostResponse;
import obveren.com.Responses.StudentListResponse;
import obveren.com.Responses.SubjectResponse;
import obveren.com.director.BaseActivity;
import obveren.com.director.CallBackSubMenu;
import obveren.com.director.CallBackTeacherSubMenu;
import obveren.com.director.DirectorHomeNew;
import obveren.com.director.TeacherHomeNew;
import obveren.com.helperclasses.ApiCalls;
import obveren.com.helperclasses.RestClient;
import obveren.com.helperclasses.UserPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the subject-dialog item listener, the date-picker result listener and the list adapter's
 * edit listener, so all three feed the same form fields.
 */
public class AddEventFragment extends BaseFragment implements CallBackSubjectItemListener,DatePickerDialog.OnDateSetListener,CallBackOnEventEdit {

    @BindView(R.id.recyclerEvent)
    RecyclerView recyclerEvent;
    @BindView(R.id.tvTo)
    TextView tvTo;
    /**
     * JSON strings such as [{"classID":"x"}] and [{"childID":"y"}]. They are shared by getEvents
     * and sendEvent and are rebuilt on each recipient selection.
     */
    String postClassArr,postChildArr;
    /**
     * Created once in onCreateView with no title bar; openSubject gives it a new layout each time
     * it opens.
     */
    Dialog customDialog;
    @BindView(R.id.imgSubject)
    ImageView imgSubject;
    @BindView(R.id.tvSubject)
    TextView tvSubject;
    @BindView(R.id.etMessage)
    EditText etMessage;
    @BindView(R.id.etStarts)
    EditText etStarts;

    /**
     * Used both to show the start and end dates and to parse them back. setEndDate and onDateSet
     * therefore depend on the field text staying in yyyy-MM-dd form.
     */
    DateFormat dateFormatPost = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Remember the last picked start and end days, so each picker reopens on the day chosen
     * before.
     */
    Calendar calendarStarts,calendarEnds;
    DateFormat dateFormatShow = new SimpleDateFormat("MM-dd-yyyy");
    /**
     * Tells onDateSet which field the open picker belongs to; setStartDate and setEndDate set it
     * just before opening the picker.
     */
    boolean isStart = false;
    @BindView(R.id.etEnds)
    EditText etEnds;
    /**
     * Icon id of the chosen subject; it is set by onClickSubjectItem or by onClickEdit and sent as
     * iconID.
     */
    String postSubjectIconId;
    @BindView(R.id.layoutSubject)
    LinearLayout layoutSubject;
    String schoolId ;
    @BindView(R.id.etPrice)
    EditText etPrice;
    AddEventAdapter mAdapter ;
    /**
     * Page of the event list last requested; page 0 rebuilds the list and later pages append to
     * it.
     */
    int pageIndex = 0 ;
    /**
     * Holds every page loaded so far; the adapter built for page 0 keeps this same list.
     */
    List<EventResponse> list = new ArrayList<>() ;
    /**
     * When true, the send buttons update selectedEvent through apiEdit instead of creating a new
     * event.
     */
    boolean isInEditMode ;
    String eventId ;
    EventResponse selectedEvent ;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_event, container, false);
        ButterKnife.bind(this,view);
        // The calendars start at today, so the first picker opens on the current day.
        calendarStarts = Calendar.getInstance();
        calendarEnds = Calendar.getInstance();
        customDialog = new Dialog(getActivity());
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        RecyclerView.LayoutManager layoutManagerClass = new LinearLayoutManager(getActivity());
        recyclerEvent.setLayoutManager(layoutManagerClass);
        schoolId = UserPreferences.getInstance().getSchoolId() ;
        // The host is treated as the director activity first. If that cast throws
        // ClassCastException, the catch branch registers the teacher listener on the same activity
        // instead.
        try {
            ((DirectorHomeNew)getActivity()).updateSubMenuListener(new CallBackSubMenu() {
                @Override
                public void onClickSelectAll() {
                }
                // Stores one class as the class filter and clears the recipient label. isValid
                // then blocks sending until a selection from onClickClassItem fills the label
                // again.
                @Override
                public void onClassLongPress(String classId) {
                    List<HashMap<String,String>> classArr = new ArrayList<>();
                    HashMap<String,String> map = new HashMap<>();
                    map.put("classID",classId);
                    classArr.add(map);
                    Gson gson = new Gson();
                    postClassArr = gson.toJson(classArr);
                    tvTo.setText("");
                }
                // Passes the chosen classes and students on to clickEventOnStudents, which builds
                // the label and the filters and loads the list.
                @Override
                public void onClickClassItem(List<ClassListResponse> classListItemModels, List<StudentListResponse> studentsList, StudentListResponse model) {
                    clickEventOnStudents(classListItemModels, studentsList, model);
                }
                // Resets the list to a fresh adapter and clears the recipient label, so nothing
                // can be sent until recipients are picked again.
                @Override
                public void onClickViewClass() {
                    recyclerEvent.setAdapter(new AddEventAdapter(recyclerEvent,getActivity(),new EventResponse().getEventList(),AddEventFragment.this));
                    tvTo.setText("");
                }
            });
        }catch (ClassCastException  e){
            ((TeacherHomeNew)getActivity()).updateSubMenuListener(new CallBackTeacherSubMenu() {
                @Override
                public void onClickStudentItem(List<StudentListResponse> studentLists, StudentListResponse model) {
                    List<HashMap<String,String>> classArr = new ArrayList<>();
                    HashMap<String,String> map = new HashMap<>();
                    // In the teacher path the class array always holds a single entry whose
                    // classID is getCurrentUserId(). It is set before clickEventOnStudents, which
                    // leaves postClassArr alone when given an empty class list.
                    map.put("classID", CreativeApp.getInstance().getCurrentUserId());
                    classArr.add(map);
                    Gson gson = new Gson();
                    postClassArr = gson.toJson(classArr);
                    clickEventOnStudents(new ArrayList<ClassListResponse>(),studentLists,model);
                }
            });
        }
        return view;
    }

    /**
     * Builds the comma-separated recipient label and the JSON filters, then reloads the event
     * list. For example, classes A and B with student Tom give "A, B, Tom". The comma after the
     * last class is left out only when there are no students.
     */
    private void clickEventOnStudents(List<ClassListResponse> classListItemModels,
                                      List<StudentListResponse> studentsList, StudentListResponse model) {
        StringBuilder stringBuilder = new StringBuilder();
        int i ;
        List<HashMap<String,String>> jsonClassArray = new ArrayList<>();
        List<HashMap<String,String>> jsonStudentArray = new ArrayList<>();
        for (i = 0;i< classListItemModels.size();i++){
            stringBuilder.append(classListItemModels.get(i).getClassTitle()).append(i == classListItemModels.size()-1 && studentsList.isEmpty()?"":", ");
            HashMap <String,String> jsonObject = new HashMap<>();
            jsonObject.put("classID", classListItemModels.get(i).getClassID());
            jsonClassArray.add(jsonObject);
        }
        for (i =0 ;i<studentsList.size();i++){
            stringBuilder.append(studentsList.get(i).getStudentName()).append(i == studentsList.size()-1?"":", ");
            HashMap <String,String> jsonObject = new HashMap<>();
            jsonObject.put("childID", studentsList.get(i).getStudentID());
            jsonStudentArray.add(jsonObject);
        }
        tvTo.setText(stringBuilder.toString());
        Gson gson = new Gson();
        // An empty class list keeps the previous postClassArr. The teacher path relies on this
        // because it sets that array just before calling here.
        if (classListItemModels.size() != 0)
            postClassArr = gson.toJson(jsonClassArray);

        // The child array is always replaced; with no students it becomes "[]".
        postChildArr = gson.toJson(jsonStudentArray);

        // With no recipients at all, the list shows a fresh adapter instead of asking the server.
        if (classListItemModels.size() == 0 && studentsList.size() == 0){
            recyclerEvent.setAdapter(new AddEventAdapter(recyclerEvent,getActivity(),new EventResponse().getEventList(),AddEventFragment.this));
        }
        else{
            getEvents(0);
        }


    }

    /**
     * Fetches one page of events filtered by the current class and child arrays. The final
     * parameter is used inside the callback, so a reply is handled as the page it was requested
     * for.
     */
    private void getEvents(final int pageIndex) {
        this.pageIndex = pageIndex;
        Map<String,String> dataParam = new HashMap<> ();
        dataParam.clear();
        dataParam.put("classArray",postClassArr);
        dataParam.put("childArray",postChildArr);
        dataParam.put("directorID",CreativeApp.getInstance().getCurrentUserId());
        dataParam.put("schoolID",CreativeApp.getInstance().getSchoolId());
        dataParam.put("pageIndex", pageIndex + "");
        ((BaseActivity)getActivity()).showProgressbar();
        RestClient.get().getEvent(CreativeApp.getInstance().AUTH_KEY,dataParam).enqueue(new Callback<EventResponse>() {
            @Override
            public void onResponse(Call<EventResponse> call, Response<EventResponse> response) {
                // The reply can arrive after the fragment has left its activity; touching views or
                // the activity then would fail.
                if (getActivity() == null) return;
                if (response.body() != null){
                    // A new first page replaces everything loaded before, for example after a send
                    // or an edit.
                    if (pageIndex == 0)
                        list.clear() ;
                    list.addAll(response.body().getEventList());
                    // Page 0 creates the adapter and attaches load-more. Later pages only notify
                    // the existing adapter and mark its loading as done, so it can ask for the
                    // next page.
                    if (pageIndex == 0) {
                        mAdapter = new AddEventAdapter(recyclerEvent, getActivity(), list, AddEventFragment.this);
                        recyclerEvent.setAdapter(mAdapter);
                        setLoadMoreListener();
                    }else {
                        mAdapter.notifyDataSetChanged();
                        mAdapter.setLoaded();
                    }
                }
                ((BaseActivity)getActivity()).hideProgressBar();
            }
            @Override
            public void onFailure(Call<EventResponse> call, Throwable t) {
                if (getActivity() == null) return;
                ((BaseActivity)getActivity()).hideProgressBar();
                Toast.makeText(getContext(),t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Must run after mAdapter is assigned. Each load-more raises the field by one and requests
     * that page: after page 0 it asks for 1, then 2.
     */
    void setLoadMoreListener(){
        mAdapter.setOnLoadMoreListener(new CallBackOnLoadMore() {
            @Override
            public void onLoadMore() {
                getEvents(++pageIndex);
            }
        });
    }

    @OnClick(R.id.layoutSubject)
    void openSubject(){

        // The layout is set on each open, so a fresh RecyclerView is looked up every time.
        customDialog.setContentView(R.layout.daily_report_subject);
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        // Copies the window's current attributes and then stretches the dialog to full width with
        // height wrapping its content.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = customDialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        final RecyclerView recyclerSubject = customDialog.findViewById(R.id.recyclerSubject);
        // Ten icons per row. The icons are fetched for the school id read in onCreateView.
        recyclerSubject.setLayoutManager(new GridLayoutManager(getActivity(), 10));
        RestClient.get().getSubjectIcons(CreativeApp.getInstance().AUTH_KEY,schoolId).enqueue(new Callback<SubjectResponse>() {
            @Override
            public void onResponse(Call<SubjectResponse> call, Response<SubjectResponse> response) {
                if (getActivity() == null) return;
                if (response.body() != null){
                    recyclerSubject.setAdapter(new SubjectAdapter(getActivity(),response.body().getSubjectList(),AddEventFragment.this,true));
                }else{
                    Toast.makeText(getActivity(), CreativeApp.getInstance().SERVER_ERROR, Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<SubjectResponse> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        // The dialog opens at once. The grid fills in when the icon request returns, or stays
        // empty with a toast if it fails.
        customDialog.show();
    }

    /**
     * Any of these image buttons, or the tick, submits the form.
     */
    @OnClick({R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6, R.id.img7, R.id.imgTick})
    void sendEvent(){
        // Edit mode goes straight to apiEdit, which runs its own validation.
        if(isInEditMode){
            apiEdit();
            return;
        }

        Map<String,String> param = new HashMap<>() ;
        if (!isValid())
            return ;
        param.put("createdBy",CreativeApp.getInstance().getCurrentUserId());
        param.put("schoolID", CreativeApp.getInstance().getSchoolId());
        param.put("reminder", CreativeApp.getInstance().getReminderTime());
        param.put("iconID",postSubjectIconId);
        param.put("eventDescription",etMessage.getText().toString().trim());
        param.put("userType",CreativeApp.getInstance().getUserType());
        param.put("eventTitle",tvSubject.getText().toString());
        param.put("classArray",postClassArr);
        param.put("childArray",postChildArr);
        param.put("eventStart",etStarts.getText().toString());
        param.put("eventEnd",etEnds.getText().toString());
        param.put("price",etPrice.getText().toString());

        // The progress bar is shown only while pageIndex is 0, but both callbacks below hide it
        // either way.
        if (pageIndex == 0)
            ((BaseActivity)getActivity()).showProgressbar();

        RestClient.get().sendEvent(CreativeApp.getInstance().AUTH_KEY,param).enqueue(new Callback<PostResponse>() {
            @Override
            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                if (getActivity() == null) return;
                if (response.body() != null){
                    if (response.body().isSuccess()){
                        Toast.makeText(getActivity(), getActivity().getString(R.string.successEvent), Toast.LENGTH_SHORT).show();
                        // After a successful create the form fields are cleared, but the
                        // recipients and their JSON arrays stay, so the next event goes to the
                        // same people. The list then reloads from page 0.
                        tvSubject.setText("");
                        imgSubject.setImageDrawable(null);
                        etMessage.setText("");
                        etEnds.setText("");
                        etStarts.setText("");
                        etPrice.setText("");
                        getEvents(0);
                    }else
                        Toast.makeText(getActivity(), getActivity().getString(R.string.failed), Toast.LENGTH_SHORT).show();

                }else{
                    Toast.makeText(getActivity(),getActivity().getString(R.string.serverError) , Toast.LENGTH_SHORT).show();
                }
                ((BaseActivity)getActivity()).hideProgressBar();
            }
            @Override
            public void onFailure(Call<PostResponse> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(),t.getMessage() , Toast.LENGTH_SHORT).show();
                ((BaseActivity)getActivity()).hideProgressBar();
            }
        });

    }

    /**
     * Updates selectedEvent using the form's current values. Validation still checks the recipient
     * label, but the recipients sent are taken only from selectedEvent's single class id and
     * student id, not from the submenu filters.
     */
    private void apiEdit() {
        Map<String,String> param = new HashMap<>() ;
        if (!isValid())
            return ;
        Gson gson = new Gson();
        List<HashMap<String, String>> classID = new ArrayList<>();
        HashMap<String, String> classValue = new HashMap<>();
        classValue.put("classID", selectedEvent.getClassId());
        classID.add(classValue);

        List<HashMap<String, String>> studentID = new ArrayList<>();
        HashMap<String, String> studentValue = new HashMap<>();
        studentValue.put("childID", selectedEvent.getStudentId());
        studentID.add(studentValue);

        param.put("directorID" , CreativeApp.getInstance().getCurrentUserId());
        param.put("eventID" , selectedEvent.getEventID());
        param.put("createdBy",CreativeApp.getInstance().getCurrentUserId());
        param.put("schoolID", CreativeApp.getInstance().getSchoolId());
        param.put("reminder", CreativeApp.getInstance().getReminderTime());
        param.put("iconID",postSubjectIconId);
        param.put("eventDescription",etMessage.getText().toString().trim());
        param.put("userType",CreativeApp.getInstance().getUserType());
        param.put("eventTitle",tvSubject.getText().toString());
        param.put("classArray", gson.toJson(classID));
        param.put("childArray", gson.toJson(studentID));
        param.put("eventStart",etStarts.getText().toString());
        param.put("eventEnd",etEnds.getText().toString());
        param.put("price",etPrice.getText().toString());
        ((BaseActivity) getActivity()).showProgressbar();
        // onRetryYes runs the whole edit again, validation included; onFailure only hides the
        // progress bar and stays in edit mode.
        new ApiCalls<>(getActivity()).apiEditEvent(param, new CallBackApi() {
            @Override
            public void onSuccess(Response response) {
                if (getActivity() == null) return;

                // Leaving edit mode here means the next send creates a new event again.
                isInEditMode = false;
                Toast.makeText(getActivity(), getActivity().getString(R.string.successEvent), Toast.LENGTH_SHORT).show();
                tvSubject.setText("");
                imgSubject.setImageDrawable(null);
                etMessage.setText("");
                etStarts.setText("");
                etEnds.setText("");
                etPrice.setText("");
                getEvents(0);
                enableSubmenu();

                if (mAdapter != null)
                    mAdapter.refresh();

                // Restores the recipient label that onClickEdit saved in the tag before it showed
                // the event's class name.
                tvTo.setText(tvTo.getTag().toString());
                hideProgressBar();
            }
            @Override
            public void onFailure(String msg) {
                if (getActivity() == null) return;
                hideProgressBar();
            }
            @Override
            public void onRetryYes() {
                apiEdit() ;
            }
            @Override
            public void onRetryNo() {

            }
        });
    }

    /**
     * Called by SubjectAdapter when an icon is tapped. It fills the subject image and title used
     * by isValid and the request, then closes the picker.
     */
    @Override
    public void onClickSubjectItem(SubjectResponse subject) {
        postSubjectIconId = subject.getIconID() ;
        Picasso.with(getActivity()).load(subject.getIconPath()).into(imgSubject);
        tvSubject.setText(subject.getIconSubject());
        customDialog.dismiss();
    }

    @OnClick(R.id.layoutStarts)
    void setStartDate(){
        isStart = true ;
        // The earliest start date that can be picked is the current moment, so past days cannot be
        // chosen.
        openCalendar(new Date());
    }

    @OnClick(R.id.layoutEdit)
    void openEditDialog(){
        EditDialog.newInstance(etMessage).show(getActivity().getFragmentManager(),"Edit");
    }

    /**
     * The end picker cannot go before the start date. If the start field is empty or cannot be
     * parsed, the minimum falls back to now.
     */
    @OnClick(R.id.layoutEnds)
    void setEndDate(){
        isStart = false ;
        Date startDate = new Date() ;
        if (!etStarts.getText().toString().equals("")){
            try {
                startDate = dateFormatPost.parse(etStarts.getText().toString().trim());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        openCalendar(startDate);
    }

    /**
     * Opens a picker that starts on the last chosen day for the field isStart selects. Earlier
     * days are blocked through minDate.
     */
    void openCalendar(Date minDate){
        Calendar cal;
        if (isStart)
            cal = calendarStarts;
        else
            cal = calendarEnds;

        DatePickerDialog dpd = new DatePickerDialog(getActivity(), this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));

        dpd.getDatePicker().setMinDate(minDate.getTime()) ;
        dpd.show();
    }

    /**
     * Checks the fields in a fixed order and reports only the first one that fails. Recipients are
     * checked only through the non-empty tvTo label.
     */
    private boolean isValid() {

        // An empty or blank recipient label means no class or child is selected.
        if (tvTo.getText().toString().trim().length() <= 0){
            Toast.makeText(getActivity(),getActivity().getString(R.string.validationSelectClassOrChild),Toast.LENGTH_SHORT).show();
            return false ;
        }else if (etStarts.getText().toString().trim().length() <= 0){
            Toast.makeText(getContext(),getActivity().getString(R.string.validationSetStartDate),Toast.LENGTH_SHORT).show();
            return false ;
        }else if (etEnds.getText().toString().trim().length() <= 0) {
            Toast.makeText(getContext(), getActivity().getString(R.string.validationSetEndDate), Toast.LENGTH_SHORT).show();
            return false;
        }else if (etPrice.getText().toString().trim().length() <= 0) {
            // Price and message show an inline error on the field and take focus instead of a
            // toast.
            etPrice.setFocusableInTouchMode(true);
            etPrice.requestFocus();
            etPrice.setError(getActivity().getString(R.string.validationSetPrice));
            return false;
        }else if (tvSubject.getText().toString().trim().length() <= 0){
            Toast.makeText(getActivity(),getActivity().getString(R.string.validationSelectSubject),Toast.LENGTH_SHORT).show();
            return false ;

        }else if (etMessage.getText().toString().trim().length() <= 0) {
            etMessage.requestFocus();
            etMessage.setFocusableInTouchMode(true);
            etMessage.setError(getActivity().getString(R.string.validationWriteMsg));
            return false;
        }
        return true ;
    }

    /**
     * The picker's month is zero-based, the same as Calendar.MONTH, so it is stored without any
     * change.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        /* *
         * if isStart is true -- means select start date
         * else select end date
         * */
        if (isStart){
            calendarStarts.set(Calendar.YEAR,year);
            calendarStarts.set(Calendar.MONTH,month);
            calendarStarts.set(Calendar.DAY_OF_MONTH,dayOfMonth);
            etStarts.setText(dateFormatPost.format(calendarStarts.getTime()));
            etStarts.setError(null);
            /* *check whether endDate is set
              * if yes, then compare the dates
              * if startDate is grater than endDate remove the date from Edit Text
             */
             if (!etEnds.getText().toString().trim().equals("")){
                 try {
                     Date endDate = dateFormatPost.parse(etEnds.getText().toString().trim());
                     // after() is strict, so a start on the same day as the end keeps the end
                     // date.
                     if (dateFormatPost.parse(etStarts.getText().toString().trim()).after(endDate))
                         etEnds.setText("");
                 } catch (ParseException e) {
                     e.printStackTrace();
                 }
             }
        }else{
            calendarEnds.set(Calendar.YEAR,year);
            calendarEnds.set(Calendar.MONTH,month);
            calendarEnds.set(Calendar.DAY_OF_MONTH,dayOfMonth);
            etEnds.setText(dateFormatPost.format(calendarEnds.getTime()));
            etEnds.setError(null);
        }
    }

    /**
     * Called by the list adapter. A non-null event fills the form and enters edit mode; null
     * cancels editing and empties the form.
     */
    @Override
    public void onClickEdit(EventResponse selectedEvent) {
        // Enters edit mode exactly when an event is given.
        isInEditMode = !(selectedEvent == null);
        this.selectedEvent = selectedEvent;

        if(isInEditMode){
            eventId = selectedEvent.getEventID();
            disableSubmenu();
            postSubjectIconId = selectedEvent.getIconId() ;
            Picasso.with(getActivity()).load(selectedEvent.getIconPath()).into(imgSubject);
            tvSubject.setText(selectedEvent.getEventTitle());
            etMessage.setText(selectedEvent.getEventDescription());
            // The label from the submenu is saved in the tag, so a cancel here or a successful
            // apiEdit can put it back.
            tvTo.setTag(tvTo.getText().toString());
            tvTo.setText(selectedEvent.getClassName());
            etStarts.setText(selectedEvent.getEventStart());
            etEnds.setText(selectedEvent.getEventEnd());
            etPrice.setText(selectedEvent.getPrice());
        }
        else {
            // Cancelling restores the saved recipient label and enables the submenu again.
            tvTo.setText(tvTo.getTag().toString());
            enableSubmenu();

            postSubjectIconId  = null;
            imgSubject.setImageDrawable(null);
            tvSubject.setText("");
            etMessage.setText("");
            etStarts.setText("");
            etEnds.setText("");
            etPrice.setText("");
        }

    }
    /**
     * Enables the submenu again when the fragment pauses, so it does not stay disabled after an
     * edit is left unfinished.
     */
    @Override
    public void onPause() {
        super.onPause();
        enableSubmenu();
    }

}
