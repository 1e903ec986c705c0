/*
 * Turns credit requests into remote service calls and hands every outcome to a CreditPresenter, so
 * callers never get a return value and only hear back through presenter callbacks. Each request
 * method builds an ICreditService from the service client's default connection, and sends the call
 * with the user's token as a Bearer header through one of two ServiceResponseA holders. Each call
 * gets an anonymous IResultInterfaceA whose success branch uses CheckObjectResult to choose
 * between delivering the wrapper's data or its userMsg. The failWithError and notFound branches
 * route to the same error callback as a rejected body.
 */
package mx.fenvarex.Credi5.model.Repository

import android.content.Context
import com.fc5.credi5.model.Repository.Remote.AppServiceClient
import com.fc5.credi5.model.Repository.Remote.CheckObjectResult
import com.fc5.credi5.model.Repository.Remote.ICreditService
import com.fc5.credi5.model.Repository.Remote.IResultInterfaceA
import com.fc5.credi5.model.Repository.Remote.ServiceManager
import com.fc5.credi5.model.Repository.Remote.ServiceResponseA
import com.fc5.credi5.model.Repository.Remote.XWWrapper
import com.fc5.credi5.model.entitys.Credit
import com.fc5.credi5.model.entitys.User
import mx.fenvarex.Credi5.model.Repository.Interfaces.CreditRepository
import mx.fenvarex.Credi5.model.entitys.BlackListScore
import mx.fenvarex.Credi5.presenter.interfaces.CreditPresenter
import retrofit2.Response

/**
 * The presenter comes from the constructor, and context decides which AppServiceClient is used, so
 * it must be non-null if ServiceManager.lastClient has never been set.
 */
class CreditRepositoryImpl(creditPresenter: CreditPresenter, val context: Context? = null) : CreditRepository {

    /**
     * Holds responses whose payload is Credit; all seven credit-typed request methods share this
     * one instance.
     */
    private var svcCredit = ServiceResponseA<XWWrapper<Credit>, Credit>()
    /**
     * Used only by GetScoreCredoLab, because its payload type is BlackListScore rather than
     * Credit.
     */
    private var svcBlackListScore = ServiceResponseA<XWWrapper<BlackListScore>, BlackListScore>()
    /**
     * Assigned only when a context is passed in; reading it after construction without one throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var applicationContext: Context
    private lateinit var creditPresenter : CreditPresenter
    /**
     * Always set by the end of init, either from a new client or from ServiceManager.lastClient,
     * so every request method can read it.
     */
    private lateinit var appService: AppServiceClient

    /**
     * The presenter is always kept. Without a context, calls go through the service client that
     * was last built with one.
     */
    init {
        this.creditPresenter = creditPresenter
        context?.also {
            applicationContext = context!!
            appService = AppServiceClient(applicationContext)
        }
        // The !! makes construction throw NullPointerException when no context is given and no
        // client has been recorded yet.
        if (context == null) appService = ServiceManager.lastClient!!
    }

    /**
     * Forwards straight to the presenter; a null message throws here, because the presenter side
     * takes a non-null String.
     */
    override fun OnErrorRegisterClientSFC(message: String?) {
        creditPresenter.OnErrorRegisterClientSFC(message!!)
    }

    /**
     * Same forwarding as above; a null user throws NullPointerException before the presenter is
     * reached.
     */
    override fun OnRegisterClientSFCSucces(user: User?) {
        creditPresenter.OnRegisterClientSFCSucces(user!!)
    }


    /**
     * Both arguments must be non-null; with a token of "abc" the header sent is "Bearer abc".
     */
    override fun RequestCreditForUser(user: User?, credit: Credit?) {

        svcCredit.GetRequestForObject(appService.GetDefaultConnectionWithServices().create(ICreditService::class.java)
            .RequestCreditForUserA(credit!!, "Bearer ${user!!.token}"), object : IResultInterfaceA<XWWrapper<Credit>> {
            override fun success(body: Response<XWWrapper<Credit>>) {
                // A true result sends the whole data list to the presenter, and anything else
                // sends the server's userMsg as an error.
                when (CheckObjectResult(body.body())) {
                    true -> {
                        creditPresenter.OnDisplayRequestCredit(body.body()!!.data)
                    }
                    else -> {
                        creditPresenter.OnErrorDisplayCredit(body.body()!!.userMsg)
                    }
                }
            }

            override fun failWithError(message: String) {
               creditPresenter.OnErrorDisplayCredit(message)
            } //Fallo cuando se intenta generar el request de la respuesta

            override fun notFound(message: String) {
               creditPresenter.OnErrorDisplayCredit(message)
            } //La url está incorrecta a la url solicitada en el around service

        })

    }

