/*
 * Declares text recognition: a bitmap, a language and an orientation flag yield an Observable of
 * OCR results.
 */
package app.scanner.pdf.main.core.network.service;

import io.reactivex.rxjava3.core.Observable;

import android.graphics.Bitmap;

import com.work.pdf.scanner.all.repository.beans.microsoft.OCR;

public interface OcrApi {
    Observable<OCR> recognizeText(Bitmap bitmap, String language, boolean detectOrientation);
}
