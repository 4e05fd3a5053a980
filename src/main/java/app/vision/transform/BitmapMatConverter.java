package app.vision.transform;

import android.graphics.Bitmap;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;

public class BitmapMatConverter {

    /**
     * Copies the given Bitmap into a new Mat.
     *
     * @param bitmap input image
     * @return the image as a Mat
     */
    public static Mat toMat(Bitmap bitmap) {
        Mat result = new Mat(bitmap.getHeight(), bitmap.getWidth(),
                CvType.CV_8U, new Scalar(4));
        Bitmap bmp32 = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Utils.bitmapToMat(bmp32, result);
        return result;
    }

    public static Bitmap toBitmap(Mat mat) {
        Bitmap bitmap = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mat, bitmap);
        return bitmap;
    }
}
