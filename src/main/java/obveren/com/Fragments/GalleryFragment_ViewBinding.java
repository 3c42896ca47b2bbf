/*
 * Connects GalleryFragment to its layout. The constructor looks up the gallery list and the scroll
 * container by id and stores them in the fragment's fields. It then wires two image and text
 * pairs, so tapping either member of a pair calls openGallery or openCamera. The tapped views are
 * kept in fields so that unbind can detach their listeners and drop every reference. unbind must
 * run once, after the constructor; a second call throws.
 */
package obveren.com.Fragments;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import iglookids.com.director.R;

public class GalleryFragment_ViewBinding implements Unbinder {
    private GalleryFragment target;
    private View view7f0800ed;
    private View view7f0801f2;
    private View view7f0800e4;
    private View view7f0801ea;

    public GalleryFragment_ViewBinding(final GalleryFragment target, View source) {
        this.target = target;

        View view;
        // A missing id, or a view of another class, makes the lookup throw with the field named
        // from the description string, so a layout change fails here rather than as a later null.
        target.recyclerGallery = Utils.findRequiredViewAsType(source, R.id.recyclerGallery, "field 'recyclerGallery'", RecyclerView.class);
        target.parentScroll = Utils.findRequiredViewAsType(source, R.id.parentScroll, "field 'parentScroll'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.imgGallery, "method 'openGallery'");
        view7f0800ed = view;
        // The debouncing listener suppresses rapid repeat taps, so a double tap opens the gallery
        // once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openGallery();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvGallery, "method 'openGallery'");
        view7f0801f2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openGallery();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgCamera, "method 'openCamera'");
        view7f0800e4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openCamera();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCamera, "method 'openCamera'");
        view7f0801ea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openCamera();
            }
        });
    }

    @Override
    public void unbind() {
        GalleryFragment target = this.target;
        // target is cleared before any other step, so a second call finds null and throws instead
        // of detaching the listeners again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerGallery = null;
        target.parentScroll = null;

        view7f0800ed.setOnClickListener(null);
        view7f0800ed = null;
        view7f0801f2.setOnClickListener(null);
        view7f0801f2 = null;
        view7f0800e4.setOnClickListener(null);
        view7f0800e4 = null;
        view7f0801ea.setOnClickListener(null);
        view7f0801ea = null;
    }
}
