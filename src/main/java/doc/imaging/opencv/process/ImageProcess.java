package doc.imaging.opencv.process;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.common.statistics.utils.action.Action1;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.CLAHE;
import org.opencv.imgproc.Imgproc;

import java.util.ArrayList;
import java.util.List;

/**
 * Auto-enhance of a page: the lightness is spread by CLAHE (the colours kept) on the looper's
 * thread, and the callback gets the result there.
 */
public class ImageProcess {
    private final Handler handler;

    public ImageProcess(Context context, Looper looper) {
        this.handler = new Handler(looper);
    }

    /** src is an RGBA Mat, as Utils.bitmapToMat makes it. */
    public void process(Mat src, Action1<Bitmap> callback) {
        handler.post(() -> callback.call(enhance(src)));
    }

    private Bitmap enhance(Mat src) {
        Mat lab = new Mat();
        Imgproc.cvtColor(src, lab, Imgproc.COLOR_RGBA2RGB);
        Imgproc.cvtColor(lab, lab, Imgproc.COLOR_RGB2Lab);
        List<Mat> channels = new ArrayList<>();
        Core.split(lab, channels);
        CLAHE clahe = Imgproc.createCLAHE(3.0, new Size(8, 8));
        clahe.apply(channels.get(0), channels.get(0));
        Core.merge(channels, lab);
        Mat rgb = new Mat();
        Imgproc.cvtColor(lab, rgb, Imgproc.COLOR_Lab2RGB);
        Bitmap result = Bitmap.createBitmap(rgb.cols(), rgb.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(rgb, result);
        for (Mat channel : channels) {
            channel.release();
        }
        lab.release();
        rgb.release();
        return result;
    }
}
