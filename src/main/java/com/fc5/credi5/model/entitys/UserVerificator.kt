/*
 * Checks a User against business rules and reports each outcome as a ResultWithMessage holding a
 * pass flag and a text to show. Each method reads only the user, returns at the first failing test
 * and keeps no state, so the checks can run in any order. The pass* methods test status codes for
 * payment cards, pending updates, account activation, document checks and two profile
 * verifications. The IsValid* methods test field presence and lengths, either fully for
 * registration or for a smaller set of fields used on update.
 */
package com.fc5.credi5.model.entitys

class UserVerificator {
 companion object {

    /**
     * A cardCount of zero fails and asks for a payment method; a pass carries the user's own
     * customMessage.
     */
    fun passWithAddCardRequired(user: User):ResultWithMessage{
        if (user.cardCount == 0) {
            return ResultWithMessage(false,"Es necesario agregar una forma de pago antes de continuar")
        }
        return ResultWithMessage(true,user.customMessage)

    }
    /**
     * The failing case is the reverse of the other checks: only isUpdatePending == 1 fails, and
     * then the user's customMessage is the message shown; any other value, such as 0 or 2, passes.
     */
    fun passUpdateOrError(user: User):ResultWithMessage{
        if (user.isUpdatePending == 1) {
            return ResultWithMessage(false,user.customMessage)
        }
        return ResultWithMessage(true,"Not Update Pending Or Error")

    }
    /**
     * Only verifiedAccount == 0 fails; any other value counts as activated.
     */
    fun passUserActivation(user: User):ResultWithMessage{
        if (user.verifiedAccount == 0) {
            return ResultWithMessage(false,"Es necesario activar tu cuenta")
        }
        return ResultWithMessage(true,"User OK")

    }
    /**
     * Codes 0, 3, 4, 5 and 6 each fail with their own message; every other code, for example 1 or
     * 2, passes. Each if tests a different exact value, so their order does not change the result.
     */
    fun passVeridoc(user: User):ResultWithMessage{

        if (user.veridocState == 0) {
            return ResultWithMessage(false,"Es necesario actualizar tus identificaciones")
        }
        if (user.veridocState == 3) {
            return ResultWithMessage(false,"Tus identificaciónes fueron rechazadas favor de capturar nuevamente las identificaciones")
        }
        if (user.veridocState == 5) {
            return ResultWithMessage(false,"Tu comprobante de domicilio se validó pero hacen tus identificaciones se encuentran en proceso, Intenta nuevamente más tarde.")
        }
        if (user.veridocState == 6) {
            return ResultWithMessage(false,"Tu comprobante de domicilio no se pudo validar, Intenta capturarlo nuevamente.")
        }
        if (user.veridocState == 4) {
            return ResultWithMessage(false,"Tus identificaciones se encuentran de revisar, favor de intentar  nuevamente en unos minutos")
        }

        return ResultWithMessage(true,"Veridoc Ok")

    }

    /**
     * Only credolabState == 0 fails, with a message that the profile is still being processed; any
     * non-zero value passes.
     */
    fun passCredolabverifications(user: User):ResultWithMessage{

        if (user.credolabState == 0) {
            return ResultWithMessage(false,"Procesando verficacaciones de perfil")
        }

        return ResultWithMessage(true,"Credolab Ok")

    }

    /**
     * Same shape as passCredolabverifications, with the test on sCreditState == 0.
     */
    fun passSoftcreditverifications(user: User):ResultWithMessage{

        if (user.sCreditState == 0) {
            return ResultWithMessage(false,"Favor de verificacar perfil de usuario. ")
        }

        return ResultWithMessage(true,"SoftCredito Ok")

    }

    /**
     * Checks only that name is non-empty.
     */
    fun IsValidMainUserData(user: User): ResultWithMessage {
        if (user.name.length == 0) {
            return ResultWithMessage(false,"Ocurrio un error al verificar sus datos intente nuevamente")
        }
        return ResultWithMessage(true,"Puede continuar")
    }

    /**
     * Returns the first failure in a fixed order, so that order decides which message appears when
     * several fields are wrong. Exact lengths are required: phonenumber 10, keySTP 18, curp 18,
     * rfc 13 and postalCode 5. password and confirmPassword need at least 8 characters and must
     * match, and email needs at least 7. Example: a 9-digit phonenumber fails before the password
     * is looked at, even when the password is also too short.
     */
    fun IsValidUser(user: User): ResultWithMessage {

        if (user.name.length == 0) {
            return ResultWithMessage(false,"Ingrese el nombre del cliente.")
        }

        if (user.birthdate.length == 0) {
            return ResultWithMessage(false,"La fecha de nacimiento ingresada no es valida")
        }

        if (user.phonenumber.length == 0 || user.phonenumber.length != 10) {
            return ResultWithMessage(false,"El número de telefono ingresado no es correcto")
        }

        if (user.keySTP.length == 0 || user.keySTP.length != 18) {
            return ResultWithMessage(false,"La clabe de interbancaria no es valida")
        }

        if (user.password.length == 0 || user.password.length < 8) {
            return ResultWithMessage(false,"La contraseña debe contener al menos 8 carácteres")
        }

        if (user.confirmPassword.length == 0 || user.confirmPassword.length < 8) {
            return ResultWithMessage(false,"La confirmacion de contraseña es obligatoria y debe tener al menos 8 caracteres")
        }

        // This runs only after both lengths pass, so a short confirmation gets the length message
        // rather than the mismatch message.
        if (user.confirmPassword != user.password) {
            return ResultWithMessage(false,"La contraseña y su confirmación deben de ser iguales")
        }


        if (user.curp.length == 0 || user.curp.length != 18) {
            return ResultWithMessage(false,"La curp ingresada no es valida")
        }

        if (user.rfc.length == 0 || user.rfc.length != 13) {
            return ResultWithMessage(false,"El rfc ingresdo no es valido para una persona fisica")
        }

        if (user.postalCode.length == 0 || user.postalCode.length != 5) {
            return ResultWithMessage(false,"Codigo postal invalido")
        }

        if (user.userName.length == 0) {
            return ResultWithMessage(false,"El nombre del usuario no es correcto")
        }

        if (user.keySTP.length == 0 || user.keySTP.length != 18) {
            return ResultWithMessage(false,"La CLABE interbancaria no es valida")
        }

        if (user.postalCode.length == 0 || user.postalCode.length != 5) {
            return ResultWithMessage(false,"Código postal invalido")
        }

        if (user.country.length == 0) {
            return ResultWithMessage(false,"El país ingresado no es valido")
        }

        if (user.municipality.length == 0) {
            return ResultWithMessage(false,"El municipio ingresado no es valido")
        }

        if (user.state.length == 0) {
            return ResultWithMessage(false,"El Estado ingresado no es valido")
        }

        if (user.suburb.length == 0) {
            return ResultWithMessage(false,"La colonia ingresada no es valida")
        }

        if (user.street.length == 0) {
            return ResultWithMessage(false,"La calle ingresada no es valida")
        }

        if (user.email.length == 0 || user.email.length <= 6) {
            return ResultWithMessage(false,"La dirección de correo ingresada no es valida")
        }


        return ResultWithMessage(true,"Usuario valido")
    }

    /**
     * Covers income, keySTP and address fields but not name, phone, password, curp or rfc.
     * amountPerMonth must be non-zero, keySTP must be 18 characters and postalCode 5, and the
     * remaining fields must be non-empty.
     */
    fun IsValidUserForUpdate(user: User): ResultWithMessage {

        if (user.amountPerMonth == 0) {
            return ResultWithMessage(false,"El salario mensual no puede ser cero")
        }

        if (user.keySTP.length == 0 || user.keySTP.length != 18) {
            return ResultWithMessage(false,"La clave de interbancaria no es valida")
        }

        if (user.postalCode.length == 0 || user.postalCode.length != 5) {
            return ResultWithMessage(false,"Codigo postal invalido")
        }

        if (user.country.length == 0) {
            return ResultWithMessage(false,"El pais ingresado no es valido")
        }


        if (user.municipality.length == 0) {
            return ResultWithMessage(false,"El municipio ingresado no es valido")
        }

        if (user.state.length == 0) {
            return ResultWithMessage(false,"El Estado ingresado no es valido")
        }

        if (user.suburb.length == 0) {
            return ResultWithMessage(false,"La colonia ingresada no es valida")
        }

        if (user.street.length == 0) {
            return ResultWithMessage(false,"La calle ingresada no es valida")
        }

        if (user.amountPerMonth == 0) {
            return ResultWithMessage(false,"El salario ingresado no debe ser cero")
        }

        return ResultWithMessage(true,"Usuario valido")
    }

 }
}
