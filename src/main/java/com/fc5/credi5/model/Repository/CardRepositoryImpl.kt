package com.fc5.credi5.model.Repository

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import com.fc5.credi5.model.Repository.Interfaces.CardRepository
import com.fc5.credi5.model.Repository.Remote.AppServiceClient
import com.fc5.credi5.model.Repository.Remote.ICardService
import com.fc5.credi5.model.Repository.Remote.IResultInterfaceA
import com.fc5.credi5.model.Repository.Remote.CheckObjectResult
import com.fc5.credi5.model.Repository.Remote.ServiceResponseA
import com.fc5.credi5.model.Repository.Remote.XWWrapper
import com.fc5.credi5.model.entitys.Card
import com.fc5.credi5.model.entitys.Client
import com.fc5.credi5.model.entitys.Credit
import com.fc5.credi5.model.entitys.Payment
import com.fc5.credi5.presenter.interfaces.CardPresenter

import mx.fenvarex.Credi5.model.Repository.Local.IPreferencesManager
import mx.fenvarex.Credi5.model.Repository.Local.SharedPreferencesManager
import mx.openpay.android.Openpay

import retrofit2.Response

/**
 * Implements CardRepository by calling ICardService through AppServiceClient and reporting each
 * outcome back to the presenter. It also implements IPreferencesManager<String> so it can pass
 * itself to SharedPreferencesManager.
 */
class CardRepositoryImpl(presenter: CardPresenter, val context: Context? = null) : CardRepository, IPreferencesManager<String>{

    //Instancia de los datos del presenter
    private var cardPresenter: CardPresenter = presenter

    // Instancia vinculada a también al cliente de android para proporcionar el contexto
    private var applicationContext : Context? = context

    // Objetos que encapsulan la respuesta de los servicios
    private var svcResponse = ServiceResponseA<XWWrapper<Card>, Card>()
    /**
     * There is one ServiceResponseA per response type, because the generic types must match the
     * callback. Both payment calls share svcResponsePayment, and both credit-typed calls share
     * svcResponseCredit.
     */
    private var svcResponseClient = ServiceResponseA<XWWrapper<Client>, Client>()
    private var svcResponsePayment = ServiceResponseA<XWWrapper<Payment>, Payment>()
    private var svcResponseCredit = ServiceResponseA<XWWrapper<Credit>, Credit>()
    private var svcResponseCard = ServiceResponseA<Card, Card>()

    // Objetos que permiten encapsular la lógica y reglas de servicios web
    private var appServiceClient : AppServiceClient? = null

    //Manejo de objetos privados
    private lateinit var preferencesManager : SharedPreferencesManager<String>
    /**
     * Set only in init when a context is given. Without a context, CreateNewCardForUser and
     * PayWithCard throw UninitializedPropertyAccessException here.
     */
    private lateinit var openpayInstance : Openpay

    //region LIFECYCLE PRESENTER
    init {
        // With a null context, appServiceClient stays null. Every network call then throws at the
        // `!!` after create(), before any request is sent.
        if(context != null) {
            appServiceClient = AppServiceClient(context)
            preferencesManager = SharedPreferencesManager( context, this)
            // preferencesManager must be assigned first, since both values are read from it
            // synchronously here. Openpay is built once per repository, so later changes to those
            // preferences are not seen.
            openpayInstance = Openpay(preferencesManager.GetPreferenceSync("PAYMENT_PROVIDERu"),
                    preferencesManager.GetPreferenceSync("PAYMENT_PROVIDERk"), true)
        }
    }
    //endregion

