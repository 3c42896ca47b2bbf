/*
 * Binds the recycler and the sendReport button of TeacherCheckInFragmentNew from the inflated view
 * and makes a tap on the button call the fragment's sendReport method. unbind clears both fields
 * and the listener, and it throws IllegalStateException if called a second time.
 */
package obveren.com.Fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import iglookids.com.director.R;

public class TeacherCheckInFragmentNew_ViewBinding implements Unbinder {
  private TeacherCheckInFragmentNew target;

  /**
   * The button view is kept so unbind can detach its listener, which captures the fragment.
   */
  private View view2131231145;

  public TeacherCheckInFragmentNew_ViewBinding(final TeacherCheckInFragmentNew target,
      View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // The button is looked up once and both stored in the field and given the click listener; a
    // missing id or a non-Button view throws with this description.
    view = Utils.findRequiredView(source, R.id.sendReport, "field 'sendReport' and method 'sendReport'");
    target.sendReport = Utils.castView(view, R.id.sendReport, "field 'sendReport'", Button.class);
    view2131231145 = view;
    // The debouncing listener ignores taps until its posted reset has run, so a quick double tap
    // sends one report, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendReport();
      }
    });
  }

  @Override
  public void unbind() {
    TeacherCheckInFragmentNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.sendReport = null;

    // The listener is removed before the reference is dropped, so the detached view no longer
    // points at the fragment.
    view2131231145.setOnClickListener(null);
    view2131231145 = null;
  }
}
