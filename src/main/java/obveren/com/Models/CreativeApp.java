package obveren.com.Models;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import iglookids.com.director.R;
import obveren.com.helperclasses.GetFullPath;

/**
 * The application. Holds the signed-in session, the school's feature flags, reminder time and
 * medal colours for every screen, and the file helpers used before an upload.
 */
public class CreativeApp extends Application {

    /**
     * Sent as the auth_key header of every request.
     */
    public static final String AUTH_KEY = "nursery-app";
    /**
     * Largest width or height, in pixels, of an image after reduceImageSize.
     */
    private static final int MAX_IMAGE_SIDE = 1280;

    private static CreativeApp instance;

    public String SERVER_ERROR;
    public String color1, color2, color3;

    private String userId, userType, userName, userIcon;
    private String schoolId, schoolName, schoolLogo, schoolLang;
    private String reminderTime;
    private boolean checkInEnable, dailyReportEnable, galleryEnable, eventEnable;

    public static CreativeApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SERVER_ERROR = getString(R.string.serverError);
    }

    /**
     * The signed-in user's id; a teacher's is also the class id of the teacher's requests.
     */
    public String getCurrentUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setSchoolLogo(String schoolLogo) {
        this.schoolLogo = schoolLogo;
    }

    public void setSchoolLang(String schoolLang) {
        this.schoolLang = schoolLang;
    }

    public String getReminderTime() {
        return reminderTime;
    }

    public void setReminderTime(String reminderTime) {
        this.reminderTime = reminderTime;
    }

    public void setCheckInEnable(boolean checkInEnable) {
        this.checkInEnable = checkInEnable;
    }

    public void setDailyReportEnable(boolean dailyReportEnable) {
        this.dailyReportEnable = dailyReportEnable;
    }

    public void setGalleryEnable(boolean galleryEnable) {
        this.galleryEnable = galleryEnable;
    }

    public void setEventEnable(boolean eventEnable) {
        this.eventEnable = eventEnable;
    }

    public String getColor1() {
        return color1;
    }

    public void setColor1(String color1) {
        this.color1 = color1;
    }

    public String getColor2() {
        return color2;
    }

    public void setColor2(String color2) {
        this.color2 = color2;
    }

    public String getColor3() {
        return color3;
    }

    public void setColor3(String color3) {
        this.color3 = color3;
    }

    /**
     * The path of a readable file holding the content of a picked Uri.
     */
    public String getPath(Uri uri, Context context) {
        return GetFullPath.getPath(context, uri);
    }

    /**
     * Writes a drawable resource to a PNG file in the cache, for uploads that need a file when the
     * user picked none.
     */
    public File getFile(int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(this, drawableId);
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 100;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 100;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        File file = new File(getCacheDir(), getResources().getResourceEntryName(drawableId) + ".png");
        write(bitmap, Bitmap.CompressFormat.PNG, file);
        return file;
    }

    /**
     * Returns a JPEG copy of the image in the cache, scaled down by powers of two until no side
     * exceeds MAX_IMAGE_SIDE. Throws if the file is not a readable image.
     */
    public File reduceImageSize(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_IMAGE_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IllegalArgumentException("Not an image: " + file);
        }
        File reduced = new File(getCacheDir(), "small_" + file.getName().replaceFirst("\\.[^.]*$", "") + ".jpg");
        write(bitmap, Bitmap.CompressFormat.JPEG, reduced);
        return reduced;
    }

    private static void write(Bitmap bitmap, Bitmap.CompressFormat format, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 80, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
