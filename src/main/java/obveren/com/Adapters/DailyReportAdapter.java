/*
 * Shows daily reports grouped by date in a sectioned RecyclerView. Each DailyReportResponse in
 * list is one section: its date becomes the header and its child list becomes the rows, and a
 * footer card shows a spinning progress bar. filterSubList rebuilds keys and values from list, so
 * every change to list has to go through it before the view is notified. A scroll listener asks
 * onLoadMoreListener for the next page, then blocks further requests until setLoaded is called.
 * Row controls start an edit through CallBackOnEdit, tracked by sectionPos and relativePos, or use
 * Retrofit calls to delete a report, set its notify status or fill a student-list dialog.
 */
package obveren.com.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.afollestad.sectionedrecyclerview.SectionedViewHolder;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import iglookids.com.director.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import obveren.com.CallBackListeners.CallBackOnEdit;
import obveren.com.CallBackListeners.CallBackOnLoadMore;
import obveren.com.CallBackListeners.CallBackRefreshAdapter;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.DailyReportResponse;
import obveren.com.Responses.PostResponse;
import obveren.com.Responses.StudentResponse;
import obveren.com.director.BaseActivity;
import obveren.com.helperclasses.RestClient;
import obveren.com.helperclasses.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DailyReportAdapter extends SectionedRecyclerViewAdapter<DailyReportAdapter.MyViewHolder> {

    CallBackOnLoadMore onLoadMoreListener;
    /**
     * This is the format of the date strings in keys. onBindHeaderViewHolder parses each one with
     * it and prints it again with dateFormat as weekday, day and full month name, both in the
     * default locale.
     */
    DateFormat dateFormatApi = new SimpleDateFormat("yyyy-MM-dd");
    DateFormat dateFormat = new SimpleDateFormat("EEEE dd MMMM");
    private boolean isLoading;
    /**
     * Refreshed on every scroll event and read only by the threshold check in onScrolled.
     */
    private int lastVisibleItem, totalItemCount;
    /**
     * With a value of 1, loading starts once the last visible position is one short of the end.
     * For example, 20 items with position 19 visible gives 20 <= 20, which triggers a load. The
     * total comes from the layout manager, so header and footer rows count too.
     */
    private int visibleThreshold = 1;
    Context context;
    CallBackRefreshAdapter listener;
    CallBackOnEdit callBackOnEdit;

    // Date based section title
    List<String> keys = new ArrayList<>();
    // Report items of each date section
    List<List<DailyReportResponse>> values = new ArrayList<>();
    // Date-wise report groups
    List<DailyReportResponse> list = new ArrayList<>();
    Dialog customDialog;

    /**
     * These hold the section and row of the report being edited, or -1 in both when none is. The
     * matching row shows ic_cross instead of ic_dots.
     */
    int sectionPos = -1, relativePos = -1;

    /**
     * The RecyclerView must already have a LinearLayoutManager, because the constructor casts it.
     * The list is kept by reference, and addList appends to that same list.
     */
    public DailyReportAdapter(RecyclerView recyclerView, Context context, List<DailyReportResponse> list, CallBackRefreshAdapter listener, CallBackOnEdit callBackOnEdit) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.callBackOnEdit = callBackOnEdit;
        filterSubList();

        // One dialog is reused by every openDialog call, which replaces its content view each
        // time.
        customDialog = new Dialog(context);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Drops the listener of the adapter this one replaces, so one scroll loads a page once.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // isLoading stays true from here until setLoaded runs, so continued scrolling near
                // the end does not call onLoadMore again.
                if (!isLoading && totalItemCount <= lastVisibleItem + visibleThreshold) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    // The flag is set even when no listener is registered yet, so a listener added
                    // later fires only after setLoaded.
                    isLoading = true;
                }
            }
        });
    }

    /**
     * Clears the edit selection so every row goes back to ic_dots, then redraws everything.
     */
    public void refresh() {
        sectionPos = -1;
        relativePos = -1;
        notifyDataSetChanged();
    }


    public void setOnLoadMoreListener(CallBackOnLoadMore onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int resId;
        switch (viewType) {
            case VIEW_TYPE_FOOTER:
                resId = R.layout.load_more_card;
                break;
            case VIEW_TYPE_HEADER:
                resId = R.layout.section_time_card;
                break;
            default:
                resId = R.layout.daily_report_card;
                break;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    /**
     * Appends to the shared list and rebuilds keys and values, but does not notify, so the caller
     * has to, for example through refresh.
     */
    public void addList(List<DailyReportResponse> list) {
        this.list.addAll(list);
        filterSubList();
    }

    /**
     * Splits the list into date keys and the item list of each date
     */
    void filterSubList() {
        // Clearing first keeps keys and values index-aligned with list. Two groups with the same
        // date still give two separate sections.
        keys.clear();
        values.clear();
        for (int i = 0; i < list.size(); i++) {
            keys.add(list.get(i).getDate());
            values.add(list.get(i).getChildList());
        }
    }

    @Override
    public int getSectionCount() {
        // One section per group, counted from list rather than from keys or values.
        return list.size();
    }

    @Override
    public int getItemCount(int section) {

        // The bounds check returns 0 rows for any section that values does not reach.
        return values.size() > section ? values.get(section).size() : 0;
    }

    @Override
    public void onBindHeaderViewHolder(MyViewHolder holder, int section, boolean expanded) {

        // set values to date layout
        if (keys.get(section) != null) {
            try {
                Date date = dateFormatApi.parse(keys.get(section));
                holder.tvSectionDate.setText(dateFormat.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int section, int relativePosition, int absolutePosition) {

        // relativePosition indexes into the child list of this section's group.
        final DailyReportResponse item = values.get(section).get(relativePosition);

        holder.tvTitle.setText(item.getTypeTitle());
        holder.tvDesc.setText(item.getTypeDescription());
        holder.tvTimeAgo.setText(item.getSeenTime());

        // The toggle is checked only when the notify status is exactly the string "1"; null or any
        // other value leaves it unchecked.
        holder.toggleButton.setChecked(item.getNotifyStatus() != null && item.getNotifyStatus().equals("1"));
        holder.tvSentTo.setText(item.getSentTo().toString());
        holder.tvReadBy.setText(item.getReadCount());


        // Holders are recycled, so each bind sets the icon again, with ic_cross only on the row
        // matching sectionPos and relativePos.
        holder.imgOption.setImageDrawable(ContextCompat.getDrawable(context, section == sectionPos && relativePosition == relativePos ? R.drawable.ic_cross : R.drawable.ic_dots));

        holder.tvSentTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count strings are parsed as integers, and a count of zero opens no dialog.
                // true asks for the sent-to list.
                if (item.getSentTo() != null && Integer.parseInt(item.getSentTo()) != 0)
                    openDialog(item.getTypeID(), true);
            }
        });
        holder.tvReadBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the sent-to count; false asks for the read-by list.
                if (item.getReadCount() != null && Integer.parseInt(item.getReadCount()) != 0)
                    openDialog(item.getTypeID(), false);
            }
        });

        // image
        Utils.picasso(context, item.getIconPath(), holder.imgTitle);

        // Splits the comma-separated image field. Parts containing ".pdf" or ".doc" go to doc and
        // all others go to images, so "a.jpg,b.pdf" gives images [a.jpg] and doc [b.pdf]. The
        // ".doc" test also matches ".docx". A null or blank field leaves both lists empty.
        final List<String> images = new ArrayList<>();
        final List<String> doc = new ArrayList<>();
        if (item.getImage() != null && !item.getImage().trim().isEmpty()) {
            String[] arr = item.getImage().split(",");
            for (int i = 0; i < arr.length; i++) {
                if (arr[i].contains(".pdf") || arr[i].contains(".doc")) {
                    doc.add(arr[i]);
                } else {
                    images.add(arr[i]);
                }
            }
        }

        holder.imgOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the cross on the row being edited cancels the edit: it clears the
                // selection and passes nulls to onClickEdit.
                if (section == sectionPos && relativePosition == relativePos) {
                    sectionPos = -1;
                    relativePos = -1;
                    callBackOnEdit.onClickEdit(null, null, null);
                    holder.imgOption.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_dots));
                    notifyDataSetChanged();
                } else {
                    // The popup is stored on the holder and replaces any earlier one.
                    holder.popupMenu = new PopupMenu(context, v);
                    holder.popupMenu.inflate(R.menu.popup_menu);
                    holder.popupMenu.show();
                    holder.popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            switch (menuItem.getItemId()) {
                                case R.id.edit:
                                    // Records this row as the edited one before notifying, so the
                                    // redraw puts the cross here and the dots back on every other
                                    // row.
                                    sectionPos = section;
                                    relativePos = relativePosition;

                                    // Hands the edit screen the report together with the file
                                    // lists split above.
                                    callBackOnEdit.onClickEdit(item, images, doc);
                                    holder.imgOption.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cross));
                                    notifyDataSetChanged();
                                    return true;
                                case R.id.delete:
                                    // Deletion runs only after the user confirms; ok being false
                                    // does nothing.
                                    Utils.showAlertDialog(context, new Utils.CallBackFromAlertDialog() {
                                        @Override
                                        public void sendCallBackOfButtonClicked(boolean ok) {
                                            if (ok) {
                                                ((BaseActivity) context).showProgressbar();
                                                RestClient.get().deleteDailyReport(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getCurrentUserId(), CreativeApp.getInstance().getSchoolId(), item.getTypeID())
                                                        .enqueue(new Callback<PostResponse>() {
                                                            @Override
                                                            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                                                                // A response without a body shows no toast, but the
                                                                // progress bar is still hidden below.
                                                                if (response.body() != null) {
                                                                    if (response.body().isSuccess()) {
                                                                        Toast.makeText(context, context.getString(R.string.deleted), Toast.LENGTH_SHORT).show();
                                                                        // The section goes back through listener.onRefresh;
                                                                        // the adapter does not remove the row from its own
                                                                        // lists.
                                                                        listener.onRefresh(section);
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


        // to hide gone view in recycler view (it will reuse the view port, hence required)
        holder.imgUser.setVisibility(View.GONE);

        // files
        holder.recyclerFiles.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        // Each bind creates a new AdapterFiles from this row's image and document lists and the
        // report item.
        AdapterFiles adapterFiles = new AdapterFiles(context, images, doc, item);
        holder.recyclerFiles.setAdapter(adapterFiles);


        //toggle
        holder.toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) context).showProgressbar();
                // The toggle has already flipped by the time of the click, so its current state is
                // what gets sent, "1" for checked and "0" otherwise.
                RestClient.get().setDailyReportStatus(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getCurrentUserId(), CreativeApp.getInstance().getSchoolId(), item.getTypeID(), holder.toggleButton.isChecked() ? "1" : "0")
                        .enqueue(new Callback<PostResponse>() {
                            @Override
                            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                                if (response.body() != null) {
                                    if (response.body().isSuccess()) {
                                        Toast.makeText(context, context.getString(R.string.successStatus), Toast.LENGTH_SHORT).show();
                                        // Storing the status on the item means later rebinds of
                                        // this row show the saved state.
                                        item.setNotifyStatus(holder.toggleButton.isChecked() ? "1" : "0");
                                    } else {
                                        // If the server refuses, the toggle flips back to its
                                        // state before the tap, and the item keeps its old status.
                                        holder.toggleButton.setChecked(!holder.toggleButton.isChecked());
                                        Toast.makeText(context, context.getString(R.string.failedStatus), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // A missing body is handled like a refusal: the toggle is
                                    // reverted and the generic server error is shown.
                                    holder.toggleButton.setChecked(!holder.toggleButton.isChecked());
                                    Toast.makeText(context, CreativeApp.getInstance().SERVER_ERROR, Toast.LENGTH_SHORT).show();
                                }
                                ((BaseActivity) context).hideProgressBar();
                            }

                            @Override
                            public void onFailure(Call<PostResponse> call, Throwable t) {
                                // A network failure reverts the toggle in the same way.
                                holder.toggleButton.setChecked(!holder.toggleButton.isChecked());
                                ((BaseActivity) context).hideProgressBar();
                                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });

    }

    @Override
    public void onBindFooterViewHolder(MyViewHolder holder, int section) {
        // The footer carries no data and only shows an indeterminate spinner.
        holder.progressBar.setIndeterminate(true);
    }

    @Override
    public int getItemViewType(int section, int relativePosition, int absolutePosition) {
        // Uses the library's header, footer and item types, which onCreateViewHolder switches on
        // to pick a layout.
        return super.getItemViewType(section, relativePosition, absolutePosition);
    }


    /**
     * When sentTo is true this asks getSentCountInfo, otherwise getReadCountInfo, and both take
     * the report's typeId.
     */
    void openDialog(String typeId, final boolean sentTo) {
        Call<StudentResponse> call;
        if (sentTo)
            call = RestClient.get().getSentCountInfo(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getCurrentUserId(), CreativeApp.getInstance().getSchoolId(), typeId);
        else
            call = RestClient.get().getReadCountInfo(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getCurrentUserId(), CreativeApp.getInstance().getSchoolId(), typeId);

        // The content view is set before the findViewById below, so the lookup finds
        // recyclerSubject in the fresh layout.
        customDialog.setContentView(R.layout.daily_report_subject);
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        // size the dialog to its content
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        Window window = customDialog.getWindow();
        wmlp.copyFrom(window.getAttributes());
        // Copies the current window attributes and changes only the size, so the dialog wraps its
        // content.
        wmlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wmlp);


        final RecyclerView recyclerView = customDialog.findViewById(R.id.recyclerSubject);

        // The dialog is shown right away, and the list fills in when the response arrives. A
        // missing body or a failure leaves the list empty and shows a toast.
        call.enqueue(new Callback<StudentResponse>() {
            @Override
            public void onResponse(Call<StudentResponse> call, Response<StudentResponse> response) {
                if (response.body() != null) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    recyclerView.setLayoutManager(layoutManager);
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

    /**
     * The loader must call this once its page has been added; until then the scroll listener never
     * asks for more.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Declared static, so a holder keeps no reference to the adapter. Each field is nullable
     * because the header, footer and report layouts carry different ids.
     */
    public static class MyViewHolder extends SectionedViewHolder {
        PopupMenu popupMenu;

        @BindView(R.id.recyclerFiles)
        @Nullable
        RecyclerView recyclerFiles;

        @BindView(R.id.tvSentTo)
        @Nullable
        TextView tvSentTo;
        @BindView(R.id.tvReadBy)
        @Nullable
        TextView tvReadBy;
        @BindView(R.id.tvSectionDate)
        @Nullable
        TextView tvSectionDate;

        @BindView(R.id.tvTimeAgo)
        @Nullable
        TextView tvTimeAgo;
        @BindView(R.id.tvTitle)
        @Nullable
        TextView tvTitle;
        @BindView(R.id.tvDesc)
        @Nullable
        ExpandableTextView tvDesc;
        @BindView(R.id.imgTitle)
        @Nullable
        ImageView imgTitle;
        @BindView(R.id.imgUser)
        @Nullable
        ImageView imgUser;
        @BindView(R.id.toggle)
        @Nullable
        ToggleButton toggleButton;
        @BindView(R.id.progressBar)
        @Nullable
        ProgressBar progressBar;
        @BindView(R.id.imgOption)
        @Nullable
        ImageView imgOption;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // For teachers, the options button is hidden and the notify toggle is disabled,
            // checked once when the holder is created. The null check skips layouts without
            // imgOption.
            if (CreativeApp.getInstance().getUserType().toLowerCase().equals("teacher")) {
                if (imgOption != null) {
                    imgOption.setVisibility(View.INVISIBLE);
                    toggleButton.setEnabled(false);
                }
            }
        }
    }


}
