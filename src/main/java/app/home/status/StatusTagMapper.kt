/*
 * Maps task statuses 1 to 5 to label text, a color and a tag background, with each resource suffix
 * equal to the code. Code 2 reads "执行中" here but "待提交" in StatusResourceMapper, so the two mappers
 * cannot be swapped.
 */
package app.home.status

import app.util2.ResourceHelper
import com.evsanex.home.R

/**
 * 状态标签映射器
 */
object StatusTagMapper {
    fun getStatusText(status: Int): String {
        return when (status) {
            1 -> "待执行"
            2 -> "执行中"
            3 -> "审核中"
            4 -> "已驳回"
            5 -> "已通过"
            else -> ""
        }
    }

    /**
     * Resolves the color through ResourceHelper, so no Context is passed; unknown codes give
     * Android's transparent color.
     */
    fun getStatusColor(status: Int): Int {
        val colorRes = when (status) {
            1 -> R.color.module_home_status2_1
            2 -> R.color.module_home_status2_2
            3 -> R.color.module_home_status2_3
            4 -> R.color.module_home_status2_4
            5 -> R.color.module_home_status2_5
            else -> android.R.color.transparent
        }
        return ResourceHelper.getColor(colorRes)
    }

    /**
     * Unknown codes return 0 rather than a drawable.
     */
    fun getTagDrawable(status: Int): Int {
        return when (status) {
            1 -> R.drawable.module_home_shape_home_item_tag_bg2_1
            2 -> R.drawable.module_home_shape_home_item_tag_bg2_2
            3 -> R.drawable.module_home_shape_home_item_tag_bg2_3
            4 -> R.drawable.module_home_shape_home_item_tag_bg2_4
            5 -> R.drawable.module_home_shape_home_item_tag_bg2_5
            else -> 0
        }
    }
}
