/*
 * Extension parsers that turn nullable text into millis, a Date or null, replacing any parse
 * exception with a fallback value.
 */
package com.galvimex.kotlin.extensions

import java.text.DateFormat
import java.util.Date

/**
 * The default is evaluated on each call, so a failed parse returns the time of that call.
 */
fun DateFormat.parseMillis(text: String?, defValue: Long = System.currentTimeMillis()) = try {
    parse(text).time
} catch (ex: Exception) {
    defValue
}

fun DateFormat.parseDate(text: String?, defValue: Date = Date()) = try {
    parse(text)
} catch (ex: Exception) {
    defValue
}

fun DateFormat.parseDateOrNull(text: String?) = try {
    parse(text)
} catch (ex: Exception) {
    null
}
