package obveren.com.Adapters;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import obveren.com.Responses.PaymentResponse;

/**
 * Headings over the two amount columns of each student row: the total due, then the balance
 * still unpaid. A count of 0 shows neither while the grid has no rows.
 */
public class AdapterPaymentFeesHeader extends AdapterPaymentHeader {

    public AdapterPaymentFeesHeader(Context context, int count) {
        super(context, new ArrayList<PaymentResponse>());
        titles = Arrays.asList("Total", "Balance").subList(0, count);
    }
}
