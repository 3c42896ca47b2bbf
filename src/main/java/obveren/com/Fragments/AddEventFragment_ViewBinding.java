/*
 * Connects an AddEventFragment to the views of its inflated layout. The constructor looks up each
 * required view in source and stores it in a fragment field, and on five of those views it sets a
 * click listener that calls one fragment method. unbind() undoes this by nulling the fragment
 * fields and removing those listeners, and it may run once per binding.
 */
package obveren.com.Fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import iglookids.com.director.R;

/**
 * The fragment stays in target until unbind(); a null target marks the binding as already cleared.
 */
public class AddEventFragment_ViewBinding implements Unbinder {
  private AddEventFragment target;

  /**
   * Each view field holds a view that got a click listener, so unbind() can remove it later;
   * imgSend is kept here and nowhere in the fragment.
   */
  private View view2131296463;

  private View view2131296469;

  private View view2131296485;

  private View view2131296631;

  private View view2131296634;

  public AddEventFragment_ViewBinding(final AddEventFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, and the quoted description goes into that error message.
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.etPrice, "field 'etPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.etStarts, "field 'etStarts' and method 'setStartDate'");
    target.etStarts = Utils.castView(view, R.id.etStarts, "field 'etStarts'", EditText.class);
    view2131296463 = view;
    // DebouncingOnClickListener drops a click that comes right after another debounced click, so a
    // quick double tap calls setStartDate() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setStartDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.etEnds, "field 'etEnds' and method 'setEndDate'");
    target.etEnds = Utils.castView(view, R.id.etEnds, "field 'etEnds'", EditText.class);
    view2131296469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setEndDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.etMessage, "field 'etMessage' and method 'openEditDialog'");
    target.etMessage = Utils.castView(view, R.id.etMessage, "field 'etMessage'", EditText.class);
    view2131296485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openEditDialog();
      }
    });
    // The id and the field name differ here: tvSubject is found under tvTitle, and imgSubject
    // under imgTitle.
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvSubject'", TextView.class);
    target.tvTo = Utils.findRequiredViewAsType(source, R.id.tvTo, "field 'tvTo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutSubject, "field 'layoutSubject' and method 'openSubject'");
    target.layoutSubject = Utils.castView(view, R.id.layoutSubject, "field 'layoutSubject'", LinearLayout.class);
    view2131296631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSubject();
      }
    });
    target.imgSubject = Utils.findRequiredViewAsType(source, R.id.imgTitle, "field 'imgSubject'", ImageView.class);
    target.recyclerEvent = Utils.findRequiredViewAsType(source, R.id.recyclerEvent, "field 'recyclerEvent'", RecyclerView.class);
    // imgSend gets a listener but no fragment field, so its view is kept only in view2131296634.
    view = Utils.findRequiredView(source, R.id.imgSend, "method 'sendEvent'");
    view2131296634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendEvent();
      }
    });
  }

  @Override
  public void unbind() {
    AddEventFragment target = this.target;
    // A second unbind() call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPrice = null;
    target.etStarts = null;
    target.etEnds = null;
    target.etMessage = null;
    target.tvSubject = null;
    target.tvTo = null;
    target.layoutSubject = null;
    target.imgSubject = null;
    target.recyclerEvent = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // fragment reachable.
    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    view2131296469.setOnClickListener(null);
    view2131296469 = null;
    view2131296485.setOnClickListener(null);
    view2131296485 = null;
    view2131296631.setOnClickListener(null);
    view2131296631 = null;
    view2131296634.setOnClickListener(null);
    view2131296634 = null;
  }
}
