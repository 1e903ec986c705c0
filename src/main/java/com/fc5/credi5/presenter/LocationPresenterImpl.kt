/*
 * Implements LocationPresenter for a LocationView kept in a mutable property; none of its three
 * methods touches the view or any repository.
 */
package com.fc5.credi5.presenter

import com.fc5.credi5.model.entitys.Location
import com.fc5.credi5.model.entitys.User
import com.fc5.credi5.presenter.interfaces.LocationPresenter

import mx.fenvarex.Credi5.views.interfaces.LocationView

class LocationPresenterImpl(locationView: LocationView) : LocationPresenter
{
    var locationView: LocationView = locationView

    override fun SaveLocation(location: Location?, user: User?) {


    }

    override fun OnLocationSaved(location: Location) {
    }

    override fun OnErrorSavingLocation(string: String) {
    }

}
