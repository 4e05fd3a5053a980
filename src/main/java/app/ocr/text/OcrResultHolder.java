/*
 * Shared, lazily created instance that carries the latest recognized blocks from
 * OcrRecognizer.recognize to buildText and other readers.
 */
package app.ocr.text;

import android.graphics.Bitmap;

import java.util.List;

public class OcrResultHolder {
    public List<TextBlock> blocks;
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static OcrResultHolder instance;

    public static OcrResultHolder getInstance() {
        if(instance == null) {
            instance = new OcrResultHolder();
        }
        return instance;
    }

    public List<TextBlock> getBlocks() {
        return blocks;
    }

    public void setBlocks(List<TextBlock> blocks) {
        this.blocks = blocks;
    }

    // 目前不保存图片
    public void setBitmap(Bitmap bitmap) {
    }
}