    /**
     * Works like RequestCreditForUser and reports through the same two presenter callbacks, so the
     * presenter cannot tell the two requests apart by their result.
     */
    override fun CreateRequestOfRequest(user: User?, credit: Credit?) {

        svcCredit.GetRequestForObject(appService.GetDefaultConnectionWithServices().create(ICreditService::class.java)
            .CreateRequestOfRequestA(credit!!, "Bearer ${user!!.token}"), object : IResultInterfaceA<XWWrapper<Credit>> {
            override fun success(body: Response<XWWrapper<Credit>>) {
                when (CheckObjectResult(body.body())) {
                    true -> {
                        creditPresenter.OnDisplayRequestCredit(body.body()!!.data)
                    }
                    else -> {
                        creditPresenter.OnErrorDisplayCredit(body.body()!!.userMsg)
                    }
                }
            }

            override fun failWithError(message: String) {
               creditPresenter.OnErrorDisplayCredit(message)
            } //Fallo cuando se intenta generar el request de la respuesta

            override fun notFound(message: String) {
               creditPresenter.OnErrorDisplayCredit(message)
            } //La url está incorrecta a la url solicitada en el around service

        })

    }

    /**
     * Only the token is sent, and the credit is identified on the server side from it.
     */
    override fun GetCreditListForUser(user: User?) {
        svcCredit.GetRequestForObject(appService.GetDefaultConnectionWithServices().create(ICreditService::class.java)
            .RequestStatusCreditWithIdentifierA("Bearer ${user!!.token}"), object : IResultInterfaceA<XWWrapper<Credit>> {
            override fun success(body: Response<XWWrapper<Credit>>) {
                when(CheckObjectResult(body.body())){
                    true -> {
                       // Only element 0 of the returned list is passed on; first() throws
                       // NoSuchElementException if the list is empty.
                       creditPresenter.OnCreditInfoGetted(body.body()!!.data.first())
                    }
                    else ->{
                       // Every non-success outcome in this method ends in OnCreditNotFound, and
                       // any message is dropped, so the presenter sees a single "not found" state.
                       creditPresenter.OnCreditNotFound()
                    }
                }
            }

            override fun failWithError(message: String){
               creditPresenter.OnCreditNotFound()
            }

            override fun notFound(message: String) {
               creditPresenter.OnCreditNotFound()
            }
        })
    }

    /**
     * Both arguments must be non-null; the original credit is kept in the closure so each error
     * callback can say which credit failed.
     */
    override fun UpdateCreditStatus(user: User?, credit: Credit?) {

        svcCredit.GetRequestForObject(appService.GetDefaultConnectionWithServices().create(ICreditService::class.java).UpdateCreditStatusA(credit!!, "Bearer ${user!!.token}")
            , object : IResultInterfaceA<XWWrapper<Credit>> {
            override fun success(body: Response<XWWrapper<Credit>>) {
                when (CheckObjectResult(body.body())) {
                    true -> {
                        // Hands the presenter the server's copy, element 0 of data, rather than
                        // the credit that was sent.
                        creditPresenter.OnCreditUpdated(body.body()!!.data.first())
                    }
                    else -> {
                        creditPresenter.OnErrorUpdatingCredit(credit,body.body()!!.userMsg)
                    }
                }
            }

            override fun failWithError(message: String) {
               creditPresenter.OnErrorUpdatingCredit(credit, message)
            }

            override fun notFound(message: String) {
               creditPresenter.OnErrorUpdatingCredit(credit, message)
            }
        })
    }

