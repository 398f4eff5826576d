/*
 * Bundles string-keyed lists of form items with service info and a work report.
 */
package com.evsanex.home.data.protocol

data class FormInfoBean(
    val formItemGroup: HashMap<String, List<FormItemGroupItem>>,
    val serviceInfo: FormServiceInfo,
    val work_report: WorkReport
)
