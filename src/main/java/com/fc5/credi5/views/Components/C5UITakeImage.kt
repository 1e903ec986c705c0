/*
 * A view for showing a taken image with a title. Its remove and take buttons route to handlers in
 * the companion object. setTitleWithImage stores the bitmap, which imageTaked and getBitmap need.
 * setTitleWithImageFromFile only displays the file. The "add image" text and the ImageView have
 * opposite visibilities: the setters show the image, and removal shows the text again and clears
 * the bitmap before notifying the delegate.
 */
package com.fc5.credi5.views.Components

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.fc5.credi5.Utils.appUtils

import java.io.File

import mx.fenvarex.Credi5.R

class C5UITakeImage @JvmOverloads constructor(context:Context, attrs : AttributeSet? = null): LinearLayout(context, attrs) {

    private val title : TextView
    private val addImageText : TextView
    private val removeImage : ImageButton
    private val takeImage : ImageButton
    /**
     * The getter always encodes the current bitmap, so the "" initial value is never returned.
     * Before setTitleWithImage, or after a removal, bitmap is null and the !! throws.
     */
    var imageTaked : String = ""
    get() {
        return appUtils.get64FromBytes(bitmap!!)
    }
    private lateinit var image : ImageView
    /**
     * Set only by setTitleWithImage and cleared only by onRemoveClick. The file-based setter
     * leaves it unchanged, so after that call imageTaked and getBitmap still reflect the earlier
     * bitmap, or throw if there is none.
     */
    private var bitmap : Bitmap? = null

    // Returns the stored image scaled down to 75%
    fun getBitmap() : Bitmap {
       // toInt truncates: 400x300 becomes 300x225, and 3x3 becomes 2x2. A side of 1 px becomes 0,
       // which createScaledBitmap rejects with an IllegalArgumentException. Passing false turns
       // off bilinear filtering.
       return Bitmap.createScaledBitmap(bitmap!!,(bitmap!!.width * 0.75).toInt(),
           (bitmap!!.height * 0.75).toInt(),false)
    }
    var delegate : IAddImageInterface? = null
    init{
        val layoutInflater= LayoutInflater.from(context)
        val view: View = layoutInflater.inflate(R.layout.layout_take_image,this,true)

        title = view.findViewById(R.id.titleImage)
        addImageText = view.findViewById(R.id.textAddImage)
        removeImage = view.findViewById(R.id.removeImage)
        takeImage = view.findViewById(R.id.takeImage)
        image = view.findViewById(R.id.imageTaked)

        val attributes = context.obtainStyledAttributes(attrs,R.styleable.C5UITakeImage)
        val text = attributes.getString(1)
        title.text = text
        attributes.recycle()
        // Inside these lambdas `this` is the C5UITakeImage, so the handlers receive the view that
        // owns the buttons.
        removeImage.setOnClickListener { onRemoveClick(this,it) }
        takeImage.setOnClickListener { onTakeClick(this,it) }
    }

    companion object{
        fun onTakeClick( owner: C5UITakeImage, view: View){
            if(owner.delegate != null){
                if(owner.delegate != null){
                    // Only reads the id and the image; no callback is made here
                    owner.id
                    owner.image
                }
            }
        }

        /**
         * Does nothing unless a delegate is set. The image and the bitmap are cleared before the
         * delegate is told.
         */
        fun onRemoveClick( owner: C5UITakeImage, view: View){
            if(owner.delegate != null){
                owner.addImageText.visibility = View.VISIBLE
                owner.image.visibility = View.GONE
                owner.image.setImageBitmap(null)
                owner.bitmap = null
                if(owner.delegate != null){
                    // Passes the view's own id, so a delegate shared by several instances can tell
                    // which one was cleared.
                    owner.delegate!!.OnImageRemoved(owner.id,owner.image,owner)
                }
            }
        }
    }

    fun  setTitleWithImage(title : String, image : Bitmap){
        this.title.text = title
        this.image.setImageBitmap(image)
        // Keeps the caller's Bitmap object itself, so later changes to it also show up in
        // imageTaked and getBitmap.
        this.bitmap = image
        addImageText.visibility = View.GONE
        this.image.visibility  = View.VISIBLE
    }

    fun  setTitleWithImageFromFile(title : String, image : File){
        this.title.text = title
        // The image is loaded by URI, and bitmap is not touched here.
        this.image.setImageURI(Uri.fromFile(image))
        addImageText.visibility = View.GONE
        this.image.visibility  = View.VISIBLE
    }
}
