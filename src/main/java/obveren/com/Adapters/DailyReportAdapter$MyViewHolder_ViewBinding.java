/*
 * Looks up each DailyReportAdapter holder field by id in an item view, and nulls them all on
 * unbind. Every lookup is optional because one holder type serves the header, footer and report
 * layouts, and each layout holds only some of these ids. A missing id leaves its field null
 * instead of failing, which is why the holder marks every field @Nullable.
 */
package obveren.com.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ms.square.android.expandabletextview.ExpandableTextView;

import iglookids.com.director.R;

public class DailyReportAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DailyReportAdapter.MyViewHolder target;

  @UiThread
  public DailyReportAdapter$MyViewHolder_ViewBinding(DailyReportAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // A view that exists but has another type still fails the type check, with an exception naming
    // the field.
    target.recyclerFiles = Utils.findOptionalViewAsType(source, R.id.recyclerFiles, "field 'recyclerFiles'", RecyclerView.class);
    target.tvSentTo = Utils.findOptionalViewAsType(source, R.id.tvSentTo, "field 'tvSentTo'", TextView.class);
    target.tvReadBy = Utils.findOptionalViewAsType(source, R.id.tvReadBy, "field 'tvReadBy'", TextView.class);
    target.tvSectionDate = Utils.findOptionalViewAsType(source, R.id.tvSectionDate, "field 'tvSectionDate'", TextView.class);
    target.tvTimeAgo = Utils.findOptionalViewAsType(source, R.id.tvTimeAgo, "field 'tvTimeAgo'", TextView.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findOptionalViewAsType(source, R.id.tvDesc, "field 'tvDesc'", ExpandableTextView.class);
    target.imgTitle = Utils.findOptionalViewAsType(source, R.id.imgTitle, "field 'imgTitle'", ImageView.class);
    target.imgUser = Utils.findOptionalViewAsType(source, R.id.imgUser, "field 'imgUser'", ImageView.class);
    // The field toggleButton is bound from the id toggle, not from an id matching its own name.
    target.toggleButton = Utils.findOptionalViewAsType(source, R.id.toggle, "field 'toggleButton'", ToggleButton.class);
    target.progressBar = Utils.findOptionalViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.imgOption = Utils.findOptionalViewAsType(source, R.id.imgOption, "field 'imgOption'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyReportAdapter.MyViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the holder drop its references to the item's views when it outlives
    // them.
    target.recyclerFiles = null;
    target.tvSentTo = null;
    target.tvReadBy = null;
    target.tvSectionDate = null;
    target.tvTimeAgo = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.imgTitle = null;
    target.imgUser = null;
    target.toggleButton = null;
    target.progressBar = null;
    target.imgOption = null;
  }
}
