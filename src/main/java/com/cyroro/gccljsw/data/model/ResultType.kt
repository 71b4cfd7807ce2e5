/*
 * Fieldless enum; OTHER is the last constant, after the five specific kinds.
 */
package com.cyroro.gccljsw.data.model

/** The kind of result a history record holds; it decides which result screen opens the record's payload. */
enum class ResultType {
    AR_MEASURE,
    MEASURE,
    COUNT,
    OCR,
    ERASE,
    OTHER
}
