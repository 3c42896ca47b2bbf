/*
 * Lets a user add a meal for a date chosen on a calendar, and lists the saved meals. onCreateView
 * binds the views, reads the user and school ids, starts getMeals and embeds the calendar. A
 * calendar tap writes the date into the date field and highlights it. addMeal validates the two
 * inputs, posts them, and on success clears the form and reloads the list. The list adapter
 * reports changes through onRefresh, which also reloads the whole list. Both requests share one
 * field map and cast the host to BaseActivity for the progress indicator.
 */
package obveren.com.Fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import iglookids.com.director.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import obveren.com.Adapters.MealAdapter;
import obveren.com.CallBackListeners.CallBackRefreshAdapter;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.MealResponse;
import obveren.com.Responses.PostResponse;
import obveren.com.director.BaseActivity;
import obveren.com.helperclasses.RestClient;
import obveren.com.helperclasses.UserPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MealFragment extends Fragment implements CallBackRefreshAdapter {

    RecyclerView recycler;
    ImageView imgMeal;
    RelativeLayout layoutDelete;
    EditText selectedDateEditText;
    EditText inputMealDescription;

    /**
     * Shared by addMeal and getMeals; each clears it before filling, so keys from one request
     * never travel with the other.
     */
    final Map<String, String> postFields = new HashMap<>();
    String postUserId, postSchoolId;
    /**
     * Uses the same pattern as mDateFormatter, so the date posted with a meal and the date sent
     * with the list query share one format.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat mDateFormatter;
    CaldroidFragment mCaldroidFragment;
    Date prevDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meal, container, false);
        ButterKnife.bind(this, view);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // The ids must be read before getMeals, which puts them into its request.
        postUserId = UserPreferences.getInstance().getUserId();
        postSchoolId = UserPreferences.getInstance().getSchoolId();
        // Only starts the request; the reply is handled later on the main thread, after this
        // method has set the layout manager below.
        getMeals();
        recycler.setLayoutManager(manager);
        setUpCalenderView();
        // The image and delete views from the layout are hidden on this screen.
        imgMeal.setVisibility(View.GONE);
        layoutDelete.setVisibility(View.GONE);
        return view;
    }

    public void setUpCalenderView() {

        mDateFormatter = new SimpleDateFormat("yyyy-MM-dd");

        // Init CaldroidFragment
        mCaldroidFragment = new CustomGridFragment();

        // Setup arguments
        Bundle bundle = new Bundle();

        // Communicate to library that cells should not be square
        bundle.putBoolean(CaldroidFragment.SQUARE_TEXT_VIEW_CELL, false);

        // Set whether or not to enable dates from disabledDates be clicked
        bundle.putBoolean(CaldroidFragment.ENABLE_CLICK_ON_DISABLED_DATES, false);

        // Set custom theme
        int theme = R.style.CustomizedThemeForArrows;

        bundle.putInt(CaldroidFragment.THEME_RESOURCE, theme);

        final Calendar c = Calendar.getInstance();

        // Calendar.MONTH counts from 0 while the calendar library takes months 1 to 12, so March,
        // stored as 2, is passed as 3.
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);

        bundle.putInt(CaldroidFragment.MONTH, month);
        bundle.putInt(CaldroidFragment.YEAR, year);
        mCaldroidFragment.setArguments(bundle);

        final CaldroidListener listener = new CaldroidListener() {

            @Override
            public void onSelectDate(Date date, View view) {
                selectedDateEditText.setText(mDateFormatter.format(date));

                // Only one date is highlighted at a time: the previous date loses its background
                // before the new one gets it.
                if (prevDate != null) {
                    mCaldroidFragment.clearBackgroundDrawableForDate(prevDate);
                }
                prevDate = date;
                ColorDrawable blue = new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.applicationBlue));
                mCaldroidFragment.setBackgroundDrawableForDate(blue, date);
                // Background changes take effect only after refreshView redraws the grid.
                mCaldroidFragment.refreshView();
            }

            @Override
            public void onChangeMonth(int month, int year) {
            }

            @Override
            public void onLongClickDate(Date date, View view) {
            }

            @Override
            public void onCaldroidViewCreated() {
            }
        };

        // Setup Caldroid
        mCaldroidFragment.setCaldroidListener(listener);

        // replace, not add, so recreating the view does not stack a second calendar in the
        // container. commit is asynchronous, so the calendar appears after this method returns.
        // The child manager keeps the calendar with this fragment and its container.
        final FragmentTransaction t = getChildFragmentManager()
                .beginTransaction();
        t.replace(R.id.framelayout_caldroid, mCaldroidFragment);
        t.commit();
    }

    void addMeal() {
        // Nothing is sent and no progress is shown unless both fields pass validation.
        if (isValid()) {
            postFields.clear();
            postFields.put("mealTitle", inputMealDescription.getText().toString());
            // The date is taken as it stands in the date field, which the calendar fills in
            // yyyy-MM-dd form.
            postFields.put("dated", selectedDateEditText.getText().toString());
            postFields.put("schoolID", postSchoolId);
            postFields.put("createdBy", postUserId);
            ((BaseActivity) getActivity()).showProgressbar();
            RestClient.get().addMeal(CreativeApp.getInstance().AUTH_KEY, postFields).enqueue(new Callback<PostResponse>() {
                @Override
                public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                    // A reply for a fragment that is no longer attached is dropped, as getActivity
                    // would be null below.
                    if (getActivity() == null) return;
                    if (response.body() != null) {
                        // A body with success false means the server refused the meal; a missing
                        // body, as with an HTTP error status, is reported as a server error.
                        if (response.body().isSuccess()) {
                            inputMealDescription.setText("");
                            selectedDateEditText.setText("");
                            Toast.makeText(getActivity(), getActivity().getString(R.string.successMeal), Toast.LENGTH_SHORT).show();
                            // Reloads the list so the new meal appears. The form was cleared
                            // first, so a second tap fails validation instead of posting the same
                            // meal.
                            getMeals();
                        } else {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.failed), Toast.LENGTH_SHORT).show();
                        }
                    } else {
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
        }

    }

    private void getMeals() {
        postFields.clear();
        postFields.put("schoolID", postSchoolId);
        postFields.put("createdBy", postUserId);
        Date date = new Date();
        // The month key carries the full current date in yyyy-MM-dd form, so the server gets the
        // year, month and day.
        String strDate = dateFormat.format(date);
        postFields.put("month", strDate);
        ((BaseActivity) getActivity()).showProgressbar();
        RestClient.get().getMeal(CreativeApp.getInstance().AUTH_KEY, postFields).enqueue(new Callback<MealResponse>() {
            @Override
            public void onResponse(Call<MealResponse> call, Response<MealResponse> response) {
                if (getActivity() == null) return;
                if (response.body() != null) {
                    // A new adapter is built on each reply, with this fragment as its refresh
                    // callback.
                    MealAdapter mealAdapter = new MealAdapter(getActivity(), response.body().getMealList(), MealFragment.this);
                    recycler.setAdapter(mealAdapter);
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.serverError), Toast.LENGTH_SHORT).show();
                }
                ((BaseActivity) getActivity()).hideProgressBar();
            }

            @Override
            public void onFailure(Call<MealResponse> call, Throwable t) {
                if (getActivity() == null) return;
                ((BaseActivity) getActivity()).hideProgressBar();
                Log.e("error", String.valueOf(t.getMessage()));
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private boolean isValid() {
        // The date is checked first and reported only by a toast; the description gets an inline
        // error and focus instead. Input of only whitespace fails both checks.
        if (selectedDateEditText.getText().toString().trim().length() <= 0) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.validationSelectDate), Toast.LENGTH_SHORT).show();
            return false;
        } else if (inputMealDescription.getText().toString().trim().length() <= 0) {
            inputMealDescription.requestFocus();
            inputMealDescription.setFocusableInTouchMode(true);
            inputMealDescription.setError(getActivity().getString(R.string.validationWriteDesc));
            return false;
        }
        return true;
    }

    @Override
    public void onRefresh(int position) {
        getMeals();

    }
}
