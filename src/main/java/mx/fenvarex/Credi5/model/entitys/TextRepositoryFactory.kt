/*
 * Exposes one shared TextRepository through companion methods that delegate to it.
 */
package mx.fenvarex.Credi5.model.entitys

class TextRepositoryFactory{

    companion object {

        /**
         * This is a public var, so replacing it changes the repository every method below reads.
         */
        var instance: TextRepository = TextRepository()

        fun get(key:String):TextData{
           return instance.get(key)
        }

        fun getValue(key:String):String{
            // A miss yields not_found, but a matched entry with a null des_body throws
            // NullPointerException.
            return instance.get(key).des_body!!
        }

        fun set(list:List<TextData>){

            instance.set(list)
        }
    }
}
