package app.data.model

/**
 * The options of a select item as the form config gives them: a fastjson array of {key, name}.
 */
typealias DataMap = com.alibaba.fastjson.JSONArray
