/*
 * Holds one company's profile as an immutable value: bank, invoice, contact, shipping and region
 * fields, plus registration fields prefixed qichacha. Region codes are Int and have matching text
 * fields. Image fields are Any?, so they may be null or hold any object. Being a data class,
 * equality, hashCode, copy and toString cover every constructor field.
 */
package com.evsanex.base.data.protocol

import java.io.Serializable

/**
 * Java serialization writes each field, so any non-null Any? value must itself be Serializable at
 * run time, or writing the object throws NotSerializableException.
 */
data class CompanyInfo(
    val bank_account: String,
    val bank_name: String,
    val bank_num: String,
    val bank_opening_permit_img: Any?,
    val bank_sub_name: String,
    val bl_img: Any?,
    val city: Int,
    val city_txt: String,
    val consignee: String,
    val consignee_phone: String,
    val contact: String,
    val create_time: Int,
    val email: String,
    val fdd_exist_sign: Int,
    val id: Int,
    val id_card_of_oper: String,
    val invoice_title: String,
    val invoice_type: String,
    val lease_evidence_img: Any?,
    val location: String,
    val location_path: String,
    val location_path_txt: String,
    val nature_of_industry: String,
    val oper_id_img_backend: Any?,
    val oper_id_img_front: Any?,
    val other_doc_evidence_img: Any?,
    val phone: String,
    val province: Int,
    val province_txt: String,
    val qichacha_address: String,
    val qichacha_credit_code: String,
    val qichacha_econ_kind: String,
    val qichacha_key_no: String,
    val qichacha_name: String,
    val qichacha_oper_name: String,
    val qichacha_regist_capi: String,
    val qichacha_scope: String,
    val qichacha_start_date: String,
    val qichacha_status: String,
    val ship_address: String,
    val sign_img: Any?,
    val tax_id_num: String,
    val tax_scale: String,
    val update_time: Int,
    val website: String,
    val zip_code: String
):Serializable
