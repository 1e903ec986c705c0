/*
 * Implements the registration repository by turning each presenter request into a Retrofit call
 * and reporting the result back to the same presenter through its callbacks. Each request method
 * builds a service interface from AppServiceClient's default connection. It then hands the
 * resulting call, with an anonymous IResultInterfaceA, to one of the ServiceResponseA fields,
 * which invokes success, notFound or failWithError. Success handlers run the body through
 * CheckObjectResult. When it accepts, the handler passes on the first data element, or the whole
 * data for postal codes; when it rejects, the handler passes the server's userMsg. Without a
 * context at construction no client exists, so every request method throws at the !! on the call
 * expression before anything is sent.
 */
package com.fc5.credi5.model.Repository

import android.content.Context

import com.fc5.credi5.model.Repository.Interfaces.RegisterRepository
import com.fc5.credi5.model.Repository.Remote.AppServiceClient
import com.fc5.credi5.model.Repository.Remote.CheckObjectResult
import com.fc5.credi5.model.Repository.Remote.IImageService
import com.fc5.credi5.model.Repository.Remote.IRegisterService
import com.fc5.credi5.model.Repository.Remote.IResultInterfaceA
import com.fc5.credi5.model.Repository.Remote.ServiceResponse
import com.fc5.credi5.model.Repository.Remote.ServiceResponseA
import com.fc5.credi5.model.Repository.Remote.XWWrapper
import com.fc5.credi5.model.entitys.ImageContainer
import com.fc5.credi5.model.entitys.User
import com.fc5.credi5.presenter.interfaces.RegisterPresenter

import mx.fenvarex.Credi5.model.Repository.Remote.IBankService
import mx.fenvarex.Credi5.model.entitys.BankInfo
import mx.fenvarex.Credi5.model.entitys.ImageProviderResult

import retrofit2.Response
import retrofit2.Retrofit

/**
 * The presenter is held for the repository's whole life and receives every outcome; the
 * ErrorVerifyUser and UserNotExists overrides only forward to it.
 */
class RegisterRepositoryImpl(val rgPresenter: RegisterPresenter, context: Context? = null) : RegisterRepository {


    /**
     * There is one response handler per result type, shared by every method whose call returns
     * that type: imageServices for provider checks, bankServices for bank verification,
     * svcResponse for user calls and svcResponseImages for image calls.
     */
    var imageServices: ServiceResponseA<XWWrapper<ImageProviderResult>, ImageProviderResult> = ServiceResponseA<XWWrapper<ImageProviderResult>, ImageProviderResult>()
    var imgProfile : ServiceResponse<ImageContainer> = ServiceResponse<ImageContainer>()
    var bankServices : ServiceResponseA<XWWrapper<BankInfo>,BankInfo> = ServiceResponseA<XWWrapper<BankInfo>,BankInfo>()
    var svcResponse: ServiceResponseA<XWWrapper<User>,User> = ServiceResponseA<XWWrapper<User>,User>()
    var svcResponseImages: ServiceResponseA<XWWrapper<ImageContainer>,ImageContainer> = ServiceResponseA<XWWrapper<ImageContainer>,ImageContainer>()
    /**
     * Kept nullable because the constructor defaults the context to null; it is read only once, in
     * init.
     */
    var applicationContext : Context? = null
    var appServiceClient : AppServiceClient? = null



    /**
     * The client is built only when a context was given; with the default null, appServiceClient
     * stays null and every later request throws at its !!.
     */
    init{
        applicationContext = context

        if ( applicationContext != null) {
            appServiceClient = AppServiceClient(applicationContext!!)
        }
    }

    /**
     * Forwards the message unchanged to the presenter; no request is made.
     */
    override fun ErrorVerifyUser(message: String) {
        rgPresenter?.ErrorVerifyUser(message)
    }

    override fun UserNotExists(message: String) {
        rgPresenter?.UserNotExists(message)
    }

