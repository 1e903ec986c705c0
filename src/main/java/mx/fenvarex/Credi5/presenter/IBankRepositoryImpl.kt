/*
 * Fetches, reads and updates a client's bank account through the remote bank service, and reports
 * each outcome to a bank presenter callback. Every public method follows the same path. It gets
 * the default connection from AppServiceClient, creates the IBankService proxy and issues the call
 * with a bearer token built from the passed user's token. It then hands the call to a
 * ServiceResponseA helper along with an anonymous result handler. The handler maps success,
 * failure and not-found outcomes onto presenter callbacks; the BankInfo request has its own
 * helper, while the two User requests share one.
 */
package mx.fenvarex.Credi5.presenter

import android.content.Context

import com.fc5.credi5.model.Repository.Remote.AppServiceClient
import com.fc5.credi5.model.Repository.Remote.CheckObjectResult
import com.fc5.credi5.model.Repository.Remote.IResultInterfaceA
import com.fc5.credi5.model.Repository.Remote.ServiceResponseA
import com.fc5.credi5.model.Repository.Remote.XWWrapper
import com.fc5.credi5.model.entitys.User

import mx.fenvarex.Credi5.model.Repository.Remote.IBankService
import mx.fenvarex.Credi5.model.entitys.BankInfo
import mx.fenvarex.Credi5.model.entitys.BankInfoFactory
import mx.fenvarex.Credi5.presenter.interfaces.IBankInterface

import retrofit2.Response

/**
 * The constructor's bankPresenter is stored in both _bankInterface and bankPresenter, and context
 * is both a public property and the source of the AppServiceClient.
 */
class IBankRepositoryImpl(bankPresenter: IBankInterface, val context: Context, val user: User) : IBankRepository {

    private var _bankInterface: IBankInterface
    private var _user: User
    private var _appContext: Context
    private var _appServiceclient: AppServiceClient
    /**
     * Response helper typed for wrapped BankInfo results; only RequestBankAccountForClient uses
     * it.
     */
    private var _svcReponse: ServiceResponseA<XWWrapper<BankInfo>, BankInfo>
    /**
     * Response helper for wrapped User results, shared by GetActualBankAccount and
     * UpdateBankAccount.
     */
    private var _svcUser: ServiceResponseA<XWWrapper<User>, User>

    /**
     * Kotlin runs initializers in declaration order, so this block runs before the second one and
     * must assign every field that is not lateinit.
     */
    init {
        _bankInterface = bankPresenter
        _user = user
        _appContext = context
        _appServiceclient = AppServiceClient(_appContext)
        _svcReponse = ServiceResponseA()
        _svcUser = ServiceResponseA()
    }

    /**
     * Marked lateinit because it is declared after the first init block; reading it before the
     * second init block runs would throw UninitializedPropertyAccessException.
     */
    private lateinit var bankPresenter: IBankInterface

    init {
        this.bankPresenter = bankPresenter
    }

    /**
     * Requests the bank account assigned to the given client; the token comes from the parameter,
     * not from the stored user. The !! on the connection means a null connection throws
     * NullPointerException before any request is made.
     */
    override fun RequestBankAccountForClient(user: User) {
            _svcReponse
                    .GetRequestForObject(_appServiceclient
                            .GetDefaultConnectionWithServices()!!.create(IBankService::class.java)
                            .RequestBankAccountForClient("Bearer " + user.token),
                            object : IResultInterfaceA<XWWrapper<BankInfo>> {
                                override fun failWithError(message: String) {
                                    _bankInterface.OnErrorWhenTryGetBankInfo(message)
                                }

                                override fun notFound(message: String) {
                                    // No account assigned to the client: fall back to the default deposit account
                                    _bankInterface.OnBankAccountGetted(BankInfoFactory.BuildWithAccount("000000000000000000", "Example Lending Company"))
                                }

                                override fun success(response: Response<XWWrapper<BankInfo>>) {
                                    // The first element of data is delivered only when
                                    // CheckObjectResult accepts the body; first() throws
                                    // NoSuchElementException on an empty list, so an accepted body
                                    // must carry at least one item.
                                    if(CheckObjectResult(response.body())) {
                                        _bankInterface.OnBankAccountGetted(response.body()!!.data.first())
                                    }
                                    else
                                    {
                                        // Otherwise the server's userMsg is reported to the
                                        // presenter as the error text.
                                        _bankInterface.OnErrorWhenTryGetBankInfo(response.body()!!.userMsg)
                                    }

                                }

                                // This override and the next two defer to IResultInterfaceA's
                                // default behaviour; nothing in this class forwards list results,
                                // authorization failures or network errors to the presenter.
                                override fun successWithList(response: Response<XWWrapper<BankInfo>>) {
                                    super.successWithList(response)
                                }

                                override fun notAuthorized(message: String) {
                                    super.notAuthorized(message)
                                }

                                override fun networkError(message: String) {
                                    super.networkError(message)
                                }

                            })
    }