    /**
     * The user object is sent as the request body, and its token goes in the header; user must be
     * non-null, because user!! is evaluated first.
     */
    override fun GetHistoryOfCredit(user: User?) {

        svcCredit.GetRequestForObject(appService.GetDefaultConnectionWithServices().create(ICreditService::class.java).GetHistoryOfCreditA(user!!,"Bearer ${user.token}")
                 , object : IResultInterfaceA<XWWrapper<Credit>> {
            override fun success(body: Response<XWWrapper<Credit>>) {
                when (CheckObjectResult(body.body())) {
                    true -> {
                       // The whole list is delivered, so an empty history reaches the presenter as
                       // an empty list rather than as an error.
                       creditPresenter.OnHistoryOfCreditGetted(body.body()!!.data)
                    }
                    else -> {
                       // Passes the user back along with the message, so the presenter knows whose
                       // history failed.
                       creditPresenter.OnErrorGettingHistoryOfCredit(user,body.body()!!.userMsg)
                    }
                }
            }

            override fun failWithError(message: String) {
               creditPresenter.OnErrorGettingHistoryOfCredit(user, message)
            }

            override fun notFound(message: String) {
               creditPresenter.OnErrorGettingHistoryOfCredit(user, message)
            }
        })
    }

    /**
     * Takes a non-null User, so no !! is needed on the token.
     */
    override fun GetAmountAprobbedForUser(user: User, days: Int) {
        svcCredit.GetRequestForObject(appService.GetDefaultConnectionWithServices().create(ICreditService::class.java)
            .GetAmountAprobbedForUser("Bearer ${user.token}"), object : IResultInterfaceA<XWWrapper<Credit>> {
            override fun success(body: Response<XWWrapper<Credit>>) {
                when (CheckObjectResult(body.body())) {
                    true -> {
                       // Only the first Credit in data is used as the approved amount.
                       creditPresenter.OnAmountAprobbedGetted(body.body()!!.data.first())
                    }
                    else -> {
                       creditPresenter.OnErrorWhenGettingAmountAprobbed(body.body()!!.userMsg)
                    }
                }
            }

            override fun failWithError(message: String) {
               creditPresenter.OnErrorWhenGettingAmountAprobbed(message)
            }

            override fun notFound(message: String) {
               creditPresenter.OnErrorWhenGettingAmountAprobbed(message)
            }
        })
    }

    /**
     * User must be non-null; the result is the full list of Credit entries, not a single element.
     */
    override fun GetAmountsAvailable(user: User?) {
        svcCredit.GetRequestForObject(appService.GetDefaultConnectionWithServices().create(ICreditService::class.java)
            .GetAmountsAvailable("Bearer ${user!!.token}"), object : IResultInterfaceA<XWWrapper<Credit>> {
            override fun success(body: Response<XWWrapper<Credit>>) {
                when (CheckObjectResult(body.body())) {
                    true -> {
                        // The extra !! on data makes a success body without data throw instead of
                        // passing null to the presenter.
                        val results =  body.body()!!.data!!
                       creditPresenter.OnAmountsAvailableGetted(results)
                    }
                    else -> {
                       creditPresenter.OnErrorWhenGettingAmountsAvailable(body.body()!!.userMsg)
                    }
                }
            }

            override fun failWithError(message: String) {
               creditPresenter.OnErrorWhenGettingAmountsAvailable(message)
            }

            override fun notFound(message: String) {
               creditPresenter.OnErrorWhenGettingAmountsAvailable(message)
            }
        })
    }

    /**
     * Goes through svcBlackListScore, so its callback receives XWWrapper<BlackListScore> rather
     * than a Credit wrapper.
     */
    override fun GetScoreCredoLab(user: User) {

        svcBlackListScore.GetRequestForObject(appService.GetDefaultConnectionWithServices().create(ICreditService::class.java)
            .GetScoreCredoLab("Bearer ${user.token}")
                 , object : IResultInterfaceA<XWWrapper<BlackListScore>> {
            override fun success(body: Response<XWWrapper<BlackListScore>>) {
                when (CheckObjectResult(body.body())) {
                    true -> {
                        val results = body.body()!!.data!!
                        // Only the first score in the list is reported; an empty list makes
                        // first() throw.
                        creditPresenter.OnScoreCredoLabGetted(results.first())
                    }
                    else -> {
                       creditPresenter.OnErrorScoreCredoLabGetted(body.body()!!.userMsg)
                    }
                }
            }
            // Transport failures and wrong URLs share the same error callback as a rejected body,
            // so the presenter receives only a message string.
            override fun failWithError(message: String) {
               creditPresenter.OnErrorScoreCredoLabGetted(message)
            }
            override fun notFound(message: String) {
               creditPresenter.OnErrorScoreCredoLabGetted(message)
            }
        })
    }
}
