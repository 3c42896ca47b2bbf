/*
 * Drives the events screen of both home activities under Robolectric, signing in as director or
 * teacher and working the real views. Static helpers build up the form: a subject from its chooser
 * dialog, start and end dates from the latest DatePickerDialog, a price, and a message from its
 * editor dialog. send combines them, and option reaches a row's pop-up menu through its view
 * holder. create posts events straight through RestClient so a test can seed rows before the list
 * loads. Each test waits on adapter counts or toasts before asserting, because replies arrive
 * after the tap.
 */
package obveren.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ms.square.android.expandabletextview.ExpandableTextView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import iglookids.com.director.R;
import obveren.com.Models.CreativeApp;
import obveren.com.director.DirectorHomeNew;
import obveren.com.director.TeacherHomeNew;
import obveren.com.helperclasses.RestClient;

/** On a ten-inch tablet: the host's menus leave a smaller one no room for the list under the form. */
@Config(qualifiers = "w1280dp-h800dp-land")
public class EventsTest extends AppHarness {

    /** Opens the events menu (position 3 of both homes) and waits for the host's strip. */
    static View openEvents(Activity home) {
        tap(item((RecyclerView) home.findViewById(R.id.recyclerMenu), 3));
        RecyclerView strip = home.findViewById(R.id.recyclerSubMenu);
        // The strip may have no adapter yet, or an empty one, while it loads, so the wait checks
        // both before callers tap item(strip, n).
        waitFor(() -> strip.getAdapter() != null && strip.getAdapter().getItemCount() > 0);
        // Returns the window's root view, so callers can look up the form fields and the events
        // list from one view.
        return home.findViewById(R.id.recyclerEvent).getRootView();
    }

    static void pickDate(View screen, int id, int daysAhead) {
        // The tap must open the picker first, because the latest dialog is cast to
        // DatePickerDialog; any other latest dialog throws ClassCastException.
        tap(screen.findViewById(id));
        Calendar day = Calendar.getInstance();
        // The target day is today plus daysAhead; Calendar.add rolls over month and year ends, so
        // 3 on the last day of a month lands on the third of the next.
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static void pickSubject(View screen) {
        tap(screen.findViewById(R.id.layoutSubject));
        // The first row of the subject chooser is taken, so the tests need the chooser to list at
        // least one subject.
        RecyclerView subjects = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerSubject);
        tap(item(subjects, 0));
    }

    static void write(View screen, String message) {
        tap(screen.findViewById(R.id.etMessage));
        // The message field opens an editor dialog instead of taking text in place; the text goes
        // into the dialog's own etMessage, and tvDone carries it back to the screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etMessage)).setText(message);
        tap(dialog.findViewById(R.id.tvDone));
    }

    /** Fills the whole form and sends it. */
    static void send(View screen, String price, String message) {
        // A class or child must already be chosen in the strip. The end date is set after the
        // start and one day later, because a start later than the end clears the end (see
        // formIsCheckedInOrderAndEndFollowsStart).
        pickSubject(screen);
        pickDate(screen, R.id.etStarts, 3);
        pickDate(screen, R.id.etEnds, 4);
        ((EditText) screen.findViewById(R.id.etPrice)).setText(price);
        write(screen, message);
        tap(screen.findViewById(R.id.imgSend));
    }

