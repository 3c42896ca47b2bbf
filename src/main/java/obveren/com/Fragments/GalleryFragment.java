/*
 * Shows, uploads, approves and deletes gallery photos for the classes and children picked in the
 * host screen's strip. onCreateView registers a strip listener. Its picks go through
 * selectRecipients, which rebuilds the JSON arrays postClassArr and postChildArr and loads the
 * photos through getGalleryPhotos. Uploads reuse those arrays, and uploads and deletes both reload
 * the grid through reloadOnSuccess. photoList is the adapter's only data and is refilled on each
 * load, while album, camera and full-screen viewer results come back through onActivityResult.
 */
package obveren.com.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sangcomz.fishbun.FishBun;

import iglookids.com.director.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import obveren.com.Models.CreativeApp;
import obveren.com.Responses.ClassListResponse;
import obveren.com.Responses.DetailResponse;
import obveren.com.Responses.ListResponse;
import obveren.com.Responses.PostResponse;
import obveren.com.Responses.StudentListResponse;
import obveren.com.director.BaseActivity;
import obveren.com.director.CallBackSubMenu;
import obveren.com.director.CallBackTeacherSubMenu;
import obveren.com.director.DirectorHomeNew;
import obveren.com.director.TeacherCreateChildPhotoShowFullImage;
import obveren.com.director.TeacherHomeNew;
import obveren.com.helperclasses.RestClient;
import obveren.com.helperclasses.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Photos of the classes and children picked in the host's strip. New photos come from the album
 * picker or the camera and are sent to the same selection. A director approves or deletes a
 * photo; tapping one opens it full screen, where its label can be changed.
 */
public class GalleryFragment extends BaseFragment {

    /**
     * Bound by ButterKnife in onCreateView, before its layout manager and adapter are set there.
     */
    @BindView(R.id.recyclerGallery)
    RecyclerView recyclerGallery;
    @BindView(R.id.parentScroll)
    NestedScrollView parentScroll;

