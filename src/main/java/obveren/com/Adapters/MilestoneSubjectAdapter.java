/*
 * Lists level-3 entries under a chosen standard and two parent levels, with an extra header row at
 * position 0 for creating a new entry. The header takes a title and an optional image: the gallery
 * picker is opened from here, and the chosen Uris come back through addImage into uriImageList.
 * The header then sends a multipart create request and tells the CallBackMilestone listener so the
 * caller can reload. Each item row shows one MilestoneResponse and can delete it after a
 * confirmation dialog, removing it from the shared list and refreshing. Adapter positions are
 * offset by one, so position n shows list index n-1.
 */
package obveren.com.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.sangcomz.fishbun.FishBun;

import iglookids.com.director.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import obveren.com.CallBackListeners.CallBackApi;
import obveren.com.CallBackListeners.CallBackMilestone;
import obveren.com.Fragments.EditDialog;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.MilestoneResponse;
import obveren.com.Responses.PostResponse;
import obveren.com.Responses.SubjectResponse;
import obveren.com.director.BaseActivity;
import obveren.com.helperclasses.ApiCalls;
import obveren.com.helperclasses.RestClient;
import obveren.com.helperclasses.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MilestoneSubjectAdapter extends RecyclerView.Adapter<MilestoneSubjectAdapter.MyViewHolder> {
    /**
     * Item rows use their own position as view type, and positions are 1 or more, so this value
     * never clashes with an item type.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    List<MilestoneResponse> list = new ArrayList<>();
    Context context;
    MilestoneResponse level1, level2;
    SubjectResponse standard;
    /**
     * Images picked for the header. Only the first one is previewed. addImage replaces the whole
     * list, and the cross button empties it.
     */
    ArrayList<Uri> uriImageList = new ArrayList<>();
    CallBackMilestone listener;

    /**
     * The list reference is kept as given, so deleting a row also removes the entry from the
     * caller's list.
     */
    public MilestoneSubjectAdapter(Context context, MilestoneResponse level1,MilestoneResponse level2, List<MilestoneResponse> list,SubjectResponse standard,CallBackMilestone listener) {
        this.context = context;
        this.list = list;
        this.level1 = level1;
        this.level2 = level2;
        this.listener = listener;
        this.standard = standard;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // Only the header type gets the header layout. Every other type, which is just the row's
        // position, gets the item layout.
        if (viewType == TYPE_HEADER)
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_milestone3_header, null);
        else
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_milestone3, null);
        MyViewHolder itemViewHolder = new MyViewHolder(itemView);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (holder.getItemViewType() == TYPE_HEADER) {
            holder.btnAdd.setText(context.getString(R.string.create));
            holder.etTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditDialog dialog = EditDialog.newInstance(holder.etTitle);
                    dialog.show(((Activity) context).getFragmentManager(), "Edit");
                }
            });

            // The cross starts hidden by the holder constructor and is shown only once at least
            // one image has been chosen.
            if (uriImageList != null && uriImageList.size() > 0) {
                Utils.picasso(context, uriImageList.get(0), holder.imgSubject);
                holder.imgCross.setVisibility(View.VISIBLE);
            }


            holder.imgSubject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current selection is passed in as the already-selected paths, so the
                    // picker opens with it checked.
                    openGallery(uriImageList);
                }
            });

            holder.imgCross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets the preview to the placeholder and empties the list, so the next
                    // create sends no image.
                    holder.imgSubject.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.add_photo_placeholder));
                    holder.imgCross.setVisibility(View.GONE);
                    uriImageList.clear();
                }
            });

            holder.btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A blank or whitespace-only title is rejected. The title actually sent below
                    // is the untrimmed text.
                    if (holder.etTitle.getText().toString().trim().length() <= 0) {

                        Toast.makeText(context
                                , context.getString(R.string.errorSubject)
                                , Toast.LENGTH_SHORT).show();
                    } else {
                        // The director and school ids come from the app singleton. The standard
                        // and both parent level ids come from the values passed to the
                        // constructor.
                        Map<String, RequestBody> requestBodyMap = new HashMap<>();
                        requestBodyMap.put("directorID", BaseActivity.requestBody(CreativeApp.getInstance().getCurrentUserId()));
                        requestBodyMap.put("schoolID", BaseActivity.requestBody(CreativeApp.getInstance().getSchoolId()));
                        requestBodyMap.put("standardID", BaseActivity.requestBody(standard.getStandardID()));
                        requestBodyMap.put("sL1ID", BaseActivity.requestBody(level1.getLevelID()));
                        requestBodyMap.put("sL2ID", BaseActivity.requestBody(level2.getLevelID()));
                        requestBodyMap.put("sL3Title", BaseActivity.requestBody(holder.etTitle.getText().toString()));

                        // MultipartBody.Part is used to send also the actual file name
                        MultipartBody.Part part = null;
                        RequestBody requestFile;
                        // part is reassigned on every pass, so only the last Uri's file is
                        // attached. With an empty list, part stays null. The picker is capped at
                        // one image, so there is normally at most one Uri.
                        for (int i = 0; i < uriImageList.size(); i++) {
                            File file;
                            // Resolves the Uri to a file path and shrinks the image. Any exception
                            // falls back to a File built from the Uri's own path, without
                            // resizing.
                            try {
                                file = (CreativeApp.getInstance().reduceImageSize(new File(CreativeApp.getInstance().getPath(uriImageList.get(i), context))));
                            } catch (Exception e) {
                                file = new File(uriImageList.get(i).getPath());
                            }

                            requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                            // MultipartBody.Part is used to send also the actual file name
                            part = MultipartBody.Part.createFormData("subject_image", file.getName(), requestFile);
                        }
                        ((BaseActivity) context).showProgressbar();
                        // The progress bar shown just above is hidden in both onSuccess and
                        // onFailure.
                        new ApiCalls<PostResponse>(context).apiCreateLevel3(part, requestBodyMap, new CallBackApi<PostResponse>() {
                            @Override
                            public void onSuccess(Response<PostResponse> response) {
                                Toast.makeText(context, context.getString(R.string.created), Toast.LENGTH_SHORT).show();
                                // The listener gets back the same standard and levels, so the
                                // caller can reload this level's entries.
                                listener.onClickAddSubject(standard,level1,level2);
                                ((BaseActivity) context).hideProgressBar();
                            }

                            @Override
                            public void onFailure(String message) {
                                ((BaseActivity) context).hideProgressBar();
                            }

                            @Override
                            public void onRetryYes() {
                                // Retrying re-runs the whole click handler with the same view. The
                                // request is rebuilt from the title and images as they are at that
                                // moment.
                                onClick(view);
                            }

                            @Override
                            public void onRetryNo() {

                            }
                        });
                    }
                }
            });
        } else {
            // Subtracts one for the header. For example, adapter position 3 shows list index 2.
            final MilestoneResponse item = list.get(position - 1);
            holder.expandableText.setText(item.getLevelTitle());
            holder.expandableText.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                @Override
                public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                }
            });

            Utils.picasso(context, item.getSubjectImage(), holder.imgSubject);

            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The delete request goes out only when the user confirms in the dialog.
                    Utils.showAlertDialog(context, new Utils.CallBackFromAlertDialog() {
                        @Override
                        public void sendCallBackOfButtonClicked(boolean yesClicked) {
                            if (yesClicked) {
                                ((BaseActivity) context).showProgressbar();
                                // The entry is identified by its level id, alongside the auth key,
                                // the user, the school and the standard.
                                RestClient.get().deleteLevel3(CreativeApp.getInstance().AUTH_KEY,
                                        CreativeApp.getInstance().getCurrentUserId(),
                                        CreativeApp.getInstance().getSchoolId(),
                                        standard.getStandardID(),
                                        item.getLevelID()
                                ).enqueue(new Callback<PostResponse>() {
                                    @Override
                                    public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                                        // With a null body there is no toast, but the progress bar
                                        // is still hidden below.
                                        if (response.body() != null) {
                                            if (response.body().isSuccess()) {
                                                Toast.makeText(context, context.getString(R.string.deleted), Toast.LENGTH_SHORT).show();
                                                // Removes this row's entry itself, wherever the list
                                                // has moved it since the row was bound. The full
                                                // refresh then rebinds every row with new offsets.
                                                list.remove(item);
                                                notifyDataSetChanged();
                                            } else
                                                Toast.makeText(context, context.getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                        }
                                        ((BaseActivity) context).hideProgressBar();
                                    }

                                    @Override
                                    public void onFailure(Call<PostResponse> call, Throwable t) {
                                        ((BaseActivity) context).hideProgressBar();
                                        // On a transport failure, the exception's message is shown
                                        // as the toast.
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
     * Opens the picker allowing a single image, with the camera off, and with the picker left open
     * when the limit is reached. The picked Uris are not returned here; they arrive later through
     * addImage.
     */
    private void openGallery(ArrayList<Uri> list) {
        FishBun.with(((Activity) context))
                .MultiPageMode()
                .setMaxCount(1)
                .setPickerSpanCount(4)
                .setActionBarColor(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), true)
                .setActionBarTitleColor(Color.parseColor("#000000"))
                .setArrayPaths(list)
                .setAlbumSpanCount(2, 4)
                .setButtonInAlbumActivity(true)
                .setCamera(false)
                .setReachLimitAutomaticClose(false)
                .setHomeAsUpIndicatorDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_previous_item))
                .setOkButtonDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_black_24dp))
                .setAllViewTitle(context.getString(R.string.allPhotos))
                .setActionBarTitle(context.getString(R.string.selectPhoto))
                .textOnImagesSelectionLimitReached(context.getString(R.string.validationPhoto))
                .textOnNothingSelected(context.getString(R.string.validationSelectPhoto))
                .startAlbum();

    }

    /**
     * The list reference is replaced rather than copied into. The full refresh rebinds the header
     * so the preview and cross reflect the new first image.
     */
    public void addImage(ArrayList<Uri> path) {
        uriImageList = path;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows a single row.
        return (list.size() + 1);
    }

    /**
     * Return the stable ID for the item at <code>position</code>. If {@link #hasStableIds()}
     * would return false this method should return {@link #NO_ID}. The default implementation
     * of this method returns {@link #NO_ID}.
     *
     * @param position Adapter position to query
     * @return the stable ID of the item at position
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Each item row gets a distinct view type equal to its position. RecyclerView recycles
        // holders per type, so an item holder is only reused for that same position.
        return position == 0 ? TYPE_HEADER : position;
    }

    /**
     * Fields are filled by ButterKnife. Views that the inflated layout lacks stay null, for
     * example the header-only or item-only ones.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ExpandableTextView expandableText;
        EditText etTitle;
        ImageView imgDelete;
        RelativeLayout layoutDelete;
        TextView btnAdd;
        TextView tvTitle;
        ImageView imgSubject;
        ImageView imgCross;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The cross is hidden at creation, so it shows only after the header bind finds a
            // chosen image.
            ButterKnife.bind(this, itemView);
            if (imgCross != null)
                imgCross.setVisibility(View.GONE);
        }
    }
}
