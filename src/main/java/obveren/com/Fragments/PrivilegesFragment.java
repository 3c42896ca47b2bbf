/*
 * Lets a director view and edit a school's profile and feature switches. When the view is created,
 * the current settings are fetched from the server and fill the form. Save validates the form and
 * posts everything back as one multipart request. Three colours are kept as "#RRGGBB" strings,
 * changed through colour-picker dialogs, shown as medal backgrounds and copied into the shared
 * CreativeApp instance on load and after a successful save. Tapping the school image runs a
 * permission check on API 23 and later, then opens an image picker; the chosen picture is saved to
 * the media store and its URI is kept so Save can attach it as a file.
 */
package obveren.com.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import iglookids.com.director.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import obveren.com.Models.CreativeApp;
import obveren.com.Responses.PostResponse;
import obveren.com.Responses.PrivilegesResponse;
import obveren.com.director.BaseActivity;
import obveren.com.helperclasses.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import yuku.ambilwarna.AmbilWarnaDialog;

public class PrivilegesFragment extends Fragment {

    /**
     * Request code for the image picker. onActivityResult acts only on results carrying this code.
     */
    final int ACTION_REQUEST_GALLERY = 123;
    /**
     * Request code for the runtime permission request. onRequestPermissionsResult handles only
     * this code and passes any other code to the superclass.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    @BindView(R.id.imgMedal1)
    ImageView imgMedal1;
    @BindView(R.id.imgMedal2)
    ImageView imgMedal2;
    @BindView(R.id.imgMedal3)
    ImageView imgMedal3;
    @BindView(R.id.imgSchool)
    ImageView imgSchool;
    @BindView(R.id.etNotes)
    EditText etNotes;
    @BindView(R.id.etTime)
    EditText etTime;
    @BindView(R.id.togglePhoto)
    ToggleButton togglePhoto;
    @BindView(R.id.toggleEvent)
    ToggleButton toggleEvent;
    @BindView(R.id.toggleReport)
    ToggleButton toggleReport;
    @BindView(R.id.etSchoolContact1)
    EditText etSchoolContact1;
    @BindView(R.id.etSchoolEmail)
    EditText etSchoolEmail;
    @BindView(R.id.etSchoolWebSite)
    EditText etSchoolWebSite;
    @BindView(R.id.etDirectorEmail)
    EditText etDirectorEmail;
    @BindView(R.id.etSchoolContact2)
    EditText etSchoolContact2;
    @BindView(R.id.etSchoolName)
    EditText etSchoolName;
    @BindView(R.id.etDirectorName)
    EditText etDirectorName;
    @BindView(R.id.toggleCheckIn)
    ToggleButton toggleCheckIn;
    @BindView(R.id.toggleGuardianInfo)
    ToggleButton toggleGuardianInfo;
    @BindView(R.id.toggleEvaluationInfo)
    ToggleButton toggleEvaluationInfo;
    @BindView(R.id.toggleNurseryEnable)
    ToggleButton toggleNurseryEnable;
    /**
     * Holds the logo URL the server returned, and is sent back as "oldPath" on Save. It stays ""
     * when the loaded logo is missing or blank.
     */
    String postOldPath = "";
    /**
     * Stays null until the user picks a picture. A non-null value is what makes Save attach an
     * "upload_file" part.
     */
    private Uri uriSchoolImg;
    /**
     * These hold "#RRGGBB" strings. Color.parseColor throws IllegalArgumentException on anything
     * it cannot parse. They start as the school colours the home screen loaded, so the colour
     * dialogs and Save have them when loading this screen fails.
     */
    String color1 = CreativeApp.getInstance().getColor1(), color2 = CreativeApp.getInstance().getColor2(),
            color3 = CreativeApp.getInstance().getColor3();
    /**
     * A value of -1 means no time has been picked in this screen yet. A reminder time loaded from
     * the server only fills the text field, so the picker still opens at the current time until
     * the user picks one.
     */
    int selectedHour = -1, selectedMin = -1;


