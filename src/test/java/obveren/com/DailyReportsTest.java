/*
 * Robolectric tests that drive the daily reports screen of the director and teacher homes by
 * tapping views, answering the gallery, camera, video and document pickers with result intents,
 * and then checking both the list on screen and the records the test server keeps under
 * "dailyReports". Static helpers open the screen, read row and dialog texts, feed attachments and
 * choose pop-up menu items, so each test reads as a sequence of user steps. startReport chains
 * granting permissions, signing in, opening the reports, choosing the second strip entry, a
 * subject and a message, so that send tests begin from a filled form. Tests that send look the new
 * report up by id "1001" and expect the seed to hold three reports before they start.
 */
package obveren.com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import droidninja.filepicker.FilePickerConst;
import iglookids.com.director.R;
import obveren.com.Adapters.DailyReportAdapter;
import obveren.com.director.DirectorHomeNew;
import obveren.com.director.TeacherHomeNew;

/** On a phone of common size, where the list shows beside the sending panel. */
@Config(qualifiers = "w411dp-h891dp")
public class DailyReportsTest extends AppHarness {

    /** Opens the daily reports (menu position 1 of both homes) and waits for the host's strip. */
    static View open(Activity home) {
        // The classes of the strip arrive after the screen opens, so the wait on a non-empty strip
        // keeps later taps on it from finding no rows; the root view is returned so callers can
        // look up both the list and the sending panel from one view.
        tap(item((RecyclerView) home.findViewById(R.id.recyclerMenu), 1));
        RecyclerView strip = home.findViewById(R.id.recyclerSubMenu);
        waitFor(() -> strip.getAdapter() != null && strip.getAdapter().getItemCount() > 0);
        return home.findViewById(R.id.recyclerDaily).getRootView();
    }

    /** The row of the list at the position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // Scrolling first makes the list lay out and bind a row that lies past the visible area
        // before the row is looked up.
        list.scrollToPosition(position);
        return item(list, position);
    }

    /** The day headers and report titles of the list's first rows. */
    static String[] rows(RecyclerView list, int count) {
        String[] texts = new String[count];
        for (int i = 0; i < count; i++) {
            View row = row(list, i);
            // Day header rows carry tvSectionDate and report rows carry tvTitle, so the result
            // mixes both in list order, for example a header, then the first report of that day,
            // then the next header.
            TextView text = row.findViewById(R.id.tvSectionDate) != null ? row.findViewById(R.id.tvSectionDate) : row.findViewById(R.id.tvTitle);
            texts[i] = text.getText().toString();
        }
        return texts;
    }

    static String[] names(RecyclerView dialogList) {
        // The dialog's list may not have an adapter at the moment the dialog shows, so its row
        // count is read only after the wait.
        waitFor(() -> dialogList.getAdapter() != null);
        String[] names = new String[dialogList.getAdapter().getItemCount()];
        for (int i = 0; i < names.length; i++) names[i] = EventsTest.text(item(dialogList, i), R.id.tvName);
        return names;
    }

    /** Answers the activity started last as the picker, camera or chooser would. */
    static void answer(Activity home, Intent data) {
        // getNextStartedActivity removes the intent it returns, so a later peek sees only
        // activities started after this one; idling the main looper lets the result handling
        // finish before the test goes on.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, data);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    File file(String name) {
        // All helper files live in the app's cache directory, so photo, clip and document paths
        // are plain files that Uri.fromFile can point to.
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    }

    /** A PNG that the stand-in server draws. */
    File photo(String name) throws Exception {
        // Files.copy is called without a replace option and throws if the file already exists, so
        // each photo name can be fetched only once per test.
        try (InputStream in = new URL(server.baseUrl + "images/" + name).openStream()) {
            Files.copy(in, file(name).toPath());
        }
        return file(name);
    }

    DailyReportAdapter adapter(RecyclerView list) {
        return (DailyReportAdapter) list.getAdapter();
    }

    JsonObject report(String id) {
        return server.store.find("dailyReports", "dailyReportID", id);
    }

    /** Picks photos through the FishBun stand-in: the picker answers with all the photos chosen. */
    static void pickPhotos(Activity home, View screen, File... photos) {
        // The attach button opens the choice of sources, and the gallery entry then starts the
        // picker whose result is answered under the "intent_path" extra.
        tap(screen.findViewById(R.id.imgAttach));
        tap(screen.findViewById(R.id.imgGallery));
        ArrayList<Uri> uris = new ArrayList<>();
        for (File photo : photos) uris.add(Uri.fromFile(photo));
        answer(home, new Intent().putParcelableArrayListExtra("intent_path", uris));
    }

