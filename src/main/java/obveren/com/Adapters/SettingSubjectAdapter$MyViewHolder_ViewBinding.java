/*
 * Binds the view fields of a SettingSubjectAdapter.MyViewHolder: the constructor looks up each
 * view by id under the row's root view and stores it in the holder, and unbind sets those fields
 * back to null. The binding keeps its holder as target until unbind, which may run only once.
 */
package obveren.com.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import iglookids.com.director.R;

public class SettingSubjectAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SettingSubjectAdapter.MyViewHolder target;

  @UiThread
  public SettingSubjectAdapter$MyViewHolder_ViewBinding(SettingSubjectAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is optional, so an id absent from the inflated layout leaves its field null
    // instead of throwing.
    target.tvSelectIcon = Utils.findOptionalViewAsType(source, R.id.tvSelectIcon, "field 'tvSelectIcon'", TextView.class);
    target.etSubjectName = Utils.findOptionalViewAsType(source, R.id.etSubjectName, "field 'etSubjectName'", EditText.class);
    target.imgSubject = Utils.findOptionalViewAsType(source, R.id.imgSubject, "field 'imgSubject'", ImageView.class);
    target.imgDelete = Utils.findOptionalViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
    target.btnEdit = Utils.findOptionalViewAsType(source, R.id.btnEdit, "field 'btnEdit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingSubjectAdapter.MyViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectIcon = null;
    target.etSubjectName = null;
    target.imgSubject = null;
    target.imgDelete = null;
    target.btnEdit = null;
  }
}
