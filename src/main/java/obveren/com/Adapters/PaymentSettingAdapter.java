/*
 * Shows a school's payment plans in a RecyclerView, with a fixed row for creating a plan above one
 * editable card per PaymentResponse. Adapter position 0 is the header and position p maps to list
 * index p - 1, which is why getItemCount adds one. Each card's button switches between view and
 * edit mode by its own label text. Each create, edit or delete is sent through RestClient with the
 * app's auth key, user id and school id, and the BaseActivity progress bar shows until the
 * callback returns, so the context must be a BaseActivity. Both row kinds use setDueDate, which
 * fills date fields from one shared Calendar.
 */
package obveren.com.Adapters;

import android.app.DatePickerDialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import iglookids.com.director.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import obveren.com.CallBackListeners.CallBackRefreshAdapter;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.PaymentResponse;
import obveren.com.Responses.PostResponse;
import obveren.com.director.BaseActivity;
import obveren.com.helperclasses.RestClient;
import obveren.com.helperclasses.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentSettingAdapter extends RecyclerView.Adapter<PaymentSettingAdapter.MyViewHolder> {
    Context context;
    List<PaymentResponse> list;
    /**
     * Told only about successful creations, never about edits or deletes.
     */
    CallBackRefreshAdapter listener;
    /**
     * Integer.MIN_VALUE can never equal a position, and every other row's view type is its own
     * position, so the header type stays distinct.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    /**
     * One Calendar serves every row, so a date picker opens on whichever date was last picked in
     * any row, or on today before the first pick.
     */
    Calendar calendar;
    /**
     * Dates are sent and shown as year-month-day digits; the Calendar's zero-based month prints
     * one higher here, e.g. month index 2 becomes 03.
     */
    DateFormat dateFormatPost = new SimpleDateFormat("yyyy-MM-dd");
    private String postSubjectIconId = "";


    public PaymentSettingAdapter(Context context, List<PaymentResponse> list,
                                 CallBackRefreshAdapter listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        calendar = Calendar.getInstance();
    }

    @Override
    public PaymentSettingAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Header rows get the creation card and all others the plan card; the same holder class
        // binds both layouts.
        if (viewType == TYPE_HEADER)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_header_card, null);
        else view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_card, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (holder.getItemViewType() == TYPE_HEADER) {
            // The header's date field always opens the picker.
            setDueDate(holder.etDueDate, true);
            holder.btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The checks run in the order plan, price, date, and only the first empty
                    // field is reported; input made only of spaces counts as empty.
                    if (holder.etPlan.getText().toString().trim().length() <= 0) {
                        holder.etPlan.setError(context.getString(R.string.errorPlanTitle));
                    } else if (holder.etPrice.getText().toString().trim().length() <= 0) {
                        holder.etPrice.setError(context.getString(R.string.errorPrice));
                    } else if (holder.etDueDate.getText().toString().trim().length() <= 0) {
                        Toast.makeText(context, context.getResources().getString(R.string.errorselectDate),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        ((BaseActivity) context).showProgressbar();
                        // Sends the untrimmed text of all three fields.
                        RestClient.get().
                                createPayment(CreativeApp.getInstance().AUTH_KEY,
                                        CreativeApp.getInstance().getCurrentUserId(),
                                        CreativeApp.getInstance().getSchoolId(),
                                        holder.etPlan.getText().toString(),
                                        holder.etPrice.getText().toString(),
                                        holder.etDueDate.getText().toString()).
                                enqueue(new Callback<PostResponse>() {
                                    @Override
                                    public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                                        // A response with no body shows no message but still hides
                                        // the progress bar below.
                                        if (response.body() != null) {
                                            if (response.body().isSuccess()) {
                                                Toast.makeText(context,
                                                        context.getString(R.string.created),
                                                        Toast.LENGTH_SHORT).show();
                                                // Passes the header's position, 0, to the listener
                                                // after a successful create; the adapter's own list
                                                // is not changed here.
                                                listener.onRefresh(position);
                                            } else Toast.makeText(context,
                                                    context.getString(R.string.failed),
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                        ((BaseActivity) context).hideProgressBar();
                                    }

                                    @Override
                                    public void onFailure(Call<PostResponse> call, Throwable e) {
                                        ((BaseActivity) context).hideProgressBar();
                                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                }
            });
        } else {
            // Subtracting one skips the header: position 3 reads list index 2.
            final PaymentResponse item = list.get(position - 1);
            // A holder that showed another entry before the list shifted leaves update mode.
            if (holder.itemView.getTag() != item) holder.btnEdit.setText(context.getString(R.string.edit));
            // The tag holds the entry itself, so the check above compares identity, not content.
            holder.itemView.setTag(item);
            // Fields are filled from the entry only in view mode; while the button reads update, a
            // rebind keeps what the user has typed.
            if (holder.btnEdit.getText().toString().trim().equals(context.getString(R.string.edit).trim())) {
                holder.etPlan.setText(item.getPaymentTitle());
                holder.etPrice.setText(item.getPaymentPrice());
                holder.etDueDate.setText(item.getPaymentDueDate());
            }
            holder.btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button label is the mode. In view mode the first click only unlocks plan
                    // and price, places each cursor at the end of its text and enables the date
                    // picker; later clicks validate and save.
                    if (holder.btnEdit.getText().toString().trim().equals(context.getString(R.string.edit).trim())) {
                        holder.btnEdit.setText(context.getString(R.string.update));
                        holder.etPlan.setFocusableInTouchMode(true);
                        holder.etPlan.setCursorVisible(true);
                        holder.etPlan.setSelection(holder.etPlan.getText().toString().length());
                        holder.etPrice.setFocusableInTouchMode(true);
                        holder.etPrice.setCursorVisible(true);
                        holder.etPrice.setSelection(holder.etPrice.getText().toString().length());
                        setDueDate(holder.etDueDate, true);
                    } else if (holder.etPlan.getText().toString().trim().length() <= 0) {
                        holder.etPlan.setError(context.getString(R.string.errorPlanTitle));
                    } else if (holder.etPrice.getText().toString().trim().length() <= 0) {
                        holder.etPrice.setError(context.getString(R.string.errorPrice));
                    } else if (holder.etDueDate.getText().toString().trim().length() <= 0) {
                        Toast.makeText(context, context.getResources().getString(R.string.errorselectDate),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        ((BaseActivity) context).showProgressbar();
                        // The edit is keyed by the payment id of the entry captured when this row
                        // was bound.
                        RestClient.get().editPayment(
                                CreativeApp.getInstance().AUTH_KEY,
                                CreativeApp.getInstance().getCurrentUserId(),
                                CreativeApp.getInstance().getSchoolId(),
                                item.getPaymentID(),
                                holder.etPlan.getText().toString(),
                                holder.etPrice.getText().toString(),
                                holder.etDueDate.getText().toString()).enqueue(new Callback<PostResponse>() {
                            @Override
                            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                                if (response.body() != null) {
                                    if (response.body().isSuccess()) {
                                        Toast.makeText(context,
                                                context.getString(R.string.updated),
                                                Toast.LENGTH_SHORT).show();
                                        // Restoring the edit label returns the row to view mode,
                                        // and clearing both focus flags stops taps from opening
                                        // the keyboard.
                                        holder.btnEdit.setText(context.getString(R.string.edit));
                                        holder.etPlan.setFocusableInTouchMode(false);
                                        holder.etPlan.setFocusable(false);
                                        holder.etPlan.setCursorVisible(false);
                                        holder.etPrice.setFocusableInTouchMode(false);
                                        holder.etPrice.setFocusable(false);
                                        holder.etPrice.setCursorVisible(false);
                                        // Copying the saved text into the entry lets later
                                        // rebinds, which read the entry in view mode, show the new
                                        // values.
                                        item.setPaymentDueDate(holder.etDueDate.getText().toString());
                                        item.setPaymentPrice(holder.etPrice.getText().toString());
                                        item.setPaymentTitle(holder.etPlan.getText().toString());
                                        // The date field keeps a click listener, but the listener
                                        // now does nothing.
                                        setDueDate(holder.etDueDate, false);
                                    } else
                                        Toast.makeText(context,
                                                context.getString(R.string.failed),
                                                Toast.LENGTH_SHORT).show();
                                }
                                ((BaseActivity) context).hideProgressBar();
                            }

                            @Override
                            public void onFailure(Call<PostResponse> call, Throwable e) {
                                ((BaseActivity) context).hideProgressBar();
                                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The delete request is sent only when the dialog reports a delete choice.
                    Utils.showAlertDialog(context, new Utils.CallBackFromAlertDialog() {
                        @Override
                        public void sendCallBackOfButtonClicked(boolean isDelete) {
                            if (isDelete) {
                                ((BaseActivity) context).showProgressbar();
                                RestClient.get().deletePayment(CreativeApp.getInstance().AUTH_KEY,
                                        CreativeApp.getInstance().getCurrentUserId(),
                                        CreativeApp.getInstance().getSchoolId(),
                                        item.getPaymentID()).enqueue(new Callback<PostResponse>() {
                                    @Override
                                    public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                                        if (response.body() != null) {
                                            if (response.body().isSuccess()) {
                                                Toast.makeText(context,
                                                        context.getString(R.string.deleted),
                                                        Toast.LENGTH_SHORT).show();
                                                // Removes this row's entry itself, wherever the list
                                                // has moved it since the row was bound.
                                                list.remove(item);
                                                // A full refresh rebinds every row, since removing
                                                // one entry shifts every later position down by one.
                                                PaymentSettingAdapter.this.notifyDataSetChanged();
                                            } else
                                                Toast.makeText(context,
                                                        context.getString(R.string.failed),
                                                        Toast.LENGTH_SHORT).show();
                                        }
                                        ((BaseActivity) context).hideProgressBar();
                                    }

                                    @Override
                                    public void onFailure(Call<PostResponse> call, Throwable e) {
                                        ((BaseActivity) context).hideProgressBar();
                                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    });
                }
            });
        }

    }

    private void setDueDate(final EditText textView, final boolean isEditableDate) {
        // Replaces any earlier click listener on the field, so calling this again with false
        // switches the picker off for that field.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditableDate)
                    new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {
                            // Writing the picked values into the shared calendar makes the next
                            // picker in any row open on this date.
                            calendar.set(Calendar.YEAR, year);
                            calendar.set(Calendar.MONTH, monthOfYear);
                            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            textView.setText(dateFormatPost.format(calendar.getTime()));
                        }
                    }, calendar
                            .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows the creation row.
        return list.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    // Position 0 is the header row for creating a new payment plan.
    @Override
    public int getItemViewType(int position) {
        // Each card's view type equals its position, so RecyclerView reuses a card holder only at
        // the same position, even if the entry shown there has changed.
        if (position == 0)
            return TYPE_HEADER;
        else return position;
    }

    /**
     * The fields are nullable because binding is optional; the header card never uses imgDelete.
     */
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
        @BindView(R.id.imgDelete)
        ImageView imgDelete;
        @Nullable
        @BindView(R.id.btnEdit)
        Button btnEdit;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The price keyboard shows a done action. This runs for the header and for cards
            // alike, so each inflated layout must contain etPrice.
            etPrice.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }

    }
}