    static void pickDocument(Activity home, View screen, File document) {
        tap(screen.findViewById(R.id.imgAttach));
        tap(screen.findViewById(R.id.imgDocument));
        // The document picker's result is a list of path strings under
        // FilePickerConst.KEY_SELECTED_DOCS, here holding a single path.
        answer(home, new Intent().putStringArrayListExtra(FilePickerConst.KEY_SELECTED_DOCS,
                new ArrayList<>(Arrays.asList(document.getPath()))));
    }

    /**
     * Chooses the item of the row's pop-up menu, from the holder that was tapped: a page still
     * coming in may bind the row to another holder meanwhile.
     */
    static void option(RecyclerView list, int position, int menuItem) throws Exception {
        // The holder is found once and reused, so the reflected popupMenu field is read from the
        // same holder whose option icon was tapped.
        RecyclerView.ViewHolder holder = list.findContainingViewHolder(row(list, position));
        tap(holder.itemView.findViewById(R.id.imgOption));
        java.lang.reflect.Field popup = holder.getClass().getDeclaredField("popupMenu");
        popup.setAccessible(true);
        ((PopupMenu) popup.get(holder)).getMenu().performIdentifierAction(menuItem, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Signs the director in, opens the Sunflowers' reports and starts one with a subject and the message. */
    static DirectorHomeNew startReport(String message) {
        // Camera and storage permissions are granted before sign-in so that the attachment steps
        // of later tests are not held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DirectorHomeNew home = signIn(DIRECTOR, DIRECTOR_PASSWORD);
        View screen = open(home);
        // Strip position 1 is the Sunflowers class, the class that the sent reports go to.
        tap(item((RecyclerView) home.findViewById(R.id.recyclerSubMenu), 1));
        EventsTest.pickSubject(screen);
        EventsTest.write(screen, message);
        return home;
    }

    @Test
    public void listGroupsByDayNewestFirstShowsRecipientsAndReadersPagesAndApproves() {
        // Six older days of reports to Mia (Ladybirds): with the seed's two they pass a page of five days.
        for (int day = 1; day <= 6; day++) {
            // Each copy of report "1" gets a new id from 101 to 106 and a createDate one day apart
            // from the last, giving six extra days; with the seed's two days that makes eight day
            // sections in all.
            JsonObject old = report("1").deepCopy();
            old.addProperty("dailyReportID", String.valueOf(100 + day));
            old.addProperty("createDate", "2025-08-0" + day);
            server.store.list("dailyReports").add(old);
        }
        DirectorHomeNew home = signIn(DIRECTOR, DIRECTOR_PASSWORD);
        View screen = open(home);
        RecyclerView strip = home.findViewById(R.id.recyclerSubMenu), list = screen.findViewById(R.id.recyclerDaily);
        tap(item(strip, 0));
        assertEquals("Ladybirds", EventsTest.text(screen, R.id.tvTo));
        // A page holds five day sections, so the first load stops at five even though eight exist.
        waitFor(() -> list.getAdapter() instanceof DailyReportAdapter && adapter(list).getSectionCount() == 5);
        assertArrayEquals(new String[]{"Wednesday 03 September", "Music", "Tuesday 02 September", "Painting"}, rows(list, 4));

        View painting = row(list, 3);
        // The sent-to count reads "2", and tapping it opens a dialog naming both recipients;
        // tapping the read-by count opens the one reader.
        assertEquals("2", EventsTest.text(painting, R.id.tvSentTo));
        tap(painting.findViewById(R.id.tvSentTo));
        assertArrayEquals(new String[]{"Mia Clark", "Leo Grant"}, names(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerSubject)));
        tap(painting.findViewById(R.id.tvReadBy));
        assertArrayEquals(new String[]{"Mia Clark"}, names(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerSubject)));
        ShadowDialog.getLatestDialog().dismiss();
        // Nobody read the music report: its count opens nothing.
        View music = row(list, 1);
        assertEquals("0", EventsTest.text(music, R.id.tvReadBy));
        tap(music.findViewById(R.id.tvReadBy));
        // The latest dialog is still the one dismissed just above, so finding it not showing
        // proves that the zero count opened no new dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ToggleButton approve = music.findViewById(R.id.toggle);
        assertFalse(approve.isChecked());
        tap(approve);
        waitFor(() -> home.getString(R.string.successStatus).equals(ShadowToast.getTextOfLatestToast()));
        // Approving the music report, which is report "2", sets its stored notifyStatus to "1".
        assertEquals("1", report("2").get("notifyStatus").getAsString());

        // Scrolling to the last row loads the next page, which brings the three remaining days:
        // five plus three makes eight.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> adapter(list).getSectionCount() == 8);

        // Recipients chosen again (Sunflowers too): the list starts afresh and, scrolled to its end, shows each day once.
        RecyclerView.Adapter first = list.getAdapter();
        tap(item(strip, 1));
        waitFor(() -> list.getAdapter() != first);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The test waits for at least eight and then asserts exactly eight after settling, so any
        // page that is appended late, repeating days already listed, would push the count above
        // eight and fail.
        waitFor(() -> adapter(list).getSectionCount() >= 8);
        settle();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(8, adapter(list).getSectionCount());
    }

