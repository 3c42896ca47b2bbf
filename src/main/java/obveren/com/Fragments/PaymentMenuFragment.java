/*
 * Shows a payment table for the classes and children picked in the host activity's sub-menu, and
 * lets the user add a payment type to that same selection. Sub-menu callbacks store the selection
 * as JSON arrays in postClassArr and postChildArr. getPaymentInfo then posts these with
 * datePageIndex and rebuilds the header, fees and student lists from the reply. The arrows page
 * through dates by changing datePageIndex and calling getPaymentInfo again. addPayment swaps the
 * student list for a grid of payment types, and onRefresh, reached through CallBackRefreshAdapter,
 * either reloads the table or posts the chosen payment for the stored selection.
 */
package obveren.com.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

import obveren.com.Adapters.AdapterAddPayment;
import obveren.com.Adapters.AdapterPaymentFeesHeader;
import obveren.com.Adapters.AdapterPaymentHeader;
import obveren.com.Adapters.AdapterPaymentStudent;
import obveren.com.CallBackListeners.CallBackRefreshAdapter;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.CheckInResponse;
import obveren.com.Responses.ClassListResponse;
import obveren.com.Responses.PaymentResponse;
import obveren.com.Responses.PostResponse;
import obveren.com.Responses.StudentListResponse;
import obveren.com.director.BaseActivity;
import obveren.com.director.CallBackSubMenu;
import obveren.com.director.DirectorHomeNew;
import obveren.com.helperclasses.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentMenuFragment extends Fragment implements CallBackRefreshAdapter{

    /**
     * Comma-separated titles of the last picked classes and children; a long press or a switch to
     * the class view clears it.
     */
    public String name="";
    /**
     * Zero-based page of date columns sent as datePageIndex. The left arrow only steps back above
     * 0 and the right arrow only while isMoreDate. A new selection starts again at 0.
     */
    int datePageIndex=0;
    @BindView(R.id.recyclerStudent)
    RecyclerView recyclerStudent;
    @BindView(R.id.recyclerHeader)
    RecyclerView recyclerHeader;
    @BindView(R.id.recyclerFeesHeader)
    RecyclerView recyclerFeesHeader;
    @BindView(R.id.imgArrowLeft)
    ImageView imgArrowLeft;
    @BindView(R.id.imgArrowRight)
    ImageView imgArrowRight;
    @BindView(R.id.layoutHeader)
    RelativeLayout layoutHeader;
    /**
     * True until addPayment runs. While true, a new selection reloads or clears the table;
     * afterwards, selections only update the stored arrays. Nothing in this class sets it back to
     * true.
     */
    boolean isPaymentInfoVisible=true;

    AdapterPaymentStudent mAdapter;
    /**
     * JSON arrays of single-key maps built by Gson; for example, one class with ID 7 becomes
     * [{"classID":"7"}]. Both stay null until the sub-menu reports a selection.
     */
    String postClassArr,postChildArr;
    /**
     * Copied from the last payment reply; it gates the right arrow and sets its opacity.
     */
    boolean isMoreDate;

    /**
     * One map is reused by getPaymentInfo and onRefresh; each call overwrites the keys it sets and
     * leaves the other keys in place.
     */
    final Map<String, String> postFields = new HashMap<>();
    List<CheckInResponse> paymentList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_payment_menu, container, false);
        ButterKnife.bind(this,view);
        imgArrowLeft.setVisibility(View.GONE);
        imgArrowRight.setVisibility(View.GONE);
        // The payment headings sit in a six-column grid, and the fees header sits in a two-column
        // grid below.
        GridLayoutManager headerLayoutManager=new GridLayoutManager(getActivity(),6);
        recyclerHeader.setLayoutManager(headerLayoutManager);
        GridLayoutManager feesLayoutManager=new GridLayoutManager(getActivity(),2);
        recyclerFeesHeader.setLayoutManager(feesLayoutManager);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerStudent.setHasFixedSize(true);
        // With a limit of 0 for view type 0, no row of that type is kept for reuse, so each row
        // that scrolls in is created anew.
        recyclerStudent.getRecycledViewPool().setMaxRecycledViews(0,0);
        recyclerStudent.setLayoutManager(linearLayoutManager);
        ((DirectorHomeNew) getActivity()).updateSubMenuListener(new CallBackSubMenu() {
            @Override
            public void onClickSelectAll() {

            }

            @Override
            public void onClassLongPress(String classId) {
                // Replaces classArray with only the pressed class. childArray and the table are
                // left as they were, and nothing is fetched.
                List<Map<String,String>> postClasses = new ArrayList<>();
                Map<String,String> postArr = new HashMap<>();
                postArr.put("classID",classId);
                postClasses.add(postArr);
                Gson gson=new Gson();
                postClassArr=gson.toJson(postClasses);
                name="";
            }

            @Override
            public void onClickClassItem(List<ClassListResponse> classes, List<StudentListResponse> students, StudentListResponse selectedStudent) {
                // Builds the label and both arrays in one pass per list; for example, classes "A"
                // and "B" give the label "A, B" and two classID entries.
                StringBuilder string=new StringBuilder();
                List<Map<String,String>> postClasses = new ArrayList<>();
                List<Map<String,String>> postStudents = new ArrayList<>();
                for(int i=0;i<classes.size();i++){
                    string.append(classes.get(i).getClassTitle()).append(i == classes.size() - 1 ? "" : ", ");
                    Map<String,String> postArr = new HashMap<>();
                    postArr.put("classID",classes.get(i).getClassID());
                    postClasses.add(postArr);
                }
                for (int i=0;i<students.size();i++){
                    string.append(students.get(i).getStudentName()).append(i == students.size() - 1 ? "" : ", ");
                    Map<String,String> postArr = new HashMap<>();
                    postArr.put("childID",students.get(i).getStudentID());
                    postStudents.add(postArr);
                }
                name=string.toString();
                Gson gson=new Gson();
                // An empty class list keeps the previous classArray, while childArray is always
                // replaced and becomes [] when no child is picked.
                if (classes.size()!=0)postClassArr=gson.toJson(postClasses);
                postChildArr=gson.toJson(postStudents);
                // Any new selection starts again on the first page of dates.
                datePageIndex=0;
                if (isPaymentInfoVisible) {
                    // With nothing picked there is nothing to ask for, so the three lists get
                    // empty adapters and the arrows are hidden instead of calling the server.
                    if(classes.size()==0 && students.size()==0){
                        imgArrowLeft.setVisibility(View.GONE);
                        imgArrowRight.setVisibility(View.GONE);
                        recyclerHeader.setAdapter(new AdapterPaymentHeader(getActivity(), new ArrayList<>()));
                        mAdapter=new AdapterPaymentStudent(getActivity(),null,PaymentMenuFragment.this);
                        recyclerStudent.setAdapter(mAdapter);
                        recyclerFeesHeader.setAdapter(new AdapterPaymentFeesHeader(getActivity(),0));
                    }
                    else getPaymentInfo();
                }
            }

            @Override
            public void onClickViewClass() {
                // Switching to the class view clears the label and empties the table, but keeps
                // the stored arrays for the next request.
                name="";
                if (isPaymentInfoVisible){
                    imgArrowLeft.setVisibility(View.GONE);
                    imgArrowRight.setVisibility(View.GONE);
                    recyclerHeader.setAdapter(new AdapterPaymentHeader(getActivity(), new ArrayList<>()));
                    mAdapter=new AdapterPaymentStudent(getActivity(),null,PaymentMenuFragment.this);
                    recyclerStudent.setAdapter(mAdapter);
                    recyclerFeesHeader.setAdapter(new AdapterPaymentFeesHeader(getActivity(),0));
                }
          }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Sends the current selection and page. On a body, all three lists are rebuilt from the one
     * response. The progress bar is hidden on every path while the
     * screen is in its activity.
     */
    private void getPaymentInfo() {
        // The header may have been hidden by addPayment, so it is shown again before the reload.
        layoutHeader.setVisibility(View.VISIBLE);
        postFields.put("classArray",postClassArr);
        postFields.put("childArray",postChildArr);
        postFields.put("directorID", CreativeApp.getInstance().getCurrentUserId());
        postFields.put("schoolID",CreativeApp.getInstance().getSchoolId());
        postFields.put("datePageIndex",String.valueOf(datePageIndex));
        ((BaseActivity) getActivity()).showProgressbar();
        RestClient.get().getMenuPayment(CreativeApp.getInstance().AUTH_KEY,postFields).enqueue(new Callback<CheckInResponse>() {
            @Override
            public void onResponse(Call<CheckInResponse> call, Response<CheckInResponse> response) {
                // The fragment may have been detached while the call ran; without this check,
                // getActivity would be null in the UI calls below.
                if (getActivity() == null) return;
                if(response.body()!=null) {
                    isMoreDate=response.body().getData().isMoreDate();
                    // The arrows appear only when the reply has date headings, since with none
                    // there is nothing to page through.
                    if (response.body().getData().getPaymentHeading().size()>0){
                        imgArrowLeft.setVisibility(View.VISIBLE);
                        imgArrowRight.setVisibility(View.VISIBLE);
                    }
                    else {
                        imgArrowLeft.setVisibility(View.GONE);
                        imgArrowRight.setVisibility(View.GONE);
                    }
                    // Dims an arrow that cannot step. For example, on page 0 with isMoreDate
                    // false, both arrows are drawn at half opacity and their click handlers do
                    // nothing.
                    imgArrowLeft.setAlpha(datePageIndex==0?0.5f:1f);
                    imgArrowRight.setAlpha(isMoreDate?1f:0.5f);
                    paymentList = response.body().getData().getCheckInList();
                    recyclerHeader.setAdapter(new AdapterPaymentHeader(getActivity(), response.body().getData().getPaymentHeading()));
                    // The fees header gets two cells only when the reply's list has rows, and none
                    // otherwise.
                    recyclerFeesHeader.setAdapter(new AdapterPaymentFeesHeader(getActivity(),paymentList.size()>0?2:0));
                    // A fresh linear manager is needed here because addPayment may have left the
                    // three-column grid on this list.
                    RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                    recyclerStudent.setLayoutManager(linearLayoutManager);
                    mAdapter=new AdapterPaymentStudent(getActivity(),response.body().getData(),PaymentMenuFragment.this);
                    recyclerStudent.setAdapter(mAdapter);
                }else { Toast.makeText(getActivity(), CreativeApp.getInstance().SERVER_ERROR,Toast.LENGTH_SHORT).show(); }
                ((BaseActivity) getActivity()).hideProgressBar();
            }
            @Override
            public void onFailure(Call<CheckInResponse> call, Throwable t) {
                if (getActivity() == null) return;
                ((BaseActivity) getActivity()).hideProgressBar();
                Toast.makeText(getActivity(), t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.imgArrowLeft)
    void onClickLeft(){
        // Page 0 is the floor; from page 2, a click reloads page 1.
        if (datePageIndex!=0){
            datePageIndex--;
            getPaymentInfo();
        }
    }
    @OnClick(R.id.imgArrowRight)
    void onClickRight(){
        // isMoreDate reflects the last reply, so a click before any reply has arrived does
        // nothing.
        if (isMoreDate) {
            datePageIndex++;
            getPaymentInfo();
        }
    }
    @OnClick(R.id.layoutAdd)
    void addPayment(){// show payment types
        // This is set before the request, so later selections stop reloading the table even if
        // this call fails.
        isPaymentInfoVisible=false;
        ((BaseActivity) getActivity()).showProgressbar();
        RestClient.get().getPayment(CreativeApp.getInstance().AUTH_KEY,CreativeApp.getInstance().getCurrentUserId(),CreativeApp.getInstance().getSchoolId()).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                if (getActivity() == null) return;
                if(response.body()!=null){
                    // The student list is reused to show payment types three per row, and the
                    // table header is hidden while they show.
                    GridLayoutManager layoutManager=new GridLayoutManager(getActivity(),3);
                    recyclerStudent.setLayoutManager(layoutManager);
                    recyclerStudent.setAdapter(new AdapterAddPayment(PaymentMenuFragment.this,response.body().getList(),PaymentMenuFragment.this));
                    layoutHeader.setVisibility(View.GONE);
                }else{Toast.makeText(getActivity(), CreativeApp.getInstance().SERVER_ERROR,Toast.LENGTH_SHORT).show();}
                ((BaseActivity) getActivity()).hideProgressBar();
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), t.getMessage(),Toast.LENGTH_SHORT).show();
                ((BaseActivity) getActivity()).hideProgressBar();
            }
        });
    }

    @Override
    public void onRefresh(int paymentType) {
        // A value of -1 means reload the table at the current page; any other value is taken as a
        // payment ID and posted with the stored selection.
        if (paymentType==-1)getPaymentInfo();
        else{
            postFields.put("classArray",postClassArr);
            postFields.put("childArray",postChildArr);
            // paymentID stays in postFields after this call, so later getPaymentInfo requests
            // carry it as well.
            postFields.put("paymentID",String.valueOf(paymentType));
            postFields.put("directorID", CreativeApp.getInstance().getCurrentUserId());
            postFields.put("schoolID",CreativeApp.getInstance().getSchoolId());
            ((BaseActivity) getActivity()).showProgressbar();
            RestClient.get().addPayment(CreativeApp.getInstance().AUTH_KEY,postFields).enqueue(new Callback<PostResponse>() {
                @Override
                public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                    if (getActivity() == null) return;
                    if(response.body()!=null){
                        // Success only shows a message; the table is not reloaded here.
                        Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.addPaymentSuccess),Toast.LENGTH_SHORT).show();
                    }else{Toast.makeText(getActivity(),CreativeApp.getInstance().SERVER_ERROR,Toast.LENGTH_SHORT).show();}
                    ((BaseActivity) getActivity()).hideProgressBar();
                }
                @Override
                public void onFailure(Call<PostResponse> call, Throwable t) {
                    if (getActivity() == null) return;
                    ((BaseActivity) getActivity()).hideProgressBar();
                    Toast.makeText(getActivity(), t.getMessage(),Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
