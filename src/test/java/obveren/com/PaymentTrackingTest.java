/*
 * Tests the director's payment tracking grid through the UI: a class strip chooses which students
 * show, a header lists payment plans as columns, and tapping a student's cell under a plan marks
 * that due paid. openPayments signs in and calls reopen, which taps menu entry 4 and waits until
 * both a fresh strip adapter and the PaymentMenuFragment are in place. tapAndReload is the common
 * step and waits for the student grid to receive a new adapter after a tap. A due is addressed by
 * child row and plan column through due, which reads the list nested inside a student's row.
 */
package obveren.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static obveren.com.CheckInTest.assertIgnored;
import static obveren.com.CheckInTest.text;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import iglookids.com.director.R;
import obveren.com.Adapters.AdapterAddPayment;
import obveren.com.Fragments.PaymentMenuFragment;
import obveren.com.director.DirectorHomeNew;

@Config(qualifiers = "w960dp-h600dp-land")
public class PaymentTrackingTest extends AppHarness {

    /** Signs in as the director and opens payment tracking (menu 4) with its class strip. */
    static DirectorHomeNew openPayments() {
        DirectorHomeNew home = signIn(DIRECTOR, DIRECTOR_PASSWORD);
        RecyclerView strip = home.findViewById(R.id.recyclerSubMenu);
        // The strip's first adapter must exist before reopen keeps it as before, so reopen's wait
        // can only end on the payment screen's own strip.
        waitFor(() -> strip.getAdapter() != null);
        reopen(home);
        return home;
    }

    /** Taps menu 4 and waits for its fresh class strip. */
    static void reopen(DirectorHomeNew home) {
        RecyclerView strip = home.findViewById(R.id.recyclerSubMenu);
        RecyclerView.Adapter before = strip.getAdapter();
        tap(item(home.findViewById(R.id.recyclerMenu), 4));
        // Both conditions are awaited, so that later lookups find the payment screen's views
        // rather than the previous fragment's.
        waitFor(() -> strip.getAdapter() != before && home.fragment instanceof PaymentMenuFragment);
    }

    /** Taps the view and waits until the grid of students shows a new adapter. */
    static RecyclerView tapAndReload(DirectorHomeNew home, View view) {
        RecyclerView grid = home.findViewById(R.id.recyclerStudent);
        RecyclerView.Adapter before = grid.getAdapter();
        tap(view);
        waitFor(() -> grid.getAdapter() != before);
        return grid;
    }

    static View shown(RecyclerView list, int position) {
        list.scrollToPosition(position);
        return item(list, position);
    }

    static View due(RecyclerView grid, int child, int column) {
        // Each student row holds its own list of dues, one per plan column; for example, due(grid,
        // 1, 0) is the second student's cell under the first plan.
        return item(shown(grid, child).<RecyclerView>findViewById(R.id.recycler), column);
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Reset after a match, so that a later wait for the same text cannot pass on this earlier
        // toast.
        ShadowToast.reset();
    }

    @Test
    public void markingADuePaidReloadsTheGrid() {
        DirectorHomeNew home = openPayments();
        RecyclerView strip = home.findViewById(R.id.recyclerSubMenu);
        RecyclerView grid = tapAndReload(home, item(strip, 0));
        RecyclerView header = home.findViewById(R.id.recyclerHeader);
        // A header cell holds the plan's title and due date on two lines.
        assertEquals("Monthly fee\n2025-09-05", ((TextView) item(header, 0)).getText().toString());
        assertEquals(1, header.getAdapter().getItemCount());
        assertEquals("Balance", ((TextView) item(home.findViewById(R.id.recyclerFeesHeader), 1)).getText().toString());
        // The first student has paid the 300 fee in full; the second still owes all 300.
        assertEquals("300", text(shown(grid, 0), R.id.tvTotal));
        assertEquals("0", text(shown(grid, 0), R.id.tvBalance));
        assertEquals("300", text(shown(grid, 1), R.id.tvBalance));
        assertIgnored(home.findViewById(R.id.imgArrowRight), grid);

        // Tapping Leo's cell under the fee marks it paid and reloads the grid, so his balance
        // drops from 300 to 0.
        tapAndReload(home, due(grid, 1, 0));
        assertEquals(home.getString(R.string.successStatus), ShadowToast.getTextOfLatestToast());
        assertEquals("Leo Grant", text(shown(grid, 1), R.id.tvName));
        assertEquals("0", text(shown(grid, 1), R.id.tvBalance));

        // Zoe's class was never given the plan: her cell under it can't be marked.
        tapAndReload(home, item(strip, 1));
        // Class 1 lists four students; the third, Zoe, has a total of 0.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("0", text(shown(grid, 2), R.id.tvTotal));
        tap(due(grid, 2, 0));
        // This tap brings the failure toast rather than a reload, so it waits on the toast instead
        // of using tapAndReload.
        waitForToast(home.getString(R.string.failedStatus));
    }

