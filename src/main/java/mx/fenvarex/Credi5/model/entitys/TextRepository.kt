/*
 * Holds a replaceable TextData list and searches it by message_id.
 */
package mx.fenvarex.Credi5.model.entitys

class TextRepository{

    private var lstText:List<TextData> = listOf()

    fun set(list:List<TextData>){
        lstText = list
    }

    fun get(key:String):TextData{

        // The first match wins, so duplicate ids resolve to the earliest entry.
        for(textData in lstText){

            if(textData.message_id == key){
                return textData
            }
        }

        // A miss returns a placeholder with title and body not_found rather than null.
        return TextData(key,"not_found","not_found")
    }
}
