/*
 * Declares four bank operations; each has an empty default body, so overriding is optional.
 */
package mx.fenvarex.Credi5.presenter

import com.fc5.credi5.model.entitys.User

interface IBankRepository{
    fun RequestPaymentTypes(){}

    fun RequestBankAccountForClient(user: User){}

    fun GetActualBankAccount(user: User){}

    fun UpdateBankAccount(user: User){}
}
