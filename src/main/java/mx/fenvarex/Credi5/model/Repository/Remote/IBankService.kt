/*
 * Retrofit declarations for bank-account endpoints. Every call is a POST. The first three take a
 * caller-supplied Authorization header; the last two send only a BankInfo body. Responses come
 * either wrapped in XWWrapper or as a bare entity.
 */
package mx.fenvarex.Credi5.model.Repository.Remote

import com.fc5.credi5.model.Repository.Remote.XWWrapper
import com.fc5.credi5.model.entitys.User

import mx.fenvarex.Credi5.model.entitys.BankInfo

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface IBankService {


    @POST("v1/bank/interbank")
    fun RequestBankAccountForClient(@Header("Authorization") token: String): Call<XWWrapper<BankInfo>>


    @POST("v1/bank/getInterbank")
    fun GetActualBankAccount(@Header("Authorization") authorization: String): Call<XWWrapper<User>>

    @POST("v1/bank/updateSTPKey")
    fun UpdateBankAccount(@Body user:User,@Header("Authorization") authorization: String):Call<XWWrapper<User>>

    /**
     * This and VerifyCodeWithBank hit the same endpoint and differ only in how Retrofit parses the
     * response: wrapped here, bare BankInfo below.
     */
    @POST("v1/pagos/ObtenerBancos")
    fun VerifyCodeWithBankA( @Body bankInfo: BankInfo):Call<XWWrapper<BankInfo>>

    @POST("v1/pagos/ObtenerBancos")
    fun VerifyCodeWithBank( @Body bankInfo: BankInfo):Call<BankInfo>
}
