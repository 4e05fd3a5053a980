/*
 * Mutable pair of a Rect and its text; mergeLines replaces both when it folds a neighbouring line
 * into this block, and getBounds returns the stored Rect itself.
 */
package app.ocr.text;

import android.graphics.Rect;

public class TextBlock {
    public Rect bounds;
    public String text;

    public TextBlock(Rect bounds, String text) {
        this.bounds = bounds;
        this.text = text;
    }

    public Rect getBounds() {
        return bounds;
    }

    public String getText() {
        return text;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    public void setText(String text) {
        this.text = text;
    }
}
