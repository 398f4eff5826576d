/*
 * Sends the untagged logInfo and logError calls to their tagged versions, using the file-level
 * default tag "log".
 */
package app.util2

import app.util.isDisabled

private val TAG = "log"
object LogHelper{
    fun logInfo(msg:String){
        logInfoWithTag(TAG,msg)
    }

        fun logInfoWithTag(tag:String, msg:String){
        isDisabled
    }
    fun logError(msg:String){
        logErrorWithTag(TAG,msg)
    }
    fun logErrorWithTag(tag:String, msg:String){
        isDisabled
    }

}
