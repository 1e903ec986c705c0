/*
 * Declares saving a device location for a user, with success and error callbacks.
 */
package com.fc5.credi5.presenter.interfaces

import com.fc5.credi5.model.entitys.Location
import com.fc5.credi5.model.entitys.User

interface LocationPresenter {
    /**
     * The overloads that also take a LocationPresenter have empty default bodies, so implementers
     * only have to provide the three abstract versions below.
     */
    fun SaveLocation(locationPresenter: LocationPresenter?, location: Location?, user: User?){

    }
    fun OnLocationSaved(locationPresenter: LocationPresenter?,location: Location?) {

    }

    fun OnErrorSavingLocation(locationPresenter: LocationPresenter?,msg:String?){

    }

    fun SaveLocation(location: Location?, user: User?)

    fun OnLocationSaved(location:Location)
    fun OnErrorSavingLocation(error: String)
}