    /**
     * Sends checkUserExistA for the user, and the outcome decides whether the presenter hears
     * UserAlreadyExists or UserNotExists.
     */
    override fun UserAlreadyExists(user: User) {

        // A new service instance is created from the default connection on every call, so no
        // service object is cached between requests.
        svcResponse?.GetRequestForObject(
            appServiceClient?.GetDefaultConnectionWithServices()?.create(IRegisterService::class.java)?.checkUserExistA(user!!)!!,
            object : IResultInterfaceA<XWWrapper<User>> {


                // Transport failure and not-found both map to UserNotExists, so the presenter
                // cannot tell them apart from a real absence.
                override fun failWithError(message: String) {
                    rgPresenter?.UserNotExists(message)
                }

                override fun notFound(message: String) {
                    rgPresenter?.UserNotExists(message)
                }

                override fun success(body: Response<XWWrapper<User>>) {
                    // An accepted body passes its first user record on. A rejected body passes
                    // userMsg through a safe call, so a null body gives the presenter null instead
                    // of throwing.
                    if (CheckObjectResult(body.body())){
                        rgPresenter?.UserAlreadyExists(body.body()!!.data.first())
                    }else {
                        rgPresenter?.UserNotExists(body.body()?.userMsg)
                    }
                }

            }
        )
    }

    /**
     * Sends the user with its token prefixed as a Bearer string; both failure kinds and a rejected
     * body end in ErrorUpdatingUser.
     */
    override fun UpdateUserInfo(user: User) {

        svcResponse?.GetRequestForObject(
            appServiceClient?.GetDefaultConnectionWithServices()?.create(IRegisterService::class.java)?.updateUserA(user, "Bearer " + user!!.token)!!,
            object : IResultInterfaceA<XWWrapper<User>> {

                override fun failWithError(message: String) {
                    rgPresenter?.ErrorUpdatingUser(message)
                }

                override fun notFound(message: String) {
                    rgPresenter?.ErrorUpdatingUser(message)
                }

                override fun success(body: Response<XWWrapper<User>>) {
                    // Only the first record of data is forwarded; any further records are dropped.
                    if (CheckObjectResult(body.body())){
                        rgPresenter?.OnUserUpdated(body.body()!!.data.first())
                    }else {
                        rgPresenter?.ErrorUpdatingUser(body.body()!!.userMsg)
                    }
                }

            }
        )
    }

    /**
     * Unlike the update, registration sends only the user, with no token header.
     */
    override fun RegisterUser(user: User) {

        svcResponse?.GetRequestForObject(
            appServiceClient?.GetDefaultConnectionWithServices()?.create(IRegisterService::class.java)?.registerUserA(user)!!,
            object : IResultInterfaceA<XWWrapper<User>> {

                override fun failWithError(message: String) {
                    rgPresenter?.ErrorRegisterUser(message)
                }

                override fun notFound(message: String) {
                    rgPresenter?.ErrorRegisterUser(message)
                }

                // A rejected body reads userMsg through !!, so a null body throws here rather than
                // reaching the presenter.
                override fun success(body: Response<XWWrapper<User>>) {
                    if (CheckObjectResult(body.body())){
                        rgPresenter?.UserRegistered(body.body()!!.data.first())
                    }else {
                        rgPresenter?.ErrorRegisterUser(body.body()!!.userMsg)
                    }
                }

            }
        )
    }

    /**
     * Identification and OCR uploads share svcResponseImages and the Bearer header but report to
     * separate presenter callbacks, keeping the two flows apart.
     */
    override fun RegisterImagesForUser(imageContainer: ImageContainer,user: User) {
        svcResponseImages?.GetRequestForObject(
            appServiceClient?.GetDefaultConnectionWithServices()?.create(IImageService::class.java)?.SendIdentificationImageA(imageContainer, "Bearer " + user!!.token)!!,
            object : IResultInterfaceA<XWWrapper<ImageContainer>> {

                override fun failWithError(message: String) {
                    rgPresenter?.OnErrorServiceImages(message)
                }

                override fun notFound(message: String) {
                    rgPresenter?.OnErrorServiceImages(message)
                }

                override fun success(body: Response<XWWrapper<ImageContainer>>) {
                    if (CheckObjectResult(body.body())){
                        // No response data reaches the presenter; it learns only that the upload
                        // was accepted.
                        rgPresenter?.OnSuccesRegisterIdentificationImages()
                    }else {
                        rgPresenter?.OnErrorServiceImages(body.body()!!.userMsg)
                    }
                }

            }
        )
    }

