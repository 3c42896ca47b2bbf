/*
 * Drives a RecyclerView that shows one header card for creating a class, followed by one card per
 * existing class that can be edited or deleted, all through RestClient calls. Position 0 is the
 * header, and position p > 0 maps to list index p - 1, so the item count is the list size plus
 * one. Binding the header stores it in headerHolder and loads the level list into its spinner. The
 * icon picker dialog opened from the header reports back through onClickSubjectItem, which writes
 * into headerHolder, so the header must be bound before an icon is picked. Every request shows and
 * hides BaseActivity's progress bar, so the context must be a BaseActivity.
 */
package obveren.com.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import iglookids.com.director.R;

import java.util.ArrayList;
import java.util.List;

import obveren.com.CallBackListeners.CallBackRefreshAdapter;
import obveren.com.CallBackListeners.CallBackSubjectItemListener;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.PostResponse;
import obveren.com.Responses.SubjectResponse;
import obveren.com.director.BaseActivity;
import obveren.com.helperclasses.RestClient;
import obveren.com.helperclasses.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The adapter is also the listener that the icon grid in the picker dialog reports a chosen icon
 * to.
 */
public class SettingClassAdapter extends RecyclerView.Adapter<SettingClassAdapter.MyViewHolder>implements CallBackSubjectItemListener {
    /**
     * Row view types are the row positions themselves, which are never negative, so this value
     * cannot clash with any of them.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    Context context;
    List<SubjectResponse> list=new ArrayList<>();
    Dialog customDialog;
    /**
     * Stays empty until an icon is picked in onClickSubjectItem; its value is sent as the icon id
     * when a class is created.
     */
    private String postSubjectIconId = "";
    ArrayAdapter<String> spinneradapter;
    /**
     * Set each time the header binds; getStandard and onClickSubjectItem write into this holder
     * rather than into one passed to them.
     */
    MyViewHolder headerHolder;
    /**
     * Parallel arrays: index 0 holds the hint title with an empty id, and index i + 1 holds the
     * i-th standard returned by the server, so a spinner position indexes arrStandardId directly.
     */
    String[] arrStandardTitle,arrStandardId;
    /**
     * Receives the header's position once a class has been created.
     */
    CallBackRefreshAdapter listener;

    public SettingClassAdapter(Context context, List<SubjectResponse> list, CallBackRefreshAdapter listener) {
        this.context = context;
        this.list = list;
        this.listener=listener;
        // One dialog serves every opening of the icon picker; the title feature has to be
        // requested before openSubject sets the content view.
        customDialog = new Dialog(context);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // The header gets its own layout; every other view type uses the class card layout.
        if (viewType == TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.class_header_card,null);

            return new MyViewHolder(view);

        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.class_card,null);

