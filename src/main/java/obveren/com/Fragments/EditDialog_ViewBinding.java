package obveren.com.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import iglookids.com.director.R;

/**
 * Binds the dialog's message field and sends clicks on tvDone to done(); the view is kept in a
 * field so unbind can remove its listener.
 */
public class EditDialog_ViewBinding implements Unbinder {
  private EditDialog target;

  private View tvDone;

  @UiThread
  public EditDialog_ViewBinding(final EditDialog target, View source) {
    this.target = target;

    View view;
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.etMessage, "field 'etMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvDone, "method 'done'");
    tvDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.done();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMessage = null;

    tvDone.setOnClickListener(null);
    tvDone = null;
  }
}
