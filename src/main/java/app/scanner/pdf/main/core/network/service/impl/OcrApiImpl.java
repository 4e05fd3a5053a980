/*
 * Sends a bitmap to a remote OCR endpoint and returns the parsed result as an Observable.
 * recognizeText encodes the image as JPEG into memory and builds the request URL from baseUrl and
 * the two query parameters. It then uploads the bytes as a multipart part through the API service
 * from ServiceLocator. The call runs on the io scheduler, and results arrive on the Android main
 * thread.
 */
package app.scanner.pdf.main.core.network.service.impl;

import app.scanner.pdf.main.core.network.ServiceLocator;
import app.scanner.pdf.main.core.network.service.OcrApi;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import android.graphics.Bitmap;

import com.common.core.utils.CoreUtils;
import com.work.pdf.scanner.all.repository.beans.microsoft.OCR;

import java.io.ByteArrayOutputStream;

public class OcrApiImpl implements OcrApi {
    /** The OCR server's base URL: a setting ("ocr.base.url"), by default the service's own. */
    public static String baseUrl = System.getProperty("ocr.base.url", "https://westus2.api.cognitive.microsoft.com/vision/v2.0");

    /**
     * The string CoreUtils.getString derives from this constant is the second argument of every
     * uploadImage call.
     */
    private final String ENCODED_OCR_VALUE = "C0B7FD4F85BD560F1051FCD7C5E71AC2AB344708613BB5D23489DB4E5A97CBE94C100A51D3F97842C3B9543F9A88FBE4";

    @Override
    public Observable<OCR> recognizeText(Bitmap bitmap, String language, boolean detectOrientation) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting, and the whole encoded image is buffered in
        // memory before upload.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        // The language and boolean are inserted as text; for example "en" and true give baseUrl +
        // "/ocr?language=en&detectOrientation=true".
        return ServiceLocator.getApiService().uploadImage(
                String.format("%s/ocr?language=%s&detectOrientation=%s", baseUrl, language, detectOrientation),
                CoreUtils.getString(ENCODED_OCR_VALUE),
                MultipartBody.Part.create(
                        RequestBody.create(stream.toByteArray(),
                                MediaType.parse("application/octet-stream"))))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