    /**
     * Android re-creates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public PrivilegesFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_privileges, container, false);
        // Binding has to happen before getPrivileges, because its callback writes into these bound
        // views.
        ButterKnife.bind(this, rootView);

        getPrivileges();
        return rootView;
    }


    /**
     * The progress bar is hidden in both the response and the failure callback while the screen is
     * in its activity. A failure shows no message.
     */
    private void getPrivileges() {
        ((BaseActivity) getActivity()).showProgressbar();
        // The request is identified by the auth key, the current user id and the school id, all
        // read from the shared CreativeApp instance.
        RestClient.get().getPrivileges(CreativeApp.getInstance().AUTH_KEY, CreativeApp.getInstance().getCurrentUserId(), CreativeApp.getInstance().getSchoolId()).
                enqueue(new Callback<PrivilegesResponse>() {
                    @Override
                    public void onResponse(Call<PrivilegesResponse> call, Response<PrivilegesResponse> response) {
                        // The callback can arrive after the fragment has left its activity. In
                        // that case nothing touches the views or the progress bar.
                        if (getActivity() == null) return;
                        if (response.body() != null) {
                            setInitialValues(response.body().getData());
                         } else {
                            // A response with no parsed body, such as an error status, shows the
                            // shared server-error text instead of filling the form.
                            Toast.makeText(getActivity(), CreativeApp.getInstance().SERVER_ERROR, Toast.LENGTH_SHORT).show();
                        }
                        ((BaseActivity) getActivity()).hideProgressBar();
                    }

                    @Override
                    public void onFailure(Call<PrivilegesResponse> call, Throwable t) {
                        if (getActivity() == null) return;
                        ((BaseActivity) getActivity()).hideProgressBar();
                    }
                });
    }

    /**
     * Copies the loaded settings into the form fields and toggles, then sets the colours and the
     * logo.
     */
    private void setInitialValues(PrivilegesResponse privilegesResponse) {
        etSchoolName.setText(privilegesResponse.getSchoolInfo().getSchoolName());
        etSchoolEmail.setText(privilegesResponse.getSchoolInfo().getSchoolMailID());
        etSchoolWebSite.setText(privilegesResponse.getSchoolInfo().getSchoolWebSite());
        etSchoolContact1.setText(privilegesResponse.getSchoolInfo().getContactOne());
        etSchoolContact2.setText(privilegesResponse.getSchoolInfo().getContactTwo());

        etDirectorName.setText(privilegesResponse.getDirectorInfo().getDirectorName());
        etDirectorEmail.setText(privilegesResponse.getDirectorInfo().getDirectorMailId());
        etNotes.setText(privilegesResponse.getDirectorInfo().getDirectorNote());
        toggleReport.setChecked(privilegesResponse.getDirectorInfo().isDailyReportEnable());
        toggleEvent.setChecked(privilegesResponse.getDirectorInfo().isEventEnable());
        togglePhoto.setChecked(privilegesResponse.getDirectorInfo().isGalleryEnable());
        toggleCheckIn.setChecked(privilegesResponse.getDirectorInfo().isCheckInEnable());
        toggleGuardianInfo.setChecked(privilegesResponse.getDirectorInfo().isShowGuardianInfo());
        toggleEvaluationInfo.setChecked(privilegesResponse.getDirectorInfo().isMilestoneEnable());
        toggleNurseryEnable.setChecked(privilegesResponse.getDirectorInfo().isNurseryEnable());

        // The loaded colours go into CreativeApp before Save is pressed, so the shared colours
        // change as soon as this screen loads. They are then read back into the local fields that
        // the pickers and Save use.
        CreativeApp.getInstance().setColor1(privilegesResponse.getDirectorInfo().getColorPosition1());
        CreativeApp.getInstance().setColor2(privilegesResponse.getDirectorInfo().getColorPosition2());
        CreativeApp.getInstance().setColor3(privilegesResponse.getDirectorInfo().getColorPosition3());

        color1 = CreativeApp.getInstance().getColor1();
        color2 = CreativeApp.getInstance().getColor2();
        color3 = CreativeApp.getInstance().getColor3();

        imgMedal1.setBackgroundColor(Color.parseColor(color1));
        imgMedal2.setBackgroundColor(Color.parseColor(color2));
        imgMedal3.setBackgroundColor(Color.parseColor(color3));

        // The reminder text is shown exactly as the server sent it. Times picked here are written
        // as "HH:mm".
        etTime.setText(privilegesResponse.getDirectorInfo().getReminderTime());

        // Only load the logo when one is set
        if (privilegesResponse.getSchoolInfo() != null &&
                privilegesResponse.getSchoolInfo().getSchoolLogo() != null && !privilegesResponse.getSchoolInfo().getSchoolLogo().trim().equals("")) {
            postOldPath = privilegesResponse.getSchoolInfo().getSchoolLogo();
            // Picasso loads the URL asynchronously and shows the place_holder drawable until the
            // image arrives.
            Picasso.with(getActivity()).load(privilegesResponse.getSchoolInfo().getSchoolLogo()).placeholder(R.drawable.place_holder).into(imgSchool);
        }
    }

