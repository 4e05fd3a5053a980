/*
 * Sends a bitmap to an OCR service on a background thread and turns the recognized lines into
 * TextBlocks. recognize scales the image, subscribes to OcrApi.recognizeText, parses each line's
 * bounding box and words, merges lines at about the same height through mergeLines, stores the
 * list in the shared OcrResultHolder and hands buildText's output to the success callback.
 * buildText reads from the holder rather than a parameter, so the blocks must be stored before it
 * is called.
 */
package app.ocr.text;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import app.util3.AppLog;
import app.util3.ImageUtil;

import com.common.statistics.utils.action.Action0;
import com.common.statistics.utils.action.Action1;
import com.google.gson.Gson;
import com.work.pdf.scanner.all.repository.beans.microsoft.Line;
import com.work.pdf.scanner.all.repository.beans.microsoft.OCR;
import com.work.pdf.scanner.all.repository.beans.microsoft.Region;
import com.work.pdf.scanner.all.repository.beans.microsoft.Word;

import app.scanner.pdf.main.core.network.service.OcrApi;
import app.scanner.pdf.main.core.network.service.impl.OcrApiImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OcrRecognizer {
    /**
     * service is created in the constructor and used by recognize; apiKey is passed along with
     * each request.
     */
    public OcrApi service;
    public String apiKey;


    public OcrRecognizer(Context context, String apiKey) {
        this.apiKey = apiKey;
        this.service = new OcrApiImpl();
    }

    /**
     * Work runs on a new thread, so callbacks may be called off the main thread. Failure runs when
     * no regions come back, when the request fails, or when setup throws. On success the callback gets the text from
     * buildText.
     */
    public void recognize(Bitmap image, final Action1<String> successCallback, final Action0 failureCallback) {
        new Thread() {
            @Override
            public void run() {
                try{
                    // The bitmap sent to the service is the result of ImageUtil.scale with
                    // argument 4096.
                    Bitmap bitmap = ImageUtil.scale(image, 4096);
                    service.recognizeText(bitmap, apiKey, false)
                            .subscribe(new Observer<OCR>() {
                                @Override
                                public void onSubscribe(Disposable d) {}

                                @Override
                                public void onNext(OCR result) {
                                    AppLog.debug("scanlog","onPostExecute: 微软图片识别返回的数据： "+new Gson().toJson(result));

                                    OcrResultHolder.getInstance().setBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true));
                                    List<Region> regions = result.regions;
                                    // A null or empty region list is reported as failure and
                                    // leaves any blocks stored by an earlier call in the holder.
                                    if (regions != null && !regions.isEmpty()) {
                                        List<TextBlock> blocks = new ArrayList<>();
                                        for (Region region : result.regions) {
                                            for (Line line : region.lines) {
                                                // boundingBox is read as left, top, width and height
                                                // separated by commas; "10,20,100,30" becomes
                                                // Rect(10, 20, 110, 50).
                                                String[] box = line.boundingBox.split(",");

                                                // Words are joined with single spaces and the
                                                // trailing space trimmed before escapeQuotes runs.
                                                StringBuilder sb = new StringBuilder();
                                                for (Word word : line.words) {
                                                    sb.append(word.text).append(" ");
                                                }
                                                blocks.add(new TextBlock(
                                                        new Rect(Integer.parseInt(box[0]), Integer.parseInt(box[1]),
                                                                Integer.parseInt(box[0]) + Integer.parseInt(box[2]),
                                                                Integer.parseInt(box[1]) + Integer.parseInt(box[3])),
                                                        escapeQuotes(sb.toString().trim())
                                                ));
                                            }
                                        }
                                        // Merging runs before storing, so the holder and buildText
                                        // see the merged lines.
                                        mergeLines(blocks);

                                        OcrResultHolder.getInstance().setBlocks(blocks);

                                        String text = buildText();
                                        if (successCallback != null) successCallback.call(text);
                                    } else {
                                        if (failureCallback != null) failureCallback.call();
                                    }

                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    // onError leaves the holder's blocks as they were, unlike the
                                    // catch below, which clears them.
                                    throwable.printStackTrace();
                                    if (failureCallback != null) failureCallback.call();
                                }

                                @Override
                                public void onComplete() {}
                            });
                }catch(Exception e){
                    e.printStackTrace();
                    OcrResultHolder.getInstance().setBlocks(null);
                    if (failureCallback != null) failureCallback.call();
                }
            }
        }.start();
    }

    public static String escapeQuotes(String json) {
        return json.replaceAll("\"", "\\\"");
    }

    /**
     * Joins the stored blocks' texts in list order, each followed by a newline; blocks "Hello
     * world" and "Total 5" give "Hello world\nTotal 5\n". It reads OcrResultHolder, so a non-null
     * list must have been set first.
     */
    public final String buildText() {
        List<TextBlock> blocks = OcrResultHolder.getInstance().getBlocks();
        StringBuilder sb = new StringBuilder();
        for (TextBlock block : blocks) {
            sb.append(block.getText()).append("\n");
        }
        return sb.toString();
    }

    /**
     * Walks the blocks in order with an anchor; a block whose top lies within 1.5 times the
     * smaller of the two heights of the anchor's top is merged into the anchor and removed through
     * the iterator, otherwise it becomes the new anchor. Only neighbours in list order are
     * compared.
     */
    public final void mergeLines(List<TextBlock> blocks) {
        TextBlock tb = null;
        Iterator<TextBlock> it = blocks.iterator();
        while (it.hasNext()) {
            TextBlock tbCompare = it.next();
            if (tb == null) {
                tb = tbCompare;
            } else {
                int left1 = tb.getBounds().left;
                int top1 = tb.getBounds().top;
                int right1 = tb.getBounds().right;
                int bottom1 = tb.getBounds().bottom;
                int width1 = tb.getBounds().right - tb.getBounds().left;
                int height1 = tb.getBounds().bottom - tb.getBounds().top;

                int left2 = tbCompare.getBounds().left;
                int top2 = tbCompare.getBounds().top;
                int right2 = tbCompare.getBounds().right;
                int bottom2 = tbCompare.getBounds().bottom;
                int width2 = tbCompare.getBounds().right - tbCompare.getBounds().left;
                int height2 = tbCompare.getBounds().bottom - tbCompare.getBounds().top;

                if (Math.abs(top2 - top1) < Math.min(height2, height1) * 1.5) {
                    // The anchor's bounds grow with each merge, so later checks use the union's
                    // top and height: anchor top 100 height 20 and next top 115 height 18 merge
                    // (15 < 27) to bottom 133; a block at top 140 height 20 then fails (40 ≥ 30)
                    // and becomes the anchor.
                    tb.setBounds(new Rect(Math.min(left1, left2), Math.min(top1, top2), Math.max(right1, right2), Math.max(bottom1, bottom2)));
                    tb.setText(tb.getText() + " " + tbCompare.getText());

                    it.remove();
                } else {
                    tb = tbCompare;
                }
            }
        }
    }
}
