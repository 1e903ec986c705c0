/*
 * Builds a BankInfo carrying only an account number and holder.
 */
package mx.fenvarex.Credi5.model.entitys

public class BankInfoFactory {

    companion object {
        fun BuildWithAccount(account: String, holder:String): BankInfo {
            // The holder is stored in bank_name and the account in accontNumber; msg, resultCode
            // and idBanco stay empty.
            return BankInfo("", "", "", holder, account, ExtraData(""))
        }
    }
}
