package com.jalratia.documentscanner.helpers;

import android.graphics.Bitmap;

/**
 * The picture handed to the crop screen: set before it starts, read and cleared there.
 */
public class ScannerConstants {
    public static Bitmap selectedImageBitmap;
}
