/*
 * Uploads identity images to a remote API through Retrofit and reports each outcome to an
 * ImagePresenter. Each send method builds a fresh Retrofit instance from ServiceManager, creates
 * an IImageService, and enqueues an asynchronous call that includes the user's token. Both success
 * and failure paths end in exactly one presenter callback: the response body when the HTTP status
 * is successful, otherwise null.
 */
package com.fc5.credi5.model.Interactors

import com.fc5.credi5.model.Interactors.interfaces.ImagesRepository
import com.fc5.credi5.model.Repository.Remote.IImageService
import com.fc5.credi5.model.Repository.Remote.ServiceManager
import com.fc5.credi5.model.entitys.ImageContainer
import com.fc5.credi5.model.entitys.User
import com.fc5.credi5.presenter.interfaces.ImagePresenter

import java.security.NoSuchAlgorithmException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class ImagesRepositoryImpl(presenter : ImagePresenter) :ImagesRepository {

    // The presenter that each upload reports to; the member function below can replace it.
    var imgPresenter : ImagePresenter = presenter

    /**
     * This is a member function, not a constructor; the class is constructed through its primary
     * constructor above.
     */
    fun ImagesRepositoryImpl(imgPresenter : ImagePresenter){
        this.imgPresenter=imgPresenter
    }
    @Throws(NoSuchAlgorithmException::class)
    override fun SendIdentificationImage(imageData: ImageContainer, user: User) {
        // A new Retrofit instance and service proxy are created on every call; nothing is cached
        // between uploads.
        val retrofit : Retrofit = ServiceManager.ConnectWithAPI()
        val service : IImageService = retrofit.create(IImageService::class.java)
        // enqueue returns at once, so the presenter is notified later from the callback, not
        // before this method returns.
        service.SendIdentificationImage(imageData,user!!.token).enqueue(object : Callback<ImageContainer>{
            // A failed upload reaches the presenter as a null container.
            override fun onResponse(call: Call<ImageContainer>, response: Response<ImageContainer>) {
                val code = response.code()
                imgPresenter.GetImageIdentification(if (response.isSuccessful) response.body() else null)
            }

            override fun onFailure(call: Call<ImageContainer>?, t: Throwable?) {
                imgPresenter.GetImageIdentification(null)
            }
        })
    }
    @Throws(NoSuchAlgorithmException::class)
    override fun SendOCRImage(imageData: ImageContainer, user: User) {
        val retrofit : Retrofit = ServiceManager.ConnectWithAPI()
        val service : IImageService = retrofit.create(IImageService::class.java)
        service.SendOCRImage(imageData,user!!.token).enqueue(object : Callback<ImageContainer>{
            override fun onResponse(call: Call<ImageContainer>, response: Response<ImageContainer>) {
                val code = response.code()
                // A non-2xx status gives null, the same value as a network failure, so the
                // presenter cannot tell the two apart.
                imgPresenter.GetOcrVerification(if (response.isSuccessful) response.body() else null)
            }

            override fun onFailure(call: Call<ImageContainer>, t: Throwable) {
                imgPresenter.GetOcrVerification(null)
            }
        })
    }

    override fun GetOcrVerification(imageContainer: ImageContainer, user: User) {

    }

}
