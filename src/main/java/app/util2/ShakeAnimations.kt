/*
 * Builds a horizontal shake that moves up to 10 px each way under a CycleInterpolator running
 * count cycles in 500 ms.
 */
package app.util2

import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation

object ShakeAnimations{
        fun createShake(count:Int = 3):Animation{
        val translateAnimation = TranslateAnimation(0F,10f,0f,0f)
        // Example: count 3 gives three back-and-forth swings of about 167 ms each, ending at the
        // start position.
        translateAnimation.interpolator = CycleInterpolator(count.toFloat())
        translateAnimation.duration = 500L
        return translateAnimation
    }

}