    //region OPERACIONES RELACIONALES A TARJETA
    override fun GetListOfCardsForUser(client: Client?) {
        //Se forza el casteo de los objetos de respuesta del servicio con los objetos de esta clase
        svcResponse.GetRequestForObject(
                //Consultar el listado de tarjetas albergadas en el micro servicio
                appServiceClient?.GetDefaultConnectionWithServices()?.create(ICardService::class.java)!!
                        .GetListOfCardsForUserA(client!!, client.UserToken),
                object : IResultInterfaceA<XWWrapper<Card>> {
                    // Only this call hands the presenter the whole data list. The other calls take
                    // first(), which throws NoSuchElementException when data is empty.
                    override fun success(body: Response<XWWrapper<Card>>) {
                        //El cuerpo de la respuesta debe de ser verificado
                        if(CheckObjectResult(body.body()))
                            cardPresenter.OnCardsGetted(body.body()!!.data)
                        else cardPresenter.OnErrorGettingCard(body.body()!!.userMsg)
                    }
                    // failWithError and notFound go to the same presenter callback, so the
                    // presenter cannot tell them apart.
                    override fun failWithError(message: String) {
                        cardPresenter.OnErrorGettingCard(message)
                    }

                    override fun notFound(message: String) {
                        cardPresenter.OnErrorGettingCard(message)
                    }

                }
        )
    }

    /**
     * deviceId must be written to the card before CreateNewCardForUserA serializes it. The card is
     * changed in place, and this same object is what the presenter receives.
     */
    override fun CreateNewCardForUser(client: Client?, card: Card?, appCompatActivity: AppCompatActivity?) {
        //Extraemos el token de la instancia de openpay que nos ayuda a identificar el dispositivo
        card!!.deviceId = openpayInstance.deviceCollectorDefaultImpl.setup(appCompatActivity)
        //Se forza el casteo de los objetos de respuesta del servicio con los objetos de esta clase
        svcResponse.GetRequestForObject(
                appServiceClient?.GetDefaultConnectionWithServices()?.create(ICardService::class.java)!!
                        .CreateNewCardForUserA(card, client!!.UserToken),
                object : IResultInterfaceA<XWWrapper<Card>> {
                    override fun success(body: Response<XWWrapper<Card>>) {
                        //El cuerpo de la respuesta debe de ser verificado
                        if(CheckObjectResult(body.body()))
                            // The local card is reported back, not the one in the response body.
                            cardPresenter.OnCardCreated(card)
                        else cardPresenter.OnErrorCreatingCard(card!!, body.body()!!.userMsg)
                    }
                    override fun failWithError(message: String) {
                        cardPresenter.OnErrorCreatingCard(card!!, message)
                    }

                    override fun notFound(message: String) {
                        cardPresenter.OnErrorCreatingCard(card!!, message)
                    }

                }
        )
    }

    /**
     * On success the presenter gets the first card returned by the service. On error it gets the
     * card that was passed in.
     */
    override fun DeleteCardForUser(client: Client?, card: Card?) {
        //Se forza el casteo de los objetos de respuesta del servicio con los objetos de esta clase
        svcResponse.GetRequestForObject(
                appServiceClient?.GetDefaultConnectionWithServices()?.create(ICardService::class.java)!!
                        .DeleteCardForUserA(card!!, client!!.UserToken),
                object : IResultInterfaceA<XWWrapper<Card>> {
                    override fun success(body: Response<XWWrapper<Card>>) {
                        //El cuerpo de la respuesta debe de ser verificado
                        if(CheckObjectResult(body.body()))
                            // Throws NoSuchElementException if the service returns an empty data
                            // list.
                            cardPresenter.OnCardDeleted(body.body()!!.data.first())
                        else cardPresenter.OnErrorDeletingCard(card, body.body()!!.userMsg)
                    }
                    override fun failWithError(message: String) {
                        cardPresenter.OnErrorDeletingCard(card, message)
                    }

                    override fun notFound(message: String) {
                        cardPresenter.OnErrorDeletingCard(card, message)
                    }

                }
        )
    }

