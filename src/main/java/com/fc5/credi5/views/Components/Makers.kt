/*
 * Turns users into dropdown strings, one per user in input order with duplicates kept, so results
 * line up index for index with the input.
 */
package com.fc5.credi5.views.Components

import com.fc5.credi5.model.entitys.User

class Makers {
    fun MakeListOfStringWithUser(lst : List<User>): List<String> {
        var lsrSuburbs =  ArrayList<String>();
        // A null suburb becomes the text null via toString, and an empty list gives an empty
        // result.
        lst.forEach {
            lsrSuburbs.add(it.suburb.toString())
        }
        return  lsrSuburbs;
    }
}
