/*
 * Abstract pair: a password-change request and its completion callback, both taking a non-null
 * User.
 */
package com.fc5.credi5.views.Activitys.interfaces

import com.fc5.credi5.model.entitys.User

interface ChangePasswordView {
    fun ChangePasswordForUser (user : User)
    fun OnPasswordChanged (user: User)
}
