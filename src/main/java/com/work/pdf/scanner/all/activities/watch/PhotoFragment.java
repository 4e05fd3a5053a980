/*
 * Shows one bitmap in a zoomable PhotoView page of a pager. The host calls setBitmap, and
 * onLazyLoad binds the view and draws the bitmap. Between onCreate and onDestroy the fragment
 * listens on the default EventBus so it can redraw.
 */
package com.work.pdf.scanner.all.activities.watch;

import app.model.wrapper.FileMessageWrapperCopy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.github.chrisbanes.photoview.PhotoView;
import com.work.pdf.scanner.all.R;
import com.work.pdf.scanner.all.activities.common.ViewPagerFragment;

import org.greenrobot.eventbus.ThreadMode;

public class PhotoFragment extends ViewPagerFragment {

    public PhotoView photoView;
    public Bitmap bitmap;

    /**
     * Only stores the bitmap; it reaches the screen at the lazy load or at the next
     * FileMessageWrapperCopy event.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void onLazyLoad() {
        photoView = (PhotoView) findView(R.id.photo_view);
        photoView.setImageBitmap(getBitmap());
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; onCreateFileEvent is the subscriber method that
        // EventBus registration requires.
        EventBus.getDefault().register(this);
    }

    /**
     * Redraws the current bitmap each time a FileMessageWrapperCopy is posted. photoView is
     * assigned only in onLazyLoad, so events before that are skipped; onLazyLoad draws it then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateFileEvent(FileMessageWrapperCopy fileMessageWrapper) {
        if (photoView == null) {
            return;
        }
        photoView.setImageBitmap(getBitmap());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_photo;
    }
}