    override fun RegisterImagesForUserOCR(imageContainer: ImageContainer,user: User) {
        svcResponseImages?.GetRequestForObject(
                appServiceClient?.GetDefaultConnectionWithServices()?.create(IImageService::class.java)?.SendOCRImageA(imageContainer, "Bearer " + user!!.token)!!,
                object : IResultInterfaceA<XWWrapper<ImageContainer>> {

                    override fun failWithError(message: String) {
                        rgPresenter?.OnErrorServiceImagesOCR(message)
                    }

                    override fun notFound(message: String) {
                        rgPresenter?.OnErrorServiceImagesOCR(message)
                    }

                    override fun success(body: Response<XWWrapper<ImageContainer>>) {
                        if (CheckObjectResult(body.body())){
                            // Passes back the same user this method was given, not anything read
                            // from the response body.
                            rgPresenter?.OnSuccesImagesOCR(user)
                        }else {
                            rgPresenter?.OnErrorServiceImagesOCR(body.body()!!.userMsg)
                        }
                    }

                }
        )
    }

    /**
     * The request is built from the user alone. On acceptance the presenter gets the literal
     * status "ok" plus the first returned user.
     */
    override fun GetUserInfoWithCurp(curp: String, user: User) {
        svcResponse?.GetRequestForObject(
            appServiceClient?.GetDefaultConnectionWithServices()?.create(IRegisterService::class.java)?.GetUserInfoWithCurpA(user)!!,
            object : IResultInterfaceA<XWWrapper<User>> {

                override fun failWithError(message: String) {
                    rgPresenter?.OnErrorWhenGettingCurp(message)
                }

                override fun notFound(message: String) {
                    rgPresenter?.OnErrorWhenGettingCurp(message)
                }

                override fun success(body: Response<XWWrapper<User>>) {
                    if (CheckObjectResult(body.body())){
                        rgPresenter?.OnSuccesCurpVerification("ok",body.body()!!.data.first())
                    }else {
                        rgPresenter?.OnErrorWhenGettingCurp(body.body()!!.userMsg)
                    }
                }

            }
        )
    }

    /**
     * Unlike the other user calls, acceptance forwards the whole data collection rather than its
     * first element, together with the literal status "ok".
     */
    override fun GetPostalCodeForUser(postalCode: String,user: User) {
        svcResponse?.GetRequestForObject(
            appServiceClient?.GetDefaultConnectionWithServices()?.create(IRegisterService::class.java)?.registerPostalCodeForUserA(user)!!,
            object : IResultInterfaceA<XWWrapper<User>> {

                override fun failWithError(message: String) {
                    rgPresenter?.OnErrorRegisteringPostalCode(message)
                }

                override fun notFound(message: String) {
                    rgPresenter?.OnErrorRegisteringPostalCode(message)
                }

                override fun success(body: Response<XWWrapper<User>>) {
                    if (CheckObjectResult(body.body())){
                        rgPresenter?.OnSuccesRegisterPostalCodeForUser("ok",body.body()!!.data)

                    }else {
                        rgPresenter?.OnErrorRegisteringPostalCode(body.body()!!.userMsg)
                    }
                }

            }
        )
    }

    /**
     * Sends only the Bearer header, with no body, and reuses svcResponseImages because the answer
     * is an ImageContainer.
     */
    override fun GetImageStatusForUser(user: User) {
        svcResponseImages?.GetRequestForObject(
            appServiceClient?.GetDefaultConnectionWithServices()?.create(IImageService::class.java)?.GetImagesStatusA("Bearer " + user!!.token)!!,
            object : IResultInterfaceA<XWWrapper<ImageContainer>> {

                override fun failWithError(message: String) {
                    rgPresenter?.OnErrorGettingImagesStatus(message)
                }

                override fun notFound(message: String) {
                    rgPresenter?.OnErrorGettingImagesStatus(message)
                }

                override fun success(body: Response<XWWrapper<ImageContainer>>) {
                    if (CheckObjectResult(body.body())){

                        // The status text "En proceso" is fixed here, not read from the response;
                        // only the first image record comes from the body.
                        rgPresenter?.OnImagesCheckedSucces("En proceso",body.body()!!.data.first())

                    }else {
                        rgPresenter?.OnErrorGettingImagesStatus(body.body()!!.userMsg)
                    }
                }

            }
        )
    }

