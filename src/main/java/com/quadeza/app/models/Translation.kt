package com.quadeza.app.models

import com.quadeza.app.utility.language
import com.quadeza.app.utility.string

import java.io.Serializable

import org.json.JSONObject

class Translation(
        data: JSONObject,
        prefix: String? = "",
        suffix: String? = ""
) : Serializable {
    /**
     * The key is prefix, language() and suffix joined; a null prefix or suffix adds the literal text
     * "null".
     */
    private val value = data.string(prefix + language() + suffix)

    override fun toString(): String {
        return value
    }
}
