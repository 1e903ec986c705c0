/*
 * Mutable location record whose hand-written componentN operators allow destructuring like a data
 * class, without data-class equals, copy or toString.
 */
package com.fc5.credi5.model.entitys

class Location {

     /**
      * Coordinates start at 0.0 and the string fields at null until assigned.
      */
     var longitude: Double = 0.0
     var latitude: Double = 0.0
     var country: String? = null
     var countrybirth: String? = null
     var ocupation: String? = null
     var id: String? = null

    /**
     * Operator numbering fixes destructuring order, so val (lng, lat) = location gives longitude
     * first, then latitude.
     */
    operator fun component1(): Double {
        return longitude
    }

    operator
    fun component2(): Double {
        return latitude
    }

    operator
    fun component3(): String? {
        return country
    }

    operator
    fun component4(): String? {
        return countrybirth
    }

    operator
    fun component5(): String? {
        return ocupation
    }

    operator
    fun component6(): String? {
        return id
    }

}
