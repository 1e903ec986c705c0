/*
 * Holds one credit amount plus a cooldown day count, defaulting to zero and three.
 */
package com.fc5.credi5.model.entitys

data class CreditInfo(
    val amount: Number = 0,
    val coldown_days : Long = 3
)
