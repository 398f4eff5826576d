/*
 * Maps a numeric review status to display text, a color and a tag background, plus a checklist
 * icon on its own scale. Codes 2 to 5 map to resource suffixes 1 to 4, so status 4 yields "已驳回",
 * module_home_status_3 and tag_bg_3.
 */
package app.home.status

import android.content.Context
import com.evsanex.home.R

/**
 * 状态资源映射器
 */
object StatusResourceMapper {
    fun getStatusText(status: Int): String {
        return when (status) {
            2 -> "待提交"
            3 -> "审核中"
            4 -> "已驳回"
            5 -> "已通过"
            else -> ""
        }
    }

    /**
     * Resolves the color through the given context's resources; unknown codes resolve Android's
     * transparent color.
     */
    fun getStatusColor(status: Int, context: Context): Int {
        val colorRes = when (status) {
            2 -> R.color.module_home_status_1
            3 -> R.color.module_home_status_2
            4 -> R.color.module_home_status_3
            5 -> R.color.module_home_status_4
            else -> android.R.color.transparent
        }
        return context.resources.getColor(colorRes)
    }

    /**
     * Codes outside 2 to 5 return 0, which is not a valid resource id.
     */
    fun getTagDrawable(status: Int): Int {
        return when (status) {
            2 -> R.drawable.module_home_shape_home_item_tag_bg_1
            3 -> R.drawable.module_home_shape_home_item_tag_bg_2
            4 -> R.drawable.module_home_shape_home_item_tag_bg_3
            5 -> R.drawable.module_home_shape_home_item_tag_bg_4
            else -> 0
        }
    }

    /**
     * Uses codes 1 to 3 with matching suffixes, unlike the other methods here.
     */
    fun getChecklistIcon(status: Int): Int {
        return when (status) {
            1 -> R.drawable.module_home_checklist_status_1
            2 -> R.drawable.module_home_checklist_status_2
            3 -> R.drawable.module_home_checklist_status_3
            else -> 0
        }
    }
}