    /**
     * The order matters: deviceId is obtained first, then copied into credit.device_session_id. A
     * null customer_id or deviceId throws before any request is sent.
     */
    override fun PayWithCard(client: Client?, card: Card?, credit: Credit?, appCompatActivity: AppCompatActivity?) {
        //Extraemos el token de la instancia de openpay que nos ayuda a identificar el dispositivo
        card!!.deviceId = openpayInstance.deviceCollectorDefaultImpl.setup(appCompatActivity)
        // The credit is changed in place, so the caller's object carries these values afterwards.
        credit!!.id_client = card.customer_id!!
        //Actualizamos el token del dispositivo
        credit.device_session_id = card.deviceId!!
        //Se forza el casteo de los objetos de respuesta del servicio con los objetos de esta clase
        svcResponse.GetRequestForObject(
                appServiceClient?.GetDefaultConnectionWithServices()?.create(ICardService::class.java)!!
                        .PayWithCardA(credit, client!!.UserToken),
                object : IResultInterfaceA<XWWrapper<Card>> {
                    // The response is typed as XWWrapper<Card> because the shared svcResponse is
                    // reused. The presenter receives the local card, not response data.
                    override fun success(body: Response<XWWrapper<Card>>) {
                        //El cuerpo de la respuesta debe de ser verificado
                        if(CheckObjectResult(body.body()))
                            cardPresenter.OnPaymentWitCard(card)
                        else cardPresenter.OnErrorPaymentWithCard(card, body.body()!!.userMsg)
                    }
                    override fun failWithError(message: String) {
                        cardPresenter.OnErrorPaymentWithCard(card, message)
                    }

                    override fun notFound(message: String) {
                        cardPresenter.OnErrorPaymentWithCard(card, message)
                    }

                }
        )
    }

    /**
     * v1/card/main replies with the bare card, so it has its own ServiceResponseA; the presenter
     * receives the local card.
     */
    override fun RegisterPrincipalCard(client: Client?, card: Card?) {
        svcResponseCard.GetRequestForObject(
                appServiceClient?.GetDefaultConnectionWithServices()?.create(ICardService::class.java)!!
                        .RegisterPrincipalCard(card!!, client!!.UserToken),
                object : IResultInterfaceA<Card> {
                    override fun success(body: Response<Card>) {
                        cardPresenter.OnRegisteredPrincipalCard(card)
                    }
                    override fun failWithError(message: String) {
                        cardPresenter.OnErrorRegistringPrincipalCard(card, message)
                    }

                    override fun notFound(message: String) {
                        cardPresenter.OnErrorRegistringPrincipalCard(card, message)
                    }

                }
        )
    }

    /**
     * Only this call sends the token with a "Bearer " prefix. The other calls pass
     * client.UserToken as it is.
     */
    override fun RegisterNewClient(client: Client?) {
        //Se forza el casteo de los objetos de respuesta del servicio con los objetos de esta clase
        svcResponseClient.GetRequestForObject(
                appServiceClient?.GetDefaultConnectionWithServices()?.create(ICardService::class.java)!!
                        .CreateNewClientA(client!!, "Bearer "+client.UserToken),
                object : IResultInterfaceA<XWWrapper<Client>> {
                    override fun success(body: Response<XWWrapper<Client>>) {
                        //El cuerpo de la respuesta debe de ser verificado
                        if(CheckObjectResult(body.body()))
                            // Throws NoSuchElementException if data is empty.
                            cardPresenter.OnClientCreated(body.body()!!.data.first())
                        else cardPresenter.OnErrorWhenTryRegisterClient(body.body()!!.userMsg)
                    }
                    override fun failWithError(message: String) {
                        cardPresenter.OnErrorWhenTryRegisterClient(message)
                    }

                    override fun notFound(message: String) {
                        cardPresenter.OnErrorWhenTryRegisterClient(message)
                    }

                }
        )
    }
    //endregion


