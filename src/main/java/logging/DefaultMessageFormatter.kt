/*
 * Prefixes a message as "<severity>: (<tag>) message", leaving out an empty tag; with neither
 * given it returns the message as is.
 */
package logging

class DefaultMessageFormatter: MessageFormatter {

    override fun format(severity: LogSeverity?, tag: String?, message: String): String {
        // A lone empty tag still goes through the builder but adds nothing.
        if(severity != null || tag != null){
            return StringBuilder().apply {
                severity?.let { sev ->
                    append("$sev:")
                    append(" ")
                }
                tag?.also { tg ->
                    if(tg.isNotEmpty()){
                        append("($tg)")
                        append(" ")
                    }
                }
                append(message)
            }.toString()
        }
        return message
    }

    companion object {
        val instance = DefaultMessageFormatter()
    }

}