    /**
     * The token is passed straight to GetImageProfileA, while the other image calls build a Bearer
     * string first.
     */
    override fun GetProfileImageForUser(user: User?) {
        svcResponseImages?.GetRequestForObject(
            appServiceClient?.GetDefaultConnectionWithServices()?.create(IImageService::class.java)?.GetImageProfileA(user!!.token)!!,
            object : IResultInterfaceA<XWWrapper<ImageContainer>> {

                override fun failWithError(message: String) {
                    rgPresenter?.OnErrorGettingImageProfile(message)
                }

                // notFound has its own callback here, so a missing profile image is kept apart
                // from a failed request or a rejected body.
                override fun notFound(message: String) {
                   rgPresenter?.OnImageProfileNotFound(message)
                }

                override fun success(body: Response<XWWrapper<ImageContainer>>) {
                    if (CheckObjectResult(body.body())){
                        rgPresenter?.OnImageProfileGetted(body.body()!!.data.first())
                    }else {
                        rgPresenter?.OnErrorGettingImageProfile(body.body()!!.userMsg)
                    }
                }

            }
        )
    }

    /**
     * Uses imageServices because the result type is ImageProviderResult. The user is nullable and
     * is read only through a safe call when building the header.
     */
    override fun CheckImageStatusWithProvider(user: User?) {
        imageServices.GetRequestForObject(
                appServiceClient?.GetDefaultConnectionWithServices()?.create(IImageService::class.java)?.CheckImageStatusWithProviderA("Bearer " + user?.token)!!,
                object : IResultInterfaceA<XWWrapper<ImageProviderResult>>{

                    override fun failWithError(message: String) {
                        rgPresenter?.OnErrorWhenChekingImageWithProvider(message)
                    }

                    override fun notFound(message: String) {
                        rgPresenter?.OnErrorWhenChekingImageWithProvider(message)
                    }

                    // Acceptance forwards the first provider result; a rejected body reports
                    // userMsg to the same error callback used for failures.
                    override fun success(body: Response<XWWrapper<ImageProviderResult>>) {
                        if (CheckObjectResult(body.body())){
                            rgPresenter?.OnCheckedImageStatusWithProvider(body.body()!!.data.first())
                        }else {
                            rgPresenter?.OnErrorWhenChekingImageWithProvider(body.body()!!.userMsg)
                        }
                    }



                }
        )

    }

    /**
     * Has the same shape as the provider status check but calls CheckVsProviderA and reports
     * through the UserVsProvider callbacks.
     */
    override fun GetInfoUserVsProvider(user: User?) {
        imageServices.GetRequestForObject(
                appServiceClient?.GetDefaultConnectionWithServices()?.create(IImageService::class.java)?.CheckVsProviderA("Bearer " + user?.token)!!,
                object : IResultInterfaceA<XWWrapper<ImageProviderResult>>{

                    override fun failWithError(message: String) {
                        rgPresenter?.OnUserVsProviderError(message)
                    }

                    override fun notFound(message: String) {
                        rgPresenter?.OnUserVsProviderError(message)
                    }

                    override fun success(body: Response<XWWrapper<ImageProviderResult>>) {
                        if (CheckObjectResult(body.body())){
                            rgPresenter?.OnUserVsProviderMatch(body.body()!!.data.first())
                        }else {
                            // userMsg is forced with !!, so a rejected body without a message
                            // throws instead of reaching OnUserVsProviderError.
                            rgPresenter?.OnUserVsProviderError(body.body()!!.userMsg!!)
                        }
                    }
                }
        )
    }

    /**
     * The BankInfo argument is both the request body and the result type; bankServices handles the
     * answer.
     */
    override fun VerifyCodeWithBank(code: BankInfo) {

        bankServices.GetRequestForObject(
                appServiceClient?.GetDefaultConnectionWithServices()?.create(IBankService::class.java)?.VerifyCodeWithBankA(code)!!,
                object : IResultInterfaceA<XWWrapper<BankInfo>> {
                    override fun success(body: Response<XWWrapper<BankInfo>>) {
                        if (CheckObjectResult(body.body())){
                            // Success forwards the first returned BankInfo.
                            rgPresenter?.OnBankInfoGetted(body.body()!!.data.first())
                        }else {
                            rgPresenter?.OnErrorGettingBankName(body.body()!!.userMsg)
                        }
                    }

                    // A not-found answer has its own callback, while a transport failure and a
                    // rejected body both go to OnErrorGettingBankName.
                    override fun notFound(message: String) {
                        rgPresenter?.OnBankInfoNotFound(message)
                    }

                    override fun failWithError(message: String) {

                        rgPresenter?.OnErrorGettingBankName(message)
                    }
                }
        )
    }
}
