/*
 * Copies a User's login fields into a new AccountNumber, starting from empty strings for all four
 * fields.
 */
package mx.fenvarex.Credi5.model.entitys

import com.fc5.credi5.model.entitys.User

public class AccountBuilder {
    companion object{
        fun AccountFromUser(user:User):AccountNumber{
            var account=AccountNumber("","","","")
            // The user's userName becomes numberPhone.
            account.numberPhone=user.userName
            account.emaildata= user.email;
            account.password=user.password
            account.confirmPassword=user.confirmPassword
            return  account;
        }
    }


}
