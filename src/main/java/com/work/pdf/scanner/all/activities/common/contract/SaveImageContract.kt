/*
 * Saves an existing image file to a place the user picks through the system create-document
 * screen. createIntent stores the source file in pendingFile and suggests its name as the title;
 * parseResult later copies that file into the returned document Uri. createIntent must therefore
 * run first on the same instance, and pendingFile is never cleared, so a later result reuses the
 * last file given.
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
import java.io.OutputStream

class SaveImageContract(context: Context) : ActivityResultContract<File, Boolean>() {
    private val appContext: Context = context
    /**
     * Shared between createIntent and parseResult; parseResult returns false while it is null.
     */
    private var pendingFile: File? = null
    override fun createIntent(context: Context, input: File): Intent {
        pendingFile = input
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "image/*"
        val path = input.name
        intent.putExtra(Intent.EXTRA_TITLE, path)
        return intent
    }

    /**
     * Here `input` is the destination document and `out` is the source file stream; the names do
     * not match the direction of the copy.
     */
    private fun copyStream(input: Uri?, out: InputStream?) {
        if (input != null && out != null) {
            var os: OutputStream? = null
            try {
                os = appContext.contentResolver.openOutputStream(input)!!
                val buffer = ByteArray(1024)
                // Copies in 1024-byte chunks until read returns -1, flushing after each chunk; a
                // 2500-byte file takes three writes of 1024, 1024 and 452 bytes.
                do {
                    val read = out.read(buffer)
                    if (read == -1) {
                        break
                    }
                    os.write(buffer, 0, read)
                    os.flush()
                } while (true)
                out.close()
                os.close()
            } catch (e: Exception) {
                e.printStackTrace()
                // The exception is rethrown so that parseResult can report false.
                throw e
            } finally {
                // Both streams may already be closed by the normal path; runCatching keeps a
                // second close from throwing.
                runCatching { out.close() }
                runCatching { os?.close() }
            }
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // Returns true only when the copy completes without an error.
        if (intent != null && resultCode == Activity.RESULT_OK && pendingFile != null) {
            val dataUri = intent.data
            return try {
                // A null data Uri fails the !! check and a missing file makes FileInputStream
                // throw; both are caught below and turn into false.
                copyStream(dataUri!!, FileInputStream(pendingFile!!))
                true
            } catch (e: Exception) {
                false
            }
        }
        return false
    }

}
