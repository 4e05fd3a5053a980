package app.scanner.pdf.main.core.network.api;

import com.work.pdf.scanner.all.repository.beans.microsoft.OCR;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/** The OCR service: posts the page image to the full URL given and reads the regions found. */
public interface OcrService {
    @Multipart
    @POST
    Observable<OCR> uploadImage(@Url String url, @Header("Ocp-Apim-Subscription-Key") String key,
                                @Part MultipartBody.Part image);
}
