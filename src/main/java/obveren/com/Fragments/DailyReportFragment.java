/*
 * Lets a director or teacher compose, list and edit daily reports for chosen classes or children.
 * Recipient picks arrive through the host activity's submenu callbacks and become the JSON strings
 * postClassArr and postChildArr, which both the paged listing in getDailyReport and the multipart
 * posts in sendMessage and apiEdit read. The subject comes from a server icon grid shown in a
 * reused dialog, while photos, one document and one compressed video come back through
 * onActivityResult. onClickEdit switches the same form into edit mode, where documentStatus and
 * the photo adapter's kept and deleted lists decide what apiEdit tells the server to keep or
 * remove.
 */
package obveren.com.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.google.gson.Gson;
import com.sangcomz.fishbun.FishBun;
import com.squareup.picasso.Picasso;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.FilePickerConst;

import iglookids.com.director.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import obveren.com.Adapters.DailyReportAdapter;
import obveren.com.Adapters.SendPhotoAdapter;
import obveren.com.Adapters.SubjectAdapter;
import obveren.com.CallBackListeners.CallBackApi;
import obveren.com.CallBackListeners.CallBackOnEdit;
import obveren.com.CallBackListeners.CallBackOnLoadMore;
import obveren.com.CallBackListeners.CallBackRefreshAdapter;
import obveren.com.CallBackListeners.CallBackSubjectItemListener;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.ClassListResponse;
import obveren.com.Responses.DailyReportResponse;
import obveren.com.Responses.PostResponse;
import obveren.com.Responses.StudentListResponse;
import obveren.com.Responses.SubjectResponse;
import obveren.com.director.BaseActivity;
import obveren.com.director.CallBackSubMenu;
import obveren.com.director.CallBackTeacherSubMenu;
import obveren.com.director.DirectorHomeNew;
import obveren.com.director.TeacherHomeNew;
import obveren.com.helperclasses.ApiCalls;
import obveren.com.helperclasses.GetFullPath;
import obveren.com.helperclasses.RestClient;
import obveren.com.helperclasses.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own subject, refresh and edit listener: SubjectAdapter calls
 * onClickSubjectItem, and DailyReportAdapter is built with this twice so it can call onRefresh and
 * onClickEdit.
 */
public class DailyReportFragment extends BaseFragment implements CallBackSubjectItemListener,CallBackRefreshAdapter,CallBackOnEdit {
    @BindView(R.id.recyclerDaily)
    RecyclerView recyclerDaily;
    @BindView(R.id.tvSubject)
    TextView tvSubject;
    @BindView(R.id.imgSubject)
    ImageView imgSubject;
    @BindView(R.id.recyclerPhoto)
    RecyclerView recyclerPhoto;
    @BindView(R.id.layoutAttach)
    LinearLayout layoutAttach;
    @BindView(R.id.etMessage)
    EditText etMessage;
    @BindView(R.id.layoutSubject)
    LinearLayout layoutSubject;
    @BindView(R.id.tvTo)
    TextView tvTo;

    @BindView(R.id.tvDocument)
    TextView tvDocument;

    @BindView(R.id.imgDoc)
    ImageView imgDoc;

    @BindView(R.id.layoutDoc)
    LinearLayout layoutDoc;

    @BindView(R.id.layoutVid)
    LinearLayout layoutVid;

    /**
     * postClassArr and postChildArr hold Gson arrays of single-key maps, for example
     * [{"classID":"7"}] or [{"childID":"12"}], and are sent unchanged as classArray and
     * childArray. selectedVideoPath is set only after ffmpeg succeeds, and deletedDocument holds
     * the name of a server document removed during an edit.
     */
    String postSubjectIconId, postChildArr, postClassArr, postDate, selectedVideoPath, deletedDocument;
    /**
     * Gives the send-day value of dailyReportDated as a four-digit year, month and day joined by
     * hyphens, taken from the device clock.
     */
    DateFormat dateFormatPost = new SimpleDateFormat("yyyy-MM-dd");
    Dialog customDialog;
    DailyReportAdapter mAdapter;
    /**
     * Photos waiting to be uploaded. A gallery result replaces this list and a camera shot is
     * appended to it; the list is also handed to the picker as the current selection.
     */
    ArrayList<Uri> uriImageList = new ArrayList<>();
    /**
     * Last selection from the document picker, passed back to it as already chosen. It stays null
     * until the first pick.
     */
    ArrayList<String>  filePaths;
    BottomSheetDialog bottomSheetDialog;
    Uri imageUri;
    /**
     * Set to DAILY_REPORT_TYPE just before a gallery, camera or document picker is launched.
     * onActivityResult handles photo and document results only when it holds that value.
     */
    public int imageType;
    private static final int GET_DOCUMENT = 42;
    /**
     * pageIndex is the next page to ask for. documentStatus is 0 when no server document is
     * involved, 1 while an edited report's existing document is kept, and 2 once deleteDoc has
     * marked that document for removal.
     */
    public int pageIndex = 0, DAILY_REPORT_TYPE = 1019,documentStatus;
    /**
     * New document chosen for upload. It goes out as an extra upload_file[] part in both send and
     * edit.
     */
    File fileDoc;
    /**
     * Progress dialog shown for the whole video conversion. updateVideoConversionProgress rewrites
     * its message with a percentage.
     */
    ProgressDialog PD;
    private static final int TAKE_PHOTO_REQ = 100;
    private static final int REQUEST_TAKE_GALLERY_VIDEO = 4;
    SendPhotoAdapter adapterPhoto;
    private final int WRITE_EXTERNAL_STORAGE = 3;
    /**
     * Duration of the picked video in milliseconds, used as the divisor for the conversion
     * percentage. Starting at 1 keeps that division defined even when the metadata can't be read.
     */
    Long totalVideoDuration = 1L;
    /**
     * True between onClickEdit with a report and a successful apiEdit. sendMessage routes to
     * apiEdit while it is set.
     */
    boolean isInEditMode;
    String dailyReportId;
    /**
     * Report being edited. apiEdit sends its create date as dailyReportDated, so an edit keeps the
     * report's original date.
     */
    DailyReportResponse selectedDailyReport;


    /**
     * Static thread-safe queue, so every instance of the fragment shares it. addUIAction appends
     * to it.
     */
    protected static final Queue<Callable<Object>> actionQueue = new ConcurrentLinkedQueue<>();

