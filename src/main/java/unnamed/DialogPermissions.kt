/*
 * Holds two no-argument methods whose bodies currently perform no work.
 */
package unnamed

class DialogPermissions {
    fun DestroyDialog()
    {

    }
    fun showDialog()
    {

    }
}
