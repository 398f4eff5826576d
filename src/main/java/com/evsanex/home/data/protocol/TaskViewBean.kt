package com.evsanex.home.data.protocol

/**
 * 任务单
 *
 * @property check_time Int
 * @property execute_time Int
 * @property id Int
 * @property mobile String
 * @property promoter_id Int
 * @property reason String
 * @property scores Int  获取到的积分
 * @property sub_time Int
 * @property task_status Int
 * @property task_status_name String
 * @property tasks TasksBean
 * @property user_nickname String
 * @property user_realname String
 * @property task_id Int
 * @property finished_doctor List<FinishedDoctor>
 * @property unfinished_doctor List<UnFinishedDoctor>
 * @constructor
 */
data class TaskViewBean (
    val check_time: Int,
    val execute_time: Int,
    val finished_count:Int,
    val finished_doctor: List<FinishedDoctor>,
    val id: Int,
    val mobile: String,
    val promoter_id: Int,
    val reason: String,
    val scores: Int,
    val sub_time: Int,
    val task_id: Int,
    val task_status: Int,
    val task_status_name: String,
    val tasks: TasksBean,
    val unfinished_count:Int,
    val unfinished_doctor: List<UnFinishedDoctor>,
    val user_nickname: String,
    val user_realname: String
)
