/*
 * Immutable record of a question with its answer and options strings, plus numeric ids, status,
 * type and create time.
 */
package com.evsanex.home.data.protocol

/**
 * As a data class, equals and hashCode compare all thirteen constructor fields, including status
 * and type.
 */
data class LinkQuestion(val admin_id: Int,
                        val answer: String,
                        val company_id: Int,
                        val create_time: Int,
                        val id: Int,
                        val options: String,
                        val polymorphic_id: Int,
                        val polymorphic_type: String,
                        val question: String,
                        val question_id: Int,
                        val questionnaire_id: Int,
                        val status: Int,
                        val type: Int)