    /**
     * Reads the client's current bank account, delivered as a User. Unlike
     * RequestBankAccountForClient, a not-found result is reported as an error rather than replaced
     * by a default account.
     */
    override fun GetActualBankAccount(user: User) {
        _svcUser
                .GetRequestForObject(_appServiceclient.GetDefaultConnectionWithServices()!!.create(IBankService::class.java).GetActualBankAccount("Bearer " + user.token),
                        object : IResultInterfaceA<XWWrapper<User>>{
                            override fun failWithError(message: String) {
                                bankPresenter.OnErrorWhenTryGetBankAccount(message)
                            }

                            override fun notFound(message: String) {
                                bankPresenter.OnErrorWhenTryGetBankAccount(message)
                            }

                            override fun success(response: Response<XWWrapper<User>>) {
                                // Same rule as above: the body must pass CheckObjectResult and
                                // hold at least one User.
                                if(CheckObjectResult(response.body())) {
                                    bankPresenter.OnActualBankAccountGetted(response.body()!!.data.first())
                                }
                                else
                                {
                                    bankPresenter.OnErrorWhenTryGetBankAccount(response.body()!!.userMsg)
                                }
                            }

                            override fun successWithList(response: Response<XWWrapper<User>>) {
                                super.successWithList(response)
                            }

                            override fun notAuthorized(message: String) {
                                super.notAuthorized(message)
                            }

                            override fun networkError(message: String) {
                                super.networkError(message)
                            }

                        })
    }

    /**
     * Sends the whole user object as the request body together with its token, and reports the
     * updated User the server returns.
     */
    override fun UpdateBankAccount(user: User) {
        _svcUser
                .GetRequestForObject(_appServiceclient.GetDefaultConnectionWithServices()!!.create(IBankService::class.java).UpdateBankAccount(user, "Bearer " + user.token),
                        object : IResultInterfaceA<XWWrapper<User>>{
                            override fun failWithError(message: String) {
                                bankPresenter.OnErrorWhenTryUpdateBankAccount(message)
                            }

                            override fun notFound(message: String) {
                                bankPresenter.OnErrorWhenTryUpdateBankAccount(message)
                            }

                            override fun success(response: Response<XWWrapper<User>>) {
                                if(CheckObjectResult(response.body())) {
                                    bankPresenter.OnUpdateBankAccountGetted(response.body()!!.data.first())
                                }
                                else
                                {
                                    // _bankInterface and bankPresenter hold the same object, so
                                    // this reaches the same presenter as the other callbacks.
                                    _bankInterface.OnErrorWhenTryUpdateBankAccount(response.body()!!.userMsg)
                                }
                            }

                            override fun successWithList(response: Response<XWWrapper<User>>) {
                                super.successWithList(response)
                            }

                            override fun notAuthorized(message: String) {
                                super.notAuthorized(message)
                            }

                            override fun networkError(message: String) {
                                super.networkError(message)
                            }

                        })
    }
}
