/*
 * Binds DailyReportFragment to its layout: twelve views are stored in fragment fields, eleven
 * views get click listeners that each call fragment methods, and etMessage also gets a touch
 * listener. A click on etMessage first hides the attachment layout and then opens the edit dialog.
 * unbind() nulls all twelve fields, removes every listener the constructor set, and throws if the
 * binding was already cleared.
 */
package obveren.com.Fragments;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import iglookids.com.director.R;

public class DailyReportFragment_ViewBinding implements Unbinder {
  private DailyReportFragment target;

  /**
   * Each view field holds a view whose listener unbind() must remove; nine of these views, from
   * imgSend to imgCross, have no field in the fragment.
   */
  private View view2131296485;

  private View view2131296631;

  private View view2131296634;

  private View view2131296610;

  private View view2131296621;

  private View view2131296622;

  private View view2131296625;

  private View view2131296623;

  private View view2131296624;

  private View view2131296620;

  private View view2131296619;

  public DailyReportFragment_ViewBinding(final DailyReportFragment target, View source) {
    this.target = target;

    View view;
    // etMessage is bound three ways: as a fragment field, with a click listener calling two
    // methods, and with a touch listener.
    view = Utils.findRequiredView(source, R.id.etMessage, "field 'etMessage', method 'hideLayoutAttachment', method 'openEditDialog', and method 'onMessageTouch'");
    target.etMessage = Utils.castView(view, R.id.etMessage, "field 'etMessage'", EditText.class);
    view2131296485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The attachment layout is hidden before the edit dialog opens, so the two are never open
        // together from this tap.
        target.hideLayoutAttachment();
        target.openEditDialog();
      }
    });
    // The value from onMessageTouch() decides whether the touch is consumed. If it returns true,
    // the view's own touch handling is skipped, and the click listener above does not fire.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onMessageTouch();
      }
    });
    // Views without handlers are only looked up and stored; a missing id or a wrong type throws
    // here while the binding is built.
    target.recyclerDaily = Utils.findRequiredViewAsType(source, R.id.recyclerDaily, "field 'recyclerDaily'", RecyclerView.class);
    target.recyclerPhoto = Utils.findRequiredViewAsType(source, R.id.recyclerPhoto, "field 'recyclerPhoto'", RecyclerView.class);
    target.layoutAttach = Utils.findRequiredViewAsType(source, R.id.layoutAttach, "field 'layoutAttach'", LinearLayout.class);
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
    target.tvDocument = Utils.findRequiredViewAsType(source, R.id.tvDocument, "field 'tvDocument'", TextView.class);
    target.imgDoc = Utils.findRequiredViewAsType(source, R.id.imgDoc, "field 'imgDoc'", ImageView.class);
    target.layoutDoc = Utils.findRequiredViewAsType(source, R.id.layoutDoc, "field 'layoutDoc'", LinearLayout.class);
    target.layoutVid = Utils.findRequiredViewAsType(source, R.id.layoutVid, "field 'layoutVid'", LinearLayout.class);
    // imgSend calls sendMessage() and has no fragment field, so its view is kept only in
    // view2131296634.
    view = Utils.findRequiredView(source, R.id.imgSend, "method 'sendMessage'");
    view2131296634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
    // A tap on the send-message area also calls hideLayoutAttachment(), so the attachment layout
    // can be closed from outside the message field.
    view = Utils.findRequiredView(source, R.id.layoutSendMessage, "method 'hideLayoutAttachment'");
    view2131296610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideLayoutAttachment();
      }
    });
    // imgAttach calls attach(); the four icons after it call openGallery(), openVideo(),
    // openCamera() and openDocument() in the same way.
    view = Utils.findRequiredView(source, R.id.imgAttach, "method 'attach'");
    view2131296621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.attach();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgGallery, "method 'openGallery'");
    view2131296622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openGallery();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgVideo, "method 'openVideo'");
    view2131296625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgCamera, "method 'openCamera'");
    view2131296623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDocument, "method 'openDocument'");
    view2131296624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDocument();
      }
    });
    // The two delete icons call deleteVideo() and deleteDoc(); layoutVid and layoutDoc are stored
    // above but get no listener of their own.
    view = Utils.findRequiredView(source, R.id.imgDeleteVid, "method 'deleteVideo'");
    view2131296620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgCross, "method 'deleteDoc'");
    view2131296619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteDoc();
      }
    });
  }

  @Override
  public void unbind() {
    DailyReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMessage = null;
    target.recyclerDaily = null;
    target.recyclerPhoto = null;
    target.layoutAttach = null;
    target.tvSubject = null;
    target.tvTo = null;
    target.layoutSubject = null;
    target.imgSubject = null;
    target.tvDocument = null;
    target.imgDoc = null;
    target.layoutDoc = null;
    target.layoutVid = null;

    view2131296485.setOnClickListener(null);
    // etMessage carries both a click listener and a touch listener, so both must be removed to
    // release the fragment.
    view2131296485.setOnTouchListener(null);
    view2131296485 = null;
    view2131296634.setOnClickListener(null);
    view2131296634 = null;
    view2131296610.setOnClickListener(null);
    view2131296610 = null;
    view2131296621.setOnClickListener(null);
    view2131296621 = null;
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296625.setOnClickListener(null);
    view2131296625 = null;
    view2131296623.setOnClickListener(null);
    view2131296623 = null;
    view2131296624.setOnClickListener(null);
    view2131296624 = null;
    // Listeners are removed in a different order than they were added; each of the eleven is still
    // removed exactly once.
    view2131296631.setOnClickListener(null);
    view2131296631 = null;
    view2131296620.setOnClickListener(null);
    view2131296620 = null;
    view2131296619.setOnClickListener(null);
    view2131296619 = null;
  }
}
