package obveren.com.helperclasses;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import iglookids.com.director.R;

/**
 * Small helpers shared by the screens: image loading, the delete confirmation, keyboard, network
 * and file-type checks.
 */
public class Utils {

    /**
     * Answer of showAlertDialog: true when the user confirmed.
     */
    public interface CallBackFromAlertDialog {
        void sendCallBackOfButtonClicked(boolean status);
    }

    /**
     * Asks the user to confirm a deletion.
     */
    public static void showAlertDialog(Context context, final CallBackFromAlertDialog callBack) {
        new AlertDialog.Builder(context)
                .setMessage("Are you sure you want to delete this item?")
                .setPositiveButton(R.string.alert_dailog_box_message_Yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.sendCallBackOfButtonClicked(true);
                    }
                })
                .setNegativeButton(R.string.alert_dialog_box_message_No, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.sendCallBackOfButtonClicked(false);
                    }
                })
                .show();
    }

    /**
     * Loads an image URL into the view; an empty path leaves the view empty.
     */
    public static void picasso(Context context, String path, ImageView imageView) {
        Picasso.with(context).load(TextUtils.isEmpty(path) ? null : path).into(imageView);
    }

    public static void picasso(Context context, Uri uri, ImageView imageView) {
        Picasso.with(context).load(uri).into(imageView);
    }

    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * The text after the last dot of a file name or URL, e.g. "mp4"; empty when there is none.
     */
    public static String getExtension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }

    /**
     * The icon shown for a document or video instead of its content.
     */
    public static int getFileIcon(String fileName) {
        switch (getExtension(fileName).trim().toLowerCase()) {
            case "pdf":
                return R.drawable.ic_pdf;
            case "mp4":
                return android.R.drawable.ic_media_play;
            default:
                return R.drawable.ic_ms_doc;
        }
    }

    /**
     * Enables or disables the group and every view inside it.
     */
    public static void disableEnableControls(boolean enable, ViewGroup viewGroup) {
        viewGroup.setEnabled(enable);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                disableEnableControls(enable, (ViewGroup) child);
            } else {
                child.setEnabled(enable);
            }
        }
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        hideKeyboard(activity, view != null ? view : new View(activity));
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static void showShortToastMessageOnActivity(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
