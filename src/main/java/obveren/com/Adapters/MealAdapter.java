/*
 * Lists MealResponse entries with their date and title, and routes each row's delete icon through
 * a Utils confirmation dialog to deleteMeal. deleteMeal shows the activity's progress bar and
 * sends the meal's ID along with the app's auth key, user and school. On success it passes the
 * row's position to the listener. The adapter itself never removes anything from mealList, so the
 * list only changes if the listener changes it. The context must be a BaseActivity, because it is
 * cast to reach the progress bar.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import iglookids.com.director.R;

import java.util.List;

import obveren.com.CallBackListeners.CallBackRefreshAdapter;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.MealResponse;
import obveren.com.Responses.PostResponse;
import obveren.com.director.BaseActivity;
import obveren.com.helperclasses.RestClient;
import obveren.com.helperclasses.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The school's meals, one row each with its day and description. The delete icon asks first,
 * then deletes the meal on the server and has the listener reload the list.
 */
public class MealAdapter extends RecyclerView.Adapter<MealAdapter.MyViewHolder> {
    Context context;
    List<MealResponse> mealList;
    CallBackRefreshAdapter listener;

    public MealAdapter(Context context, List<MealResponse> mealList, CallBackRefreshAdapter listener) {
        this.context = context;
        this.mealList = mealList;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meal_card, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // item and position are final so that the click and dialog callbacks created below capture
        // this bind's values.
        final MealResponse item = mealList.get(position);
        holder.tvDate.setText(item.getDated());
        holder.tvName.setText(item.getMealTitle());
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.showAlertDialog(context, new Utils.CallBackFromAlertDialog() {
                    @Override
                    public void sendCallBackOfButtonClicked(boolean isDelete) {
                        // Only a positive answer deletes; any other answer from the dialog does
                        // nothing.
                        if (isDelete) deleteMeal(item, position);
                    }
                });
            }
        });
    }

    /**
     * Nothing changes locally before the reply arrives. The row stays where it is until the
     * listener acts on a successful response.
     */
    private void deleteMeal(MealResponse item, final int position) {
        ((BaseActivity) context).showProgressbar();
        RestClient.get().deleteMeal(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getCurrentUserId(),
                CreativeApp.getInstance().getSchoolId(), item.getMealID()).enqueue(new Callback<PostResponse>() {
            @Override
            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                ((BaseActivity) context).hideProgressBar();
                // A null body, which Retrofit returns for an error HTTP status, shows the server
                // error. A body with isSuccess() false shows the generic failure text. Only a
                // successful body reaches the listener.
                if (response.body() != null) {
                    if (response.body().isSuccess()) {
                        Toast.makeText(context, context.getString(R.string.deleted), Toast.LENGTH_SHORT).show();
                        listener.onRefresh(position);
                    } else
                        Toast.makeText(context, context.getString(R.string.failed), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(context, CreativeApp.getInstance().SERVER_ERROR, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<PostResponse> call, Throwable t) {
                ((BaseActivity) context).hideProgressBar();
                // Transport failures show the throwable's own message. The progress bar is hidden
                // first in both callbacks.
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mealList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        TextView tvName;
        ImageView imgDelete;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvName = itemView.findViewById(R.id.tvName);
            imgDelete = itemView.findViewById(R.id.imgDelete);
        }
    }
}
