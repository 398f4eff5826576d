/*
 * Same six fields as AgreementProduct, yet a distinct, unrelated type.
 */
package com.evsanex.home.data.protocol

data class AgreementProductChecklist(
    val describe: String,
    val id: Int,
    val nmpn: String,
    val product_form: String,
    val spec: String,
    val title: String
)
