/*
 * Binds each entry of data.getCheckInList() as a student row and gives every row its own
 * DueAdapter over that student's payment status list, laid out in a grid. A tap on a due mark
 * calls back into the outer adapter's updatePaymentStatus. That method sends the opposite status
 * to the server while the hosting activity shows its progress bar. Nothing in this adapter changes
 * a due's status locally, so the marks on screen stay as bound until the listener supplies new
 * data. The context must be a BaseActivity, because it is cast to reach the progress bar.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import de.hdodenhof.circleimageview.CircleImageView;

import iglookids.com.director.R;

import java.util.List;

import obveren.com.CallBackListeners.CallBackRefreshAdapter;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.CheckInResponse;
import obveren.com.Responses.PaymentResponse;
import obveren.com.Responses.PostResponse;
import obveren.com.director.BaseActivity;
import obveren.com.helperclasses.RestClient;
import obveren.com.helperclasses.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One row per student of the payment grid: photo, name, a paid or unpaid mark under each payment
 * heading, then the total and the balance. Tapping a mark flips that due between paid ("1") and
 * unpaid ("0") on the server and asks the listener to reload the grid with onRefresh(-1).
 */
public class AdapterPaymentStudent extends RecyclerView.Adapter<AdapterPaymentStudent.MyViewHolder> {
    Context context;
    /**
     * Null while nothing is selected, which shows no rows.
     */
    CheckInResponse data;
    CallBackRefreshAdapter listener;

    public AdapterPaymentStudent(Context context, CheckInResponse data, CallBackRefreshAdapter listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_student_card, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // data is not null-checked here. getItemCount returns 0 while data is null, so no row is
        // ever bound in that state.
        CheckInResponse student = data.getCheckInList().get(position);
        Utils.picasso(context, student.getStudentPic(), holder.imgChild);
        holder.tvName.setText(student.getStudentName());
        holder.tvTotal.setText(student.getTotal());
        holder.tvBalance.setText(student.getBalance());
        // A new DueAdapter is built on each bind. It carries the student's ID so that a tap knows
        // whose due to update.
        holder.recycler.setAdapter(new DueAdapter(student.getStudentID(), student.getPaymentStatusList()));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.getCheckInList().size();
    }

    /**
     * Sends the flipped status: a due whose status is exactly "1" is sent "0", and any other
     * value, including null or "0", is sent "1".
     */
    void updatePaymentStatus(String studentID, PaymentResponse due) {
        ((BaseActivity) context).showProgressbar();
        RestClient.get().updatePaymentStatus(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getCurrentUserId(),
                CreativeApp.getInstance().getSchoolId(), studentID, due.getPaymentDueID(),
                "1".equals(due.getPaymentStatus()) ? "0" : "1").enqueue(new Callback<PostResponse>() {
            @Override
            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                ((BaseActivity) context).hideProgressBar();
                // There are three outcomes. A null body, which Retrofit returns for an error HTTP
                // status, shows the generic server error. A body with isSuccess() false shows the
                // failed-status text. Only a successful body reaches the listener.
                if (response.body() != null) {
                    if (response.body().isSuccess()) {
                        Toast.makeText(context, context.getString(R.string.successStatus), Toast.LENGTH_SHORT).show();
                        listener.onRefresh(-1);
                    } else
                        Toast.makeText(context, context.getString(R.string.failedStatus), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(context, CreativeApp.getInstance().SERVER_ERROR, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<PostResponse> call, Throwable t) {
                ((BaseActivity) context).hideProgressBar();
                // Network and conversion failures end up here. The progress bar is hidden in both
                // callbacks, so no outcome leaves it showing.
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView imgChild;
        TextView tvName;
        TextView tvTotal;
        TextView tvBalance;
        RecyclerView recycler;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgChild = itemView.findViewById(R.id.imgChild);
            tvName = itemView.findViewById(R.id.tvName);
            tvTotal = itemView.findViewById(R.id.tvTotal);
            tvBalance = itemView.findViewById(R.id.tvBalance);
            recycler = itemView.findViewById(R.id.recycler);
            // Six columns, like the payment headings above the rows.
            recycler.setLayoutManager(new GridLayoutManager(context, 6));
        }
    }

    /**
     * The student's dues, one mark each: the green check when paid, the red cross otherwise.
     */
    class DueAdapter extends RecyclerView.Adapter<DueAdapter.DueHolder> {
        String studentID;
        List<PaymentResponse> dueList;

        DueAdapter(String studentID, List<PaymentResponse> dueList) {
            this.studentID = studentID;
            this.dueList = dueList;
        }

        @Override
        public DueHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DueHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.attendance_card, null));
        }

        @Override
        public void onBindViewHolder(DueHolder holder, int position) {
            final PaymentResponse due = dueList.get(position);
            // Only the string "1" counts as paid; any other value, null included, shows the red
            // cross. This matches the toggle rule in updatePaymentStatus.
            holder.img.setImageResource("1".equals(due.getPaymentStatus()) ? R.drawable.check_green : R.drawable.cross_red);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // due is captured as final at bind time, so the tap sends this position's due
                    // exactly as it was bound.
                    updatePaymentStatus(studentID, due);
                }
            });
        }

        @Override
        public int getItemCount() {
            return dueList.size();
        }

        class DueHolder extends RecyclerView.ViewHolder {
            ImageView img;

            DueHolder(View itemView) {
                super(itemView);
                img = itemView.findViewById(R.id.img);
            }
        }
    }
}
