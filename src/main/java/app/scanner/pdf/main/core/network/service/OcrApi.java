package app.scanner.pdf.main.core.network.service;

import OooO0oO.OooO0O0.OooO00o.OooO0O0.OooOOO0_2;

import android.graphics.Bitmap;

import com.work.pdf.scanner.all.repository.beans.microsoft.OCR;

public interface OcrApi {
    /**
     * The language and detectOrientation values are sent as query parameters with the bitmap.
     */
    OooOOO0_2<OCR> recognizeText(Bitmap bitmap, String language, boolean detectOrientation);
}
