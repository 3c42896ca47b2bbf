/*
 * Shows a list of payments as rows with plan, price and due date, and turns a tap on a row's edit
 * button into a refresh callback that carries that payment's id. The fragment's name string gates
 * the edit: when it is blank, a validation toast is shown and the callback is not called. The list
 * passed in is kept by reference, not copied, so changes made to it elsewhere appear once the
 * adapter is notified.
 */
package obveren.com.Adapters;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import iglookids.com.director.R;

import java.util.ArrayList;
import java.util.List;

import obveren.com.CallBackListeners.CallBackRefreshAdapter;
import obveren.com.Fragments.PaymentMenuFragment;
import obveren.com.Responses.PaymentResponse;

public class AdapterAddPayment extends RecyclerView.Adapter<AdapterAddPayment.MyViewHolder> {

    PaymentMenuFragment fragment;
    CallBackRefreshAdapter listener;
    List<PaymentResponse> list = new ArrayList<>();

    public AdapterAddPayment(PaymentMenuFragment fragment, List<PaymentResponse> list, CallBackRefreshAdapter listener) {
        this.fragment = fragment;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row's root layout parameters are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_header_card, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final PaymentResponse paymentResponse = list.get(position);

        holder.etPlan.setText(paymentResponse.getPaymentTitle());
        holder.etPrice.setText(paymentResponse.getPaymentPrice());
        holder.etDueDate.setText(paymentResponse.getPaymentDueDate());

        holder.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Edit goes through only when the fragment's name has a non-blank value; for
                // example "  " trims to length 0 and shows the toast.
                if (fragment.name.trim().length() > 0) {
                    // The payment id is stored as a string and parsed here, so a non-numeric id
                    // throws NumberFormatException inside the click handler.
                    listener.onRefresh(Integer.parseInt(paymentResponse.getPaymentID()));
                } else
                    Toast.makeText(fragment.getActivity(), fragment.getContext().getString(R.string.validationSelectClassOrChild), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type gives every row its own type, so RecyclerView
        // reuses a holder only for the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        @BindView(R.id.etPrice)
        EditText etPrice;

        @Nullable
        @BindView(R.id.etPlan)
        EditText etPlan;

        @Nullable
        @BindView(R.id.etDueDate)
        EditText etDueDate;

        @Nullable
        @BindView(R.id.btnEdit)
        Button btnEdit;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Binding has to happen before the lines below, which use etPlan and etPrice without a
            // null check even though the fields are marked nullable.
            ButterKnife.bind(this, itemView);

            // Turning off touch focus and the cursor makes plan and price act as read-only display
            // text; the due-date field keeps its default behaviour.
            etPlan.setFocusableInTouchMode(false);
            etPlan.setCursorVisible(false);

            etPrice.setFocusableInTouchMode(false);
            etPrice.setCursorVisible(false);

        }
    }
}
