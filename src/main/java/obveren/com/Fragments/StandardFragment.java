/*
 * Shows the school's standards in a three-column grid, fetched when the view is created and again
 * when the adapter calls onRefresh. onCreateView binds the recycler, sets the grid layout and
 * calls getStandards. Each response with a body installs a new StandardAdapter that holds this
 * fragment as its refresh callback. The host activity must be a BaseActivity, because of the
 * progress-bar casts.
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

import obveren.com.Adapters.StandardAdapter;
import obveren.com.CallBackListeners.CallBackRefreshAdapter;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.SubjectResponse;
import obveren.com.director.BaseActivity;
import obveren.com.helperclasses.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StandardFragment extends Fragment implements CallBackRefreshAdapter {

    RecyclerView recycler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_subject, container, false);
        // bind sets recycler from the inflated view; using recycler before this line would throw a
        // NullPointerException.
        ButterKnife.bind(this, view);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recycler.setLayoutManager(gridLayoutManager);

        getStandards();
        return view;
    }

    /**
     * The progress bar is shown here and hidden in both callbacks, whatever the outcome,
     * unless the screen has left its activity.
     */
    private void getStandards() {
        ((BaseActivity) getActivity()).showProgressbar();
        // The request carries only the auth key and the school id.
        Call<SubjectResponse> call = RestClient.get().getStandards(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getSchoolId());
        call.enqueue(new Callback<SubjectResponse>() {
            @Override
            public void onResponse(Call<SubjectResponse> call, Response<SubjectResponse> response) {
                // Drops the response if the fragment has left its activity, because the Toast and
                // the BaseActivity cast need a non-null activity.
                if (getActivity() == null) return;
                if (response.body() != null) {
                    // A fresh adapter is built for each load, so a refresh replaces the whole list
                    // rather than patching it.
                    recycler.setAdapter(new StandardAdapter(getActivity(), response.body().getSubjectList(), StandardFragment.this));
                } else {
                    // A non-success HTTP status gives a null body; the earlier adapter stays and a
                    // server-error toast is shown.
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
        getStandards();
    }
}
