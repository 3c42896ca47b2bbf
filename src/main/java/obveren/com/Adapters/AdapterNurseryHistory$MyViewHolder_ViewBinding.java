/*
 * Looks up the views of one nursery history row and stores them in
 * AdapterNurseryHistory.MyViewHolder, and unbind clears them again. The delete icon is looked up
 * optionally, so its field can stay null. A second unbind throws because the target is cleared
 * first.
 */
package obveren.com.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import iglookids.com.director.R;

public class AdapterNurseryHistory$MyViewHolder_ViewBinding implements Unbinder {
  private AdapterNurseryHistory.MyViewHolder target;

  public AdapterNurseryHistory$MyViewHolder_ViewBinding(AdapterNurseryHistory.MyViewHolder target,
      View source) {
    this.target = target;

    // Required lookups cast to the stated type, and the quoted name identifies the field when the
    // view is missing.
    target.tvHistoryDate = Utils.findRequiredViewAsType(source, R.id.tvHistoryDate, "field 'tvHistoryDate'", TextView.class);
    target.rvNurseryItems = Utils.findRequiredViewAsType(source, R.id.rvNurseryItems, "field 'rvNurseryItems'", RecyclerView.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.etMessage, "field 'etMessage'", TextView.class);
    target.switchValide = Utils.findRequiredViewAsType(source, R.id.switchValide, "field 'switchValide'", ToggleButton.class);
    // The field ivDelete is read from R.id.imgDelete and is null when the layout has no such view,
    // matching its @Nullable annotation.
    target.ivDelete = Utils.findOptionalViewAsType(source, R.id.imgDelete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdapterNurseryHistory.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes repeat calls fail.
    this.target = null;

    target.tvHistoryDate = null;
    target.rvNurseryItems = null;
    target.etMessage = null;
    target.switchValide = null;
    target.ivDelete = null;
  }
}
