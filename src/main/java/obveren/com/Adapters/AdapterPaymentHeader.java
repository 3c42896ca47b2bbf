/*
 * Builds the text of every header cell once, in the constructor, and binds each string to the date
 * view of the checkin_day_card layout. Later changes to the heading list are not seen. A subclass
 * can replace titles outright, as AdapterPaymentFeesHeader does, and still use the same binding.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import iglookids.com.director.R;

import java.util.ArrayList;
import java.util.List;

import obveren.com.Responses.PaymentResponse;

/**
 * Column headings of the payment grid: one cell per payment, its title over its due date, in the
 * same order as each student's due cells.
 */
public class AdapterPaymentHeader extends RecyclerView.Adapter<AdapterPaymentHeader.MyViewHolder> {
    Context context;
    /**
     * The text of each cell.
     */
    List<String> titles = new ArrayList<>();

    public AdapterPaymentHeader(Context context, List<PaymentResponse> headingList) {
        this.context = context;
        for (PaymentResponse heading : headingList) {
            // Title and due date are joined with a newline, so each cell shows two lines. A null
            // from either getter shows as the text "null", which is how Java concatenates a null.
            titles.add(heading.getPaymentTitle() + "\n" + heading.getPaymentDueDate());
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.checkin_day_card, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tvDate.setText(titles.get(position));
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
        }
    }
}