    /**
     * Matched in onActivityResult to choose the camera branch, whose image is read from imageUri
     * rather than from the returned intent.
     */
    private static final int TAKE_PHOTO_REQ = 100;
    /**
     * JSON arrays of single-key maps, e.g. [{"classID":"4"}] and [{"childID":"7"}].
     */
    String postClassArr, postChildArr;
    /**
     * False until a class or child is picked; photos are only loaded and sent for a selection.
     */
    boolean isSelected;
    /**
     * Set on each view creation from the user type. It hides the delete icon and locks the
     * approval toggle in every card.
     */
    boolean isTeacher;
    /**
     * Output target of the latest camera shot, read when TAKE_PHOTO_REQ returns; a new capture
     * started before that replaces it.
     */
    Uri imageUri;
    /**
     * Flat list of every photo of the current selection, shared with mAdapter; cleared and
     * refilled on each successful load.
     */
    List<ListResponse> photoList = new ArrayList<>();
    /**
     * Created with the fragment, so the same adapter serves every view it inflates and reads
     * photoList directly.
     */
    GalleryAdapter mAdapter = new GalleryAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        ButterKnife.bind(this, view);
        // The lower-cased comparison makes "Teacher" and "TEACHER" both count as a teacher.
        isTeacher = CreativeApp.getInstance().getUserType().toLowerCase().equals("teacher");
        // Four photo cards per row.
        recyclerGallery.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // The outer scroll view scrolls the grid.
        recyclerGallery.setNestedScrollingEnabled(false);
        recyclerGallery.setAdapter(mAdapter);
        // As in the other menu fragments, a failed cast to the director screen means the teacher
        // screen hosts this fragment.
        try {
            ((DirectorHomeNew) getActivity()).updateSubMenuListener(new CallBackSubMenu() {
                @Override
                public void onClickSelectAll() {
                }

                @Override
                public void onClickViewClass() {
                    // Viewing the class list passes two empty lists, so isSelected turns false and
                    // the grid is emptied without a request.
                    selectRecipients(new ArrayList<ClassListResponse>(), new ArrayList<StudentListResponse>());
                }

                @Override
                public void onClickClassItem(List<ClassListResponse> classes, List<StudentListResponse> students, StudentListResponse selectedStudent) {
                    selectRecipients(classes, students);
                }

                @Override
                public void onClassLongPress(String classId) {
                    // A long press only stores this class for the next request; it neither loads
                    // photos nor sets isSelected.
                    List<Map<String, String>> classArr = new ArrayList<>();
                    Map<String, String> map = new HashMap<>();
                    map.put("classID", classId);
                    classArr.add(map);
                    postClassArr = new Gson().toJson(classArr);
                }
            });
        } catch (ClassCastException ex) {
            ((TeacherHomeNew) getActivity()).updateSubMenuListener(new CallBackTeacherSubMenu() {
                // A teacher's class is sent under the teacher's own id.
                @Override
                public void onClickStudentItem(List<StudentListResponse> students, StudentListResponse selectedStudent) {
                    List<Map<String, String>> classArr = new ArrayList<>();
                    Map<String, String> map = new HashMap<>();
                    // The teacher's own user id fills the class array, as described above.
                    map.put("classID", CreativeApp.getInstance().getCurrentUserId());
                    classArr.add(map);
                    postClassArr = new Gson().toJson(classArr);
                    // Only the children are passed, so the class array built just above is kept by
                    // selectRecipients.
                    selectRecipients(new ArrayList<ClassListResponse>(), students);
                }
            });
        }
        return view;
    }

    /**
     * An empty class list keeps the previous class array, as in the other menu fragments. With
     * nothing picked the grid is emptied without a request.
     */
    private void selectRecipients(List<ClassListResponse> classes, List<StudentListResponse> students) {
        // Each id becomes its own single-key map, so the JSON is an array of objects rather than a
        // plain list of ids.
        List<Map<String, String>> classArr = new ArrayList<>(), childArr = new ArrayList<>();
        for (int i = 0; i < classes.size(); i++) {
            Map<String, String> map = new HashMap<>();
            map.put("classID", classes.get(i).getClassID());
            classArr.add(map);
        }
        for (int i = 0; i < students.size(); i++) {
            Map<String, String> map = new HashMap<>();
            map.put("childID", students.get(i).getStudentID());
            childArr.add(map);
        }
        Gson gson = new Gson();
        // Example: classes with ids 4 and 9 give [{"classID":"4"},{"classID":"9"}]. The child
        // array is always overwritten; an empty list gives [].
        if (classes.size() != 0) postClassArr = gson.toJson(classArr);
        postChildArr = gson.toJson(childArr);
        // Either list being non-empty counts as a selection, which canUpload checks before any
        // upload.
        isSelected = classes.size() != 0 || students.size() != 0;
        if (isSelected) {
            getGalleryPhotos();
        } else {
            // Clears the grid at once so photos of an earlier selection do not stay on screen.
            photoList.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The reply holds the selection's days, each with its photos; the grid shows every photo,
     * day after day.
     */
    private void getGalleryPhotos() {
        // The form fields of the load; the current user's id goes under "directorID" whatever the
        // user type.
        Map<String, String> map = new HashMap<>();
        map.put("classArray", postClassArr);
        map.put("childArray", postChildArr);
        map.put("directorID", CreativeApp.getInstance().getCurrentUserId());
        map.put("schoolID", CreativeApp.getInstance().getSchoolId());
        ((BaseActivity) getActivity()).showProgressbar();
        RestClient.get().getGalleryPhoto(map).enqueue(new Callback<DetailResponse>() {
            @Override
            public void onResponse(Call<DetailResponse> call, Response<DetailResponse> response) {
                // The reply can arrive after the fragment has left its activity; then nothing is
                // touched, including the progress dialog.
                if (getActivity() == null) return;
                if (response.body() != null) {
                    photoList.clear();
                    // Each day entry carries its own photo list; appending them in turn keeps the
                    // server's day order.
                    for (ListResponse day : response.body().getInfo().getGalleryList()) {
                        photoList.addAll(day.getGalleryList());
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A reply without a body leaves the previous photos in the grid.
                    Toast.makeText(getActivity(), CreativeApp.getInstance().SERVER_ERROR, Toast.LENGTH_SHORT).show();
                }
                ((BaseActivity) getActivity()).hideProgressBar();
            }

            @Override
            public void onFailure(Call<DetailResponse> call, Throwable t) {
                if (getActivity() == null) return;
                ((BaseActivity) getActivity()).hideProgressBar();
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Permissions are checked before the selection, so only the permission message shows when both
     * checks fail.
     */
    private boolean canUpload() {
        if (!((BaseActivity) getContext()).isPermissionsAllowed()) {
            Toast.makeText(getActivity(), "Vous devez autoriser l'accès à la caméra et aux fichiers.", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!isSelected) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.validationSelectClassOrChild), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @OnClick({R.id.imgGallery, R.id.tvGallery})
    void openGallery() {
        // The picker allows up to five images with its own camera off, and returns their Uris
        // under "intent_path".
        if (!canUpload()) return;
        // The picker answers the host activity with request code 27, and the host hands the
        // result on to this fragment.
        FishBun.with(getActivity())
                .MultiPageMode()
                .setMaxCount(5)
                .setArrayPaths(new ArrayList<Uri>())
                .setCamera(false)
                .setAllViewTitle(getActivity().getString(R.string.allPhotos))
                .setActionBarTitle(getActivity().getString(R.string.selectPhoto))
                .textOnImagesSelectionLimitReached(getActivity().getString(R.string.validationPhoto))
                .textOnNothingSelected(getActivity().getString(R.string.validationSelectPhoto))
                .startAlbum();
    }

    /**
     * The camera app writes the shot to a reserved file in the app's pictures folder.
     */
    @OnClick({R.id.imgCamera, R.id.tvCamera})
    void openCamera() {
        if (!canUpload()) return;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // createTempFile gives a unique file name in the app's external pictures folder.
            File f = File.createTempFile("picture", ".jpg", getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            // The empty file is removed so only its name is kept as the camera's output target.
            f.delete();
            imageUri = Uri.fromFile(f);
        } catch (IOException e) {
            // No capture is started, and imageUri keeps whatever value it had before.
            Toast.makeText(getActivity(), "Please check SD card! Image shot is impossible!", Toast.LENGTH_LONG).show();
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Started from the fragment, so the result comes back to its onActivityResult with
        // TAKE_PHOTO_REQ.
        startActivityForResult(intent, TAKE_PHOTO_REQ);
    }

    /**
     * Sends the images to the selection, each reduced in size, all under "upload_file[]", then
     * reloads the grid.
     */
    private void uploadPhotos(List<Uri> uriList) {
        Map<String, RequestBody> map = new HashMap<>();
        // Text fields go as multipart bodies through BaseActivity.requestBody; userType is sent
        // beside the user's id.
        map.put("directorID", requestBody(CreativeApp.getInstance().getCurrentUserId()));
        map.put("schoolID", requestBody(CreativeApp.getInstance().getSchoolId()));
        map.put("userType", requestBody(CreativeApp.getInstance().getUserType()));
        map.put("classArray", requestBody(postClassArr));
        map.put("childArray", requestBody(postChildArr));
        List<MultipartBody.Part> bodyList = new ArrayList<>();
        for (int i = 0; i < uriList.size(); i++) {
            File file;
            try {
                // If resolving the path or reducing the image throws, the Uri's own path is sent
                // unreduced.
                file = CreativeApp.getInstance().reduceImageSize(new File(CreativeApp.getInstance().getPath(uriList.get(i), getActivity())));
            } catch (Exception e) {
                file = new File(uriList.get(i).getPath());
            }
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // Every part shares the field name, so the server gets them as one array in the order
            // of uriList.
            bodyList.add(MultipartBody.Part.createFormData("upload_file[]", file.getName(), fileBody));
        }
        ((BaseActivity) getActivity()).showProgressbar();
        // One request carries all the images; the grid reloads only when the server reports
        // success.
        RestClient.get().saveGalleryPhotos(CreativeApp.getInstance().AUTH_KEY, bodyList, map).enqueue(reloadOnSuccess(R.string.successMessage));
    }

    /**
     * The toggle has already flipped, so its state is the one asked for: "1" approves, "0"
     * withdraws. A refusal flips it back.
     */
    private void setGalleryStatus(final ListResponse item, final ToggleButton toggle) {
        ((BaseActivity) getActivity()).showProgressbar();
        // toggle.isChecked is read when the request is built, so it sends the state the tap just
        // asked for.
        RestClient.get().setGalleryStatus(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getCurrentUserId(),
                CreativeApp.getInstance().getSchoolId(), item.getGalleryID(), toggle.isChecked() ? "1" : "0").enqueue(new Callback<PostResponse>() {
            @Override
            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                if (getActivity() == null) return;
                if (response.body() != null) {
                    if (response.body().isSuccess()) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.successStatus), Toast.LENGTH_SHORT).show();
                        // The model changes only on success, so a rebound card shows the confirmed
                        // state.
                        item.setGalleryApproved(toggle.isChecked());
                    } else {
                        // With no body, or on a network failure, the toggle keeps its new state
                        // while the item keeps the old one until the card is rebound.
                        toggle.setChecked(!toggle.isChecked());
                        Toast.makeText(getActivity(), getActivity().getString(R.string.failedStatus), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), CreativeApp.getInstance().SERVER_ERROR, Toast.LENGTH_SHORT).show();
                }
                ((BaseActivity) getActivity()).hideProgressBar();
            }

            @Override
            public void onFailure(Call<PostResponse> call, Throwable t) {
                if (getActivity() == null) return;
                ((BaseActivity) getActivity()).hideProgressBar();
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks first; the grid reloads once the server has deleted the photo.
     */
    private void deletePhoto(final ListResponse item) {
        Utils.showAlertDialog(getActivity(), new Utils.CallBackFromAlertDialog() {
            @Override
            public void sendCallBackOfButtonClicked(boolean isDelete) {
                // Cancelling closes the dialog without a request.
                if (!isDelete) return;
                ((BaseActivity) getActivity()).showProgressbar();
                RestClient.get().deleteGalleryPhoto(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getCurrentUserId(),
                        CreativeApp.getInstance().getSchoolId(), item.getGalleryID()).enqueue(reloadOnSuccess(R.string.deleted));
            }
        });
    }

    /**
     * Answers an upload or a delete: on success it shows the message and reloads the grid.
     */
    private Callback<PostResponse> reloadOnSuccess(final int messageId) {
        // The same handling serves uploads and deletes; messageId only chooses the success text.
        return new Callback<PostResponse>() {
            @Override
            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                if (getActivity() == null) return;
                ((BaseActivity) getActivity()).hideProgressBar();
                if (response.body() != null) {
                    if (response.body().isSuccess()) {
                        Toast.makeText(getActivity(), getActivity().getString(messageId), Toast.LENGTH_SHORT).show();
                        // Reloads with the current selection arrays, so the new or removed photo
                        // shows at once.
                        getGalleryPhotos();
                    } else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.failed), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), CreativeApp.getInstance().SERVER_ERROR, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PostResponse> call, Throwable t) {
                if (getActivity() == null) return;
                ((BaseActivity) getActivity()).hideProgressBar();
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * The host hands on every result, so the request code is checked as well: results started by
     * this fragment also arrive once more under the activity's own code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 27 is the album picker's; the chosen Uris arrive under "intent_path".
        if (requestCode == 27 && resultCode == Activity.RESULT_OK) {
            uploadPhotos(data.<Uri>getParcelableArrayListExtra("intent_path"));
        } else if (requestCode == TAKE_PHOTO_REQ && resultCode == Activity.RESULT_OK) {
            // A capture yields one image, so a one-element list reuses uploadPhotos.
            uploadPhotos(Collections.singletonList(imageUri));
        } else if (requestCode == TeacherCreateChildPhotoShowFullImage.REQUEST_CODE
                && resultCode == TeacherCreateChildPhotoShowFullImage.REQUEST_CODE) {
            getGalleryPhotos();
        }
    }

    /**
     * Photo cards. A teacher sees the approval state but cannot change it or delete.
     */
    class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_card, parent, false));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // position indexes photoList directly, since the grid has no header or other view
            // types.
            final ListResponse item = photoList.get(position);
            // Utils.picasso loads the image path into the card's image view.
            Utils.picasso(getActivity(), item.getGalleyImagePath(), holder.img);
            holder.tvName.setText(item.getImageLabel());
            holder.toggle.setChecked(item.isGalleryApproved());
            // For a teacher the toggle stays visible with the approval state but cannot be tapped.
            holder.toggle.setEnabled(!isTeacher);
            // INVISIBLE rather than GONE keeps the space, so teacher cards keep the same layout.
            holder.imgDelete.setVisibility(isTeacher ? View.INVISIBLE : View.VISIBLE);
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), TeacherCreateChildPhotoShowFullImage.class);
                    // The whole item goes as an extra, so the viewer can show and relabel the
                    // photo.
                    intent.putExtra(TeacherCreateChildPhotoShowFullImage.IMAGE_DATA, item);
                    // Started from the fragment rather than the activity, so the result reaches
                    // onActivityResult here.
                    startActivityForResult(intent, TeacherCreateChildPhotoShowFullImage.REQUEST_CODE);
                }
            });
            holder.toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Listeners are set on every bind and capture the current item, so a recycled
                    // card acts on the photo it now shows.
                    setGalleryStatus(item, holder.toggle);
                }
            });
            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deletePhoto(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Follows photoList, which is cleared or refilled before each notifyDataSetChanged.
            return photoList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView img;
            TextView tvName;
            ToggleButton toggle;
            ImageView imgDelete;

            /**
             * The card's views are looked up once per holder and reused on every bind.
             */
            MyViewHolder(View itemView) {
                super(itemView);
                img = itemView.findViewById(R.id.img);
                tvName = itemView.findViewById(R.id.tvName);
                toggle = itemView.findViewById(R.id.toggle);
                imgDelete = itemView.findViewById(R.id.imgDelete);
            }
        }
    }
}
