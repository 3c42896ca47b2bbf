/*
 * Shows one row per date string, turning each from year-month-day form into an abbreviated weekday
 * followed by day and month. onBindViewHolder parses each string with dateFormatApi and formats
 * the result with dateFormat. A string that does not parse leaves the row's text unchanged and
 * only prints the stack trace.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import iglookids.com.director.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class CheckInDayAdapter extends RecyclerView.Adapter<CheckInDayAdapter.MyViewHolder> {
    Context context;
    String dateArr[];
    /**
     * Output pattern: short weekday name, a dot, then day/month, in the default locale.
     */
    DateFormat dateFormat = new SimpleDateFormat("EEE. dd/MM");
    DateFormat dateFormatApi =new SimpleDateFormat("yyyy-MM-dd");
    public CheckInDayAdapter(Context context, String dateArr[]) {
        this.context = context;
        this.dateArr = dateArr;
    }

    @Override
    public CheckInDayAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.checkin_day_card, parent, false);
        CheckInDayAdapter.MyViewHolder vh = new CheckInDayAdapter.MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final CheckInDayAdapter.MyViewHolder holder, final int position) {

        try {
            holder.tvDate.setText(dateFormat.format(dateFormatApi.parse(dateArr[position].trim())).trim());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The array is read directly, so the constructor must receive a non-null array.
        return dateArr.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView never reuses a
        // holder from one position for another.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
