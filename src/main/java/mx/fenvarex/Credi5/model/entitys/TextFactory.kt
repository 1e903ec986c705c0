/*
 * Builds a TextData whose message_id is ALL_KEYS, leaving the other fields at their defaults.
 */
package mx.fenvarex.Credi5.model.entitys

class TextFactory{

    companion object {

        fun TextDataWithAllKeys():TextData{
            return TextData("ALL_KEYS")
        }
    }
}
