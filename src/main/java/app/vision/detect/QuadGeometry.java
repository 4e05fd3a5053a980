/*
 * Rectifies a four-corner region into an upright image. warpPerspective orders the corners as
 * top-left, top-right, bottom-right, bottom-left and sizes the output from the averaged opposite
 * side lengths. It then maps the corners onto that rectangle's corners with a perspective
 * transform.
 */
package app.vision.detect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public class QuadGeometry {

    public final double distance(Point p1, Point p2) {
        double dx = p2.x - p1.x;
        double dy = p2.y - p1.y;
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Averages all points; an empty quad gives 0.0 / 0, so both coordinates are NaN.
     */
    public final Point centroid(MatOfPoint2f quad) {
        List<Point> pointList = quad.toList();
        double x = 0;
        double y = 0;
        for (Point point : pointList) {
            x += point.x;
            y += point.y;
        }
        x /= pointList.size();
        y /= pointList.size();
        return new Point(x, y);
    }

    /**
     * Corners follow the same top-left, top-right, bottom-right, bottom-left order as sortCorners,
     * so getPerspectiveTransform pairs matching corners.
     */
    public final MatOfPoint2f rectToQuad(Mat sImage) {
        int w = sImage.cols();
        int h = sImage.rows();
        Point s0 = new Point(0, 0);
        Point s1 = new Point(w, 0);
        Point s2 = new Point(w, h);
        Point s3 = new Point(0, h);
        MatOfPoint2f quad = new MatOfPoint2f();
        quad.fromArray(s0, s1, s2, s3);
        return quad;
    }

    /**
     * Expects sorted corners: width averages the top and bottom edges and height the two sides, so
     * edges of 100 and 120 give 110.
     */
    public final Size boundingRotatedRect(MatOfPoint2f quad) {
        Point[] q = quad.toArray();
        double d01 = distance(q[0], q[1]);
        double d12 = distance(q[1], q[2]);
        double d23 = distance(q[2], q[3]);
        double d30 = distance(q[3], q[0]);
        double width = (d01 + d23) / 2.0;
        double height = (d12 + d30) / 2.0;
        Point size = new Point(width, height);
        return new Size(size);
    }

    public Mat warpPerspective(Mat sImage, MatOfPoint2f srcQuad) {
        MatOfPoint2f quad = sortCorners(srcQuad);
        Size boundingRect = boundingRotatedRect(quad);
        Mat dst = Mat.zeros(boundingRect, sImage.type());
        Mat transplant =
                Imgproc.getPerspectiveTransform(quad, rectToQuad(dst));
        Imgproc.warpPerspective(sImage, dst, transplant, boundingRect);
        return dst;
    }

    /**
     * The two points with the smallest y form the top pair and x splits each pair into left and
     * right: (10,5), (90,8), (95,70), (5,60) give top-left (10,5), top-right (90,8), bottom-right
     * (95,70), bottom-left (5,60). Fewer than four points throw; points beyond four land in the
     * bottom list but are ignored.
     */
    public final MatOfPoint2f sortCorners(MatOfPoint2f quad) {
        List<Point> topPoints = new ArrayList<>();
        List<Point> bottomPoints = new ArrayList<>();
        List<Point> byY = new ArrayList<>(quad.toList());
        Collections.sort(byY, (a, b) -> Double.compare(a.y, b.y));
        for (Point point : byY) {
            if (topPoints.size() < 2)
                topPoints.add(point);
            else
                bottomPoints.add(point);
        }
        Point topLeft = topPoints.get(0).x > topPoints.get(1).x ? topPoints.get(1) : topPoints.get(0);
        Point topRight = topPoints.get(0).x > topPoints.get(1).x ? topPoints.get(0) : topPoints.get(1);
        Point bottomLeft = bottomPoints.get(0).x > bottomPoints.get(1).x ? bottomPoints.get(1) : bottomPoints.get(0);
        Point bottomRight = bottomPoints.get(0).x > bottomPoints.get(1).x ? bottomPoints.get(0) : bottomPoints.get(1);
        MatOfPoint2f result = new MatOfPoint2f();
        result.fromArray(topLeft, topRight, bottomRight, bottomLeft);
        return result;
    }
}
