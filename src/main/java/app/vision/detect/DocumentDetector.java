/*
 * Finds the largest roughly rectangular outline in a photo and can flatten a given four-corner
 * region into an upright image. detectDocument shrinks or enlarges the image so its longer side is
 * 600 pixels and has findQuads collect four-point polygons from edge and threshold passes over
 * three color channels. isValidQuad filters them by area, convexity and corner angles, and the
 * largest survivor is scaled back to source coordinates. warpDocument delegates the rectification
 * to QuadGeometry.
 */
package app.vision.detect;

import android.graphics.Bitmap;

import app.vision.transform.BitmapMatConverter;
import app.vision.transform.PolygonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.MatOfInt;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public class DocumentDetector {

    static {
        // Runs once at class load; the OpenCV calls below depend on this native library.
        System.loadLibrary("opencv_java4");
    }

    /**
     * Orders polygons by descending area, so the largest sorts first; areas 5000 and 8000 give
     * ceil(3000) = 3000, putting the second ahead.
     */
    public static Comparator<MatOfPoint2f> areaComparator = (poly1, poly2) -> {
        double area1 = Imgproc.contourArea(poly1);
        double area2 = Imgproc.contourArea(poly2);
        return (int) Math.ceil(area2 - area1);
    };

    public MatOfPoint2f detectDocument(Bitmap source) {
        Mat sRgba = BitmapMatConverter.toMat(source);
        // scale the image so that its longer side is 600 pixels
        double ratio = 600.0 / Math.max(sRgba.width(), sRgba.height());
        Size newSize = new Size(sRgba.width() * ratio, sRgba.height() * ratio);
        Mat dst = new Mat(newSize, sRgba.type());
        Imgproc.resize(sRgba, dst, newSize);
        List<MatOfPoint2f> quads = findQuads(dst);
        MatOfPoint2f doc = null;
        if (quads.size() != 0) {
            Collections.sort(quads, areaComparator);
            // Dividing by the ratio restores source coordinates: with ratio 0.5 a corner at (300,
            // 200) becomes (600, 400).
            doc = PolygonUtils.scalePolygon(quads.get(0), 1.0 / ratio);
        }
        return doc;
    }

    public List<MatOfPoint2f> findQuads(Mat matRgba) {
        Mat gray0 = new Mat();
        Imgproc.medianBlur(matRgba, gray0, 9);
        Mat gray = new Mat(gray0.size(), 0);

        Mat tgray = new Mat();
        List<MatOfPoint> contours = new ArrayList<>();
        List<MatOfPoint2f> squares = new ArrayList<>();
        final List<Mat> src = new ArrayList<>();
        src.add(gray0);
        final List<Mat> dst = new ArrayList<>();
        dst.add(gray);
        final int imageTotalArea = matRgba.rows() * matRgba.cols();
        // The RGBA input has four channels; only the first three are searched, each adding its own
        // candidates.
        for (int c = 0; c < 3; c++) {
            // copy channel c of gray0 into gray
            int ch[] = {c, 0};
            Core.mixChannels(src, dst, new MatOfInt(ch));
            for (int l = 0; l < 2; l++) {
                if (l == 0) {
                    // The first pass finds edges with Canny thresholds 10 and 20, then dilates
                    // with a 3 by 3 kernel to join broken edge segments.
                    Imgproc.Canny(gray, tgray, 10, 20);
                    Imgproc.dilate(tgray, tgray,
                            Mat.ones(new Size(3, 3), 0));
                } else {
                    // For l = 1 the cutoff is (1 + 1) * 255 / 2 = 255.
                    Imgproc.threshold(gray, tgray, (l + 1) * 255 / 2, 255, 0);
                }
                Imgproc.findContours(tgray, contours, new Mat(), 1, Imgproc.CHAIN_APPROX_SIMPLE);
                for (MatOfPoint cnt : contours) {
                    // Convert the contour to a polygon.
                    MatOfPoint2f p = PolygonUtils.toPolygon(cnt);
                    double arcl = Imgproc.arcLength(p, true);
                    // A tolerance of 2 percent of the perimeter lets a contour of length 1000
                    // collapse to corners within 20 pixels.
                    double epsilon = arcl * 0.02;
                    // Approximate the contour
                    MatOfPoint2f approx = new MatOfPoint2f();
                    Imgproc.approxPolyDP(p, approx, epsilon, true);
                    if (isValidQuad(approx, imageTotalArea)) {
                        squares.add(approx);
                    }
                }
            }
        }

        return squares;
    }

    public Bitmap warpDocument(Bitmap source, float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
        QuadGeometry quadGeometry = new QuadGeometry();
        MatOfPoint2f quad = new MatOfPoint2f();
        quad.fromArray(new Point(x0, y0),
                new Point(x1, y1),
                new Point(x2, y2),
                new Point(x3, y3));
        Mat dst = quadGeometry.warpPerspective(BitmapMatConverter.toMat(source), quad);
        return BitmapMatConverter.toBitmap(dst);
    }

    public final boolean isValidQuad(MatOfPoint2f quad, int imageTotalArea) {
        MatOfPoint nativeObjAddr = PolygonUtils.toMatOfPoint(quad);
        int points = quad.rows();
        if (points != 4)
            return false;
        double area = Math.abs(Imgproc.contourArea(quad));
        // On the 600 by 400 working image the area must lie between 48000 and 235200 pixels.
        if (area < imageTotalArea * 0.2
                || area > imageTotalArea * 0.98)
            return false;
        if (!Imgproc.isContourConvex(nativeObjAddr))
            return false;

        double maxCosine = 0;
        Point[] rect = quad.toArray();
        // Checks the angles at the second, third and fourth corners; an absolute cosine below 0.3
        // keeps each between about 72.5 and 107.5 degrees.
        for (int j = 2; j < 5; j++) {
            double cosine = Math.abs(PolygonUtils.angleCosine(rect[j % 4], rect[j - 2], rect[j - 1]));
            maxCosine = Math.max(cosine, maxCosine);
        }

        return maxCosine < 0.3;
    }
}
