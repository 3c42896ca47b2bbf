/*
 * Connects a ProfileFragment to the views of an inflated layout, sends their clicks to the
 * fragment's methods, and undoes both on unbind. The constructor looks up each view in source by
 * id and stores typed references in the fragment's fields. For each clickable view it also keeps
 * the view in a private field, so unbind can detach its listener. Unbind may run only once; a
 * second call finds target cleared and throws IllegalStateException. Save and delete each have an
 * image view and a text view, and both views call the same fragment method.
 */
package obveren.com.Fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import iglookids.com.director.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound, or null once unbind has run; that null is how a repeated unbind is
   * caught.
   */
  private ProfileFragment target;

  /**
   * Each of these View fields holds a view that was given a click listener, so unbind can remove
   * the listener and drop the reference. Views that only fill a fragment field are not kept here.
   */
  private View view2131231209;

  private View view2131230880;

  private View view2131230950;

  private View view2131230968;

  private View view2131231232;

  private View view2131230952;

  private View view2131231212;

  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing from
    // source or the view has another type. The layout must therefore contain every id used in this
    // constructor.
    target.layoutParent = Utils.findRequiredViewAsType(source, R.id.layoutParent, "field 'layoutParent'", LinearLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // The view is looked up once as a plain View and then cast, so the same view fills tvDob and
    // gets the click listener. The description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tvBirthDate, "field 'tvDob' and method 'setBirthDate'");
    target.tvDob = Utils.castView(view, R.id.tvBirthDate, "field 'tvDob'", TextView.class);
    view2131231209 = view;
    // ButterKnife's debouncing listener ignores further clicks until a reset it posts to the main
    // thread has run. A fast double tap therefore calls setBirthDate only once.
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
    // A click on this EditText calls openEditDialog on the fragment, on top of the field's own
    // handling.
    view = Utils.findRequiredView(source, R.id.etNotes, "field 'etNotes' and method 'openEditDialog'");
    target.etNotes = Utils.castView(view, R.id.etNotes, "field 'etNotes'", EditText.class);
    view2131230880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openEditDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgChild, "field 'imgChild' and method 'addChildPhoto'");
    target.imgChild = Utils.castView(view, R.id.imgChild, "field 'imgChild'", CircleImageView.class);
    view2131230950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addChildPhoto();
      }
    });
    // imgSave and tvSave both call updateChild. Neither is stored in a fragment field, so the
    // fragment holds no reference to these two views.
    view = Utils.findRequiredView(source, R.id.imgSave, "method 'updateChild'");
    view2131230968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateChild();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSave, "method 'updateChild'");
    view2131231232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateChild();
      }
    });
    // imgDelete and tvDelete both call deleteChild, and, like the save views, they get a listener
    // but no fragment field.
    view = Utils.findRequiredView(source, R.id.imgDelete, "method 'deleteChild'");
    view2131230952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteChild();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDelete, "method 'deleteChild'");
    view2131231212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteChild();
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is cleared, so the binding already reads as
    // cleared while the fragment's fields are still being nulled below.
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields releases the views to the fragment. Fragment code that reads them after
    // unbind gets null.
    target.layoutParent = null;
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

    // Each listener captures the fragment, so it is detached before the stored view is dropped.
    view2131231209.setOnClickListener(null);
    view2131231209 = null;
    view2131230880.setOnClickListener(null);
    view2131230880 = null;
    view2131230950.setOnClickListener(null);
    view2131230950 = null;
    view2131230968.setOnClickListener(null);
    view2131230968 = null;
    view2131231232.setOnClickListener(null);
    view2131231232 = null;
    view2131230952.setOnClickListener(null);
    view2131230952 = null;
    view2131231212.setOnClickListener(null);
    view2131231212 = null;
  }
}