    @OnClick(R.id.etTime)
    void selectTime() {
        int hour = 0, min = 0;
        // The current hour and minute are only the picker's starting point, and only when no time
        // has been picked yet in this screen.
        final Calendar mcurrentTime = Calendar.getInstance();
        hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        min = mcurrentTime.get(Calendar.MINUTE);

        // The last argument, true, puts the picker in 24-hour mode. The listener saves the choice
        // into the fields, so reopening the picker starts at that choice.
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMin) {
                PrivilegesFragment.this.selectedHour = selectedHour;
                PrivilegesFragment.this.selectedMin = selectedMin;
                // Each part is zero-padded to two digits. For example, hour 9 and minute 5 become
                // "09:05", and hour 21 and minute 30 become "21:30".
                etTime.setText(String.format("%02d", PrivilegesFragment.this.selectedHour) + ":" + String.format("%02d", PrivilegesFragment.this.selectedMin));
            }
        }, selectedHour != -1 ? selectedHour : hour, selectedMin != -1 ? selectedMin : min, true);
        timePickerDialog.setTitle("Select Time");
        timePickerDialog.show();
    }

    @OnClick(R.id.imgSchool)
    public void ImageChooser() {
        // Runtime permissions exist from API 23 onward. Older versions open the picker straight
        // away.
        if (Build.VERSION.SDK_INT >= 23)
            requestGalleryPermissions();
        else
            openGallery();
    }

    private void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Choose a Picture"), ACTION_REQUEST_GALLERY);
    }

    private void requestGalleryPermissions() {
        // permissionsList collects every permission not yet granted. permissionsNeeded collects
        // readable names only for those where addPermission returned false, and those names go
        // into the explanation dialog.
        List<String> permissionsNeeded = new ArrayList<>();

        final List<String> permissionsList = new ArrayList<>();
        // The version checks repeat the one in ImageChooser, which only calls this method on API
        // 23 and later.
        if (Build.VERSION.SDK_INT >= 23)
            if (!addPermission(permissionsList, Manifest.permission.CAMERA))
                permissionsNeeded.add("Camera\n");

        if (Build.VERSION.SDK_INT >= 23)
            if (!addPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE))
                permissionsNeeded.add("Read Storage\n");

        if (Build.VERSION.SDK_INT >= 23)
            if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                permissionsNeeded.add("Write Storage\n");

        // If nothing is missing, control falls through to openGallery at the end.
        if (permissionsList.size() > 0) {
            // When a name was collected, an explanation dialog comes first. For example, with
            // camera and read storage both collected the message ends "Camera\nRead Storage\n",
            // and the request is sent only if the user taps Allow.
            if (permissionsNeeded.size() > 0) {

                String message = "Allow this app to the following permissions\n\n" + permissionsNeeded.get(0);
                for (int i = 1; i < permissionsNeeded.size(); i++)
                    message = message + permissionsNeeded.get(i);
                showMessageOKCancel(message,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // All missing permissions are requested, not only the ones named
                                // in the message.
                                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                                        REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                            }
                        });
                return;
            }
            // This is reached when permissions are missing but none was named, so the request goes
            // out without an explanation dialog.
            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                    REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            return;
        }
        openGallery();
    }

    /**
     * Tapping Deny just closes the dialog, which means no permission request is sent and the
     * picker stays closed.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton("Allow", okListener)
                .setNegativeButton("Deny", null)
                .create()
                .show();
    }

    private boolean addPermission(List<String> permissionsList, String permission) {
        // A permission that is not granted is always added to the list. The method returns false
        // only when it is not granted and shouldShowRequestPermissionRationale also returns false.
        if (ActivityCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }

        // This is also returned for a missing permission whose rationale check returned true. That
        // permission is still added to the list, but its name is not shown in the message.
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
                // Read and write storage start out as granted, and the returned results overwrite
                // them. Any storage permission that was not part of the request therefore counts
                // as granted.
                Map<String, Integer> perms = new HashMap<>();

                perms.put(android.Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

                // Only storage decides the outcome; a camera result is stored but never checked.
                // For example, if only CAMERA was requested and the user denied it, both storage
                // entries stay granted and the picker opens.
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                if (perms.get(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    // When a storage permission is denied, the user is pointed to the system
                    // settings and the picker is not opened.
                    Toast.makeText(getActivity(), "Some Permission is Denied. Go to settings and enable permissions", Toast.LENGTH_SHORT)
                            .show();
                }

                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or any other request code is ignored, so the current image and
        // uriSchoolImg stay as they were.
        if (requestCode == ACTION_REQUEST_GALLERY && resultCode == Activity.RESULT_OK) {

            try {
                Uri selectedImage = data.getData();
                // The picked content is decoded into a Bitmap and shown at once. The stream is
                // closed before the bitmap is used further.
                InputStream in = getActivity().getContentResolver().openInputStream(selectedImage);
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                imgSchool.setImageBitmap(bitmap);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                // insertImage stores the bitmap in the device's media store under the title
                // "Title" and returns the new item's content URI as a string. That URI is what
                // Save later turns into a file path.
                String path = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, "Title", null);
                uriSchoolImg = Uri.parse(path);
            } catch (IOException e) {
                e.printStackTrace();
                // Any IOException from opening or closing the stream leaves the previous picture
                // choice in place and shows the "failed" string.
                Toast.makeText(getActivity(), getString(R.string.failed), Toast.LENGTH_SHORT).show();
            }
        }
    }


    @OnClick(R.id.layoutColor1)
    void openColorPicker1() {
        // The dialog opens at the current colour. Only OK changes color1 and the medal background,
        // while Cancel leaves both as they were.
        AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(getActivity(), Color.parseColor(color1), new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // The mask drops the alpha byte and keeps six hex digits in upper case. For
                // example, 0xFF3366CC becomes "#3366CC", and 0xFF00000A becomes "#00000A".
                color1 = String.format("#%06X", (0xFFFFFF & color));
                imgMedal1.setBackgroundColor(Color.parseColor(color1));
                Log.e("color", color1);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        });
        colorPickerDialog.show();
    }

    @OnClick(R.id.layoutColor2)
    void openColorPicker2() {
        // Works the same way as openColorPicker1, for color2 and the second medal.
        AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(getActivity(), Color.parseColor(color2), new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                color2 = String.format("#%06X", (0xFFFFFF & color));
                imgMedal2.setBackgroundColor(Color.parseColor(color2));
                Log.e("color", color2);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        });
        colorPickerDialog.show();
    }

    @OnClick(R.id.layoutColor3)
    void openColorPicker3() {
        // Works the same way as openColorPicker1, for color3 and the third medal.
        AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(getActivity(), Color.parseColor(color3), new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                color3 = String.format("#%06X", (0xFFFFFF & color));
                imgMedal3.setBackgroundColor(Color.parseColor(color3));
                Log.e("color", color3);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        });
        colorPickerDialog.show();
    }


    @OnClick(R.id.btnSave)
    void savePrivileges() {
        if (isValid()) {
            // Every form value becomes its own text/plain part, keyed by the field name the server
            // reads.
            Map<String, RequestBody> map = new HashMap<>();
            map.put("directorID", requestBody(CreativeApp.getInstance().getCurrentUserId()));
            map.put("schoolID", requestBody(CreativeApp.getInstance().getSchoolId()));
            map.put("schoolName", requestBody(etSchoolName.getText().toString()));
            map.put("schoolMailID", requestBody(etSchoolEmail.getText().toString()));
            map.put("schoolWebsite", requestBody(etSchoolWebSite.getText().toString()));
            map.put("contactOne", requestBody(etSchoolContact1.getText().toString()));
            map.put("contactTwo", requestBody(etSchoolContact2.getText().toString()));
            map.put("directorName", requestBody(etDirectorName.getText().toString()));
            map.put("directorMailId", requestBody(etDirectorEmail.getText().toString()));
            map.put("directorNote", requestBody(etNotes.getText().toString()));
            // Toggle states are sent as the strings "true" or "false".
            map.put("dailyReportEnable", requestBody(String.valueOf(toggleReport.isChecked())));
            map.put("eventEnable", requestBody(String.valueOf(toggleEvent.isChecked())));
            map.put("galleryEnable", requestBody(String.valueOf(togglePhoto.isChecked())));
            map.put("checkInEnable", requestBody(String.valueOf(toggleCheckIn.isChecked())));

            map.put("nurseryEnable", requestBody(String.valueOf(toggleNurseryEnable.isChecked())));

            map.put("showGuardianInfo", requestBody(String.valueOf(toggleGuardianInfo.isChecked())));
            map.put("milestoneEnable", requestBody(String.valueOf(toggleEvaluationInfo.isChecked())));
            // The reminder text is sent as shown, which means a picked time arrives as "HH:mm".
            map.put("reminderTime", requestBody(etTime.getText().toString()));

            // These are the colours currently on screen, whether picked here or loaded. They are
            // not written to CreativeApp until the server reports success.
            map.put("position1", requestBody(color1));
            map.put("position2", requestBody(color2));
            map.put("position3", requestBody(color3));
            map.put("oldPath", requestBody(postOldPath));

            MultipartBody.Part body = null;
            if (uriSchoolImg != null) {
                // CreativeApp.getPath turns the media-store URI saved in onActivityResult into a
                // file path. The file is sent under the part name "upload_file" with the file's
                // own name.
                File file = new File(CreativeApp.getInstance().getPath(uriSchoolImg, getActivity()));
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                body = MultipartBody.Part.createFormData("upload_file", file.getName(), requestFile);
            }

            ((BaseActivity) getActivity()).showProgressbar();
            // When no new picture was chosen, body stays null and only the text parts go in the
            // request.
            RestClient.get().updatePrivileges(CreativeApp.getInstance().AUTH_KEY, body, map).
                    enqueue(new Callback<PostResponse>() {
                        @Override
                        public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                            if (getActivity() == null) return;
                            if (response.body() != null) {
                                // A body with success false shows "Failed", and the shared colours
                                // keep their old values.
                                if (response.body().isSuccess()) {
                                    Toast.makeText(getContext(), "Saved", Toast.LENGTH_SHORT).show();

                                    // The shared colours are updated only after the server
                                    // confirms the save.
                                    CreativeApp.getInstance().setColor1(color1);
                                    CreativeApp.getInstance().setColor2(color2);
                                    CreativeApp.getInstance().setColor3(color3);

                                } else
                                    Toast.makeText(getActivity(), "Failed", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), CreativeApp.getInstance().SERVER_ERROR, Toast.LENGTH_SHORT).show();
                            }
                            ((BaseActivity) getActivity()).hideProgressBar();
                        }

                        @Override
                        public void onFailure(Call<PostResponse> call, Throwable t) {
                            if (getActivity() == null) return;
                            ((BaseActivity) getActivity()).hideProgressBar();
                            // A network failure shows the exception's own message.
                            Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    private boolean isValid() {

        // Checks run in a fixed order and stop at the first failure, which gets focus and an error
        // message. Trimming means a field holding only spaces counts as empty. School contact two
        // and director email are never checked.
        if (etSchoolName.getText().toString().trim().length() <= 0) {
            etSchoolName.requestFocus();
            etSchoolName.setError(getString(R.string.errorSchoolName));
            return false;
        } else if (etSchoolEmail.getText().toString().trim().length() <= 0) {
            etSchoolEmail.requestFocus();
            etSchoolEmail.setError(getString(R.string.errorEmail));
            return false;
        } else if (!(Patterns.EMAIL_ADDRESS.matcher(etSchoolEmail.getText().toString()).matches())) {
            // The email format check is reached only when the email is non-empty. It matches the
            // untrimmed text, so leading or trailing spaces make it fail.
            etSchoolEmail.setFocusableInTouchMode(true);
            etSchoolEmail.requestFocus();
            etSchoolEmail.setError(getResources().getString(R.string.errorEmailValid));
            return false;
        } else if (etSchoolWebSite.getText().toString().trim().length() <= 0) {
            etSchoolWebSite.requestFocus();
            etSchoolWebSite.setError(getString(R.string.errorWebSite));
            return false;
        } else if (etSchoolContact1.getText().toString().trim().length() <= 0) {
            etSchoolContact1.requestFocus();
            etSchoolContact1.setError(getString(R.string.errorPhoneNum));
            return false;
        } else if (etDirectorName.getText().toString().trim().length() <= 0) {
            etDirectorName.requestFocus();
            etDirectorName.setError(getString(R.string.errorDirectorName));
            return false;
        } else if (etNotes.getText().toString().trim().length() <= 0) {
            etNotes.requestFocus();
            etNotes.setError(getString(R.string.errorNote));
            return false;
        } else if (etTime.getText().toString().trim().length() <= 0) {
            // A missing reminder time is reported with a toast rather than an error on the field,
            // and the field does not receive focus.
            Toast.makeText(getActivity(), getString(R.string.errorSetTime), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Wraps one string as a text/plain part for the multipart map built in savePrivileges.
     */
    public RequestBody requestBody(String par) {
        return RequestBody.create(MediaType.parse("text/plain"), par);
    }

}
