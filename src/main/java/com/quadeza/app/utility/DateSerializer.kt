package com.quadeza.app.utility

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DateSerializer : KSerializer<Date> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("DateSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Date) {
        // A new formatter is made per call because SimpleDateFormat keeps mutable state and must
        // not be shared across threads. 'Z' is a literal character, so the clock time is written in
        // UTC, which it names.
        val string = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            Locale.getDefault()
        )
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(value)
        encoder.encodeString(string)
    }

    override fun deserialize(decoder: Decoder): Date {
        // Text that doesn't match the pattern makes parse throw ParseException.
        val date = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            Locale.getDefault()
        )
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .parse(decoder.decodeString())
        return date!!
    }

}
