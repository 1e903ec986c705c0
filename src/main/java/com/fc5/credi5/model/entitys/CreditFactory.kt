/*
 * Builds a Credit for a User from fixed loan values in MXN, carrying over only the user's token
 * and device id.
 */
package com.fc5.credi5.model.entitys

class CreditFactory {
    companion object {
        /**
         * Arguments are positional, so each value's meaning depends on Credit's parameter order;
         * adding or reordering a parameter there silently shifts them. Fixed numbers include 500.0
         * twice, 7 three times and 61.
         */
        fun makeCreditInstance(user: User): Credit {
            // The remaining trailing parameters keep their defaults
            return Credit(
                "",
                0.0,
                0,
                0,
                false,
                "",
                "",
                "MXN",
                500.0,
                7,
                61,
                "Prestamo credi5",
                "",
                "",
                0.0,
                "",
                "",
                "",
                "",
                7,
                "",
                "",
                "",
                "",
                500.0,
                7,
                "",
                "",
                "",
                0.0,
                0.0,
                "",
                "",
                user.token,
                0,
                "",
                "",
                user.deviceId
            )
        }

    }
}