    @Test
    public void plansAddedToAClassBecomeItsPagedColumns() {
        // Adds five plans, Trip 1 to Trip 5, with ids 11 to 15, price 10 and due dates 1 to 5
        // October.
        for (int day = 1; day <= 5; day++) {
            JsonObject plan = new JsonObject();
            plan.addProperty("paymentID", String.valueOf(10 + day));
            plan.addProperty("paymentTitle", "Trip " + day);
            plan.addProperty("paymentPrice", "10");
            plan.addProperty("paymentDueDate", "2025-10-0" + day);
            plan.addProperty("schoolID", "1");
            server.store.list("payments").add(plan);
        }
        DirectorHomeNew home = openPayments();
        RecyclerView strip = home.findViewById(R.id.recyclerSubMenu);
        // layoutAdd switches the grid to the list of plans that can be assigned, shown by an
        // AdapterAddPayment.
        RecyclerView plans = tapAndReload(home, home.findViewById(R.id.layoutAdd));
        assertTrue(plans.getAdapter() instanceof AdapterAddPayment);
        // Seven plans in all: the five trips and two plans already in the store.
        assertEquals(7, plans.getAdapter().getItemCount());
        tap(shown(plans, 0).findViewById(R.id.btnEdit));
        // Assigning a plan needs a class to be chosen first.
        assertEquals(home.getString(R.string.validationSelectClassOrChild), ShadowToast.getTextOfLatestToast());

        tap(item(strip, 0));
        // Rows 1 to 6 are assigned to class 0; because waitForToast resets the toast, each success
        // is awaited on its own.
        for (int i = 1; i < 7; i++) {
            tap(shown(plans, i).findViewById(R.id.btnEdit));
            waitForToast(home.getString(R.string.addPaymentSuccess));
        }

        reopen(home);
        RecyclerView grid = tapAndReload(home, item(strip, 0));
        RecyclerView header = home.findViewById(R.id.recyclerHeader);
        // The class now has seven plans, paged six to a page: page one shows six columns and page
        // two only Trip 5.
        assertEquals(6, header.getAdapter().getItemCount());
        assertEquals("Lunch plan\n2025-09-10", ((TextView) item(header, 1)).getText().toString());
        // Total 410 is 300 for the fee, then the lunch plan, then five trips at 10; the balance of
        // 110 is all of that except the 300 already paid.
        assertEquals("410", text(shown(grid, 0), R.id.tvTotal));
        assertEquals("110", text(shown(grid, 0), R.id.tvBalance));
        // Full alpha on the right arrow marks it as usable now that a second page exists.
        assertEquals(1f, home.findViewById(R.id.imgArrowRight).getAlpha(), 0);
        tapAndReload(home, home.findViewById(R.id.imgArrowRight));
        assertEquals(1, header.getAdapter().getItemCount());
        assertEquals("Trip 5\n2025-10-05", ((TextView) item(header, 0)).getText().toString());
        assertIgnored(home.findViewById(R.id.imgArrowRight), grid);
        tapAndReload(home, home.findViewById(R.id.imgArrowLeft));
        assertEquals(6, header.getAdapter().getItemCount());
        // A new choice of classes starts again at the first page.
        tapAndReload(home, home.findViewById(R.id.imgArrowRight));
        // Choosing class 1 while page two is showing brings back the six columns of page one.
        tapAndReload(home, item(strip, 1));
        assertEquals(6, header.getAdapter().getItemCount());
    }
}