    //region OPERACIONES RELACIONALES A PAGOS Y CARGOS
    override fun CreateReferenceForPaymentInSotre(client: Client?, credit: Credit?) {
        //Se forza el casteo de los objetos de respuesta del servicio con los objetos de esta clase
        svcResponsePayment.GetRequestForObject(
                appServiceClient?.GetDefaultConnectionWithServices()?.create(ICardService::class.java)!!
                        .CreateReferenceForPaymentInStoreA(credit!!, client!!.UserToken),
                object : IResultInterfaceA<XWWrapper<Payment>> {
                    // The request body is the credit, and the client supplies only the token.
                    override fun success(body: Response<XWWrapper<Payment>>) {
                        //El cuerpo de la respuesta debe de ser verificado
                        if(CheckObjectResult(body.body()))
                            // Only the first payment in data is used; an empty list throws.
                            cardPresenter.OnGetDataForPaymentInStore(body.body()!!.data.first())
                        else cardPresenter.OnErrorGettingDataForPaymentInStore(body.body()!!.userMsg)
                    }
                    override fun failWithError(message: String) {
                        cardPresenter.OnErrorGettingDataForPaymentInStore(message)
                    }

                    override fun notFound(message: String) {
                        cardPresenter.OnErrorGettingDataForPaymentInStore(message)
                    }

                }
        )
    }

    /**
     * The request is built from the client alone, and the credit argument is not sent.
     */
    override fun GetChargeForUser(client: Client?, credit: Credit?) {
        //Se forza el casteo de los objetos de respuesta del servicio con los objetos de esta clase
        svcResponsePayment.GetRequestForObject(
                appServiceClient?.GetDefaultConnectionWithServices()?.create(ICardService::class.java)!!
                        .GetChargeForUserA(client!!, client.UserToken),
                object : IResultInterfaceA<XWWrapper<Payment>> {
                    override fun success(body: Response<XWWrapper<Payment>>) {
                        //El cuerpo de la respuesta debe de ser verificado
                        if(CheckObjectResult(body.body()))
                            // Only the first payment is reported; an empty list throws.
                            cardPresenter.OnChargeGettedForUser(body.body()!!.data.first())
                        else cardPresenter.OnErrorGettingChargeForUser(body.body()!!.userMsg)
                    }
                    override fun failWithError(message: String) {
                        cardPresenter.OnErrorGettingChargeForUser(message)
                    }

                    override fun notFound(message: String) {
                        cardPresenter.OnErrorGettingChargeForUser(message)
                    }

                }
        )
    }

    /**
     * The request is built from the client alone, and the credit argument is not sent.
     */
    override fun GetChargeAmountForService(client: Client?, credit: Credit?) {
        //Se forza el casteo de los objetos de respuesta del servicio con los objetos de esta clase
        svcResponseCredit.GetRequestForObject(
                appServiceClient?.GetDefaultConnectionWithServices()?.create(ICardService::class.java)!!
                        .GetChargeAmountForServiceA(client!!, client.UserToken),
                object : IResultInterfaceA<XWWrapper<Credit>> {
                    override fun success(body: Response<XWWrapper<Credit>>) {
                        //El cuerpo de la respuesta debe de ser verificado
                        if(CheckObjectResult(body.body()))
                            // Only the first credit is reported; an empty list throws.
                            cardPresenter.OnGetChargeAmountForService(body.body()!!.data.first())
                        else cardPresenter.OnErrorGettingAmountForService(body.body()!!.userMsg)
                    }
                    override fun failWithError(message: String) {
                        cardPresenter.OnErrorGettingAmountForService(message)
                    }

                    override fun notFound(message: String) {
                        cardPresenter.OnErrorGettingAmountForService(message)
                    }

                }
        )
    }
    //endregion


    //region OPERACIONES RELACIONALES A BLACK_LIST
    override fun GetBannedInstitutionsByIdentifier(client: Client?, card: Card?) {
        // The card is checked against the banned institutions: a reply means it was found, a 404
        // that it was not.
        svcResponseCard.GetRequestForObject(
                appServiceClient?.GetDefaultConnectionWithServices()?.create(ICardService::class.java)!!
                        .GetBannedInstitutionsByIdentifier(card!!, client!!.UserToken),
                object : IResultInterfaceA<Card> {
                    override fun success(body: Response<Card>) {
                        cardPresenter.OnBannedInstitutionFound(card)
                    }
                    override fun failWithError(message: String) {
                        cardPresenter.OnErrorGettingBannedInstitution(message)
                    }

                    override fun notFound(message: String) {
                        cardPresenter.OnBannedInstitutionNotFound(card)
                    }

                }
        )
    }
    //endregion
}
