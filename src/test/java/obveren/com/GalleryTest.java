/*
 * Exercises the gallery screen with native graphics. A director picks classes, approves items and
 * deletes them; a teacher uploads from the album and the camera after permission and selection
 * checks; and the full-image screen renames an item, which the grid then shows. Helpers open the
 * gallery from the main menu, wait on grid counts, read item labels and write small files into the
 * app cache. The tests hand those files back with receiveResult as the album or camera answer.
 * Steps wait for counts, drawables or toasts, because loads and replies finish after the tap.
 */
package obveren.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import iglookids.com.director.R;
import obveren.com.Fragments.GalleryFragment;
import obveren.com.director.DirectorHomeNew;
import obveren.com.director.TeacherCreateChildPhotoShowFullImage;
import obveren.com.director.TeacherHomeNew;

/** Native graphics, so that a video is not decoded as an image, as on a device. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest extends AppHarness {

    /** Opens the gallery at the menu position and returns its grid. */
    static RecyclerView openGallery(Activity home, int position) {
        RecyclerView menu = home.findViewById(R.id.recyclerMenu);
        // Right after sign-in the menu may have no adapter yet, so the tap waits for it.
        waitFor(() -> menu.getAdapter() != null);
        tap(item(menu, position));
        return home.findViewById(R.id.recyclerGallery);
    }

    static void waitForCount(RecyclerView grid, int count) {
        // The grid must already have an adapter; a null one throws inside the wait.
        waitFor(() -> grid.getAdapter().getItemCount() == count);
    }

    static String label(RecyclerView grid, int position) {
        return ((TextView) item(grid, position).findViewById(R.id.tvName)).getText().toString();
    }

    static Uri file(String name, byte[] content) throws IOException {
        // Writes to the app's cache directory, overwriting any file of the same name, and returns
        // a file Uri the app can open.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return Uri.fromFile(file);
    }

    static void writeImage(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 60 by 40 PNG is enough for the decoder to produce a drawable under native
            // graphics.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void directorPicksClassesApprovesAndDeletes() {
        DirectorHomeNew home = signIn(DIRECTOR, DIRECTOR_PASSWORD);
        RecyclerView grid = openGallery(home, 5);
        // Position 5 of the director's menu opens GalleryFragment.
        assertTrue(home.fragment instanceof GalleryFragment);
        RecyclerView strip = home.findViewById(R.id.recyclerSubMenu);
        waitFor(() -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 2);

        tap(item(strip, 0));
        waitForCount(grid, 1);
        assertEquals("Garden day", label(grid, 0));
        ImageView photo = item(grid, 0).findViewById(R.id.img);
        // The photo loads after the row is bound, so the test waits for its drawable.
        waitFor(() -> photo.getDrawable() != null);
        tap(item(strip, 1));
        waitForCount(grid, 2);

        // The second class shows two items, and the first of them starts unapproved.
        ToggleButton toggle = item(grid, 0).findViewById(R.id.toggle);
        assertEquals("Zoe painting", label(grid, 0));
        assertFalse(toggle.isChecked());
        tap(toggle);
        waitFor(() -> home.getString(R.string.successStatus).equals(ShadowToast.getTextOfLatestToast()));

        tap(item(grid, 1).findViewById(R.id.imgDelete));
        confirm();
        waitFor(() -> home.getString(R.string.deleted).equals(ShadowToast.getTextOfLatestToast()));
        waitForCount(grid, 1);
        assertEquals("Zoe painting", label(grid, 0));
        // Deleting position 1 leaves one item, and the approval given above has persisted.
        assertTrue(((ToggleButton) item(grid, 0).findViewById(R.id.toggle)).isChecked());
    }

    @Test
    public void teacherUploadsFromTheAlbumAndTheCamera() throws IOException {
        TeacherHomeNew home = signIn(TEACHER, TEACHER_PASSWORD);
        RecyclerView grid = openGallery(home, 4);
        // Without permissions, the album button shows a toast and starts the system permission
        // request.
        tap(home.findViewById(R.id.imgGallery));
        assertEquals("Vous devez autoriser l'accès à la caméra et aux fichiers.", ShadowToast.getTextOfLatestToast());
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Once CAMERA is granted, the camera tap passes the permission check and stops at the
        // missing class or child, so nothing is started.
        tap(home.findViewById(R.id.imgCamera));
        assertEquals(home.getString(R.string.validationSelectClassOrChild), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        RecyclerView strip = home.findViewById(R.id.recyclerSubMenu);
        tap(item(strip, 0));
        waitForCount(grid, 1);
        assertEquals("Zoe painting", label(grid, 0));
        // For a teacher, items cannot be approved or deleted: the toggle is disabled and the
        // delete icon is hidden.
        assertFalse(item(grid, 0).findViewById(R.id.toggle).isEnabled());
        assertEquals(View.INVISIBLE, item(grid, 0).findViewById(R.id.imgDelete).getVisibility());

        tap(home.findViewById(R.id.tvGallery));
        Intent album = shadowOf(home).getNextStartedActivity();
        File image = new File(home.getCacheDir(), "photo.png");
        writeImage(image);
        ArrayList<Uri> picked = new ArrayList<>(Arrays.asList(Uri.fromFile(image), file("clip.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'})));
        // The album answer lists the picked Uris under the "intent_path" extra; one image and one
        // video take the grid from 1 item to 3.
        shadowOf(home).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("intent_path", picked));
        waitForCount(grid, 3);
        // The item at position 1 is the uploaded video, so the full screen shows the VideoView and
        // hides the image view.
        tap(item(grid, 1).findViewById(R.id.img));
        TeacherCreateChildPhotoShowFullImage clip = next(home);
        VideoView video = clip.findViewById(R.id.videoView);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(View.GONE, clip.findViewById(R.id.fragment_teacher_child_show_full_image_imageview_child).getVisibility());
        assertTrue(shadowOf(video).getVideoURIString().endsWith("clip.mp4"));
        // Firing the prepared listener makes the screen start playback, which isPlaying confirms.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertTrue(video.isPlaying());

        tap(home.findViewById(R.id.imgCamera));
        Intent camera = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera intent names its output file in EXTRA_OUTPUT; the photo is written there
        // before RESULT_OK is returned with no data intent.
        writeImage(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
        waitForCount(grid, 4);
        // The camera photo is added unapproved, at position 2 of four.
        assertFalse(((ToggleButton) item(grid, 2).findViewById(R.id.toggle)).isChecked());
        ImageView shot = item(grid, 2).findViewById(R.id.img);
        waitFor(() -> shot.getDrawable() != null);
    }

    @Test
    public void fullImageRenamesAndTheListShowsTheNewName() {
        DirectorHomeNew home = signIn(DIRECTOR, DIRECTOR_PASSWORD);
        RecyclerView grid = openGallery(home, 5);
        RecyclerView strip = home.findViewById(R.id.recyclerSubMenu);
        waitFor(() -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 2);
        tap(item(strip, 0));
        tap(item(grid, 0).findViewById(R.id.img));
        TeacherCreateChildPhotoShowFullImage full = next(home);
        assertEquals("Garden day", ((TextView) full.findViewById(R.id.imagetitletextview)).getText().toString());
        ImageView photo = full.findViewById(R.id.fragment_teacher_child_show_full_image_imageview_child);
        waitFor(() -> photo.getDrawable() != null);

        EditText name = full.findViewById(R.id.fragment_teacher_child_show_full_image_edittext_name_of_child);
        // A name of spaces only is refused with a field error, and the screen stays open.
        name.setText("  ");
        tap(full.findViewById(R.id.fragment_teacher_child_show_full_image_button_save_image));
        assertEquals(full.getString(R.string.errorImageName), name.getError());
        assertFalse(full.isFinishing());
        ConnectivityManager connectivity = (ConnectivityManager) full.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, saving shows the internet message instead of sending the change.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        name.setText("Garden party");
        tap(full.findViewById(R.id.fragment_teacher_child_show_full_image_button_save_image));
        assertEquals(full.getString(R.string.internet_message), ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        tap(full.findViewById(R.id.fragment_teacher_child_show_full_image_button_save_image));
        waitFor(full::isFinishing);
        // After a successful save the screen finishes with REQUEST_CODE as its result code.
        assertEquals(TeacherCreateChildPhotoShowFullImage.REQUEST_CODE, shadowOf(full).getResultCode());
        // The result is passed back to the home by hand, so its grid reloads and shows the new
        // name.
        shadowOf(home).receiveResult(full.getIntent(), shadowOf(full).getResultCode(), shadowOf(full).getResultIntent());
        waitFor(() -> grid.getAdapter().getItemCount() == 1 && "Garden party".equals(label(grid, 0)));
    }
}
