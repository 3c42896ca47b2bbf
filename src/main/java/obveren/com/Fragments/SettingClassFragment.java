/*
 * Shows the current school's classes in a three-column grid, fetched from the server when the view
 * is created and again when the adapter asks for a refresh. onCreateView binds the recycler, sets
 * the grid layout and calls getClasses. getClasses sends an asynchronous request; when a body
 * arrives it installs a new SettingClassAdapter that holds this fragment as its refresh callback.
 * The host activity must be a BaseActivity, because the progress bar is driven through that cast.
 */
package obveren.com.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import iglookids.com.director.R;

import obveren.com.Adapters.SettingClassAdapter;
import obveren.com.CallBackListeners.CallBackRefreshAdapter;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.SubjectResponse;
import obveren.com.director.BaseActivity;
import obveren.com.helperclasses.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingClassFragment extends Fragment implements CallBackRefreshAdapter {

    RecyclerView recycler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_subject, container, false);
        // bind fills recycler from the inflated view, so it has to run before recycler is used on
        // the next lines.
        ButterKnife.bind(this, view);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recycler.setLayoutManager(gridLayoutManager);

        getClasses();
        return view;
    }

    /**
     * The progress bar shown here is hidden in both callbacks, unless the screen has left
     * its activity. Any new exit path must hide it too.
     */
    private void getClasses() {
        ((BaseActivity) getActivity()).showProgressbar();
        // The request is built from the auth key, the current user id and the school id, all taken
        // from the CreativeApp singleton.
        Call<SubjectResponse> call = RestClient.get().getSettingClasses(CreativeApp.getInstance().AUTH_KEY,
                CreativeApp.getInstance().getCurrentUserId(), CreativeApp.getInstance().getSchoolId(), "");
        call.enqueue(new Callback<SubjectResponse>() {
            @Override
            public void onResponse(Call<SubjectResponse> call, Response<SubjectResponse> response) {
                // The response can arrive after the fragment has left its activity. getActivity()
                // is then null, and returning here avoids the Toast and cast that would throw.
                if (getActivity() == null) return;
                if (response.body() != null) {
                    // Every successful load builds a new adapter instead of updating the old one,
                    // so any state the previous adapter held is discarded on each refresh.
                    recycler.setAdapter(new SettingClassAdapter(getActivity(), response.body().getSubjectList(), SettingClassFragment.this));
                } else {
                    // Retrofit leaves body() null for a non-success HTTP status. In that case the
                    // earlier adapter, if there is one, stays in place and a generic server error
                    // is shown.
                    Toast.makeText(getActivity(), getActivity().getString(R.string.serverError), Toast.LENGTH_SHORT).show();
                }
                ((BaseActivity) getActivity()).hideProgressBar();
            }

            @Override
            public void onFailure(Call<SubjectResponse> call, Throwable t) {
                if (getActivity() == null) return;
                // onFailure covers network failures and failures to convert the response; the
                // throwable's message is shown as it is.
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                ((BaseActivity) getActivity()).hideProgressBar();
            }
        });
    }

    @Override
    public void onRefresh(int id) {
        getClasses();
    }
}
