/*
 * Teacher dashboard activity. onCreate copies the stored session values from UserPreferences into
 * the CreativeApp singleton, sets up a seven-column menu grid and a horizontal student strip,
 * shows the user's name, avatar and today's date, then calls getTeacherHome(0). The reply stores
 * the dashboard data, student list, reminder time and colours, builds the menu adapter with the
 * chosen position and calls onRefresh. onRefresh maps positions 0 to 6 to a fragment and a value
 * for isChildMultiSelection, then replaceFragment rebuilds the student adapter and swaps the
 * fragment into main_layout. Student taps go to the listener last registered through
 * updateSubMenuListener.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import obveren.com.Adapters.DirectorMenuAdapter;
import obveren.com.Adapters.TeacherSubMenuAdapter;
import obveren.com.CallBackListeners.CallBackRefreshAdapter;
import obveren.com.Fragments.AddEventFragment;
import obveren.com.Fragments.DailyReportFragment;
import obveren.com.Fragments.GalleryFragment;
import obveren.com.Fragments.MilestoneMenuFragmentNew;
import obveren.com.Fragments.NurseryFragment;
import obveren.com.Fragments.ProfileFragment;
import obveren.com.Fragments.TeacherCheckInFragmentNew;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.StudentListResponse;
import obveren.com.Responses.TeacherHomeResponse;
import obveren.com.helperclasses.RestClient;
import obveren.com.helperclasses.UserPreferences;
import obveren.com.helperclasses.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherHomeNew extends BaseActivity implements CallBackRefreshAdapter, CallBackTeacherSubMenu {
    public static final String SELECTED_MENU = "selected_menu";
    public static final String DASHBOARD_DATA = "dashboard_data";

    @BindView(R.id.tvDate)
    TextView tvDate;

    @BindView(R.id.recyclerMenu)
    RecyclerView recyclerMenu;

    @BindView(R.id.recyclerSubMenu)
    RecyclerView recyclerSubMenu;

    @BindView(R.id.layoutViewClass)
    LinearLayout layoutViewClass;

    @BindView(R.id.layoutSelectAll)
    LinearLayout layoutSelectAll;

    @BindView(R.id.tvSetting)
    TextView tvSetting;

    @BindView(R.id.imgSetting)
    ImageView imgSetting;

    @BindView(R.id.imgHome)
    ImageView imgHome;

    @BindView(R.id.layoutSubMenu)
    RelativeLayout layoutSubMenu;

    DirectorMenuAdapter menuAdapter;
    GridLayoutManager gridLayoutManagerMenu;

    public TeacherSubMenuAdapter subMenuAdapter;
    LinearLayoutManager layoutManager;

    TeacherHomeResponse data;

    /**
     * Formats as weekday name, two-digit day of month and full month name, in the default locale.
     */
    DateFormat dateFormat = new SimpleDateFormat("EEEE dd MMMM");
    /**
     * The fragment last created by replaceFragment; onActivityResult forwards results to it.
     */
    public Fragment fragment = null;

    /**
     * Null until updateSubMenuListener is called; until then student taps are dropped.
     */
    CallBackTeacherSubMenu subMenuListener;

    /**
     * Starts empty, so an adapter built before the dashboard loads lists no students;
     * getTeacherHome replaces it with the server's list.
     */
    List<StudentListResponse> studentList = new ArrayList<>();

    /**
     * Set by onRefresh for each menu position before the matching fragment is created.
     */
    public boolean isChildMultiSelection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_director_home_new);
        ButterKnife.bind(this);
        // The session is copied into the singleton before any request, because getTeacherHome
        // reads the school id from it.
        CreativeApp.getInstance().setUserType(UserPreferences.getInstance().getUserType());
        CreativeApp.getInstance().setUserId(UserPreferences.getInstance().getUserId());
        CreativeApp.getInstance().setUserIcon(UserPreferences.getInstance().getUserIcon());
        CreativeApp.getInstance().setUserName(UserPreferences.getInstance().getUserName());
        CreativeApp.getInstance().setSchoolId(UserPreferences.getInstance().getSchoolId());
        CreativeApp.getInstance().setSchoolLogo(UserPreferences.getInstance().getSchoolLogo());
        CreativeApp.getInstance().setSchoolLang(UserPreferences.getInstance().getSchoolLang());
        CreativeApp.getInstance().setSchoolName(UserPreferences.getInstance().getSchoolName());

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // Seven columns, the same count as the positions onRefresh handles.
        gridLayoutManagerMenu= new GridLayoutManager(this, 7);

        recyclerMenu.setLayoutManager(gridLayoutManagerMenu);
        recyclerSubMenu.setLayoutManager(layoutManager);
        tvSetting.setText(CreativeApp.getInstance().getUserName());
        // A null or blank icon path falls back to the placeholder drawable instead of giving
        // Picasso an empty path.
        if (CreativeApp.getInstance().getUserIcon() != null && !CreativeApp.getInstance().getUserIcon().trim().equals("")) {
            Picasso.with(getApplicationContext()).load(CreativeApp.getInstance().getUserIcon()).into(imgSetting);
        } else
            Picasso.with(getApplicationContext()).load(R.drawable.place_holder).into(imgSetting);
        imgHome.setVisibility(View.GONE);
        layoutViewClass.setVisibility(View.GONE);

        // Position 0 is selected first, which opens TeacherCheckInFragmentNew once the reply
        // arrives.
        getTeacherHome(0);
        Calendar c = Calendar.getInstance();
        tvDate.setText(dateFormat.format(c.getTime()));
    }

    public void updateSubMenuListener(CallBackTeacherSubMenu callBackTeacherSubMenu) {
        this.subMenuListener = callBackTeacherSubMenu;
    }

    /**
     * Both the logout text and the logout icon open the same confirmation.
     */
    @OnClick({R.id.tvLogout, R.id.imgLogout})
    void logOut() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.logout_message))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.alert_dailog_box_message_Yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The session is cleared before LoginActivity starts.
                                // finishAffinity then closes this and every activity below it in
                                // the task, so back cannot return to the dashboard.
                                UserPreferences.getInstance().clearSession();
                                Intent i = new Intent(TeacherHomeNew.this, LoginActivity.class);
                                startActivity(i);
                                ActivityCompat.finishAffinity(TeacherHomeNew.this);
                            }
                        })
                .setNegativeButton(R.string.alert_dialog_box_message_No, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.setTitle(getString(R.string.logoutTitle));
        alert.show();

    }

    /**
     * selectedMenu is final so the callback can use it to preselect the menu item and open its
     * fragment; calling this again reloads everything with another position selected. The progress
     * bar shown here is hidden in each callback branch.
     */
    public void getTeacherHome(final int selectedMenu) {
        showProgressbar();
        RestClient.get().getTeacherHome(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getSchoolId(), CreativeApp.getInstance().getCurrentUserId()).enqueue(new Callback<TeacherHomeResponse>() {
            @Override
            public void onResponse(Call<TeacherHomeResponse> call, Response<TeacherHomeResponse> response) {
                // On a null body only the error message shows: data, the adapters and the current
                // fragment stay as they were.
                if (response.body() != null) {
                    data = response.body().getData();
                    studentList = data.getStudentList();
                    // A new adapter is built on every load, with selectedPos set before it is
                    // attached so the right item is highlighted.
                    menuAdapter = new DirectorMenuAdapter(TeacherHomeNew.this, data.getMenuIcons(), TeacherHomeNew.this, false);
                    menuAdapter.selectedPos = selectedMenu;
                    recyclerMenu.setAdapter(menuAdapter);
                    CreativeApp.getInstance().setReminderTime(response.body().getData().getReminderTime());
                    CreativeApp.getInstance().setColor1(response.body().getData().getColorPosition1());
                    CreativeApp.getInstance().setColor2(response.body().getData().getColorPosition2());
                    CreativeApp.getInstance().setColor3(response.body().getData().getColorPosition3());
                    // Called after studentList is assigned, so the sub-menu adapter built in
                    // replaceFragment gets the loaded students.
                    onRefresh(selectedMenu);
                } else {
                    Toast.makeText(TeacherHomeNew.this, getResources().getString(R.string.serverError), Toast.LENGTH_SHORT).show();
                }
                hideProgressBar();
            }

            @Override
            public void onFailure(Call<TeacherHomeResponse> call, Throwable t) {
                Toast.makeText(TeacherHomeNew.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                hideProgressBar();
            }
        });
    }

    @Override
    public void onRefresh(int position) {
        // A position outside 0 to 6 changes nothing: neither the flag nor the fragment.
        switch (position) {
            case 0:
                isChildMultiSelection = true;
                replaceFragment(TeacherCheckInFragmentNew.class);
                break;
            case 1:
                isChildMultiSelection = true;
                replaceFragment(DailyReportFragment.class);
                break;
            case 2:
                isChildMultiSelection = false;
                replaceFragment(MilestoneMenuFragmentNew.class);
                break;
            case 3:
                isChildMultiSelection = true;
                replaceFragment(AddEventFragment.class);
                break;
            case 4:
                isChildMultiSelection = true;
                replaceFragment(GalleryFragment.class);
                break;
            case 5:
                isChildMultiSelection = false;
                replaceFragment(ProfileFragment.class);
                break;
            case 6:
                isChildMultiSelection = false;
                replaceFragment(NurseryFragment.class);
                break;
        }
    }

    /**
     * Creates the fragment through its no-argument constructor and attaches a fresh sub-menu
     * adapter over the current studentList on each switch. If creation throws, the trace is
     * printed and the transaction below still runs with whatever fragment holds.
     */
    public void replaceFragment(Class fragmentClass) {
        try {
            fragment = (Fragment) fragmentClass.newInstance();
            subMenuAdapter = new TeacherSubMenuAdapter(this, this, studentList);
            recyclerSubMenu.setAdapter(subMenuAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Each switch replaces the content of main_layout under the tag "TAG" and is added to the
        // back stack. onBackPressed is overridden, so the back key closes the task instead of
        // popping these entries.
        fragmentManager.beginTransaction().replace(R.id.main_layout, fragment, "TAG").addToBackStack(null).commit();
    }

    @Override
    public void onClickStudentItem(List<StudentListResponse> listResponses,StudentListResponse item) {
        // Forwarded only when a listener is registered.
        if (subMenuListener != null) subMenuListener.onClickStudentItem(listResponses,item);
    }

    @Override
    public void onBackPressed() {
        // Back closes this activity and every activity below it in the task instead of popping
        // fragments.
        ActivityCompat.finishAffinity(this);
    }

    @OnClick(R.id.layoutSelectAll)
    void selectAll() {
        // subMenuAdapter stays null until the dashboard has loaded.
        if (subMenuAdapter != null) subMenuAdapter.selectAll();
    }

    public void disableSubMenu() {
        // Half opacity marks the strip as inactive, and Utils.disableEnableControls(false) turns
        // off its controls; enableSubMenu undoes both.
        layoutSubMenu.setAlpha(0.5f);
        Utils.disableEnableControls(false, layoutSubMenu);
    }

    public void enableSubMenu() {
        layoutSubMenu.setAlpha(1.0f);
        Utils.disableEnableControls(true, layoutSubMenu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the fragment last shown, whatever its request code.
        fragment.onActivityResult(requestCode, resultCode, data);

    }
}