            return new MyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (holder.getItemViewType() == TYPE_HEADER){
            headerHolder=holder;
            // This runs on every header bind, so each rebind sends a new standards request and
            // replaces the spinner adapter.
            getStandard();
            holder.tvSelectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSubject();
                }
            });

            holder.imgSubject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSubject();
                }
            });
            holder.btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in this order and only the first failure is reported.
                    // tvSelectIcon stays visible until an icon is picked in onClickSubjectItem.
                    // Spinner index 0 is the hint entry; -1 means the levels have not loaded.
                    if (holder.tvSelectIcon.getVisibility()==View.VISIBLE)
                        Toast.makeText(context, context.getString(R.string.errorIcon), Toast.LENGTH_SHORT).show();
                    else if (holder.spinner.getSelectedItemPosition()<=0)
                        Toast.makeText(context, context.getString(R.string.errorLevel), Toast.LENGTH_SHORT).show();
                    else if (holder.etClassName.getText().toString().trim().length()<=0)
                        holder.etClassName.setError(context.getString(R.string.errorClass));
                    else if (holder.etPassword.getText().toString().trim().length()<=0)
                        holder.etPassword.setError(context.getString(R.string.errorPassword));
                    else{
                        ((BaseActivity)context).showProgressbar();
                        // The spinner position indexes arrStandardId. For example, selected
                        // position 2 sends the id of the second standard in the server's list. The
                        // name and password are validated trimmed but sent as typed.
                        RestClient.get().createClass(CreativeApp.getInstance().AUTH_KEY,
                                CreativeApp.getInstance().getCurrentUserId(),
                                CreativeApp.getInstance().getSchoolId(),
                                postSubjectIconId,
                                arrStandardId[holder.spinner.getSelectedItemPosition()],
                                holder.etClassName.getText().toString(),
                                holder.etPassword.getText().toString())
                                .enqueue(new Callback<PostResponse>() {
                                    @Override
                                    public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                                        // When the body is null, no message is shown and only the
                                        // progress bar is hidden.
                                        if (response.body()!=null){
                                            if (response.body().isSuccess()){
                                                Toast.makeText(context, context.getString(R.string.created), Toast.LENGTH_SHORT).show();
                                                // position is the header's position captured at bind
                                                // time, which is 0.
                                                listener.onRefresh(position);
                                            }
                                            else
                                                Toast.makeText(context, context.getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                        }
                                        ((BaseActivity)context).hideProgressBar();
                                    }

                                    @Override
                                    public void onFailure(Call<PostResponse> call, Throwable t) {
                                        ((BaseActivity)context).hideProgressBar();
                                        Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                }
            });
        }
        else {
            // The header occupies position 0, so position 3 reads list index 2.
            final SubjectResponse item = list.get(position-1);
            // A holder that showed another class before the list shifted leaves update mode.
            if (holder.itemView.getTag() != item) holder.btnEdit.setText(context.getString(R.string.edit));
            // The tag remembers which item this holder last showed, for the check above on the
            // next bind.
            holder.itemView.setTag(item);
            // The fields are refilled only in edit mode, so rebinding the same item while it is in
            // update mode keeps the user's typed text.
            if (holder.btnEdit.getText().toString().trim().equals(context.getString(R.string.edit).trim())){
                Utils.picasso(context, item.getIconPath(), holder.imgSubject);
                holder.etLevel.setText(item.getStandardTitle());
                holder.etClassName.setText(item.getClassTitle());
                holder.etPassword.setText(item.getClassCode());
            }
            holder.btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button text is the row's mode flag: the edit label switches to update
                    // mode, and any other label submits the changes.
                    if (holder.btnEdit.getText().toString().trim()
                            .equals(context.getString(R.string.edit).trim())){
                        // Making the fields focusable in touch mode lets the user type into them;
                        // the cursor is placed after the existing text.
                        holder.etClassName.setFocusableInTouchMode(true);
                        holder.etClassName.setCursorVisible(true);
                        holder.etClassName.setSelection(holder.etClassName.getText().toString().length());
                        holder.etPassword.setFocusableInTouchMode(true);
                        holder.etPassword.setCursorVisible(true);
                        holder.etPassword.setSelection(holder.etPassword.getText().toString().length());
                        holder.btnEdit.setText(context.getString(R.string.update));
                    }
                    else {
                        if (holder.etClassName.getText().toString().trim().length() <= 0)
                            holder.etClassName.setError(context.getString(R.string.errorClass));
                        else if (holder.etPassword.getText().toString().trim().length() <= 0)
                            holder.etPassword.setError(context.getString(R.string.errorPassword));
                        else {
                            ((BaseActivity) context).showProgressbar();
                            // The item's existing icon id and class id are sent unchanged, so only
                            // the title and code can change from this row.
                            RestClient.get().editClass(CreativeApp.getInstance().AUTH_KEY,
                                    CreativeApp.getInstance().getCurrentUserId(),
                                    CreativeApp.getInstance().getSchoolId(),
                                    item.getIconID(),
                                    item.getClassID(),
                                    holder.etClassName.getText().toString(),
                                    holder.etPassword.getText().toString())
                                    .enqueue(new Callback<PostResponse>() {
                                        @Override
                                        public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                                            if (response.body() != null) {
                                                if (response.body().isSuccess()) {
                                                    Toast.makeText(context, context.getString(R.string.updated), Toast.LENGTH_SHORT).show();
                                                    // On success the row returns to edit mode and both
                                                    // fields are locked again.
                                                    holder.btnEdit.setText(context.getString(R.string.edit));
                                                    holder.etClassName.setFocusableInTouchMode(false);
                                                    holder.etClassName.setFocusable(false);
                                                    holder.etClassName.setCursorVisible(false);
                                                    holder.etPassword.setFocusableInTouchMode(false);
                                                    holder.etPassword.setFocusable(false);
                                                    holder.etPassword.setCursorVisible(false);
                                                    // Copying the saved values into the item means a
                                                    // later rebind in edit mode shows them instead of
                                                    // the old ones.
                                                    item.setClassTitle(holder.etClassName.getText().toString());
                                                    item.setClassCode(holder.etPassword.getText().toString());
                                                } else
                                                    Toast.makeText(context, context.getString(R.string.failed), Toast.LENGTH_SHORT).show();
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
                }
            });
            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request is sent only when the dialog reports true; false does nothing.
                    Utils.showAlertDialog(context, new Utils.CallBackFromAlertDialog() {
                        @Override
                        public void sendCallBackOfButtonClicked(boolean status) {
                            if (status){
                                ((BaseActivity)context).showProgressbar();
                                RestClient.get().deleteClass(CreativeApp.getInstance().AUTH_KEY,
                                        CreativeApp.getInstance().getCurrentUserId(),
                                        CreativeApp.getInstance().getSchoolId(),
                                        item.getClassID())
                                        .enqueue(new Callback<PostResponse>() {
                                            @Override
                                            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                                                if (response.body() != null) {
                                                    if (response.body().isSuccess()) {
                                                        Toast.makeText(context, context.getString(R.string.deleted), Toast.LENGTH_SHORT).show();
                                                        // Uses the position captured when this row was bound
                                                        // to find the item to remove.
                                                        list.remove(position-1);
                                                        // A full refresh rebinds every row, so each click
                                                        // listener captures its new position.
                                                        notifyDataSetChanged();
                                                    }
                                                    else
                                                        Toast.makeText(context, context.getString(R.string.failed), Toast.LENGTH_SHORT).show();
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
                }
            });
        }

    }

    /**
     * Fetches the school's standards and builds the hint-first arrays from them, then puts them
     * into headerHolder's spinner. For example, 3 standards give arrays of length 4 with the hint
     * at index 0. On a null body or a failure the spinner is left unchanged and a message is
     * shown.
     */
    private void getStandard(){
        ((BaseActivity)context).showProgressbar();
        RestClient.get().getStandards(CreativeApp.getInstance().AUTH_KEY,CreativeApp.getInstance().getSchoolId())
                .enqueue(new Callback<SubjectResponse>() {
                    @Override
                    public void onResponse(Call<SubjectResponse> call, Response<SubjectResponse> response) {
                        if (response.body()!=null) {
                            // The extra slot holds the hint at index 0.
                            arrStandardTitle = new String[response.body().getSubjectList().size()+1];
                            arrStandardId = new String[response.body().getSubjectList().size()+1];
                            arrStandardTitle[0] = context.getString(R.string.select);
                            arrStandardId[0] = "";
                            for (int i = 0; i < response.body().getSubjectList().size(); i++) {
                                arrStandardTitle[i+1] = response.body().getSubjectList().get(i).getStandardTitle();
                                arrStandardId[i+1] = response.body().getSubjectList().get(i).getStandardID();
                            }
                            // getSpinner only stores the adapter in spinneradapter, so it has to
                            // run before the adapter is read on the next line.
                            getSpinner(arrStandardTitle);
                            headerHolder.spinner.setAdapter(spinneradapter);
                        }
                        else
                            Toast.makeText(context, CreativeApp.getInstance().SERVER_ERROR, Toast.LENGTH_SHORT).show();

                        ((BaseActivity)context).hideProgressBar();
                    }

                    @Override
                    public void onFailure(Call<SubjectResponse> call, Throwable t) {
                        Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                        ((BaseActivity)context).hideProgressBar();
                    }
                });
    }

    /**
     * Resets the dialog content, sizes its window to full width and wraps its height, sets up a
     * 10-column grid and requests all icons. The dialog is shown right away; the grid is filled
     * when the response arrives.
     */
    void openSubject(){
        customDialog.setContentView(R.layout.daily_report_subject);
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = customDialog.getWindow();
        // Copying the current attributes first keeps the window's other settings while only the
        // width and height change.
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        final RecyclerView recyclerView=customDialog.findViewById(R.id.recyclerSubject);
        recyclerView.setLayoutManager(new GridLayoutManager(context,10));
        RestClient.get().getAllIcons(CreativeApp.getInstance().AUTH_KEY,CreativeApp.getInstance().getSchoolId())
                .enqueue(new Callback<SubjectResponse>() {
                    @Override
                    public void onResponse(Call<SubjectResponse> call, Response<SubjectResponse> response) {
                        if (response.body()!=null) {
                            // The adapter is given this class as its listener, so a tap on an icon
                            // arrives in onClickSubjectItem.
                            recyclerView.setAdapter(new SubjectAdapter(context, response.body().getSubjectList(), SettingClassAdapter.this, false));
                        }
                        else
                            Toast.makeText(context,context.getString(R.string.serverError), Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onFailure(Call<SubjectResponse> call, Throwable t) {
                        Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
        customDialog.show();
    }

    @Override
    public void onClickSubjectItem(SubjectResponse subject) {
        postSubjectIconId = subject.getIconID();
        headerHolder.imgSubject.setVisibility(View.VISIBLE);
        // The create check treats a visible tvSelectIcon as "no icon chosen", so hiding it here is
        // what lets creation pass that check.
        headerHolder.tvSelectIcon.setVisibility(View.INVISIBLE);
        Picasso.with(context).load(subject.getIconPath()).into(headerHolder.imgSubject);
        customDialog.dismiss();
    }


    @Override
    public int getItemCount() {
        // One extra item for the header card.
        return this.list.size()+1;
    }

    /**
     * Builds the spinner adapter with position 0 disabled, so the hint cannot be chosen from the
     * dropdown. The spinner still starts at position 0, which the create check rejects.
     */
    public void getSpinner(final String[] type){

        spinneradapter = new ArrayAdapter<String>(context, R.layout.spinner_item, type) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }
        };

    }

    /**
     * One holder class serves both layouts, so every field is nullable and may stay null for views
     * that the inflated layout lacks.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        @BindView(R.id.etPassword)
        EditText etPassword;

        @Nullable
        @BindView(R.id.etClassName)
        EditText etClassName;

        @Nullable
        @BindView(R.id.etLevel)
        EditText etLevel;

        @Nullable
        @BindView(R.id.tvSelectIcon)
        TextView tvSelectIcon;

        @Nullable
        @BindView(R.id.imgSubject)
        ImageView imgSubject;

        @Nullable
        @BindView(R.id.imgDelete)
        ImageView imgDelete;

        @Nullable
        @BindView(R.id.btnEdit)
        Button btnEdit;

        @Nullable
        @BindView(R.id.spinner)
        Spinner spinner;

        public MyViewHolder(View view) {
            super(view);
            // ButterKnife fills the fields through the generated
            // SettingClassAdapter$MyViewHolder_ViewBinding.
            ButterKnife.bind(this,view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every class row gets its own view type equal to its position; for example, position 5
        // gives type 5.
        return position==0 ? TYPE_HEADER:position;
    }
}
