/*
 * Connects AddChildFragment's annotated fields to the views in its inflated layout and routes four
 * click events to its methods. The constructor looks up each required view by id, stores it in the
 * target field, and for clickable views keeps its own reference so unbind can later remove the
 * listener. unbind clears the target fields and listeners and may run only once per binding.
 */
package obveren.com.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import iglookids.com.director.R;

public class AddChildFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private AddChildFragment target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View view2131231209;
  private View view2131230880;
  private View view2131230950;
  private View view2131230789;

  @UiThread
  public AddChildFragment_ViewBinding(final AddChildFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener.
    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // findRequiredView fails at once if the id is absent, so a layout without this view cannot
    // bind.
    view = Utils.findRequiredView(source, R.id.tvBirthDate, "field 'tvDob' and method 'setBirthDate'");
    target.tvDob = Utils.castView(view, R.id.tvBirthDate, "field 'tvDob'", TextView.class);
    view2131231209 = view;
    // The debouncing listener drops rapid repeat taps so the dialog is not opened several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBirthDate();
      }
    });
    target.spinnerStandard = Utils.findRequiredViewAsType(source, R.id.spinnerStandard, "field 'spinnerStandard'", Spinner.class);
    target.spinnerClass = Utils.findRequiredViewAsType(source, R.id.spinnerClass, "field 'spinnerClass'", Spinner.class);
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.etFirstName, "field 'etFirstName'", EditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.etLastName, "field 'etLastName'", EditText.class);
    target.etChildPlan = Utils.findRequiredViewAsType(source, R.id.etChildPlan, "field 'etChildPlan'", EditText.class);
    target.etMealPlan = Utils.findRequiredViewAsType(source, R.id.etMealPlan, "field 'etMealPlan'", EditText.class);
    target.etTransportPlan = Utils.findRequiredViewAsType(source, R.id.etTransportPlan, "field 'etTransportPlan'", EditText.class);
    view = Utils.findRequiredView(source, R.id.etNotes, "field 'etNotes' and method 'openNotesEditor'");
    target.etNotes = Utils.castView(view, R.id.etNotes, "field 'etNotes'", EditText.class);
    view2131230880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openNotesEditor();
      }
    });
    // Tapping the child image opens the gallery through addChildPhoto.
    view = Utils.findRequiredView(source, R.id.imgChild, "field 'imgChild' and method 'addChildPhoto'");
    target.imgChild = Utils.castView(view, R.id.imgChild, "field 'imgChild'", ImageView.class);
    view2131230950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addChildPhoto();
      }
    });
    // The add button has no field in the fragment; it is looked up only to attach the addChild
    // listener.
    view = Utils.findRequiredView(source, R.id.btnAdd, "method 'addChild'");
    view2131230789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addChild();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddChildFragment target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment drop its view references once its views are gone.
    target.recycler = null;
    target.tvDob = null;
    target.spinnerStandard = null;
    target.spinnerClass = null;
    target.etFirstName = null;
    target.etLastName = null;
    target.etChildPlan = null;
    target.etMealPlan = null;
    target.etTransportPlan = null;
    target.etNotes = null;
    target.imgChild = null;

    // Each listener is removed before the stored view reference is cleared.
    view2131231209.setOnClickListener(null);
    view2131231209 = null;
    view2131230880.setOnClickListener(null);
    view2131230880 = null;
    view2131230950.setOnClickListener(null);
    view2131230950 = null;
    view2131230789.setOnClickListener(null);
    view2131230789 = null;
  }
}
