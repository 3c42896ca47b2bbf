/*
 * Shows a paged list of events in a RecyclerView, with an event row for each entry and a loading
 * row for each null entry. A scroll listener set up in the constructor calls the load-more
 * callback when the last row nears view, and isLoading blocks further calls until setLoaded runs.
 * In each event row the user can approve or withdraw the event with a toggle, open a dialog
 * listing recipients, or pick edit or delete from a popup menu. These actions send requests
 * through RestClient and update the shared list, selectedPos and the toggle from the replies.
 * refresh resets selectedPos.
 */
package obveren.com.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.ms.square.android.expandabletextview.ExpandableTextView;

import iglookids.com.director.R;

import java.util.List;

import obveren.com.CallBackListeners.CallBackOnEventEdit;
import obveren.com.CallBackListeners.CallBackOnLoadMore;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.EventResponse;
import obveren.com.Responses.PostResponse;
import obveren.com.Responses.StudentResponse;
import obveren.com.director.BaseActivity;
import obveren.com.helperclasses.RestClient;
import obveren.com.helperclasses.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddEventAdapter extends RecyclerView.Adapter<AddEventAdapter.MyViewHolder> {
    Context context;
    List<EventResponse> eventList;
    Dialog customDialog;
    CallBackOnEventEdit callBackOnEdit;
    /**
     * Position of the row opened for editing through the popup menu, or -1 when none; that row
     * shows the cross icon instead of the dots.
     */
    int selectedPos = -1;
    /**
     * View types returned by getItemViewType: an event row, or the loading row used for null list
     * entries.
     */
    private final int VIEW_ITEM = 0;
    private final int VIEW_LOADING = 1;

    /**
     * Number of rows past the last visible one that still triggers a load: with 10 items and the
     * last visible at position 9, 10 <= 9 + 1, so onLoadMore fires.
     */
    private int visibleThreshold = 1;
    private int lastVisibleItem, totalItemCount;
    /**
     * Set when a load is triggered and cleared only by setLoaded, so the caller must call
     * setLoaded after each page arrives or no later page is requested.
     */
    private boolean isLoading;
    CallBackOnLoadMore onLoadMoreListener;


    /**
     * The RecyclerView must already have a LinearLayoutManager, since it is cast to one here; the
     * dialog is created once and reused by every openDialog call.
     */
    public AddEventAdapter(RecyclerView recyclerView, Context context, List<EventResponse> eventList, CallBackOnEventEdit callBackOnEdit) {
        this.context = context;
        this.eventList = eventList;
        this.callBackOnEdit = callBackOnEdit;
        customDialog = new Dialog(context);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Ask for the next page once the last item becomes visible
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager
                        .findLastVisibleItemPosition();

                // isLoading is set even when no listener is registered, so a trigger before
                // setLoadMoreListener blocks later loads until setLoaded is called.
                if (!isLoading
                        && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    isLoading = true;
                }
            }
        });

    }

    /**
     * Clears the edit selection and redraws every row, so each options icon returns to the dots.
     */
    public void refresh() {
        selectedPos = -1;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(CallBackOnLoadMore onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public AddEventAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts go through MyViewHolder, so each must contain the ids it binds as required;
        // getItemViewType only returns these two values, so the final null is not reached through
        // this adapter.
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.add_event_card, parent, false);
            AddEventAdapter.MyViewHolder vh = new AddEventAdapter.MyViewHolder(v);
            return vh;
        } else if (viewType == VIEW_LOADING) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.load_more_card, parent, false);
            AddEventAdapter.MyViewHolder vh = new AddEventAdapter.MyViewHolder(v);
            return vh;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final AddEventAdapter.MyViewHolder holder, final int position) {
        // Loading rows get no binding; only event rows are filled.
        if (holder.getItemViewType() == VIEW_ITEM) {
            final EventResponse item = eventList.get(position);
            holder.tvTitle.setText(item.getEventTitle());
            holder.tvDesc.setText(item.getEventDescription().trim());
            holder.tvTimeAgo.setText(item.getSeenTime());
            // The toggle is checked only when the approval flag is the string "1"; null or any
            // other value shows it unchecked.
            holder.toggleButton.setChecked(item.getEventIsApproved() != null && item.getEventIsApproved().equals("1"));
            holder.tvSentTo.setText(item.getSentTo());
            holder.tvStarts.setText(item.getEventStart());
            holder.tvEnds.setText(item.getEventEnd());
            // The price text is the raw price followed by the currency string resource, with no
            // separator.
            holder.tvPrice.setText(item.getPrice() + context.getResources().getString(R.string.currency));

            Utils.picasso(context, item.getIconPath(), holder.imgTitle);

            holder.tvSentTo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // sentTo holds a count as text: "3" opens the recipients dialog, while "0" or
                    // null does not; text that is not an integer makes parseInt throw
                    // NumberFormatException.
                    if (item.getSentTo() != null && Integer.parseInt(item.getSentTo()) != 0) {
                        openDialog(item.getEventID());
                    }
                }
            });

            holder.toggleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((BaseActivity) context).showProgressbar();
                    // The toggle has already flipped when this listener runs, so isChecked() is
                    // the requested new state: "1" approves and "0" withdraws approval. It is kept
                    // here, as the holder may show another event when the reply comes.
                    final String status = holder.toggleButton.isChecked() ? "1" : "0";
                    // enqueue runs the call in the background, and Retrofit delivers the callbacks
                    // on Android's main thread, so they can update views directly.
                    RestClient.get().setEventStatus(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getCurrentUserId(), CreativeApp.getInstance().getSchoolId(), item.getEventID(), status).enqueue(new Callback<PostResponse>() {
                        @Override
                        public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {

                            if (response.body() != null) {
                                if (response.body().isSuccess()) {
                                    Toast.makeText(context, context.getString(R.string.successStatus), Toast.LENGTH_SHORT).show();
                                    // Only a successful reply updates the model, so a later rebind
                                    // shows the confirmed state.
                                    item.setEventIsApproved(status);

                                } else {
                                    // Flipping back undoes the click; setChecked does not fire the
                                    // OnClickListener, so this sends no new request.
                                    holder.toggleButton.setChecked(!holder.toggleButton.isChecked());
                                    Toast.makeText(context, context.getString(R.string.failedStatus), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                holder.toggleButton.setChecked(!holder.toggleButton.isChecked());
                                Toast.makeText(context, CreativeApp.getInstance().SERVER_ERROR, Toast.LENGTH_SHORT).show();
                            }
                            ((BaseActivity) context).hideProgressBar();
                        }

                        @Override
                        public void onFailure(Call<PostResponse> call, Throwable t) {
                            holder.toggleButton.setChecked(!holder.toggleButton.isChecked());
                            ((BaseActivity) context).hideProgressBar();
                            Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            });
            // Each bind sets the icon from selectedPos, so a recycled holder does not keep another
            // row's cross.
            holder.imgOption.setImageDrawable(ContextCompat.getDrawable(context, selectedPos == position ? R.drawable.ic_cross : R.drawable.ic_dots));

            holder.imgOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Clicking the cross on the row being edited cancels editing: the callback
                    // gets null and all rows are redrawn.
                    if (position == selectedPos) {
                        selectedPos = -1;
                        callBackOnEdit.onClickEdit(null);
                        holder.imgOption.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_dots));
                        notifyDataSetChanged();
                    } else {

                        // A new PopupMenu is built on each click and kept on the holder.
                        holder.popupMenu = new PopupMenu(context, view);
                        holder.popupMenu.inflate(R.menu.popup_menu);
                        holder.popupMenu.show();
                        holder.popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                switch (menuItem.getItemId()) {
                                    case R.id.edit:
                                        // Choosing edit marks this row, passes its event to the
                                        // callback and redraws the list, so any other row loses
                                        // its cross.
                                        selectedPos = position;
                                        callBackOnEdit.onClickEdit(item);
                                        holder.imgOption.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cross));
                                        notifyDataSetChanged();
                                        return true;
                                    case R.id.delete:
                                        // Delete asks for confirmation first; only the positive
                                        // button sends the request.
                                        Utils.showAlertDialog(context, new Utils.CallBackFromAlertDialog() {
                                            @Override
                                            public void sendCallBackOfButtonClicked(boolean isPositive) {
                                                if (isPositive) {
                                                    ((BaseActivity) context).showProgressbar();
                                                    RestClient.get().deleteEvent(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getCurrentUserId(), CreativeApp.getInstance().getSchoolId(), item.getEventID()).enqueue(new Callback<PostResponse>() {
                                                        @Override
                                                        public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {

                                                            // A null body only hides the progress bar and shows
                                                            // no message.
                                                            if (response.body() != null) {
                                                                if (response.body().isSuccess()) {
                                                                    Toast.makeText(context, context.getString(R.string.deleted), Toast.LENGTH_SHORT).show();
                                                                    // The row is removed by the position captured at
                                                                    // bind time, and then the whole list is redrawn.
                                                                    eventList.remove(position);
                                                                    notifyDataSetChanged();

                                                                } else {
                                                                    Toast.makeText(context, context.getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                                                }
                                                            }
                                                            ((BaseActivity) context).hideProgressBar();
                                                        }

                                                        @Override
                                                        public void onFailure(Call<PostResponse> call, Throwable t) {
                                                            ((BaseActivity) context).hideProgressBar();
                                                            Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                                }
                                            }
                                        });
                                        return true;
                                    default:
                                        return false;

                                }
                            }
                        });
                    }
                }
            });
        }
    }


    /**
     * Holds one row's views for both the event and loading layouts; fields bound as optional stay
     * null when the layout lacks them.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgTitle;
        ImageView imgUser;
        ImageView imgOption;
        TextView tvTitle;
        ExpandableTextView tvDesc;

        TextView tvTimeAgo;

        TextView tvSentTo;

        TextView tvStarts;
        TextView tvEnds;
        TextView tvPrice;

        ToggleButton toggleButton;

        PopupMenu popupMenu;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // For users whose type is teacher, in any letter case, the options icon is hidden but
            // keeps its space, and the toggle is disabled. Both happen only when the row has an
            // options icon, so rows without one keep their toggle state.
            if (CreativeApp.getInstance().getUserType().toLowerCase().equals("teacher")) {

                if (imgOption != null) {
                    imgOption.setVisibility(View.INVISIBLE);
                    toggleButton.setEnabled(false);
                }
            }

        }
    }

    /**
     * Reuses the single dialog: its content is replaced, its window is sized to wrap the content
     * on a white background, and it is shown at once while the student list request runs. The list
     * fills in when the reply arrives; a null body or a failure shows a toast and leaves the list
     * empty.
     */
    void openDialog(String eventID) {
        Call<StudentResponse> resultCall = RestClient.get().getSentCountInfoForEvent(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getCurrentUserId(), CreativeApp.getInstance().getSchoolId(), eventID);
        customDialog.setContentView(R.layout.daily_report_subject);

        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = customDialog.getWindow();
        // Starting from the window's current attributes keeps its other settings, so only width
        // and height change.
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        final RecyclerView recyclerView = customDialog.findViewById(R.id.recyclerSubject);
        resultCall.enqueue(new Callback<StudentResponse>() {
            @Override
            public void onResponse(Call<StudentResponse> call, Response<StudentResponse> response) {
                if (response.body() != null) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(new DailyReportDialogAdapter(context, response.body().getStudentList()));
                } else {
                    Toast.makeText(context, CreativeApp.getInstance().SERVER_ERROR, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StudentResponse> call, Throwable t) {
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        customDialog.show();
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty; the count includes the null entries that show as loading
        // rows.
        return (eventList == null) ? 0 : eventList.size();
    }

    /**
     * Must be called once a requested page has been handled, to allow the next onLoadMore.
     */
    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks where the loading row is shown.
        return eventList.get(position) == null ? VIEW_LOADING : VIEW_ITEM;
    }
}
