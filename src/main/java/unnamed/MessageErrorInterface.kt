/*
 * Callback contract through which MessageError reports that its OK button was pressed.
 */
package unnamed

interface MessageErrorInterface  {
    fun onClickedButtonAccept(
        messageError: MessageError,
        message: String
    )
}
