// Stand-in for the camera's sensor, which Robolectric's camera2 shadow lacks (its capture returns
// without a frame): a still capture encodes `scene` as a JPEG and posts one frame to each
// ImageReader that the request targets, whose image then hands the JPEG out as its plane.
package host;

import android.graphics.Bitmap;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.os.Handler;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowImageReader;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

@Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl")
public class ShadowStillCamera extends ShadowCameraCaptureSessionImpl {
    /** What the lens sees. */
    public static Bitmap scene;
    private static byte[] jpeg;

    @Implementation
    @Override
    protected int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scene.compress(Bitmap.CompressFormat.JPEG, 95, out);
        jpeg = out.toByteArray();
        for (Surface target : request.getTargets()) {
            target.unlockCanvasAndPost(target.lockCanvas(null));
        }
        return 1;
    }

    @Implements(className = "android.media.ImageReader$SurfaceImage")
    public static class Frame extends ShadowImageReader.ShadowSurfaceImage {
        @Implementation
        protected Image.Plane[] getPlanes() {
            ByteBuffer buffer = ByteBuffer.wrap(jpeg);
            return new Image.Plane[]{new Image.Plane() {
                @Override
                public int getRowStride() {
                    return 0;
                }

                @Override
                public int getPixelStride() {
                    return 0;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return buffer;
                }
            }};
        }
    }
}
