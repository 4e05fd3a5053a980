package app.scanner.pdf.main.core.network.service.impl;

import app.scanner.pdf.main.core.network.ServiceLocator;
import app.scanner.pdf.main.core.network.service.OcrApi;

import OooO0oO.OooO0O0.OooO00o.OooO00o.OooO0O0.OooO0O0;
import OooO0oO.OooO0O0.OooO00o.OooO0O0.OooOOO0_2;
import OooO0oO.OooO0O0.OooO00o.OooOO0.OooO00o;

import OooOO0O.o00000;
import OooOO0O.o000OOo;
import OooOO0O.o0O0O00;

import android.graphics.Bitmap;

import com.common.core.utils.CoreUtils;
import com.work.pdf.scanner.all.repository.beans.microsoft.OCR;

import java.io.ByteArrayOutputStream;

public class OcrApiImpl implements OcrApi {
    private final String ENCODED_OCR_VALUE = "C0B7FD4F85BD560F1051FCD7C5E71AC2AB344708613BB5D23489DB4E5A97CBE94C100A51D3F97842C3B9543F9A88FBE4";

    @Override
    public OooOOO0_2<OCR> recognizeText(Bitmap bitmap, String language, boolean detectOrientation) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // JPEG at quality 100 keeps the most detail for recognition. The whole compressed image is
        // held in memory before upload.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        // language and detectOrientation go into the query exactly as given. For example, "en" and
        // true give ocr?language=en&detectOrientation=true. The body is the raw JPEG bytes sent as
        // octet-stream.
        return ServiceLocator.getApiService().uploadImage(
                String.format("%s/ocr?language=%s&detectOrientation=%s", "https://westus2.api.cognitive.microsoft.com/vision/v2.0", language, detectOrientation),
                CoreUtils.getString(ENCODED_OCR_VALUE),
                o000OOo.OooO0O0.OooO0O0(
                        o00000.OooO0o(stream.toByteArray(),
                                o0O0O00.OooO0oO("Content-Type:application/octet-stream"))))
                .OooOOOo(OooO00o.OooO00o()).OooO0oo(OooO0O0.OooO0O0());
    }
}
