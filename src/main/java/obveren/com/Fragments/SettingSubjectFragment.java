/*
 * Shows the school's subject icons in a three-column grid, loaded when the view is created and
 * loaded again whenever the adapter calls onRefresh. onCreateView binds the recycler, sets the
 * grid layout and calls getSubject. Each response with a body installs a new SettingSubjectAdapter
 * that holds this fragment as its refresh callback. The host activity must be a BaseActivity for
 * the progress-bar calls.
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

import obveren.com.Adapters.SettingSubjectAdapter;
import obveren.com.CallBackListeners.CallBackRefreshAdapter;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.SubjectResponse;
import obveren.com.director.BaseActivity;
import obveren.com.helperclasses.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingSubjectFragment extends Fragment implements CallBackRefreshAdapter {
    RecyclerView recycler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_subject, container, false);
        // The recycler is null until bind fills it from the inflated view, so this has to come
        // before the layout manager is set.
        ButterKnife.bind(this, view);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recycler.setLayoutManager(gridLayoutManager);

        getSubject();
        return view;
    }

    /**
     * Shows the progress bar and hides it in both callbacks, unless the fragment has no activity
     * by then, in which case the callback returns first and the bar stays shown.
     */
    private void getSubject() {
        ((BaseActivity) getActivity()).showProgressbar();
        // The request carries only the auth key and the school id; no user id is sent.
        Call<SubjectResponse> call = RestClient.get().getSubjectIcons(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getSchoolId());
        call.enqueue(new Callback<SubjectResponse>() {
            @Override
            public void onResponse(Call<SubjectResponse> call, Response<SubjectResponse> response) {
                // A response that arrives after the fragment has detached is dropped, since
                // getActivity() is null and the Toast and cast would throw.
                if (getActivity() == null) return;
                if (response.body() != null) {
                    // The adapter is replaced on each load, so any state held by the previous one
                    // is lost.
                    recycler.setAdapter(new SettingSubjectAdapter(getActivity(), response.body().getSubjectList(), SettingSubjectFragment.this));
                } else {
                    // Retrofit gives a null body for a non-success status; the old adapter, if
                    // any, stays and a generic server error is shown.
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

    @Override
    public void onRefresh(int id) {
        getSubject();
    }
}
