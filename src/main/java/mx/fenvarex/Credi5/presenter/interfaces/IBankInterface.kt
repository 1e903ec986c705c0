/*
 * Declares a bank-account contract with request methods taking a User, success callbacks receiving
 * a User or BankInfo, and error callbacks receiving a String message.
 */
package mx.fenvarex.Credi5.presenter.interfaces

import com.fc5.credi5.model.entitys.User
import mx.fenvarex.Credi5.model.entitys.BankInfo

interface IBankInterface {

    /* Bank Information Interface from Presenter*/
    fun GetActualBankAccount(user: User){}

    fun RequestPaymentTypes(){}

    fun UpdateBankAccount(user: User){}
    fun RequestBankAccountForClient(user: User){}

    /* Bank Information Interface from Callbacks*/

    fun OnActualBankAccountGetted(user: User){}

    fun OnPaymentTypeGetted(bankInfo:BankInfo){}

    fun OnUpdateBankAccountGetted(user: User){}
    fun OnBankAccountGetted(bankInfo: BankInfo){}


    /* Error interface from Callbacks*/

    fun OnErrorWhenTryGetBankInfo(error:String){}

    fun OnErrorWhenTryGetpaymentTypes(error:String){}

    fun OnErrorWhenTryUpdateBankAccount(error:String){}
    fun OnErrorWhenTryGetBankAccount(error:String){}


}
