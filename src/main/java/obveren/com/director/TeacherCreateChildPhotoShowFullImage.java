/*
 * Shows one gallery item from the launching Intent full screen and lets the user rename it.
 * onCreate reads the ListResponse extra stored under IMAGE_DATA into item, styles the views and
 * wires the two buttons. If the item's path has an mp4 extension it plays in the VideoView;
 * otherwise it loads as an image. Save checks connectivity and a non-blank name, then
 * editGalleryPhoto sends the new label with the auth key, user, school and gallery id. On a
 * successful reply the activity sets result code REQUEST_CODE and finishes.
 */
package obveren.com.director;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import obveren.com.Models.CreativeApp;
import obveren.com.Responses.ListResponse;
import obveren.com.Responses.PostResponse;
import obveren.com.helperclasses.FontManager;
import obveren.com.helperclasses.RestClient;
import obveren.com.helperclasses.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherCreateChildPhotoShowFullImage extends BaseActivity {

    @BindView(R.id.main_layout)
    LinearLayout mMainLayout;

    @BindView(R.id.bottomLinearLayout)
    RelativeLayout mBottomLinearLayout;

    @BindView(R.id.imagetitletextview)
    TextView mTextViewTitle;

    @BindView(R.id.fragment_teacher_child_show_full_image_button_save_image)
    Button mButtonSave;

    @BindView(R.id.fragment_teacher_child_show_full_image_button_cancel_image)
    Button mButtonCancel;

    @BindView(R.id.fragment_teacher_child_show_full_image_imageview_child)
    ImageView imgUser;

    @BindView(R.id.fragment_teacher_child_show_full_image_edittext_name_of_child)
    EditText etImageName;

    @BindView(R.id.videoView)
    VideoView videoView;

    /**
     * The gallery entry passed in by the caller; onCreate reads its label and path without a null
     * check, so callers must put a ListResponse under IMAGE_DATA.
     */
    ListResponse item;
    /**
     * Used here as the result code handed to setResult after a successful save, so the caller must
     * compare resultCode against 707.
     */
    public static final int REQUEST_CODE=707;
    public static final String IMAGE_DATA = "image_data";
    public static final String IMAGE_URI = "uri";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_create_child_show_full_image);
        // Must follow setContentView, because binding looks the fields up in the inflated layout;
        // until then every view field is null.
        ButterKnife.bind(this);
        item= getIntent().getParcelableExtra(IMAGE_DATA);
        // The cancel button shows an icon glyph: a string resource drawn in the typeface
        // FontManager.IONICONFONT names, in white at 35sp.
        mButtonCancel.setText(R.string.icon_ionicon_var_close_circled);
        mButtonCancel.setTypeface(FontManager.getTypeFaceFromFontName(getApplicationContext(), FontManager.IONICONFONT));
        mButtonCancel.setTextColor(ContextCompat.getColor(this, R.color.applicationWhiteColor));
        mButtonCancel.setTextSize(35.0f);
        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mButtonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked before the name, so offline users get the internet
                // message even if the name is blank.
                if(Utils.isInternetConnected(getApplicationContext())){
                    // A name of only spaces, such as "   ", trims to length 0 and shows the error
                    // instead of calling the server.
                    if(etImageName.getText().toString().trim().length()>0){
                        editGalleryPhoto();
                    }else {
                        // Makes the field focusable by touch so the user can tap straight into it
                        // to correct the name.
                        etImageName.setFocusableInTouchMode(true);
                        etImageName.setError(getString(R.string.errorImageName));
                    }
                }else {
                    Utils.showShortToastMessageOnActivity(TeacherCreateChildPhotoShowFullImage.this,getString(R.string.internet_message));
                }
            }
        });

        etImageName.setBackgroundColor(ContextCompat.getColor(this, R.color.applicationGrayGooseColor));
        mMainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.applicationGrayGooseColor));
        mBottomLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.applicationGrayGooseColor));
        // Title and edit field both start with the current label, so saving without edits sends
        // the same label back.
        mTextViewTitle.setText(item.getImageLabel());
        etImageName.setText(item.getImageLabel());
        // The media type is chosen from the trimmed path's extension, compared with equals against
        // lowercase mp4; "clip.mp4" takes the video branch, "photo.jpg" the image branch.
        if(Utils.getExtension(item.getGalleyImagePath().trim()).equals("mp4")){
            imgUser.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            try {
                // The window's pixel format is set to translucent before the video surface is
                // attached.
                getWindow().setFormat(PixelFormat.TRANSLUCENT);
                MediaController mediaController = new MediaController(this);
                // Anchoring places the playback controls over the video view.
                mediaController.setAnchorView(videoView);
                Uri video = Uri.parse(item.getGalleyImagePath());
                videoView.setMediaController(mediaController);
                videoView.setVideoURI(video);
                videoView.requestFocus();
                // Playback waits until the player is prepared; the same callback dismisses the
                // progress dialog.
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer mp) {
                        progressDialog.dismiss();
                        videoView.start();
                    }
                });
            } catch (Exception e) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.failed), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
        else {
            Utils.picasso(this,item.getGalleyImagePath(),imgUser);
        }
    }


    /**
     * Shows the progress bar, then enqueues the rename asynchronously. Retrofit on Android
     * delivers the callbacks on the main thread, so they can touch views and finish the activity.
     * The name is sent as typed, without the trim used in the blank check.
     */
    private void editGalleryPhoto() {
        showProgressbar();
        RestClient.get().editGalleryPhoto(CreativeApp.getInstance().AUTH_KEY,  CreativeApp.getInstance().getCurrentUserId(), CreativeApp.getInstance().getSchoolId(), item.getGalleryID(), etImageName.getText().toString()).enqueue(new Callback<PostResponse>() {
            @Override
            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                // Retrofit gives a null body for a non-2xx reply, which shows the app's server
                // error text rather than the failed message.
                if (response.body() != null) {
                    if (response.body().isSuccess()) {
                        Toast.makeText(getApplicationContext(),getString(R.string.updated),Toast.LENGTH_SHORT).show();
                        Intent returnIntent = new Intent();
                        // The empty Intent carries no data; only the result code tells the caller
                        // that the label changed.
                        setResult(REQUEST_CODE,returnIntent);
                        finish();
                    }else{
                        Toast.makeText(getApplicationContext(),getString(R.string.failed),Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), CreativeApp.getInstance().SERVER_ERROR, Toast.LENGTH_SHORT).show();
                }
                // Reached in all three branches, including after finish on success.
                hideProgressBar();
            }

            @Override
            public void onFailure(Call<PostResponse> call, Throwable t) {
                hideProgressBar();
                // The message comes straight from the throwable.
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