    static String text(View row, int id) {
        // Works for EditText rows as well, since EditText is a TextView; any other view type under
        // the id throws ClassCastException.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the row's option icon and chooses the item of its pop-up menu. */
    static void option(RecyclerView events, int position, int menuItem) throws Exception {
        tap(item(events, position).findViewById(R.id.imgOption));
        RecyclerView.ViewHolder holder = events.findViewHolderForAdapterPosition(position);
        // The menu is read from the holder's private popupMenu field by reflection, so the item
        // can be performed without the menu being shown; if the field is renamed, this throws
        // NoSuchFieldException.
        java.lang.reflect.Field popup = holder.getClass().getDeclaredField("popupMenu");
        popup.setAccessible(true);
        ((PopupMenu) popup.get(holder)).getMenu().performIdentifierAction(menuItem, 0);
        // Idling the main looper runs what the menu action posted before the caller asserts or
        // confirms.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends an event to the Ladybirds through the app's own client, as the form does. */
    static void create(String description) throws Exception {
        Map<String, String> event = new HashMap<>();
        event.put("createdBy", "1");
        event.put("schoolID", "1");
        event.put("userType", "director");
        event.put("iconID", "5");
        event.put("eventTitle", "Painting");
        event.put("eventDescription", description);
        // classArray is a JSON array holding one class ID and childArray is empty, so the event
        // goes to that class only.
        event.put("classArray", "[{\"classID\":\"2\"}]");
        event.put("childArray", "[]");
        // execute() runs the request synchronously; a null body throws NullPointerException, and a
        // reply without success fails the assertion.
        assertTrue(RestClient.get().sendEvent(CreativeApp.getInstance().AUTH_KEY, event).execute().body().isSuccess());
    }

    @Test
    public void directorCreatesEditsApprovesAndDeletesAnEvent() throws Exception {
        DirectorHomeNew home = signIn(DIRECTOR, DIRECTOR_PASSWORD);
        View screen = openEvents(home);
        RecyclerView strip = home.findViewById(R.id.recyclerSubMenu);
        RecyclerView events = screen.findViewById(R.id.recyclerEvent);
        // Choosing the first class fills the recipient line, and the list then loads for that
        // class; in this test's data it starts empty.
        tap(item(strip, 0));
        assertEquals("Ladybirds", text(screen, R.id.tvTo));
        waitFor(() -> events.getAdapter() != null);
        assertEquals(0, events.getAdapter().getItemCount());

        send(screen, "12", "Farm trip");
        waitFor(() -> events.getAdapter().getItemCount() == 1);
        assertEquals(home.getString(R.string.successEvent), ShadowToast.getTextOfLatestToast());
        View row = item(events, 0);
        assertEquals("Painting", text(row, R.id.tvTitle));
        // The price is shown with a dollar sign appended: "12" becomes "12$".
        assertEquals("12$", text(row, R.id.tvPrice));
        // tvSentTo holds a count of recipients, which matches the two rows of the dialog opened
        // below.
        assertEquals("2", text(row, R.id.tvSentTo));
        assertTrue(((ToggleButton) row.findViewById(R.id.toggle)).isChecked());
        // After a send the form is reset, including the subject title.
        assertEquals("", text(screen.findViewById(R.id.layoutSubject), R.id.tvTitle));

        tap(row.findViewById(R.id.tvSentTo));
        RecyclerView received = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerSubject);
        waitFor(() -> received.getAdapter() != null);
        assertEquals(2, received.getAdapter().getItemCount());
        ShadowDialog.getLatestDialog().dismiss();

        option(events, 0, R.id.edit);
        assertEquals("Ladybirds", text(screen, R.id.tvTo));
        assertEquals("Farm trip", text(screen, R.id.etMessage));
        ((EditText) screen.findViewById(R.id.etPrice)).setText("15");
        tap(screen.findViewById(R.id.imgSend));
        // Both conditions are awaited: the cleared message shows that the form was reset after the
        // update, and the new price shows on the row. The count stays 1, so an edit replaces the
        // row instead of adding one.
        waitFor(() -> "".equals(text(screen, R.id.etMessage)) && "15$".equals(text(item(events, 0), R.id.tvPrice)));
        assertEquals(1, events.getAdapter().getItemCount());
        assertEquals("2", text(item(events, 0), R.id.tvSentTo));

        tap(item(events, 0).findViewById(R.id.toggle));
        waitFor(() -> home.getString(R.string.successStatus).equals(ShadowToast.getTextOfLatestToast()));
        // The list is reloaded through the strip, so the unchecked toggle below is read back from
        // the server and not just from the tapped view.
        tap(item(strip, 0));
        tap(item(strip, 0));
        waitFor(() -> events.getAdapter().getItemCount() == 1);
        assertFalse(((ToggleButton) item(events, 0).findViewById(R.id.toggle)).isChecked());

        option(events, 0, R.id.delete);
        confirm();
        waitFor(() -> events.getAdapter().getItemCount() == 0);
        assertEquals(home.getString(R.string.deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void teacherSeesNoEditDeleteOrApprove() {
        TeacherHomeNew home = signIn(TEACHER, TEACHER_PASSWORD);
        View screen = openEvents(home);
        RecyclerView events = screen.findViewById(R.id.recyclerEvent);
        // Position 1 of the teacher's strip selects a single recipient, so the sent-to count below
        // is 1.
        tap(item((RecyclerView) home.findViewById(R.id.recyclerSubMenu), 1));
        assertEquals("Sam Ortiz", text(screen, R.id.tvTo));
        send(screen, "5", "Bring boots");
        waitFor(() -> events.getAdapter() != null && events.getAdapter().getItemCount() == 1);
        View row = item(events, 0);
        assertEquals("1", text(row, R.id.tvSentTo));
        // The option icon is hidden and the toggle is disabled and unchecked: a teacher can
        // neither edit, delete nor approve, and a teacher's event starts unapproved.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.imgOption).getVisibility());
        ToggleButton approve = row.findViewById(R.id.toggle);
        assertFalse(approve.isEnabled());
        assertFalse(approve.isChecked());
    }

    @Test
    public void moreEventsLoadOnScroll() throws Exception {
        DirectorHomeNew home = signIn(DIRECTOR, DIRECTOR_PASSWORD);
        View screen = openEvents(home);
        // Eleven events are seeded before the list loads. The first page holds ten, so scrolling
        // to position 9, the last loaded row, brings in the eleventh.
        for (int i = 0; i < 11; i++) create("Day " + i);
        RecyclerView events = screen.findViewById(R.id.recyclerEvent);
        tap(item((RecyclerView) home.findViewById(R.id.recyclerSubMenu), 0));
        waitFor(() -> events.getAdapter() != null && events.getAdapter().getItemCount() == 10);
        events.scrollToPosition(9);
        waitFor(() -> events.getAdapter().getItemCount() == 11);
        events.scrollToPosition(10);
        // The first event created sits at position 10, so the list shows newest first.
        assertEquals("Day 0", ((ExpandableTextView) item(events, 10).findViewById(R.id.tvDesc)).getText().toString());
    }

    @Test
    public void formIsCheckedInOrderAndEndFollowsStart() {
        DirectorHomeNew home = signIn(DIRECTOR, DIRECTOR_PASSWORD);
        View screen = openEvents(home);
        View send = screen.findViewById(R.id.imgSend);
        tap(send);
        // With nothing filled in, the class or child check fails first. Each following tap reports
        // the next missing item, in the order class, start date, end date, price, subject,
        // message.
        assertEquals(home.getString(R.string.validationSelectClassOrChild), ShadowToast.getTextOfLatestToast());
        tap(item((RecyclerView) home.findViewById(R.id.recyclerSubMenu), 0));
        tap(send);
        assertEquals(home.getString(R.string.validationSetStartDate), ShadowToast.getTextOfLatestToast());
        pickDate(screen, R.id.etStarts, 3);
        tap(send);
        assertEquals(home.getString(R.string.validationSetEndDate), ShadowToast.getTextOfLatestToast());

        pickDate(screen, R.id.etEnds, 4);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 3);
        // The latest dialog is now the end-date picker. Its minimum date equals the chosen start
        // date, so an end before the start cannot be picked.
        long minimum = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getMinDate();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(start.getTime()), text(screen, R.id.etStarts));
        assertEquals(text(screen, R.id.etStarts), new SimpleDateFormat("yyyy-MM-dd").format(minimum));
        // Moving the start to day 4, equal to the end, keeps the end; moving it to day 5, past the
        // end, clears it.
        pickDate(screen, R.id.etStarts, 4);
        assertFalse(text(screen, R.id.etEnds).isEmpty());
        pickDate(screen, R.id.etStarts, 5);
        assertEquals("", text(screen, R.id.etEnds));

        pickDate(screen, R.id.etEnds, 5);
        tap(send);
        // Price and message failures are set as errors on their fields, while the other checks
        // show toasts.
        assertEquals(home.getString(R.string.validationSetPrice), ((EditText) screen.findViewById(R.id.etPrice)).getError());
        ((EditText) screen.findViewById(R.id.etPrice)).setText("10");
        tap(send);
        assertEquals(home.getString(R.string.validationSelectSubject), ShadowToast.getTextOfLatestToast());
        pickSubject(screen);
        tap(send);
        assertEquals(home.getString(R.string.validationWriteMsg), ((EditText) screen.findViewById(R.id.etMessage)).getError());
    }

    @Test
    public void refusedChangesKeepTheRow() throws Exception {
        DirectorHomeNew home = signIn(DIRECTOR, DIRECTOR_PASSWORD);
        View screen = openEvents(home);
        create("Farm trip");
        RecyclerView events = screen.findViewById(R.id.recyclerEvent);
        tap(item((RecyclerView) home.findViewById(R.id.recyclerSubMenu), 0));
        waitFor(() -> events.getAdapter() != null && events.getAdapter().getItemCount() == 1);
        server.store.list("events").remove(0); // gone meanwhile: the server refuses both changes

        ToggleButton approve = item(events, 0).findViewById(R.id.toggle);
        tap(approve);
        waitFor(() -> home.getString(R.string.failedStatus).equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the toggle returns to checked, the state it had before the tap.
        assertTrue(approve.isChecked());
        option(events, 0, R.id.delete);
        confirm();
        waitFor(() -> home.getString(R.string.failed).equals(ShadowToast.getTextOfLatestToast()));
        // The refused delete leaves the row in the list.
        assertEquals(1, events.getAdapter().getItemCount());
    }
}