    /**
     * Inflates and binds the layout, sets up both lists and the reusable dialogs, then registers
     * for recipient picks from whichever home activity hosts the fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_daily_report, container, false);
        ButterKnife.bind(this, v);

        // Both dialogs are created once here and reused. The no-title feature has to be requested
        // before openSubject later sets the dialog's content.
        bottomSheetDialog = new BottomSheetDialog(getActivity());
        customDialog = new Dialog(getActivity());
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerDaily.setLayoutManager(layoutManager);
        LinearLayoutManager photoLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerPhoto.setLayoutManager(photoLayoutManager);
        // The photo adapter starts from the same list object that the send loop later reads.
        adapterPhoto = new SendPhotoAdapter(getActivity());
        adapterPhoto.addImages(uriImageList);
        recyclerPhoto.setAdapter(adapterPhoto);
        layoutAttach.setVisibility(View.GONE);
        enableSubmenu();
        // The host is tried as DirectorHomeNew first. Any other host throws ClassCastException at
        // the cast and is then treated as TeacherHomeNew.
        try {
            ((DirectorHomeNew) getActivity()).updateSubMenuListener(new CallBackSubMenu() {
                @Override
                public void onClickSelectAll() {

                }

                // Clears the recipient label and puts an adapter over the list of a freshly built
                // DailyReportResponse in place of the loaded reports. postClassArr and
                // postChildArr are left as they were.
                @Override
                public void onClickViewClass() {
                    tvTo.setText("");
                    mAdapter = new DailyReportAdapter(recyclerDaily, getActivity(), new DailyReportResponse().getDailyReportList(), DailyReportFragment.this, DailyReportFragment.this);
                    recyclerDaily.setAdapter(mAdapter);
                }

                @Override
                public void onClickClassItem(List<ClassListResponse> classes, List<StudentListResponse> students, StudentListResponse selectedStudent) {
                    clickEventOnStudents(classes, students, selectedStudent);
                }

                // Replaces the class array with the one long-pressed class, so class id "7" gives
                // [{"classID":"7"}]. The recipient label is cleared, so isValid rejects a send
                // until recipients are shown again.
                @Override
                public void onClassLongPress(String classId) {
                    List<Map<String, String>> classArr = new ArrayList<>();
                    Map<String, String> map = new HashMap<>();
                    map.put("classID", classId);
                    classArr.add(map);
                    Gson gson = new Gson();
                    postClassArr = gson.toJson(classArr);
                    tvTo.setText("");

                }
            });
        } catch (ClassCastException ex) {
            ((TeacherHomeNew) getActivity()).updateSubMenuListener(new CallBackTeacherSubMenu() {
                // On the teacher side the class array always carries the current user's id under
                // classID. Because an empty class list is passed on, clickEventOnStudents keeps
                // this postClassArr and only rebuilds the child array.
                @Override
                public void onClickStudentItem(List<StudentListResponse> students, StudentListResponse selectedStudent) {
                    List<Map<String, String>> classArr = new ArrayList<>();
                    Map<String, String> map = new HashMap<>();
                    map.put("classID", CreativeApp.getInstance().getCurrentUserId());
                    classArr.add(map);
                    Gson gson = new Gson();
                    postClassArr = gson.toJson(classArr);
                    clickEventOnStudents(new ArrayList<ClassListResponse>(), students, selectedStudent);
                }
            });
        }
        return v;
    }

    /**
     * The listener belongs to the adapter, so it has to be set again each time mAdapter is
     * replaced; the first-page success path in getDailyReport does this.
     */
    void setLoadMoreListener() {
        mAdapter.setOnLoadMoreListener(new CallBackOnLoadMore() {
            @Override
            public void onLoadMore() {
                // The field, not a parameter, supplies the page, so each load-more asks for the
                // page after the last one that returned rows.
                getDailyReport(pageIndex);
            }
        });

    }

    /**
     * Turns the selected classes and students into the recipient label and the JSON arrays used by
     * listing and sending, then loads the first page for them. For students S1 and S2 alone, the
     * label is "S1, S2" and postChildArr is [{"childID":..},{"childID":..}].
     */
    private void clickEventOnStudents(List<ClassListResponse> classes, List<StudentListResponse> students, StudentListResponse selectedStudent) {

        layoutAttach.setVisibility(View.GONE);
        StringBuilder stringBuilder = new StringBuilder();
        List<Map<String, String>> classArr = new ArrayList<>(), childArr = new ArrayList<>();

        for (int i = 0; i < classes.size(); i++) {
            stringBuilder.append(classes.get(i).getClassTitle() + (i == classes.size() - 1 ? "" : ", "));
            Map<String, String> map = new HashMap<>();
            map.put("classID", classes.get(i).getClassID());
            classArr.add(map);
        }
        for (int j = 0; j < students.size(); j++) {
            stringBuilder.append(students.get(j).getStudentName() + (j == students.size() - 1 ? "" : ", "));
            Map<String, String> map = new HashMap<>();
            map.put("childID", students.get(j).getStudentID());
            childArr.add(map);
        }

        tvTo.setText(stringBuilder.toString());

        Gson gson = new Gson();
        // The class array is replaced only when classes were picked. A student-only pick therefore
        // keeps the class array set earlier, such as the teacher's own id or a long-pressed class.
        if (classes.size() != 0) {
            postClassArr = gson.toJson(classArr);
        }
        // The child array is always replaced, so picking only classes sends "[]" as childArray.
        postChildArr = gson.toJson(childArr);

        // With nothing selected, no request is made and the list is reset instead.
        if (classes.size() == 0 && students.size() == 0) {
            mAdapter = new DailyReportAdapter(recyclerDaily, getActivity(), new DailyReportResponse().getDailyReportList(), this, this);
            recyclerDaily.setAdapter(mAdapter);
        } else {
            getDailyReport(0);
        }
    }

