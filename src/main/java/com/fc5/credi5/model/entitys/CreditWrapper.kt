/*
 * An outer class whose only member is a nested class pairing a list of CreditInfo with a Long day
 * count.
 */
package com.fc5.credi5.model.entitys

class CreditWrapper {
    class CreditWrapper_2(
        val amountsAvailable : List<CreditInfo>,
        val daysToNextCredit : Long,
    )

}
