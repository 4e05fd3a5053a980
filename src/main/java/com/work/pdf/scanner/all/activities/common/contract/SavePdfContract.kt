/*
 * Saves an existing PDF file to a document the user creates through the system picker.
 * createIntent remembers the source file in pendingFile and suggests its name, and parseResult
 * copies that file into the Uri chosen by the user. createIntent has to run on the same instance
 * before parseResult, and the file stays set for later results.
 */
package com.work.pdf.scanner.all.activities.common.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

/**
 * 保存pdf
 */
class SavePdfContract(context: Context) : ActivityResultContract<File, Boolean>() {
    private val appContext: Context = context
    protected var pendingFile: File? = null
    override fun createIntent(context: Context, input: File): Intent {
        pendingFile = input
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "application/pdf"
        intent.putExtra(Intent.EXTRA_TITLE, input.name)
        return intent
    }

    /**
     * `input` is the target Uri and `out` is the source stream; the copy goes from `out` into
     * `input`.
     */
    private fun copyStream(input: Uri?, out: InputStream?) {
        if (input != null && out != null) {
            try {
                // The nested use blocks close both streams whether the copy finishes or throws,
                // and the source is closed last.
                out.use {
                    appContext.contentResolver.openOutputStream(input)!!.use { os ->
                        val buffer = ByteArray(1024)
                        // Reads 1024 bytes at a time until -1, writing and flushing each chunk, so
                        // a 1500-byte PDF is written as 1024 and then 476 bytes.
                        do {
                            val read = out.read(buffer)
                            if (read == -1) {
                                break
                            }
                            os.write(buffer, 0, read)
                            os.flush()
                        } while (true)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            }
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // Returns true only when the copy completes without an error.
        if (intent != null && resultCode == Activity.RESULT_OK && pendingFile != null) {
            val documentUri = intent.data
            return try {
                // A null result Uri or an unreadable pendingFile throws here, and the catch below
                // reports it as false.
                copyStream(documentUri!!, FileInputStream(pendingFile!!))
                true
            } catch (e: Exception) {
                false
            }
        }
        return false
    }

}
