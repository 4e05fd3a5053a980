/*
 * Static helpers for image files and bitmaps: copying files into the app's pictures folder for the
 * media scanner, sampled and EXIF-rotated decoding, recompression, view capture, trimming
 * transparent borders and scaling. decodeSampledBitmap ties several together: it reads the
 * rotation with readExifRotation, measures the bounds, picks a sample size through
 * calculateInSampleSize, decodes, then applies rotateBitmap. readJpegOrientation works on raw JPEG
 * bytes instead of a path and reads every multi-byte integer through pack. No method keeps state
 * between calls.
 */
package app.util3;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageUtil {

    /**
     * 复制图片到图片目录并通知媒体扫描
     */
    public static void copyAndScan(Context context, List<String> paths) {

        // API 30 and above is rejected with an exception rather than a quiet return, so callers
        // must check the version first.
        if (Build.VERSION.SDK_INT >= 30) {
            throw new IllegalArgumentException("API 需要小于 30");
        }

        // A null folder ends the call quietly, with nothing copied or scanned.
        File dir = FileUtil.getAppPicturesDir(context);
        if (dir == null) {
            return;
        }

        // All file work runs on a new thread, so the method returns before any copy finishes and
        // callers get no result or completion signal.
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    List<String> copiedPaths = new ArrayList<>();
                    for (String path : paths) {
                        File srcFile = new File(path);
                        File dstFile = new File(dir, srcFile.getName());
                        // A missing source is skipped. So is any file whose name already exists in
                        // the target folder, so of two sources with the same name only the first
                        // is copied, and nothing is overwritten.
                        if (!srcFile.exists() || dstFile.exists()) {
                            continue;
                        }
                        FileInputStream inputStream = new FileInputStream(srcFile);
                        FileOutputStream outputStream;
                        try {
                            outputStream = new FileOutputStream(dstFile);
                        } catch (IOException e) {
                            inputStream.close();
                            throw e;
                        }

                        try {
                            byte[] buffer = new byte[1024 * 4];

                            int readLength;
                            while ((readLength = inputStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, readLength);
                            }
                            outputStream.flush();
                            copiedPaths.add(dstFile.getAbsolutePath());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            dstFile.delete();
                        } finally {
                            outputStream.close();
                            inputStream.close();
                        }
                    }

                    // Only files copied in this run are scanned. The listener fires once per
                    // scanned file and rebroadcasts its URI with the scan-file action.
                    MediaScannerConnection.scanFile(context, copiedPaths.toArray(new String[0]),
                            null, new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    intent.setData(uri);
                                    context.sendBroadcast(intent);
                                }
                            });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        };
        thread.start();
    }

    /**
     * 根据长宽计算压缩中的inSampleSize
     * @param options 图片的属性
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, float heightLimit, float widthLimit) {
        // The sizes come from a bounds-only decode, so options must come from a decode made with
        // inJustDecodeBounds set. When both sides are within their limits the factor stays 1.
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if(height > heightLimit || width > widthLimit) {
            // 根据长宽计算inSampleSize
            inSampleSize = (int)Math.max(
                    Math.ceil(height/heightLimit),
                    Math.ceil(width/widthLimit));
        }
        return inSampleSize;
    }

    /**
     * Bitmap 再次 compress
     * @param kb 大小阈值（KB）
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int kb) {
        // The bitmap is encoded as JPEG at quality 90 and decoded back, so the result always
        // passes through lossy encoding and carries no alpha.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        // Size is compared in whole kilobytes by integer division, so 1023 bytes count as 0 KB.
        // With kb at 200, a 300 KB encoding takes the other branch and is decoded at half width
        // and half height.
        if ((baos.toByteArray().length / 1024) <= kb) {//不大于 kb 时按原尺寸解码
            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
            bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        } else {
            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inSampleSize = 2;//设置缩放比例
            bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        }
        return bitmap;
    }

    /**
     * 把 view 制作成 bitmap
     */
    public static Bitmap captureView(View view) {
        // The drawing cache must be enabled and built before getDrawingCache returns anything.
        // When no cache could be built, null is passed back to the caller and the cache is left
        // enabled.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap bitmap = view.getDrawingCache();
        if (null != bitmap) {
            // The cache bitmap is copied before the cache is turned off, so the returned bitmap
            // does not depend on the view's cache.
            bitmap = Bitmap.createBitmap(bitmap);
            view.setDrawingCacheEnabled(false);
        }
        return bitmap;
    }

    private static final String TAG = "ImageUtil";


    /**
     * Reads the JPEG APP1 segment and returns the rotation from its EXIF orientation.
     *
     * @param jpeg the JPEG file in bytes.
     * @return the rotation in degrees, or 0 if it is absent or invalid.
     */
    public static int readJpegOrientation(byte[] jpeg) {
        if (jpeg == null) {
            return 0;
        }

        int offset = 0;
        int length = 0;

        // Walks JPEG segments one marker at a time. Each pass needs a 0xFF lead byte, which the
        // post-increment consumes, and at least four bytes left so that a marker and its two-byte
        // length can be read.
        while (offset + 3 < jpeg.length && (jpeg[offset++] & 0xFF) == 0xFF) {
            int marker = jpeg[offset] & 0xFF;

            // Check if the marker is a padding.
            if (marker == 0xFF) {
                // No advance here, so this extra 0xFF is read as the lead byte of the next pass.
                continue;
            }
            offset++;

            // Check if the marker is SOI or TEM.
            if (marker == 0xD8 || marker == 0x01) {
                // These markers carry no length field, so the walk moves straight on to the next
                // marker.
                continue;
            }
            // Check if the marker is EOI or SOS.
            if (marker == 0xD9 || marker == 0xDA) {
                break;
            }

            // Get the length and check if it is reasonable.
            length = pack(jpeg, offset, 2, false);
            if (length < 2 || offset + length > jpeg.length) {
                Log.e(TAG, "Invalid length");
                return 0;
            }
            // Break if the marker is EXIF in APP1.
            if (marker == 0xE1 && length >= 8 &&
                    pack(jpeg, offset + 2, 4, false) == 0x45786966 &&
                    pack(jpeg, offset + 6, 2, false) == 0) {
                offset += 8;
                length -= 8;
                break;
            }
            // Skip other markers.
            offset += length;
            length = 0;
        }

        // Without an EXIF segment, length is reset to 0 after every skip, so this block runs only
        // for EXIF data longer than the 8-byte TIFF header.
        if (length > 8) {
            // Identify the byte order.
            int tag = pack(jpeg, offset, 4, false);
            if (tag != 0x49492A00 && tag != 0x4D4D002A) {
                Log.e(TAG, "Invalid byte order");
                return 0;
            }
            // The byte-order tag decides how pack reads every later TIFF field.
            boolean littleEndian = (tag == 0x49492A00);

            // Get the offset and check if it is reasonable.
            int count = pack(jpeg, offset + 4, 4, littleEndian) + 2;
            if (count < 10 || count > length) {
                Log.e(TAG, "Invalid offset");
                return 0;
            }
            offset += count;
            length -= count;

            // Get the count and go through all the elements.
            count = pack(jpeg, offset - 2, 2, littleEndian);
            // Each directory entry is 12 bytes: tag, type, value count, then value. The loop also
            // stops once fewer than 12 bytes remain.
            while (count-- > 0 && length >= 12) {
                // Get the tag and check if it is orientation.
                tag = pack(jpeg, offset, 2, littleEndian);
                if (tag == 0x0112) {
                    // The orientation is a two-byte value held in the entry's value field, 8 bytes
                    // into the entry.
                    int orientation = pack(jpeg, offset + 8, 2, littleEndian);
                    // Only the four plain orientations map to degrees; mirrored and unknown values
                    // fall through to 0.
                    switch (orientation) {
                        case 1:
                            return 0;
                        case 3:
                            return 180;
                        case 6:
                            return 90;
                        case 8:
                            return 270;
                    }
                    return 0;
                }
                offset += 12;
                length -= 12;
            }
        }

        return 0;
    }

    /**
     * 把 length 个字节组合成整数，littleEndian 时从末尾字节读起
     */
    public static int pack(byte[] bytes, int offset, int length, boolean littleEndian) {
        // Big-endian reads go forward from offset, while little-endian reads start at the last
        // byte and step back, so in both cases bytes are shifted in most significant first. Bytes
        // 0x12 0x34 give 0x1234 big-endian and 0x3412 little-endian.
        int step = 1;
        if (littleEndian) {
            offset += length - 1;
            step = -1;
        }

        int value = 0;
        // No bounds check is made, so offset plus length must fit in the array. Four bytes fill
        // the whole int, so a leading byte of 0x80 or above gives a negative result.
        while (length-- > 0) {
            value = (value << 8) | (bytes[offset] & 0xFF);
            offset += step;
        }
        return value;
    }





    /**
     * 从图片文件获得一个Bitmap，按 1440x1080 设置inSampleSize，并按EXIF角度旋转
     */
    public static Bitmap decodeSampledBitmap(String filePath){
        // Bitmap参数
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // The EXIF rotation is read from the file separately and applied to the decoded pixels at
        // the end.
        int exifOrientation = readExifRotation(filePath);
        try {
            // 不加载bitmap到内存中
            newOpts.inJustDecodeBounds = true;

            // With inJustDecodeBounds set, this pass fills only outWidth and outHeight and
            // allocates no pixels.
            BitmapFactory.decodeFile(filePath, newOpts);
            // With these portrait limits, a 3000x4000 photo gets a sample size of 3 from
            // calculateInSampleSize.
            float heightLimit = 1440;
            float widthLimit = 1080;

            newOpts.inSampleSize = calculateInSampleSize(newOpts, heightLimit, widthLimit);
            newOpts.inJustDecodeBounds = false;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed decode yields null, which rotateBitmap passes back unchanged.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, newOpts);
        if (exifOrientation != 0) {
            bitmap = rotateBitmap(bitmap, exifOrientation);
        }
        return bitmap;
    }


    /**
     * 读取旋转角度
     */
    public static int readExifRotation(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return 0;
        }
        int result;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            // A missing tag reads as normal orientation and mirrored values fall into the default
            // branch, so only the three plain rotations give a nonzero angle; an unreadable file
            // also gives 0.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                default:
                    result = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    result = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    result = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    result = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = 0;
        }

        return result;
    }


    /**
     * 旋转图片
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotate) {
        // Null input or a zero rotation returns the input unchanged. Otherwise a new bitmap is
        // drawn through the rotation matrix with filtering on, and a 90 or 270 turn swaps width
        // and height.
        if (null != bitmap && rotate != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
        }
        return bitmap;
    }

    /**
     * 裁剪掉四周透明的空白
     */
    public static Bitmap cropBlank(Bitmap bitmap) {
        //得到图片的宽，高
        int top = 0;
        int left = 0;
        int right = bitmap.getWidth();
        int bottom = bitmap.getHeight();

        // All pixels are copied into one row-major array, so pixel (x, y) sits at x + width * y.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        //确定左边界的位置
        out:
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (pixels[x + bitmap.getWidth() * y] != Color.TRANSPARENT) {
                    left = x;
                    break out;
                }
            }
        }

        //确定上边界的位置
        out:
        for (int y = 0; y < bitmap.getHeight(); y++) {
            // Rows are scanned only from the left bound onward, since the columns before it were
            // found empty.
            for (int x = left; x < bitmap.getWidth(); x++) {
                if (pixels[x + bitmap.getWidth() * y] != Color.TRANSPARENT) {
                    top = y;
                    break out;
                }
            }
        }

        //确定右边界的位置
        out:
        for (int x = bitmap.getWidth() - 1; x >= left; x--) {
            for (int y = bitmap.getHeight() - 1; y >= top; y--) {
                if (pixels[x + bitmap.getWidth() * y] != Color.TRANSPARENT) {
                    right = x + 1;
                    break out;
                }
            }
        }

        //确定下边界的位置
        out:
        for (int y = bitmap.getHeight() - 1; y >= top; y--) {
            for (int x = bitmap.getWidth() - 1; x >= left; x--) {
                if (pixels[x + bitmap.getWidth() * y] != Color.TRANSPARENT) {
                    bottom = y + 1;
                    break out;
                }
            }
        }

        //利用获取到的边界位置进行裁剪，生成新的bitmap对象
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);

        return bitmap1;

    }

    /**
     * Scales the bitmap down so that its longer side is at most maxSide pixels, keeping its
     * shape; a bitmap already within the limit is returned as it is.
     */
    public static Bitmap scale(Bitmap bitmap, int maxSide) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= maxSide) {
            return bitmap;
        }
        // For 4000x3000 with maxSide 2000, the ratio 0.5 gives 2000x1500. Math.max keeps a thin
        // side from rounding to 0, so 5000x1 with maxSide 1000 becomes 1000x1.
        float ratio = (float) maxSide / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
    }
}
