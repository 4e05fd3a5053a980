/*
 * Fills a pager page with a preview image and the file's text, and offers a button that opens
 * PictureProcessActivity for the same directory and file. The host sets the data fields, and
 * onLazyLoad binds and fills the views. Between onCreate and onDestroy, FileMessageWrapperCopy
 * events on the default EventBus refresh the text. getEditText and setText use textEditor, which
 * stays null until the lazy load has run.
 */
package com.work.pdf.scanner.all.activities.watch;

import com.bumptech.glide.Glide;

import app.util3.TouchScaleListener;
import app.tracking.kochava.KochavaTracker;

import app.model.wrapper.FileMessageWrapperCopy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

import com.work.pdf.scanner.all.R;
import com.work.pdf.scanner.all.activities.common.ViewPagerFragment;
import com.work.pdf.scanner.all.activities.process.PictureProcessActivity;
import com.work.pdf.scanner.all.greendao.DirectoryMessage;
import com.work.pdf.scanner.all.greendao.FileMessage;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Page that shows a file's preview image and its editable text. directoryMessage, fileMessage and
 * bitmap must be set before the lazy load, because onLazyLoad reads all three. fileMessage may be
 * null (a bitmap-only page), which shows the empty text view.
 */
public class TextFragment extends ViewPagerFragment {

    public Bitmap bitmap;

    public ImageView previewImage;
    public ImageView ocrButton;

    public View emptyView;
    public ScrollView scrollView;
    public EditText textEditor;

    public DirectoryMessage directoryMessage;
    public FileMessage fileMessage;

    /**
     * Static, so every instance shares it; this file only writes it, at the button click, just
     * before PictureProcessActivity starts.
     */
    public static String pendingAction = "";
    public String getEditText() {
        return textEditor.getText().toString();
    }

    @Override
    public void onLazyLoad() {
        previewImage = (ImageView) findView(R.id.iv_preview);
        ocrButton = (ImageView) findView(R.id.iv_ocr);

        // Glide is bound to this fragment, so the load follows the fragment's lifecycle.
        Glide.with(this)
                .load(getBitmap())
                .into(previewImage);

        ocrButton.setOnTouchListener(new TouchScaleListener());
        ocrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KochavaTracker.sendEventWithTwoPairs("normal_page", "text_page", "ocr_text", "language_choice", "page");
                pendingAction = "intoOcrChoose";
                PictureProcessActivity.Companion.start(getContext(), getDirectoryMessage(), getFileMessage(), null);
            }
        });

        emptyView = findView(R.id.ll_content_empty);
        scrollView = (ScrollView) findView(R.id.sv_content);
        textEditor = (EditText) findView(R.id.et_preview);

        // A null fileMessage is handled like a null text, so a page without a file shows the empty
        // view.
        String text = getFileMessage() == null ? null : getFileMessage().getText();
        if (text != null) {
            // The content and empty views are switched as a pair, so exactly one of them is
            // visible.
            emptyView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            textEditor.setText(text);
            // add underline
            textEditor.getPaint().setFlags(textEditor.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
    }

    public DirectoryMessage getDirectoryMessage() {
        return directoryMessage;
    }

    public FileMessage getFileMessage() {
        return fileMessage;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Read only by the button's click listener, so a new value applies from the next click.
     */
    public void setDirectoryMessage(DirectoryMessage directoryMessage) {
        this.directoryMessage = directoryMessage;
    }

    /**
     * Replacing fileMessage after the lazy load changes only what the next FileMessageWrapperCopy
     * event shows; until then the views keep the old text.
     */
    public void setFileMessage(FileMessage fileMessage) {
        this.fileMessage = fileMessage;
    }

    /**
     * Writes the editor only and leaves fileMessage unchanged, so the next FileMessageWrapperCopy
     * event may replace or hide this text.
     */
    public void setText(String text) {
        this.textEditor.setText(text);
    }

    /**
     * Read only in onLazyLoad, so a bitmap set after the load is not shown.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Re-reads the text from the same fileMessage object. New text shows only if that object was
     * updated before the event was posted. Before the page has loaded the event is ignored, since
     * onLazyLoad reads the text itself. Keep both branches in step with onLazyLoad.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateFileEvent(FileMessageWrapperCopy fileMessageWrapper) {
        if (textEditor == null) {
            return;
        }
        String text = getFileMessage().getText();
        if (text != null) {
            emptyView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            textEditor.setText(text);
            // add underline
            textEditor.getPaint().setFlags(textEditor.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_text;
    }
}
