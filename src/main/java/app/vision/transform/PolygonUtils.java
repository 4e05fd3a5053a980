/*
 * Converts OpenCV point lists between float and integer types, scales polygons, and measures
 * corner angles.
 */
package app.vision.transform;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.CvType;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;

public class PolygonUtils {
    /**
     * Cosine of the angle at pt3 between the rays to pt1 and pt2; 1e-10 keeps a zero-length ray
     * from dividing by zero, and pt3 (0,0), pt1 (1,0), pt2 (0,1) give 0, a right angle.
     */
    public static double angleCosine(Point pt1, Point pt2, Point pt3) {
        double dx1 = pt1.x - pt3.x;
        double dy1 = pt1.y - pt3.y;
        double dx2 = pt2.x - pt3.x;
        double dy2 = pt2.y - pt3.y;
        return (dx1 * dx2 + dy1 * dy2) /
                Math.sqrt((dx1 * dx1 + dy1 * dy1) * (dx2 * dx2 + dy2 * dy2) + 1e-10);
    }
    /**
     * Each coordinate is multiplied independently, scaling around the origin rather than the
     * centroid.
     */
    public static MatOfPoint2f scalePolygon(MatOfPoint2f poly, double factor) {
        List<Point> points = poly.toList();
        List<Point> newPoints = new ArrayList<>();
        for (Point point : points) {
            newPoints.add(new Point(point.x * factor, point.y * factor));
        }
        MatOfPoint2f newPoly = new MatOfPoint2f();
        newPoly.fromList(newPoints);
        return newPoly;
    }

    public static MatOfPoint2f toPolygon(MatOfPoint points) {
        MatOfPoint2f poly = new MatOfPoint2f();
        points.convertTo(poly, CvType.CV_32F);
        return poly;
    }

    public static MatOfPoint toMatOfPoint(MatOfPoint2f poly) {
        MatOfPoint points = new MatOfPoint();
        poly.convertTo(points,
                CvType.CV_32S);
        return points;
    }
}
