/*
 * Holds one product's six read-only fields as an immutable value.
 */
package com.evsanex.home.data.protocol

data class AgreementProduct(
    val describe: String,
    val id: Int,
    val nmpn: String,
    val product_form: String,
    val spec: String,
    val title: String
)