    /**
     * Fills the reused dialog with a full-width, 10-column grid and shows it straight away. The
     * server's subject icons fill the grid once they arrive, and a tap reaches onClickSubjectItem,
     * which closes the dialog.
     */
    void openSubject() {
        layoutAttach.setVisibility(View.GONE);
        customDialog.setContentView(R.layout.daily_report_subject);
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        Window window = customDialog.getWindow();
        wmlp.copyFrom(window.getAttributes());
        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wmlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wmlp);
        final RecyclerView recyclerView = customDialog.findViewById(R.id.recyclerSubject);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 10));

        RestClient.get().getSubjectIcons(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getSchoolId()).enqueue(new Callback<SubjectResponse>() {
            @Override
            public void onResponse(Call<SubjectResponse> call, Response<SubjectResponse> response) {
                // A response that arrives after the fragment has been detached is dropped, because
                // every UI call below needs an activity.
                if (getActivity() == null) return;
                if (response.body() != null) {

                    recyclerView.setAdapter(new SubjectAdapter(getActivity(), response.body().getSubjectList(), DailyReportFragment.this, true));
                } else {
                    Toast.makeText(getActivity(), CreativeApp.getInstance().SERVER_ERROR, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SubjectResponse> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        customDialog.show();
    }

    /**
     * The parameter shadows the field. The field is set first so the request body and later
     * load-more calls agree on the page, and the progress bar is shown only for a first-page load.
     */
    private void getDailyReport(final int pageIndex) {
        this.pageIndex = pageIndex;
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("classArray", postClassArr);
        stringMap.put("childArray", postChildArr);
        stringMap.put("directorID", CreativeApp.getInstance().getCurrentUserId());
        stringMap.put("schoolID", CreativeApp.getInstance().getSchoolId());
        stringMap.put("pageIndex", String.valueOf(this.pageIndex));
        if (this.pageIndex == 0) {
            ((BaseActivity) getActivity()).showProgressbar();
        }
        RestClient.get().getDailyReport(CreativeApp.getInstance().AUTH_KEY, stringMap).enqueue(new Callback<DailyReportResponse>() {
            @Override
            public void onResponse(Call<DailyReportResponse> call, Response<DailyReportResponse> response) {
                if (getActivity() == null) return;
                if (response.body() != null) {
                    // The page this call asked for: a load-more started meanwhile has moved the field on.
                    if (pageIndex == 0) {
                        // After a first page the next page is 1, and a new adapter replaces the
                        // old one, which drops any earlier pages.
                        DailyReportFragment.this.pageIndex = 1;
                        mAdapter = new DailyReportAdapter(recyclerDaily, getActivity(),
                                response.body().getDailyReportList(), DailyReportFragment.this,DailyReportFragment.this);
                        recyclerDaily.setAdapter(mAdapter);
                        setLoadMoreListener();
                    } else {
                        // The next page number moves on only when rows came back, so an empty page
                        // makes the next load-more ask for the same page again. For example, after
                        // page 0 the field is 1; page 1 with rows makes it 2, and an empty page 1
                        // leaves it at 1.
                        if (response.body().getDailyReportList() != null && response.body().getDailyReportList().size() > 0) {
                            DailyReportFragment.this.pageIndex = DailyReportFragment.this.pageIndex + 1;
                            mAdapter.addList(response.body().getDailyReportList());
                        }
                        // notifyDataSetChanged and setLoaded run whether or not rows arrived.
                        mAdapter.notifyDataSetChanged();
                        mAdapter.setLoaded();

                    }
                } else {
                    Toast.makeText(getActivity(), CreativeApp.getInstance().SERVER_ERROR, Toast.LENGTH_SHORT).show();
                }
                ((BaseActivity) getActivity()).hideProgressBar();
            }

            @Override
            public void onFailure(Call<DailyReportResponse> call, Throwable t) {
                if (getActivity() == null) return;
                ((BaseActivity) getActivity()).hideProgressBar();
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Outside edit mode this builds a multipart post. Text fields go into a map of text/plain
     * parts, and the files go into one list under the shared name upload_file[], added in this
     * order: document, photos, video.
     */
    void sendMessage() {
        if (isInEditMode) {
            apiEdit();
        } else {
            Map<String, RequestBody> map = new HashMap<>();
            layoutAttach.setVisibility(View.GONE);
            // Nothing is posted if isValid fails; it has already shown the reason.
            if (isValid()) {
                Calendar calendar = Calendar.getInstance();
                // The date is taken from the device clock at send time, not when the form was
                // opened.
                postDate = dateFormatPost.format(calendar.getTime());
                map.put("directorID", requestBody(CreativeApp.getInstance().getCurrentUserId()));
                map.put("schoolID", requestBody(CreativeApp.getInstance().getSchoolId()));
                map.put("iconID", requestBody(postSubjectIconId));
                map.put("dailyReportDescription", requestBody(etMessage.getText().toString()));
                map.put("dailyReportDated", requestBody(postDate));
                map.put("userType", requestBody(CreativeApp.getInstance().getUserType()));
                map.put("dailyReportTitle", requestBody(tvSubject.getText().toString()));
                map.put("classArray", requestBody(postClassArr));
                map.put("childArray", requestBody(postChildArr));

                List<MultipartBody.Part> bodyList = new ArrayList<>();
                if (fileDoc != null) {
                    RequestBody fileBodyDoc = RequestBody.create(MediaType.parse("multipart/form-data"), fileDoc);
                    MultipartBody.Part fileToUploadDoc = MultipartBody.Part.createFormData("upload_file[]", fileDoc.getName(), fileBodyDoc);
                    bodyList.add(fileToUploadDoc);
                }

                ContentResolver contentResolver = getActivity().getContentResolver();
                // Each photo is decoded, turned upright from its EXIF orientation, written to the
                // cache as a JPEG and then shrunk by reduceImageSize before being attached. The
                // EXIF data is read from the path that getPath resolves, not from the content Uri.
                for (int i = 0; i < uriImageList.size(); i++) {
                    Uri imageUri = uriImageList.get(i);
                    String imgpath = CreativeApp.getInstance().getPath(imageUri, getActivity());
                    Bitmap convertedImage = null;
                    // If the bitmap loads but reading EXIF throws, the catch keeps the bitmap as
                    // it is, so that photo is still sent without rotation.
                    try {
                        convertedImage = MediaStore.Images.Media.getBitmap(contentResolver, imageUri);
                        ExifInterface ei = new ExifInterface(imgpath);
                        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                convertedImage = Utils.rotateImage(convertedImage, 90);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                convertedImage = Utils.rotateImage(convertedImage, 180);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                convertedImage = Utils.rotateImage(convertedImage, 270);
                                break;
                            default:
                                break;
                        }
                    } catch (IOException e) {
                        Log.d("bitmap test", "uploadImages: stopped on try");
                        e.printStackTrace();
                    }
                    // An image that can't be read abandons the send, and the user is told.
                    if (convertedImage == null) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.failed), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // A random UUID name keeps the cache files of different photos and sends from
                    // overwriting one another.
                    File f = new File(getContext().getCacheDir(), "IMG_" + UUID.randomUUID().toString() + ".jpg");
                    try {
                        // Failing to create or write the cache file ends the whole send without a
                        // request or a message, so any parts built so far are discarded.
                        f.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // Quality 70 re-encodes every photo as JPEG, whatever its source format.
                    convertedImage.compress(Bitmap.CompressFormat.JPEG, 70, bos);
                    byte[] bitmapdata = bos.toByteArray();
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(f);
                        fos.write(bitmapdata);
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }


                    File file = CreativeApp.getInstance().reduceImageSize(f);
                    RequestBody fileBodyImage = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    MultipartBody.Part fileToUploadImage = MultipartBody.Part.createFormData("upload_file[]", file.getName(), fileBodyImage);
                    bodyList.add(fileToUploadImage);


                }

                // This path is set only after a successful ffmpeg run, so the upload is always the
                // compressed temporary mp4, never the picked original.
                if (selectedVideoPath != null) {

                    File file = new File(selectedVideoPath);
                    RequestBody fileBodyImage = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    MultipartBody.Part fileToUploadImage = MultipartBody.Part.createFormData("upload_file[]", file.getName(), fileBodyImage);
                    bodyList.add(fileToUploadImage);
                }


                ((BaseActivity) getActivity()).showProgressbar();
                RestClient.get().sendMessage(CreativeApp.getInstance().AUTH_KEY, bodyList, map).enqueue(new Callback<PostResponse>() {
                    @Override
                    public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                        if (getActivity() == null) return;
                        if (response.body() != null) {
                            // On success the form is emptied and the first page is reloaded, so
                            // the new report appears at the top of a fresh adapter.
                            if (response.body().isSuccess()) {
                                Toast.makeText(getActivity(), getActivity().getString(R.string.successMessage),
                                        Toast.LENGTH_SHORT).show();
                                tvSubject.setText("");
                                imgSubject.setImageDrawable(null);
                                etMessage.setText("");
                                adapterPhoto.clear();
                                tvDocument.setText("");
                                fileDoc = null;
                                layoutDoc.setVisibility(View.GONE);
                                layoutVid.setVisibility(View.GONE);
                                selectedVideoPath = null;
                                getDailyReport(0);
                            } else {
                                Toast.makeText(getActivity(), getActivity().getString(R.string.failed), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.serverError), Toast.LENGTH_SHORT).show();
                        }
                        ((BaseActivity) getActivity()).hideProgressBar();
                    }

                    @Override
                    public void onFailure(Call<PostResponse> call, Throwable t) {
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                        ((BaseActivity) getActivity()).hideProgressBar();
                    }
                });


            }
        }
    }

    /**
     * Posts changes to an existing report. It sends the report id and original date, plus
     * saveString and deleteString listing server attachments to keep or remove, and appends any
     * newly chosen document and photos as upload_file[] parts.
     */
    private void apiEdit(){
        Map<String, RequestBody> map = new HashMap<>();
        layoutAttach.setVisibility(View.GONE);
        if (!isValid()) {
            return;
        }

        map.put("directorID", requestBody(CreativeApp.getInstance().getCurrentUserId()));
        map.put("schoolID", requestBody(CreativeApp.getInstance().getSchoolId()));
        map.put("iconID", requestBody(postSubjectIconId));
        map.put("dailyReportDescription",  requestBody(etMessage.getText().toString()));
        map.put("userType", requestBody(CreativeApp.getInstance().getUserType()));
        map.put("dailyReportTitle",  requestBody(tvSubject.getText().toString()));
        map.put("classArray", requestBody(postClassArr));
        map.put("dailyReportDated", requestBody(selectedDailyReport.getCreateDate()));
        map.put("childArray", requestBody(postChildArr));
        map.put("dailyReportID",  requestBody(dailyReportId));
        // savedImages is filled from adapterPhoto.imageList and sent as saveString.
        // deletedImages is filled from adapterPhoto.deletedIdList and sent as deleteString. Both
        // are comma-joined with no leading comma.
        StringBuilder savedImages = new StringBuilder("");
        StringBuilder deletedImages = new StringBuilder("");

        for (int j = 0; j < adapterPhoto.imageList.size(); j++) {
            savedImages.append((j == 0 ? "" : ",") + adapterPhoto.imageList.get(j));
        }

        // While the existing document is kept, its name joins the kept list. For example, kept
        // images a.jpg and b.jpg with document r.pdf give "a.jpg,b.jpg,r.pdf", and no kept images
        // give "r.pdf".
        if (documentStatus == 1){
            savedImages.append((adapterPhoto.imageList.size() == 0 ? "" : ",") + tvDocument.getText().toString());
        }

        for (int i = 0; i < adapterPhoto.deletedIdList.size(); i++) {
            deletedImages.append((i == 0? "" : ",") + adapterPhoto.deletedIdList.get(i));
        }

        // A document removed through deleteDoc joins the delete list. For example, deleted id 12
        // with document r.pdf gives "12,r.pdf".
        if (documentStatus == 2){
            deletedImages.append((adapterPhoto.deletedIdList.size() == 0? "" : ",") + deletedDocument);
        }

        map.put("saveString", requestBody(savedImages.toString()));
        map.put("deleteString", requestBody(deletedImages.toString()));

        List<MultipartBody.Part> bodyList = new ArrayList<>();
        if (fileDoc != null) {
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), fileDoc);
            MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("upload_file[]", fileDoc.getName(), fileBody);
            bodyList.add(fileToUpload);
        }


        // New photos are shrunk from their resolved file path. If resolving or shrinking throws,
        // the Uri's own path is uploaded as it is.
        for (int i = 0; i < uriImageList.size(); i++) {
            File file;
            try {
                file = CreativeApp.getInstance().reduceImageSize(new File(CreativeApp.getInstance().getPath(uriImageList.get(i), getActivity())));
            } catch (Exception e) {
                file = new File(uriImageList.get(i).getPath());
            }
            RequestBody fileBodyImage = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part fileToUploadImage = MultipartBody.Part.createFormData("upload_file[]", file.getName(), fileBodyImage);
            bodyList.add(fileToUploadImage);
        }


        ((BaseActivity) getActivity()).showProgressbar();
        // A retry calls apiEdit again, which rebuilds every part from the fragment's current
        // state, so changes made in the meantime are included.
        new ApiCalls<PostResponse>(getActivity()).apiEditDailyReport(bodyList, map, new CallBackApi() {
            @Override
            public void onSuccess(Response response) {
                if (getActivity() == null) return;

                // Leaves edit mode before the form is cleared, so the next send creates a new
                // report.
                isInEditMode = false;
                documentStatus = 0;

                Toast.makeText(getActivity(), getActivity().getString(R.string.successMessage),
                        Toast.LENGTH_SHORT).show();
                tvSubject.setText("");
                imgSubject.setImageDrawable(null);
                etMessage.setText("");
                adapterPhoto.clear();
                tvDocument.setText("");
                fileDoc = null;
                layoutDoc.setVisibility(View.GONE);
                getDailyReport(0);
                enableSubmenu();

                if(mAdapter != null) {
                    mAdapter.refresh();
                }

                // The tag holds the recipient label that onClickEdit saved before showing the
                // report's class name, and it is restored here.
                tvTo.setText(tvTo.getTag().toString());

                hideProgressBar();
            }

            @Override
            public void onFailure(String t) {
                if (getActivity() == null) return;
                hideProgressBar();

            }

            @Override
            public void onRetryYes() {

                apiEdit();
            }

            @Override
            public void onRetryNo() {

            }
        });
    }

    /**
     * Wraps a value as a text/plain part. Every form field in sendMessage and apiEdit goes through
     * it.
     */
    @Override
    public RequestBody requestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    void hideLayoutAttachment() {
        layoutAttach.setVisibility(View.GONE);
    }

    /**
     * Returning false leaves the touch unconsumed, so the message field still gets focus and the
     * keyboard.
     */
    boolean onMessageTouch() {
        layoutAttach.setVisibility(View.GONE);
        return false;
    }

    /**
     * Toggles the attachment panel. The other actions in this class hide it again.
     */
    void attach() {
        layoutAttach.setVisibility(layoutAttach.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * The current photo list is passed as the existing selection with a limit of 5, so a gallery
     * result replaces the whole list rather than adding to it.
     */
    void openGallery() {
        if (((BaseActivity) getContext()).isPermissionsAllowed()) {
            imageType = DAILY_REPORT_TYPE;
            openGallery(5, uriImageList);
        } else {
            Toast.makeText(getActivity(), "Vous devez autoriser l'accès à la caméra et aux fichiers.", Toast.LENGTH_SHORT).show();
        }
    }

    void openVideo() {
        if (((BaseActivity) getContext()).isPermissionsAllowed()) {
            openVideoSelector();
        } else {
            Toast.makeText(getActivity(), "Vous devez autoriser l'accès à la caméra et aux fichiers.", Toast.LENGTH_SHORT).show();
        }
    }

    void openCamera() {
        if (((BaseActivity) getContext()).isPermissionsAllowed()) {
            imageType = DAILY_REPORT_TYPE;
            cameraIntent();
        } else {
            Toast.makeText(getActivity(), "Vous devez autoriser l'accès à la caméra et aux fichiers.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * While an edited report still keeps its server document, a new one is refused until deleteDoc
     * removes it. The picker allows one file and comes back under
     * FilePickerConst.REQUEST_CODE_DOC.
     */
    void openDocument() {
        if (documentStatus == 1) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.validationEditDoc), Toast.LENGTH_SHORT).show();
            return;
        }
        imageType = DAILY_REPORT_TYPE;
        FilePickerBuilder.getInstance().setMaxCount(1)
                .setSelectedFiles(filePaths)
                .setActivityTheme(R.style.MediaTheme)
                .pickFile(getActivity());


    }

    /**
     * Picks from the external video store when external storage is mounted, otherwise from the
     * internal one. The result comes back under REQUEST_TAKE_GALLERY_VIDEO.
     */
    private void openVideoSelector() {
        Intent intent;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        } else {
            intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.INTERNAL_CONTENT_URI);
        }
        intent.setType("video/*");
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_TAKE_GALLERY_VIDEO);
    }

    /**
     * Configures the multi-select photo picker with 4 columns, no in-picker camera, and the given
     * list marked as already chosen.
     */
    private void openGallery(int maxPhotoOnUpload, ArrayList<Uri> imageList) {
        FishBun.with(getActivity())
                .MultiPageMode()
                .setMaxCount(maxPhotoOnUpload)
                .setPickerSpanCount(4)
                .setActionBarColor(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), true)
                .setActionBarTitleColor(Color.parseColor("#000000"))
                .setArrayPaths(imageList)
                .setAlbumSpanCount(2, 4)
                .setButtonInAlbumActivity(true)
                .setCamera(false)
                .setReachLimitAutomaticClose(false)
                .setHomeAsUpIndicatorDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_action_previous_item))
                .setOkButtonDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_check_black_24dp))
                .setAllViewTitle(getActivity().getString(R.string.allPhotos))
                .setActionBarTitle(getActivity().getString(R.string.selectPhoto))
                .textOnImagesSelectionLimitReached(getActivity().getString(R.string.validationPhoto))
                .textOnNothingSelected(getActivity().getString(R.string.validationSelectPhoto))
                .startAlbum();
    }

    /**
     * Needs write permission first; without it the method only asks and returns. The temporary
     * file is created and then deleted, which reserves a unique name for the camera to write to,
     * and imageUri keeps that location for the TAKE_PHOTO_REQ result.
     */
    private void cameraIntent() {
        if (!checkPermissionForWrittingExternalDevice(getActivity())) {
            Toast.makeText(getContext(), "Enable Camera & Storage Permissions", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File f = null;
        try {
            f = createTemporaryFile("picture", ".jpg");
            f.delete();
        } catch (Exception e) {
            Log.e("PICTURE", e.getMessage());
            Toast.makeText(getActivity(), "Please check SD card! Image shot is impossible!", Toast.LENGTH_LONG).show();
            return;
        }
        imageUri = Uri.fromFile(f);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PHOTO_REQ);
    }

    /**
     * Below Android Q the folder is a temp directory under the external storage root; from Q on it
     * is under the app's own Documents directory. createTempFile adds a generated part between
     * prefix and suffix, so every call gets a new name, and callers catch any failure, including
     * an unavailable directory.
     */
    private File createTemporaryFile(String part, String ext) throws Exception {

        File tempDir;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            tempDir = Environment.getExternalStorageDirectory();
        } else {
            tempDir = getContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        }
        tempDir = new File(tempDir.getAbsolutePath() + "/temp/");
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        return File.createTempFile(part, ext, tempDir);
    }

    /**
     * Returns true on API levels below 23 or when write permission is already granted. Otherwise
     * it starts a permission request, after a rationale dialog when Android asks for one, and
     * returns false so the caller stops.
     */
    public boolean checkPermissionForWrittingExternalDevice(final Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                    alertBuilder.setCancelable(true);
                    alertBuilder.setTitle("Permission necessary");
                    alertBuilder.setMessage("Write permission is necessary!!!");
                    alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE);
                        }
                    });
                    AlertDialog alert = alertBuilder.create();
                    alert.show();

                } else {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE);
                }
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * A grant under the camera request code launches the camera again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case TAKE_PHOTO_REQ:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    cameraIntent();
                break;
            case WRITE_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                }
                break;
        }
    }

    /**
     * Resolves a picked video to a file path in three steps: the document-provider lookup, then
     * the DATA column of the Uri itself, then the Uri's own path. The result is never null for a
     * non-null Uri.
     */
    public String generateVideoPath(final Uri data, Context context) {
        String filePath = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            filePath = generateFromKitkat(data, context);
        }
        if (filePath != null) {
            return filePath;
        }
        Cursor cursor = null;
        final String column = MediaStore.Video.Media.DATA;
        final String[] projection = {
                column
        };
        cursor = context.getContentResolver().query(data, projection, null, null,
                null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                filePath = cursor.getString(column_index);
            }
            cursor.close();
        }

        if (filePath == null) {

            filePath = data.getPath();
        }

        return filePath;
    }

    /**
     * Applies only to document-provider Uris; for any other Uri it returns null, so
     * generateVideoPath moves on to its next step.
     */
    private String generateFromKitkat(final Uri uri, final Context context) {
        String filePath = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // The document id has the form "type:id"; the id part is looked up among the videos
            final String id = DocumentsContract.getDocumentId(uri).split(":")[1];

            final String column = MediaStore.Video.Media.DATA;
            final String[] projection = {
                    column
            };

            // Looks up the id among external videos only, and returns null when no row matches.
            Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "_id=?", new String[]{id}, null);
            int column_index = cursor.getColumnIndex(projection[0]);
            if (cursor.moveToFirst()) {
                filePath = cursor.getString(column_index);
            }
            cursor.close();
        }
        return filePath;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked video is resolved to a readable path, measured, and then compressed
        // asynchronously into a new temporary .mp4. PD stays up until ffmpeg reports back, or
        // goes at once when that file can't be made.
        if (requestCode == REQUEST_TAKE_GALLERY_VIDEO && resultCode == Activity.RESULT_OK) {
            if (data.getData() != null) {
                // The dialog goes up before any work starts. It is dismissed in every ffmpeg
                // outcome, or right away if no output file can be made.
                PD = ProgressDialog.show(getContext(),null, "Conversion en cours ...", true);
                PD.setCancelable(true);

                String selectedPath = "";
                Uri selectedVideoUri = data.getData();
                // For these Uris on Q and later the bytes are copied in 1 MiB chunks to a
                // temporary mp4, so ffmpeg and the metadata reader get a real path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && GetFullPath.isNewGooglePhotosUri(selectedVideoUri)) {
                    // Copy the content into a local temporary file so it can be read by path
                    ContentResolver resolver = getContext().getContentResolver();
                    try {
                        File destFile = createTemporaryFile("videotmp", ".mp4");
                        try (InputStream inputStream = resolver.openInputStream(selectedVideoUri);
                             FileOutputStream outputStream = new FileOutputStream(destFile)) {
                            int read = 0;
                            int bufferSize = 1024 * 1024;
                            final byte[] buffers = new byte[bufferSize];
                            while ((read = inputStream.read(buffers)) > 0) {
                                outputStream.write(buffers, 0, read);
                            }
                        }
                        selectedPath = destFile.getPath();
                    } catch (Exception ex) {
                        Toast.makeText(getContext(), "Erreur lors de la lecture de la vidéo.", Toast.LENGTH_LONG).show();
                        ex.printStackTrace();
                    }

                } else {
                    selectedPath = generateVideoPath(selectedVideoUri, getContext());
                }

                Log.d("SelectedVideoPath", selectedPath);

                File finalVideoFile = null;

                try{
                    finalVideoFile = createTemporaryFile("video",".mp4");
                }catch(Exception ex){
                    Toast.makeText(getContext(), "Création du fichier temporaire impossible.", Toast.LENGTH_LONG).show();
                    ex.printStackTrace();
                    PD.dismiss();
                    return;
                }
                String finalPath = finalVideoFile.getPath();

                final String videoInPath = selectedPath;

                Long startTime = System.nanoTime();

                // The duration comes back as milliseconds in text. If reading fails, the previous
                // value stays, which is 1 for the first video.
                try {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(selectedPath);
                        totalVideoDuration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    } finally {
                        retriever.release();
                    }
                } catch (Exception e) {
                    Toast.makeText(getContext(), "Meta vidéo indisponible.", Toast.LENGTH_LONG).show();
                }

                // Statistics are reset before each run, and each update is moved to the UI thread
                // because it changes the progress dialog.
                Config.resetStatistics();

                Config.enableStatisticsCallback(new StatisticsCallback() {
                    @Override
                    public void apply(Statistics newStatistics) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateVideoConversionProgress(newStatistics);
                            }
                        });
                    }
                });

                // Re-encodes to H.264 at CRF 30 with a fixed 2M video bitrate and the superfast
                // preset, scales to 640 wide with an even height that keeps the aspect ratio, uses
                // 128K AAC audio, and overwrites the output because of -y.
                final String[] ffmpegCommand = new String[]{
                        "-i", videoInPath,
                        "-y",
                        "-c:v", "libx264",
                        "-crf", "30",
                        "-b:v", "2M",
                        "-minrate", "2M",
                        "-maxrate", "2M",
                        "-preset", "superfast",
                        "-vf", "scale=640:-2",
                        "-c:a", "aac",
                        "-b:a", "128K",
                        finalPath
                };

                // The result comes back later in this callback. Only a success sets
                // selectedVideoPath and shows the video row, so cancelling or failing leaves any
                // earlier video in place.
                FFmpeg.executeAsync(ffmpegCommand, new ExecuteCallback() {
                    @Override
                    public void apply(final long executionId, final int returnCode) {

                        if (returnCode == Config.RETURN_CODE_SUCCESS) {
                            Log.i("FFMPEG ", "Async command execution completed successfully.");
                            File fileOut = new File(finalPath);
                            Log.e("Measure", "TASK took : +  " + ((System.nanoTime() - startTime) / 1000000)   + "mS\n");
                            String message = "\ninput file size:" + Formatter.formatFileSize(getContext(), new File(videoInPath).length())
                                    + "\nout file size:" + Formatter.formatFileSize(getContext(), fileOut.length());
                            System.out.println(message);

                            selectedVideoPath = finalPath;

                            PD.dismiss();
                            layoutVid.setVisibility(View.VISIBLE);

                        } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                            Log.i("FFMPEG.TAG", "Async command execution cancelled by user.");
                            PD.dismiss();
                        } else {
                            Log.i("FFMPEG", String.format("Async command execution failed with rc=%d.", returnCode));
                            PD.dismiss();
                            Toast.makeText(getContext(), "Erreur lors de l'encodage vidéo.", Toast.LENGTH_LONG).show();
                        }
                    }
                });

            } else {
                Toast.makeText(getContext(), "Failed to select video", Toast.LENGTH_LONG).show();
            }
        }
        // Photo and document results count only when a launcher in this fragment set imageType
        // first.
        if (imageType == DAILY_REPORT_TYPE) {
            // Unhandled cases fall through to the next handler
            switch (requestCode) {
                // The returned list replaces uriImageList, which drops photos the user unselected
                // in the picker.
                case 27:
                    if (resultCode == Activity.RESULT_OK) {
                        uriImageList = data.getParcelableArrayListExtra("intent_path");

                        adapterPhoto.addImages(uriImageList);
                        break;
                    }
                // The extension is everything from the last dot, and it is accepted when it
                // contains "pdf" or "doc". For example, "report.docx" gives ".docx", which is
                // accepted with the Word icon.
                case GET_DOCUMENT:
                    if (data != null) {
                        Uri uri = data.getData();
                        File sampleDoc = new File(uri.getPath());
                        String ext = sampleDoc.getName().substring(sampleDoc.getName().lastIndexOf("."));

                        if (!(ext.contains("pdf") || ext.contains("doc"))) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.validationSupportFile), Toast.LENGTH_SHORT).show();
                            break;
                        }

                        imgDoc.setImageDrawable(ext.contains("pdf") ? ContextCompat.getDrawable(getActivity(), R.drawable.ic_pdf)
                                : ContextCompat.getDrawable(getActivity(), R.drawable.ic_ms_doc));
                        tvDocument.setText(sampleDoc.getName());
                        fileDoc = sampleDoc;
                        layoutDoc.setVisibility(View.VISIBLE);
                        break;

                    }
                case TAKE_PHOTO_REQ:
                    if (resultCode == Activity.RESULT_OK) {
                        if (imageUri != null) {
                            // Adds a rotated copy of the camera shot that getImageUri inserts into
                            // MediaStore, not the capture file itself; a shot it can't read is left out.
                            Uri shot = getImageUri();
                            if (shot != null) uriImageList.add(shot);
                            // The adapter is handed the whole list again, not only the new shot.
                            adapterPhoto.addImages(uriImageList);
                        }
                    }
            }

             // Runs after the switch for every result. REQUEST_CODE_DOC carries the paths under
             // FilePickerConst.KEY_SELECTED_DOCS, and only the first path becomes fileDoc.
             if (requestCode == FilePickerConst.REQUEST_CODE_DOC && resultCode == Activity.RESULT_OK) {
                // The picked paths are kept so the next picker launch shows them as selected, and
                // the first path replaces any earlier fileDoc.
                filePaths = new ArrayList<>();
                filePaths.addAll(data.getStringArrayListExtra(FilePickerConst.KEY_SELECTED_DOCS));
                if (filePaths.size() > 0){
                    String firstDocPath = filePaths.get(0);
                    fileDoc = new File(firstDocPath);
                    imgDoc.setImageDrawable(ContextCompat.getDrawable(getActivity(), Utils.getFileIcon(fileDoc.getName())));
                    tvDocument.setText(fileDoc.getName());
                    layoutDoc.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Appends to the static queue shared by all instances; it is safe to call from any thread.
     */
    public static void addUIAction(Callable<Object> uiAction) {
        actionQueue.add(uiAction);
    }

    /**
     * Converts ffmpeg's processed time into a percentage of totalVideoDuration, rounded half up to
     * a whole number. For example, 4500 ms of a 9000 ms video shows 50%, and 1000 of 3000 shows
     * 33%.
     */
    public void updateVideoConversionProgress(Statistics statistics){

        int time = statistics.getTime();

        // Updates that report no processed time yet are skipped, so the message stays as it was.
        if (time > 0) {
            BigDecimal pct = new BigDecimal(time).multiply(new BigDecimal(100)).divide(new BigDecimal(totalVideoDuration), 0, BigDecimal.ROUND_HALF_UP);
            PD.setMessage("conversion ... " + pct.toString() + "%");
        }

    }
    /**
     * Returns a new list of MediaStore Uris, one for each input, each holding a copy turned
     * upright from its EXIF orientation. Any failure on any image returns null in place of the
     * list.
     */
    public ArrayList<Uri> rotateImages(ArrayList<Uri> imageUris) {

        ArrayList<Uri> uriArrayList = new ArrayList<>();
        ContentResolver contentResolver = getActivity().getContentResolver();
        for (int i = 0; i < imageUris.size(); i++) {
            try {
                Bitmap bitmapOriginal = MediaStore.Images.Media.getBitmap(contentResolver, imageUris.get(i));
                // EXIF is read from the Uri's path, so the orientation is right only for Uris
                // whose path is a real file.
                ExifInterface exif = new ExifInterface(imageUris.get(i).getPath());
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                Bitmap rotatedBitmap = null;

                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotatedBitmap = Utils.rotateImage(bitmapOriginal, 90);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotatedBitmap = Utils.rotateImage(bitmapOriginal, 180);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotatedBitmap = Utils.rotateImage(bitmapOriginal, 270);
                        break;

                    // Normal, undefined and flipped orientations all keep the original bitmap.
                    case ExifInterface.ORIENTATION_NORMAL:
                        default:
                        rotatedBitmap = bitmapOriginal;
                }

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 75, bytes);
                // insertImage gives back the new row's Uri as text, or null. A null makes
                // Uri.parse throw, so the catch returns null.
                String path = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), rotatedBitmap, "Title", null);
                Uri convertedUri = Uri.parse(path);
                uriArrayList.add(convertedUri);
            }catch (Exception e){
                return null;
            }
        }
        return uriArrayList;
    }
    /**
     * Rotates the camera capture per EXIF and inserts it into MediaStore as a new image. Returns
     * null on any failure. The EXIF data is read from imageUri's path, which works here because
     * cameraIntent builds imageUri with Uri.fromFile.
     */
    public Uri getImageUri() {
        ContentResolver contentResolver = getActivity().getContentResolver();
        try {
            Bitmap bitmapOriginal = MediaStore.Images.Media.getBitmap(contentResolver, imageUri);
            ExifInterface exif = new ExifInterface(imageUri.getPath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            Bitmap rotatedBitmap = null;
            switch (orientation) {

                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotatedBitmap = Utils.rotateImage(bitmapOriginal, 90);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotatedBitmap = Utils.rotateImage(bitmapOriginal, 180);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotatedBitmap = Utils.rotateImage(bitmapOriginal, 270);
                    break;

                // Normal, undefined and flipped orientations all keep the captured bitmap as it
                // is.
                case ExifInterface.ORIENTATION_NORMAL:
                    default:
                    rotatedBitmap = bitmapOriginal;
            }

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 75, bytes);
            // A null from insertImage makes Uri.parse throw, and the catch turns that into a null
            // return.
            String path = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), rotatedBitmap, "Title", null);
            Uri convertedUri = Uri.parse(path);
            return convertedUri;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Keeps the icon id for the iconID field, shows the icon, and puts the subject name in
     * tvSubject, which is then sent as dailyReportTitle. It then closes the dialog that
     * openSubject opened.
     */
    @Override
    public void onClickSubjectItem(SubjectResponse subjectResponse) {
        postSubjectIconId = subjectResponse.getIconID();
        Picasso.with(getActivity()).load(subjectResponse.getIconPath()).into(imgSubject);
        tvSubject.setText(subjectResponse.getIconSubject());
        customDialog.dismiss();
    }

    /**
     * EditDialog comes from android.app, so it is shown on the activity's framework fragment
     * manager, not the support one.
     */
    void openEditDialog() {
        DialogFragment editDialogFragment = EditDialog.newInstance(etMessage);
        editDialogFragment.show(getActivity().getFragmentManager(), "Edit");
    }


    /**
     * Only forgets the converted video so it is not sent; the temporary mp4 stays on disk.
     */
    void deleteVideo() {
        layoutVid.setVisibility(View.GONE);
        selectedVideoPath = null;
    }

    /**
     * A kept server document becomes a pending deletion, and its name is saved for apiEdit's
     * deleteString. A newly chosen document is simply dropped, and in both cases the document row
     * is hidden.
     */
    void deleteDoc() {
        if (documentStatus == 1){
            documentStatus = 2;
            deletedDocument = tvDocument.getText().toString();
        }
        fileDoc = null;
        layoutDoc.setVisibility(View.GONE);
    }

    /**
     * Checks the recipient label, then the subject, then the message, and stops at the first that
     * is empty or only whitespace. A missing message is shown as an error on the field rather than
     * as a toast.
     */
    private boolean isValid() {
        if (tvTo.getText().toString().trim().length() <= 0) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.validationSelectClassOrChild), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (tvSubject.getText().toString().trim().length() <= 0) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.validationSelectSubject), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (etMessage.getText().toString().trim().length() <= 0) {
            etMessage.requestFocus();
            etMessage.setFocusableInTouchMode(true);
            etMessage.setError(getActivity().getString(R.string.write_message));
            return false;
        }
        return true;
    }


    /**
     * The position is ignored, and the whole list reloads from page 0.
     */
    @Override
    public void onRefresh(int position) {
        getDailyReport(0);
    }

    /**
     * A report enters edit mode and a null leaves it. Entering fills the form, locks recipient
     * changes through disableSubmenu and saves the current recipient label in tvTo's tag; leaving
     * restores that label from the tag and empties the form.
     */
    @Override
    public void onClickEdit(DailyReportResponse dailyReportResponse, List<String> imageRemaining, List<String> docRemaining) {


        isInEditMode = dailyReportResponse != null;

        selectedDailyReport = dailyReportResponse;

        if (isInEditMode) {
            dailyReportId = dailyReportResponse.getTypeID();
            disableSubmenu();
            postSubjectIconId = dailyReportResponse.getIconID();
            Picasso.with(getActivity()).load(dailyReportResponse.getIconPath()).into(imgSubject);
            tvSubject.setText(dailyReportResponse.getTypeTitle());
            etMessage.setText(dailyReportResponse.getTypeDescription());
            adapterPhoto.addImages(dailyReportResponse.getBaseUrl(), imageRemaining);

            // Only the first remaining document is shown and tracked.
            if (docRemaining.size() > 0) {
                documentStatus = 1;
                imgDoc.setImageResource(Utils.getFileIcon(docRemaining.get(0)));
                tvDocument.setText(docRemaining.get(0));
                layoutDoc.setVisibility(View.VISIBLE);
            } else {
                deleteDoc();
            }

            // The label is stashed before the class name replaces it, so apiEdit and the null
            // branch below can restore it.
            tvTo.setTag(tvTo.getText().toString());
            tvTo.setText(dailyReportResponse.getClassName());


        } else {
            tvTo.setText(tvTo.getTag().toString());
            enableSubmenu();
            postSubjectIconId = null;
            imgSubject.setImageDrawable(null);
            tvSubject.setText("");
            etMessage.setText("");
            adapterPhoto.clear();
            // documentStatus is cleared before deleteDoc, so that call only drops the document and
            // never marks a deletion.
            documentStatus = 0;

            deleteDoc();
        }


    }


    /**
     * Re-enables the submenu, so leaving the screen during an edit doesn't leave recipient
     * selection disabled.
     */
    @Override
    public void onPause() {
        super.onPause();
        enableSubmenu();

    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }
}
