/*
 * Director home screen activity: it reads the dashboard data and a starting menu index from the
 * intent, shows the main menu in an 8-column grid, and swaps fragments into main_layout as menu or
 * settings items are chosen. Menu indexes 0–7 go through onRefresh, which sets
 * isChildMultiSelection and calls replaceFragment; replaceFragment also reloads the class list
 * from the server to fill the horizontal sub-menu. Settings use a 9-column SettingAdapter grid and
 * replaceSettingFragment instead. Sub-menu events (class tap, long press, select all) are passed
 * to whatever listener was registered through updateSubMenuListener, and a long press also loads
 * that class's students into the sub-menu.
 */
package obveren.com.director;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import obveren.com.Adapters.DirectorMenuAdapter;
import obveren.com.Adapters.SettingAdapter;
import obveren.com.Adapters.SubMenuAdapter;
import obveren.com.CallBackListeners.CallBackRefreshAdapter;
import obveren.com.CallBackListeners.CallBackSettingItemListener;
import obveren.com.Fragments.AddChildFragment;
import obveren.com.Fragments.AddEventFragment;
import obveren.com.Fragments.CheckInFragment;
import obveren.com.Fragments.DailyReportFragment;
import obveren.com.Fragments.GalleryFragment;
import obveren.com.Fragments.MealFragment;
import obveren.com.Fragments.MilestoneMenuFragmentNew;
import obveren.com.Fragments.MilestoneSettingFragment;
import obveren.com.Fragments.MoveChildFragment;
import obveren.com.Fragments.NurseryFragment;
import obveren.com.Fragments.PaymentMenuFragment;
import obveren.com.Fragments.PaymentSettingFragment;
import obveren.com.Fragments.PrivilegesFragment;
import obveren.com.Fragments.ProfileFragment;
import obveren.com.Fragments.SettingClassFragment;
import obveren.com.Fragments.SettingSubjectFragment;
import obveren.com.Fragments.StandardFragment;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.ClassListResponse;
import obveren.com.Responses.ClassResponse;
import obveren.com.Responses.DashboardResponse;
import obveren.com.Responses.StudentListResponse;
import obveren.com.Responses.StudentResponse;
import obveren.com.helperclasses.RestClient;
import obveren.com.helperclasses.UserPreferences;
import obveren.com.helperclasses.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DirectorHomeNew extends BaseActivity implements CallBackRefreshAdapter, CallBackSubMenu, CallBackSettingItemListener {

    /**
     * Intent extra keys: DASHBOARD_DATA holds the parcelable DashboardResponse and SELECTED_MENU
     * holds the starting menu index read in onCreate.
     */
    public static final String DASHBOARD_DATA = "dashboard_data";
    public static final String SELECTED_MENU = "selected_menu";

    TextView tvDate;
    RecyclerView recyclerMenu;
    RecyclerView recyclerSubMenu;
    LinearLayout layoutViewClass;
    LinearLayout layoutSelectAll;
    RelativeLayout layoutSubMenu;
    /**
     * Gives the full weekday name, a two-digit day and the full month name, with no year, in the
     * device's default locale.
     */
    DateFormat dateFormat = new SimpleDateFormat("EEEE dd MMMM");

    DashboardResponse data;
    GridLayoutManager gridLayoutManagerMenu, gridLayoutManagerSetting;
    DirectorMenuAdapter menuAdapter;
    LinearLayoutManager layoutManager;
    SubMenuAdapter subMenuAdapter;
    /**
     * Receives forwarded sub-menu events; it is null until updateSubMenuListener is called, and
     * every forwarding method checks for null first.
     */
    CallBackSubMenu subMenuListener;

    String selectedMenu;
    /**
     * Holds the fragment most recently created by replaceFragment or replaceSettingFragment;
     * onActivityResult forwards results to it.
     */
    public Fragment fragment = null;

    /**
     * Replaced as a whole by each successful getClasses response; viewClasses reuses it without a
     * request, so it is empty until the first response arrives.
     */
    List<ClassListResponse> classList = new ArrayList<>();
    List<StudentListResponse> studentList = new ArrayList<>();
    /**
     * Set by onRefresh: true for menu positions 0, 1, 3, 4 and 5, false for 2, 6 and 7; opening
     * settings leaves it unchanged.
     */
    public boolean isChildMultiSelection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_director_home_new);
        ButterKnife.bind(this);

        selectedMenu = getIntent().getStringExtra(SELECTED_MENU);
        // onCreate dereferences data.getData() directly, so the intent must carry DASHBOARD_DATA.
        data= getIntent().getParcelableExtra(DASHBOARD_DATA);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        gridLayoutManagerMenu = new GridLayoutManager(this, 8);
        // Settings grid has 9 columns; onClickSettingItem handles positions 0 through 8.
        gridLayoutManagerSetting = new GridLayoutManager(this, 9);

        recyclerMenu.setLayoutManager(gridLayoutManagerMenu);
        menuAdapter = new DirectorMenuAdapter(this, data.getData().getMenuIcons(), this, true);
        // selectedPos marks the highlighted menu item; openSettings sets it to -1 so no menu item
        // is highlighted.
        menuAdapter.selectedPos = getIntent().getExtras().getInt(SELECTED_MENU);
        recyclerMenu.setAdapter(menuAdapter);

        // Menu position 8 is the settings entry; every other position opens its menu fragment
        if (getIntent().getExtras().getInt(SELECTED_MENU) != 8) {
            // An index outside 0–8 matches no case in onRefresh, so no fragment is shown and
            // fragment stays null.
            onRefresh(getIntent().getExtras().getInt(SELECTED_MENU));
        } else openSettings();

        final Calendar currentDate = Calendar.getInstance();
        tvDate.setText(dateFormat.format(currentDate.getTime()));
    }

    /**
     * A later call replaces the earlier listener, so only the most recently registered one
     * receives events.
     */
    public void updateSubMenuListener(CallBackSubMenu listener) {
        subMenuListener = listener;
    }

    /**
     * Clears the menu highlight and hides the view-class and select-all controls. It then swaps
     * the sub-menu for the settings grid and opens the subject settings page as the default.
     */
    void openSettings() {
        menuAdapter.selectedPos = -1;
        menuAdapter.notifyDataSetChanged();
        layoutSelectAll.setVisibility(View.GONE);
        layoutViewClass.setVisibility(View.GONE);
        recyclerSubMenu.setLayoutManager(gridLayoutManagerSetting);
        recyclerSubMenu.setAdapter(new SettingAdapter(this, this));
        replaceSettingFragment(SettingSubjectFragment.class);
    }

    /**
     * The dialog can't be dismissed without a choice. Yes clears the stored session, starts
     * LoginActivity and finishes this activity together with those below it that share its
     * affinity; No only closes the dialog.
     */
    void logOut() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.logout_message))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.alert_dailog_box_message_Yes), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        UserPreferences.getInstance().clearSession();
                        Intent intent = new Intent(DirectorHomeNew.this, LoginActivity.class);
                        startActivity(intent);
                        ActivityCompat.finishAffinity(DirectorHomeNew.this);
                    }
                })
                .setNegativeButton(R.string.alert_dialog_box_message_No, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.setTitle(getString(R.string.logoutTitle));
        alert.show();
    }

    /**
     * Requests the classes for the current school and user, using the auth key and ids held by
     * CreativeApp. A non-null body replaces classList and copies feature flags, the reminder time
     * and three color positions into CreativeApp. A null body, as Retrofit gives for an error
     * status, leaves the sub-menu unchanged. The progress bar is hidden on every path.
     */
    private void getClasses() {

        showProgressbar();
        RestClient.get().getClasses(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getSchoolId(),
                CreativeApp.getInstance().getCurrentUserId()).enqueue(new Callback<ClassResponse>() {
            @Override
            public void onResponse(Call<ClassResponse> call, Response<ClassResponse> response) {
                if (response.body() != null) {
                    classList = response.body().getData().getClassList();
                    CreativeApp.getInstance().setCheckInEnable(response.body().getData().isCheckInEnable());
                    CreativeApp.getInstance().setDailyReportEnable(response.body().getData().isDailyReportEnable());
                    CreativeApp.getInstance().setGalleryEnable(response.body().getData().isGalleryEnable());
                    CreativeApp.getInstance().setEventEnable(response.body().getData().isEventEnable());
                    CreativeApp.getInstance().setReminderTime(response.body().getData().getReminderTime());
                    CreativeApp.getInstance().setColor1(response.body().getData().getColorPosition1());
                    CreativeApp.getInstance().setColor2(response.body().getData().getColorPosition2());
                    CreativeApp.getInstance().setColor3(response.body().getData().getColorPosition3());
                    // Resets to the horizontal linear manager because openSettings may have left
                    // the settings grid manager on recyclerSubMenu.
                    recyclerSubMenu.setLayoutManager(layoutManager);
                    subMenuAdapter = new SubMenuAdapter(DirectorHomeNew.this, classList, DirectorHomeNew.this, true);
                    recyclerSubMenu.setAdapter(subMenuAdapter);
                }
                hideProgressBar();
            }

            @Override
            public void onFailure(Call<ClassResponse> call, Throwable t) {
                Toast.makeText(DirectorHomeNew.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                hideProgressBar();
            }
        });
    }

    /**
     * Dims the sub-menu to half opacity and turns off its controls; enableSubMenu restores full
     * opacity and turns them back on.
     */
    public void disableSubMenu() {
        layoutSubMenu.setAlpha(0.5f);
        Utils.disableEnableControls(false, layoutSubMenu);
    }

    public void enableSubMenu() {
        layoutSubMenu.setAlpha(1.0f);
        Utils.disableEnableControls(true, layoutSubMenu);
    }

    void selectAll() {
        // subMenuAdapter stays null until a class list has loaded, so any exception, including
        // that case, is caught and the tap has no effect.
        try {
            subMenuAdapter.selectAll();
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds the class sub-menu from the cached list without a network call. This also replaces
     * any student list left by a long press. The listener is notified afterwards.
     */
    public void viewClasses() {
        recyclerSubMenu.setLayoutManager(layoutManager);
        subMenuAdapter = new SubMenuAdapter(this, classList, this, true);
        recyclerSubMenu.setAdapter(subMenuAdapter);
        if (subMenuListener != null) subMenuListener.onClickViewClass();
    }

    @Override
    public void onRefresh(int position) {
        // Only positions 0–7 are handled here; position 8 is routed to openSettings by onCreate,
        // and any other value changes nothing.
        switch (position) {
            case 0:
                isChildMultiSelection = true;
                replaceFragment(CheckInFragment.class);
                break;
            case 1:
                isChildMultiSelection = true;
                replaceFragment(DailyReportFragment.class);
                break;
            case 2:
                isChildMultiSelection = false;
                replaceFragment(ProfileFragment.class);
                break;
            case 3:
                isChildMultiSelection = true;
                replaceFragment(AddEventFragment.class);
                break;
            case 4:
                isChildMultiSelection = true;
                replaceFragment(PaymentMenuFragment.class);
                break;
            case 5:
                isChildMultiSelection = true;
                replaceFragment(GalleryFragment.class);
                break;
            case 6:
                isChildMultiSelection = false;
                replaceFragment(MilestoneMenuFragmentNew.class);
                break;
            case 7:
                isChildMultiSelection = false;
                replaceFragment(NurseryFragment.class);
                break;
        }
    }

    /**
     * @param fragmentClass - class of the menu fragment to show; the class list is reloaded as well
     */

    public void replaceFragment(Class fragmentClass) {
        // Shows again the view-class and select-all controls that openSettings hides.
        layoutSelectAll.setVisibility(View.VISIBLE);
        layoutViewClass.setVisibility(View.VISIBLE);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The request is asynchronous, so the fragment below is committed before the classes
        // arrive, and every menu switch sends a new request.
        getClasses();
        try {
            // newInstance needs a public no-argument constructor. If it throws, the exception is
            // only printed and the commit below uses the previous value of fragment.
            fragment = (Fragment) fragmentClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each switch is added to the back stack, but onBackPressed finishes the activity instead
        // of popping it.
        fragmentManager.beginTransaction().replace(R.id.main_layout, fragment, "TAG").addToBackStack(null).commit();
    }

    /**
     * Hides the soft keyboard first. Unlike replaceFragment, it leaves the sub-menu controls
     * alone, does not reload classes and adds no tag.
     */
    public void replaceSettingFragment(Class fragmentClass) {
        Utils.hideKeyboard(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        try {
            fragment = (Fragment) fragmentClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragmentManager.beginTransaction().replace(R.id.main_layout, fragment).addToBackStack(null).commit();
    }

    @Override
    public void onClassLongPress(String classId) {
        if (subMenuListener != null) subMenuListener.onClassLongPress(classId);
        // Calling Student list API again for selected class
        showProgressbar();
        RestClient.get().getStudents(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getSchoolId(), classId).enqueue(new Callback<StudentResponse>() {
            @Override
            public void onResponse(Call<StudentResponse> call, Response<StudentResponse> response) {
                if (response.body() != null) {
                    studentList = response.body().getStudentList();
                    subMenuAdapter = new SubMenuAdapter(DirectorHomeNew.this, DirectorHomeNew.this, studentList, false);
                    recyclerSubMenu.setAdapter(subMenuAdapter);
                }
                hideProgressBar();
            }

            @Override
            public void onFailure(Call<StudentResponse> call, Throwable t) {
                hideProgressBar();
                Toast.makeText(DirectorHomeNew.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Passes straight through to the registered listener; does nothing when none is registered.
     */
    @Override
    public void onClickClassItem(List<ClassListResponse> classList, List<StudentListResponse> studentList, StudentListResponse selectedUser) {
        if (subMenuListener != null)
            subMenuListener.onClickClassItem(classList, studentList, selectedUser);
    }

    /**
     * Left empty because viewClasses calls the listener's onClickViewClass itself.
     */
    @Override
    public void onClickViewClass() {
    }

    @Override
    public void onClickSelectAll() {
        if (subMenuListener != null)
            subMenuListener.onClickSelectAll();
    }

    /**
     * Besides the default handling, the result is passed to the current fragment, which is
     * non-null only after one of the replace methods has run.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("camerareturn", "onActivityResult director home new:" + requestCode + " - " + resultCode + " - " + data);
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Finishes this activity, returning to the one below it in the task.
     */
    void openHome() {
        finish();
    }

    /**
     * Finishes instead of popping the fragment back stack, so Back always leaves this screen.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Maps settings grid positions 0–8 to their fragments. Any other position falls back to the
     * subject settings page, the one openSettings opens first.
     */
    @Override
    public void onClickSettingItem(int position) {
        switch (position) {
            case 0:
                replaceSettingFragment(SettingSubjectFragment.class);
                break;
            case 1:
                replaceSettingFragment(PrivilegesFragment.class);
                break;
            case 2:
                replaceSettingFragment(StandardFragment.class);
                break;
            case 3:
                replaceSettingFragment(SettingClassFragment.class);
                break;
            case 4:
                replaceSettingFragment(AddChildFragment.class);
                break;
            case 5:
                replaceSettingFragment(MoveChildFragment.class);
                break;
            case 6:
                replaceSettingFragment(PaymentSettingFragment.class);
                break;
            case 7:
                replaceSettingFragment(MilestoneSettingFragment.class);
                break;
            case 8:
                replaceSettingFragment(MealFragment.class);
                break;
            default:
                replaceSettingFragment(SettingSubjectFragment.class);
                break;
        }
    }

}
