/*
 * Binds the one image view of a file row holder and clears it again on unbind. The lookup is
 * required, so a row view without that id throws during binding. A second unbind throws because
 * the target has already been cleared.
 */
package obveren.com.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import iglookids.com.director.R;

public class AdapterFiles$ItemHolder_ViewBinding implements Unbinder {
  private AdapterFiles.ItemHolder target;

  @UiThread
  public AdapterFiles$ItemHolder_ViewBinding(AdapterFiles.ItemHolder target, View source) {
    this.target = target;

    target.imgFile = Utils.findRequiredViewAsType(source, R.id.imgFile, "field 'imgFile'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterFiles.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgFile = null;
  }
}