    @Test
    public void messageDialogClosesWhenTheDeviceTurns() {
        DirectorHomeNew home = startReport("Leaf prints");
        // Tapping the message field opens an editing dialog hosted in a fragment tagged "Edit";
        // after rotation, neither that dialog nor the fragment should remain on the new activity.
        tap(home.findViewById(R.id.etMessage));
        DirectorHomeNew turned = rotate();
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, turned.getFragmentManager().findFragmentByTag("Edit"));
    }

    @Test
    public void sendNeedsRecipientsSubjectAndMessage() {
        DirectorHomeNew home = signIn(DIRECTOR, DIRECTOR_PASSWORD);
        View screen = open(home);
        // The checks run in a fixed order, recipients first, then subject, then message, and each
        // press of send reports only the first rule that fails.
        tap(screen.findViewById(R.id.imgSend));
        assertEquals(home.getString(R.string.validationSelectClassOrChild), ShadowToast.getTextOfLatestToast());
        tap(item((RecyclerView) home.findViewById(R.id.recyclerSubMenu), 0));
        tap(screen.findViewById(R.id.imgSend));
        assertEquals(home.getString(R.string.validationSelectSubject), ShadowToast.getTextOfLatestToast());
        EventsTest.pickSubject(screen);
        tap(screen.findViewById(R.id.imgSend));
        // A missing message is shown as an error on the field rather than as a toast.
        assertEquals(home.getString(R.string.write_message), ((TextView) screen.findViewById(R.id.etMessage)).getError().toString());
        // The store still holds the seed's three reports, so none of the refused sends reached the
        // server.
        assertEquals(3, server.store.list("dailyReports").size());
    }

    @Test
    public void sendWithPhotoCameraVideoAndDocumentThenOpenThem() throws Exception {
        DirectorHomeNew home = startReport("Leaf prints");
        View screen = home.findViewById(R.id.recyclerDaily).getRootView();
        RecyclerView list = screen.findViewById(R.id.recyclerDaily);
        pickPhotos(home, screen, photo("leaf.png"));

        tap(screen.findViewById(R.id.imgAttach));
        tap(screen.findViewById(R.id.imgCamera));
        // Peek leaves the capture intent queued, so the answer call below still consumes it.
        Intent capture = shadowOf(home).peekNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The shot is written to the EXTRA_OUTPUT path the way a camera app would, and the result
        // is answered with no data, since the photo travels in that file rather than in the
        // intent.
        Files.copy(photo("shot.png").toPath(), new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath());
        answer(home, null);
        // Two photos now wait in the panel: the one from the gallery and the shot from the camera.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recyclerPhoto)).getAdapter().getItemCount());

        // The video is compressed through the mobile-ffmpeg stand-in before it is sent.
        File clip = file("clip.mp4");
        // Loader.load returns the path of the ffmpeg binary bundled with JavaCPP, which then
        // renders a one-second 160x120 test pattern at ten frames per second; an exit code of 0
        // shows that the clip was written.
        String ffmpeg = org.bytedeco.javacpp.Loader.load(org.bytedeco.ffmpeg.ffmpeg.class);
        assertEquals(0, new ProcessBuilder(ffmpeg, "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=duration=1:size=160x120:rate=10",
                "-pix_fmt", "yuv420p", clip.getPath()).inheritIO().start().waitFor());
        tap(screen.findViewById(R.id.imgAttach));
        tap(screen.findViewById(R.id.imgVideo));
        answer(home, new Intent().setData(Uri.fromFile(clip)));
        // The video panel shows only after the chosen clip has been handled, so the test waits for
        // it instead of checking right away.
        waitFor(() -> screen.findViewById(R.id.layoutVid).getVisibility() == View.VISIBLE);

        File plan = file("plan.pdf");
        Files.write(plan.toPath(), "%PDF-1.4 week plan".getBytes());
        pickDocument(home, screen, plan);
        assertEquals("plan.pdf", EventsTest.text(screen, R.id.tvDocument));

        tap(screen.findViewById(R.id.imgSend));
        waitFor(() -> home.getString(R.string.successMessage).equals(ShadowToast.getTextOfLatestToast()));
        JsonArray files = report("1001").getAsJsonArray("files");
        // Four files are stored: the two photos, the video and the document.
        assertEquals(4, files.size());
        assertEquals("[\"3\",\"4\"]", report("1001").get("children").toString());
        // Reaching two day sections shows that the sent report is listed; it sits at row 1, just
        // under the first day header.
        waitFor(() -> adapter(list).getSectionCount() == 2);
        View sent = row(list, 1);
        assertEquals("Painting", EventsTest.text(sent, R.id.tvTitle));
        assertEquals("", EventsTest.text(screen, R.id.etMessage));

        // Photos show from the server; the document downloads and goes to a viewer.
        RecyclerView attachments = sent.findViewById(R.id.recyclerFiles);
        // In this list, attachment 0 is a photo, 2 is the video and 3 is the document.
        assertEquals(4, attachments.getAdapter().getItemCount());
        waitFor(() -> ((ImageView) item(attachments, 0).findViewById(R.id.imgFile)).getDrawable() != null);
        tap(item(attachments, 3).findViewById(R.id.imgFile));
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // The viewer is given a local copy whose bytes match the document that was uploaded.
        assertEquals("%PDF-1.4 week plan", new String(Files.readAllBytes(new File(viewer.getData().getPath()).toPath())));
        tap(item(attachments, 2).findViewById(R.id.imgFile));
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals("video/mp4", shadowOf(home).getNextStartedActivity().getType());

        // A download that fails opens no viewer and says that the file is missing.
        new File(viewer.getData().getPath()).delete();
        server.stop();
        tap(item(attachments, 3).findViewById(R.id.imgFile));
        waitFor(() -> home.getString(R.string.fileNotExist).equals(ShadowToast.getTextOfLatestToast()));
        // Earlier started activities were all taken with getNextStartedActivity, so a null here
        // means the failed tap started none.
        assertNull(shadowOf(home).peekNextStartedActivity());
    }

    @Test
    public void attachmentsThatCantBeMadeAreLeftOut() throws Exception {
        DirectorHomeNew home = startReport("Leaf prints");
        View screen = home.findViewById(R.id.recyclerDaily).getRootView();
        // No folder for the compressed video can be made: the video is refused.
        File documents = home.getExternalFilesDir(android.os.Environment.DIRECTORY_DOCUMENTS);
        // A plain file named "temp" in the documents folder stops a folder of that name from being
        // created there.
        Files.write(new File(documents, "temp").toPath(), "not a folder".getBytes());
        File clip = file("clip.mp4");
        Files.write(clip.toPath(), "video".getBytes());
        tap(screen.findViewById(R.id.imgAttach));
        tap(screen.findViewById(R.id.imgVideo));
        answer(home, new Intent().setData(Uri.fromFile(clip)));
        assertEquals("Création du fichier temporaire impossible.", ShadowToast.getTextOfLatestToast());
        // The refusal leaves no dialog showing on screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The blocking file is removed so that later steps are not affected by it.
        new File(documents, "temp").delete();

        // The camera wrote no shot: none is added, and the report goes without.
        tap(screen.findViewById(R.id.imgAttach));
        tap(screen.findViewById(R.id.imgCamera));
        // Nothing was written at the camera's output path, so the answer adds no photo.
        answer(home, null);
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recyclerPhoto)).getAdapter().getItemCount());
        tap(screen.findViewById(R.id.imgSend));
        waitFor(() -> home.getString(R.string.successMessage).equals(ShadowToast.getTextOfLatestToast()));
        // The report still sends, with an empty files array.
        assertEquals(0, report("1001").getAsJsonArray("files").size());
    }

    @Test
    public void directorEditsFilesAndTextThenDeletes() throws Exception {
        DirectorHomeNew home = startReport("Sand castles");
        View screen = home.findViewById(R.id.recyclerDaily).getRootView();
        RecyclerView list = screen.findViewById(R.id.recyclerDaily);
        pickPhotos(home, screen, photo("sand.png"), photo("bucket.png"));
        File menu = file("menu.doc");
        Files.write(menu.toPath(), "lunch".getBytes());
        pickDocument(home, screen, menu);
        tap(screen.findViewById(R.id.imgSend));
        // The test waits for both the stored report and its row in the list, since the edit below
        // works on that row.
        waitFor(() -> report("1001") != null && adapter(list).getSectionCount() == 2);
        JsonArray before = report("1001").getAsJsonArray("files");

        // Choosing edit loads the report back into the sending panel, with its recipients,
        // message, two photos and document.
        option(list, 1, R.id.edit);
        assertEquals("Sunflowers", EventsTest.text(screen, R.id.tvTo));
        assertEquals("Sand castles", EventsTest.text(screen, R.id.etMessage));
        RecyclerView photos = screen.findViewById(R.id.recyclerPhoto);
        assertEquals(2, photos.getAdapter().getItemCount());
        // The cross on the first photo removes that photo, and the cross in the document layout
        // removes the document.
        tap(item(photos, 0).findViewById(R.id.imgCross));
        tap(screen.findViewById(R.id.layoutDoc).findViewById(R.id.imgCross));
        pickPhotos(home, screen, photo("shell.png"));
        EventsTest.write(screen, "Sand castles and shells");
        tap(screen.findViewById(R.id.imgSend));
        waitFor(() -> "Sand castles and shells".equals(report("1001").get("dailyReportDescription").getAsString()));
        // The document and the first photo went, the second photo stayed and the new one joined it.
        JsonArray after = report("1001").getAsJsonArray("files");
        assertEquals(2, after.size());
        // The kept photo is stored under the same entry it had before the edit, now first in the
        // array.
        assertEquals(before.get(2), after.get(0));
        // A photo picked as shell.png is stored under a name ending in shell.jpg.
        assertTrue(after.get(1).getAsString().endsWith("shell.jpg"));
        waitFor(() -> "Sand castles and shells".equals(((ExpandableTextView) row(list, 1).findViewById(R.id.tvDesc)).getText().toString()));
        assertEquals(2, ((RecyclerView) row(list, 1).findViewById(R.id.recyclerFiles)).getAdapter().getItemCount());

        option(list, 1, R.id.delete);
        confirm();
        // Deleting needs the confirmation; after it the record is gone and only the seed's day
        // section remains.
        waitFor(() -> report("1001") == null && adapter(list).getSectionCount() == 1);
        assertEquals(home.getString(R.string.deleted), ShadowToast.getTextOfLatestToast());
        assertEquals("Wednesday 03 September", rows(list, 1)[0]);
    }

    @Test
    public void teacherSendsToTheClassChildrenChosenAndCannotManage() {
        TeacherHomeNew home = signIn(TEACHER, TEACHER_PASSWORD);
        View screen = open(home);
        RecyclerView list = screen.findViewById(R.id.recyclerDaily);
        tap(item((RecyclerView) home.findViewById(R.id.recyclerSubMenu), 0));
        // For the teacher, the first strip entry loads a single day section.
        waitFor(() -> list.getAdapter() instanceof DailyReportAdapter && adapter(list).getSectionCount() == 1);
        assertArrayEquals(new String[]{"Wednesday 03 September", "Outdoor play", "Music"}, rows(list, 3));
        // Teachers see rows without the option icon and with the approve toggle disabled, so they
        // can neither edit, delete nor approve.
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.imgOption).getVisibility());
        assertFalse(row(list, 1).findViewById(R.id.toggle).isEnabled());

        EventsTest.pickSubject(screen);
        EventsTest.write(screen, "Zoe built a tower");
        tap(screen.findViewById(R.id.imgSend));
        waitFor(() -> adapter(list).getSectionCount() == 2);
        JsonObject sent = report("1001");
        assertNotNull(sent);
        // The stored children list holds only the child chosen, and notifyStatus stays "0" because
        // nobody has approved it.
        assertEquals("[\"3\"]", sent.get("children").toString());
        assertEquals("0", sent.get("notifyStatus").getAsString());
    }
}
