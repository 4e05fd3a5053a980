/*
 * Starts ImageCropActivity as an Activity Result contract that is typed to take a Bitmap and give
 * back a nullable Bitmap; parseResult returns null for every result.
 */
package com.work.pdf.scanner.all.activities.common.contract

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.activity.result.contract.ActivityResultContract
import com.jalratia.documentscanner.ImageCropActivity

class CropImageContract(context: Context) : ActivityResultContract<Bitmap, Bitmap?>() {
    override fun createIntent(context: Context, input: Bitmap): Intent = Intent(context, ImageCropActivity::class.java)
    override fun parseResult(resultCode: Int, intent: Intent?): Bitmap? = null
}
