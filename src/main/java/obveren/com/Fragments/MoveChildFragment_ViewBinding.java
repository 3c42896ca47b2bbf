/*
 * ButterKnife binding that looks up each required view by id, assigns it to the fragment's fields,
 * and wires tvKids to openKids and btnMove to moveChild. The layout ids spinnerClass and
 * spinnerLevel feed the from-class and from-level fields. unbind nulls the fields and detaches
 * both click listeners.
 */
package obveren.com.Fragments;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import iglookids.com.director.R;

public class MoveChildFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws.
   */
  private MoveChildFragment target;

  /**
   * Kept so unbind can remove the click listeners it added.
   */
  private View tvKidsView;
  private View btnMoveView;

  public MoveChildFragment_ViewBinding(final MoveChildFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has another type, naming the field in the message.
    target.spinnerFromClass = Utils.findRequiredViewAsType(source, R.id.spinnerClass, "field 'spinnerFromClass'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.tvKids, "field 'tvKids' and method 'openKids'");
    target.tvKids = Utils.castView(view, R.id.tvKids, "field 'tvKids'", TextView.class);
    tvKidsView = view;
    // The debouncing listener drops a second click that arrives in quick succession, so the dialog
    // code does not run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openKids();
      }
    });
    target.spinnerFromLevel = Utils.findRequiredViewAsType(source, R.id.spinnerLevel, "field 'spinnerFromLevel'", Spinner.class);
    target.spinnerToClass = Utils.findRequiredViewAsType(source, R.id.spinnerToClass, "field 'spinnerToClass'", Spinner.class);
    target.spinnerToLevel = Utils.findRequiredViewAsType(source, R.id.spinnerToLevel, "field 'spinnerToLevel'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.btnMove, "method 'moveChild'");
    btnMoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveChild();
      }
    });
  }

  @Override
  public void unbind() {
    MoveChildFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerFromClass = null;
    target.tvKids = null;
    target.spinnerFromLevel = null;
    target.spinnerToClass = null;
    target.spinnerToLevel = null;

    tvKidsView.setOnClickListener(null);
    tvKidsView = null;
    btnMoveView.setOnClickListener(null);
    btnMoveView = null;
  }
}
