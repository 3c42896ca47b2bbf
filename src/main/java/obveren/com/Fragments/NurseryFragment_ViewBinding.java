/*
 * Connects NurseryFragment to its layout. The constructor looks up each required view by id,
 * stores it in the fragment's field, and attaches click listeners that call setStartDate,
 * openEditDialog and sendMessage. unbind reverses this only once: it nulls the fields, detaches
 * the three listeners, and throws IllegalStateException on a second call.
 */
package obveren.com.Fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import iglookids.com.director.R;

public class NurseryFragment_ViewBinding implements Unbinder {
  private NurseryFragment target;

  /**
   * These are kept only so that unbind can remove their click listeners.
   */
  private View etStartsView;
  private View etMessageView;
  private View imgSendView;

  public NurseryFragment_ViewBinding(final NurseryFragment target, View source) {
    this.target = target;

    View view;
    target.tvTo = Utils.findRequiredViewAsType(source, R.id.tvTo, "field 'tvTo'", TextView.class);
    target.recyclerNurseryHistory = Utils.findRequiredViewAsType(source, R.id.recyclerNurseryHistory, "field 'recyclerNurseryHistory'", RecyclerView.class);
    // A required lookup fails when the id is missing from the layout, and the description string
    // names the field and method in the error.
    view = Utils.findRequiredView(source, R.id.etStarts, "field 'etStarts' and method 'setStartDate'");
    target.etStarts = Utils.castView(view, R.id.etStarts, "field 'etStarts'", EditText.class);
    etStartsView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setStartDate();
      }
    });
    target.recyclerNurseryNewItems = Utils.findRequiredViewAsType(source, R.id.recyclerNurseryNewItems, "field 'recyclerNurseryNewItems'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.etMessage, "field 'etMessage' and method 'openEditDialog'");
    target.etMessage = Utils.castView(view, R.id.etMessage, "field 'etMessage'", EditText.class);
    etMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openEditDialog();
      }
    });
    // The send button has no field; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.imgSend, "method 'sendMessage'");
    imgSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
  }

  @Override
  public void unbind() {
    NurseryFragment target = this.target;
    // Clearing target first makes a second unbind fail instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTo = null;
    target.recyclerNurseryHistory = null;
    target.etStarts = null;
    target.recyclerNurseryNewItems = null;
    target.etMessage = null;

    // Removing the listeners stops the views from keeping a reference to the fragment after
    // unbinding.
    etStartsView.setOnClickListener(null);
    etStartsView = null;
    etMessageView.setOnClickListener(null);
    etMessageView = null;
    imgSendView.setOnClickListener(null);
    imgSendView = null;
  }
}
