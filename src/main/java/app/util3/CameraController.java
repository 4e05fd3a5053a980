package app.util3;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import com.work.pdf.scanner.all.views.AutoFitTextureView;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * The back camera through camera2: a preview on the TextureView and still pictures (JPEG through an
 * ImageReader) handed to the picture callback as upright Bitmaps on the main thread. Flash modes
 * 0 off, 1 on, 2 auto. The activity passes on its resume, pause and permission result.
 */
public class CameraController {
    public static final int REQUEST_CAMERA_PERMISSION = 0x1001;
    private static final String TAG = "CameraController";

    public interface PictureCallback {
        void onPicture(Bitmap bitmap);
    }

    private final Activity activity;
    private final AutoFitTextureView textureView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Semaphore openLock = new Semaphore(1);
    private HandlerThread backgroundThread;
    private Handler backgroundHandler;
    private CameraDevice cameraDevice;
    private CameraCaptureSession session;
    private ImageReader imageReader;
    private int sensorOrientation;
    private int flashMode;
    private PictureCallback pictureCallback;

    public CameraController(Activity activity, AutoFitTextureView textureView) {
        this.activity = activity;
        this.textureView = textureView;
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (cameraDevice != null) {
                    createSession();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    public void setPictureCallback(PictureCallback callback) {
        pictureCallback = callback;
    }

    public void setFlashMode(int mode) {
        flashMode = mode;
        startPreview();
    }

    public void onResume() {
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        openCamera();
    }

    public void onPause() {
        closeCamera();
        if (backgroundThread != null) {
            backgroundThread.quitSafely();
            backgroundThread = null;
            backgroundHandler = null;
        }
    }

    /** True when the result was the camera permission's: the camera opens if it was granted. */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CAMERA_PERMISSION) {
            return false;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && backgroundHandler != null) {
            openCamera();
        }
        return true;
    }

    /** A still picture in the current flash mode; the callback gets it. */
    public void takePicture() {
        if (session == null || cameraDevice == null) {
            return;
        }
        try {
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(imageReader.getSurface());
            applyFlash(builder, true);
            session.capture(builder.build(), null, backgroundHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            Log.e(TAG, "takePicture", e);
        }
    }

    private void openCamera() {
        CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        boolean locked = false;
        try {
            String chosen = null;
            for (String id : manager.getCameraIdList()) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (chosen == null || (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK)) {
                    chosen = id;
                }
            }
            if (chosen == null) {
                return;
            }
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(chosen);
            Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            sensorOrientation = orientation == null ? 0 : orientation;
            Size size = largestJpegSize(characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP));
            if (sensorOrientation % 180 == 90) {
                textureView.setAspectRatio(size.getHeight(), size.getWidth());
            } else {
                textureView.setAspectRatio(size.getWidth(), size.getHeight());
            }
            imageReader = ImageReader.newInstance(size.getWidth(), size.getHeight(), ImageFormat.JPEG, 2);
            imageReader.setOnImageAvailableListener(this::onImageAvailable, backgroundHandler);
            openLock.acquireUninterruptibly();
            locked = true;
            manager.openCamera(chosen, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    cameraDevice = camera;
                    createSession();
                    openLock.release();
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    camera.close();
                    if (cameraDevice != camera) {
                        openLock.release();
                    }
                    cameraDevice = null;
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    Log.e(TAG, "camera error " + error);
                    camera.close();
                    if (cameraDevice != camera) {
                        openLock.release();
                    }
                    cameraDevice = null;
                }
            }, backgroundHandler);
        } catch (CameraAccessException | SecurityException e) {
            if (locked) {
                openLock.release();
            }
            Log.e(TAG, "openCamera", e);
        }
    }

    private static Size largestJpegSize(StreamConfigurationMap map) {
        Size best = new Size(1920, 1440);
        if (map != null && map.getOutputSizes(ImageFormat.JPEG) != null) {
            long area = 0;
            for (Size s : map.getOutputSizes(ImageFormat.JPEG)) {
                if ((long) s.getWidth() * s.getHeight() > area) {
                    area = (long) s.getWidth() * s.getHeight();
                    best = s;
                }
            }
        }
        return best;
    }

    /** Preview (when the texture is there) and the picture reader in one session. */
    private void createSession() {
        if (cameraDevice == null) {
            return;
        }
        try {
            if (session != null) {
                session.close();
                session = null;
            }
            List<Surface> outputs = new ArrayList<>();
            outputs.add(imageReader.getSurface());
            if (textureView.isAvailable()) {
                SurfaceTexture texture = textureView.getSurfaceTexture();
                texture.setDefaultBufferSize(imageReader.getWidth(), imageReader.getHeight());
                outputs.add(new Surface(texture));
            }
            cameraDevice.createCaptureSession(outputs, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession configured) {
                    session = configured;
                    startPreview();
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession failed) {
                    Log.e(TAG, "session configuration failed");
                }
            }, backgroundHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            Log.e(TAG, "createSession", e);
        }
    }

    private void startPreview() {
        if (session == null || cameraDevice == null || !textureView.isAvailable()) {
            return;
        }
        try {
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(new Surface(textureView.getSurfaceTexture()));
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            applyFlash(builder, false);
            session.setRepeatingRequest(builder.build(), null, backgroundHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            Log.e(TAG, "startPreview", e);
        }
    }

    private void applyFlash(CaptureRequest.Builder builder, boolean still) {
        switch (flashMode) {
            case 1:
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
                break;
            case 2:
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
                break;
            default:
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
        }
    }

    private void onImageAvailable(ImageReader reader) {
        Image image = reader.acquireLatestImage();
        if (image == null) {
            return;
        }
        Bitmap bitmap;
        try {
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } finally {
            image.close();
        }
        if (bitmap != null && sensorOrientation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(sensorOrientation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        Bitmap picture = bitmap;
        mainHandler.post(() -> {
            if (pictureCallback != null) {
                pictureCallback.onPicture(picture);
            }
        });
    }

    private void closeCamera() {
        openLock.acquireUninterruptibly();
        try {
        if (session != null) {
            session.close();
            session = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        } finally {
            openLock.release();
        }
    }
}
