/*
 * Builds IOException messages either from given text or from a source file, an optional target and
 * an optional reason, joined as source -> target: reason.
 */
package app.io

import java.io.File
import java.io.IOException

class FileOperationException : IOException {
    @Suppress("MemberVisibilityCanBePrivate")
    constructor(source: File, target: File?, reason: String?) : super(
        buildMessage(source, target, reason)
    )

    @Suppress("UNUSED")
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
    @Suppress("UNUSED")
    constructor(e: IndexOutOfBoundsException) : super(
        "CodedOutputStream was writing to a flat byte array and ran out of space.", e
    )

    companion object {
        // Null parts are left out: source a, target b and reason r give a -> b: r, while only
        // source a gives a.
        private fun buildMessage(
            source: File, target: File?, reason: String?
        ): String {
            val builder = StringBuilder(source.toString())
            if (target != null) {
                builder.append(" -> $target")
            }
            if (reason != null) {
                builder.append(": $reason")
            }
            return builder.toString()
        }
    }
}
