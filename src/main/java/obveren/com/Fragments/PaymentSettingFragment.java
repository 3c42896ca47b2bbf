/*
 * Lists payment types in a three-column grid for the settings screen. onCreateView binds the grid
 * and calls getPayment, which fetches the list for the current director and school and sets a new
 * PaymentSettingAdapter. The adapter gets this fragment as its CallBackRefreshAdapter, so its
 * onRefresh calls repeat the same fetch.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import iglookids.com.director.R;

import obveren.com.Adapters.PaymentSettingAdapter;
import obveren.com.CallBackListeners.CallBackRefreshAdapter;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.PaymentResponse;
import obveren.com.director.BaseActivity;
import obveren.com.helperclasses.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentSettingFragment extends Fragment implements CallBackRefreshAdapter{

   @BindView(R.id.recycler)
    RecyclerView recycler;

   @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View v=inflater.inflate(R.layout.fragment_setting_subject,container,false);
       ButterKnife.bind(this,v);

       GridLayoutManager layoutManager=new GridLayoutManager(getActivity(),3);
       recycler.setLayoutManager(layoutManager);
       // The list is fetched each time the view is created, after the layout manager is in place.
       getPayment();
       return v;
    }

    private void getPayment() {
        ((BaseActivity) getActivity()).showProgressbar();
        RestClient.get().getPayment(CreativeApp.getInstance().AUTH_KEY,CreativeApp.getInstance().getCurrentUserId(),CreativeApp.getInstance().getSchoolId()).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                // Stops if the fragment has left its activity while the call ran, since the UI
                // calls below need the activity.
                if (getActivity() == null) return;
                if(response.body()!=null){
                    // Each reply replaces the adapter rather than updating the existing one.
                    recycler.setAdapter(new PaymentSettingAdapter(getActivity(),response.body().getList(),PaymentSettingFragment.this));
                }
                else{Toast.makeText(getActivity(), CreativeApp.getInstance().SERVER_ERROR,Toast.LENGTH_SHORT).show();}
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
    public void onRefresh(int position) {
       getPayment();
    }
}
