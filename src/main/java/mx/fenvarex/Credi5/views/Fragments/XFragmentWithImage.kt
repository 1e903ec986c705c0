/*
 * Base fragment that gets a photo from the camera or gallery, shows it in imageView and saves it
 * as a Base64 string in preferences. dispatchTakePictureIntent creates photoFile and launches a
 * chooser, and onActivityResult later reads either the returned URI or that file. imageView is
 * lateinit and must be set by a subclass before a result arrives. A SecurityException at launch
 * shows an error sheet whose OK button, through onClickedOk, opens the app's system settings page.
 */
package mx.fenvarex.Credi5.views.Fragments

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.fc5.credi5.Utils.appPreferences
import com.fc5.credi5.Utils.appUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import mx.fenvarex.Credi5.R

open class XFragmentWithImage(val clsName: String) : Fragment(), ISheetBottomDelegate {

    /**
     * This is both the preferences file name and the key under which the encoded image is stored.
     */
    protected var classSource: String = clsName

    /**
     * This is set just before launch, and onActivityResult ignores results while it is null.
     */
    protected var photoFile: File? = null
    protected lateinit var imageView: ImageView
    protected var lstFiles: MutableList<File> = ArrayList()

    protected fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // This is the app-specific pictures directory; if it is null, File.createTempFile uses the
        // system temp directory instead.
        val storageDir: File? = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // createTempFile adds a unique string between the prefix and the suffix, so two calls in
        // the same second still get distinct files.
        return File.createTempFile(
            "JPEG_${timeStamp}_", /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        )
    }

    protected fun dispatchTakePictureIntent(requestCode: Int) {
        try {
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // Request code 2 opens the gallery picker with the camera offered as an extra choice;
            // any other code offers only the camera.
            val chooserIntent = if (requestCode == 2) {
                val pickPhoto = Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                Intent.createChooser(pickPhoto, "Seleccione una imagen").apply {
                    putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(takePictureIntent))
                }
            } else {
                Intent.createChooser(takePictureIntent, "Seleccione una imagen")
            }
            // When no activity can handle the chooser, nothing is launched and no file is created.
            if (chooserIntent.resolveActivity(requireActivity().packageManager) != null) {
                photoFile = createImageFile()
                photoFile?.let {
                    // Continue only if the File was successfully created
                    val photoURI: Uri = FileProvider.getUriForFile(
                        requireContext(),
                        "mx.fenvarex.credi5.fileprovider",
                        it
                    )
                    // With an output URI, the camera saves into photoFile, and onActivityResult
                    // reads that file when the result has no data URI.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    startActivityForResult(chooserIntent, requestCode)
                }
            }
        }catch (se: SecurityException){
            // onClickedOk matches this identifier to open the settings page.
            SheetBottomError(resources.getString(R.string.k_error_permission), this, "k_error_permission", false)
                .show(parentFragmentManager, "k_error_permission")
        }
    }

    override fun onClickedCancel(identifier: String) {
        super.onClickedCancel(identifier)
    }

    override fun onClickedOk(identifier: String) {

        if (identifier == "k_error_permission") {
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:${requireContext().packageName}")
            )
            startActivity(intent)
        }
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent!!, requestCode)
    }



    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // A cancelled camera or picker keeps the image shown before.
            if (photoFile !== null && resultCode == Activity.RESULT_OK) {
                // A data URI means a gallery pick, so its file path is looked up before decoding.
                if(data != null && data.data != null) {
                    val selectedImageUri: Uri = data.data!!
                    val path: String?=getAbsolutePathFromUri(selectedImageUri)
                    imageView.setImageURI(selectedImageUri)
                    appPreferences(requireContext(), classSource).setValue(classSource,
                        appUtils.toBase64String(BitmapFactory.decodeFile(path))
                    )
                }else{
                    // With no data URI, the camera image is read back from photoFile.
                    imageView.setImageURI(Uri.fromFile(photoFile))
                    val path: String? = photoFile?.absolutePath
                    appPreferences(requireContext(), classSource).setValue(classSource,
                        appUtils.toBase64String(BitmapFactory.decodeFile(path))
                    )
                }
            }
        }catch (ex: Exception){
            // Every exception is only logged; if it is thrown after setImageURI, the view shows
            // the new image while preferences keep the old value.
            Log.e("Error:", ex.message.toString())
        }
    }

    // Helper function to get the absolute path from a content URI
    private fun getAbsolutePathFromUri(uri: Uri): String? {
        // The URI is resolved through the MediaStore DATA column; a null cursor gives null, and a
        // missing column throws, which the caller catches.
        val cursor = requireActivity().contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)
        var path: String? = null
        cursor?.use {
            val columnIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            it.moveToFirst()
            path = it.getString(columnIndex)
            it.close()
        }
        return path
    }


}
