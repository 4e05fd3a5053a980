/*
 * Lets the user pick an image with the system content picker and turns the chosen Uri into a
 * Bitmap. The loaded image is written as JPEG to a fixed cache file and decoded again through
 * ImageUtil.decodeSampledBitmap, so every pick overwrites the same file.
 */
package com.work.pdf.scanner.all.activities.common.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.activity.result.contract.ActivityResultContract
import app.util3.ImageUtil
import app.util3.StorageDirs
import app.pdf.scan.common.lib.util.UriImageLoader
import java.io.File
import java.io.FileOutputStream

class GalleryContract(val context: Context) : ActivityResultContract<Void?, Bitmap?>() {
    override fun createIntent(context: Context, input: Void?): Intent {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "image/*"
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Bitmap? {
        // A cancelled picker or a missing result intent returns null before anything is loaded.
        if (intent == null || resultCode != Activity.RESULT_OK) return null
        val data = intent.data
        try {
            val inImage = UriImageLoader.loadBitmap(context, data)
            val cache = File(StorageDirs.getCacheDir(context), "galleryContractCache.jpg")
            // The File object is only a path at this point, so returning here leaves any earlier
            // cache file untouched.
            if (inImage == null) return null
            FileOutputStream(cache).use { inImage.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            return ImageUtil.decodeSampledBitmap(cache.absolutePath)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }
}
