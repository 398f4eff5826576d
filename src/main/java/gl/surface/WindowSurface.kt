/*
 * Wraps an EGL window surface that EglCore creates from a SurfaceTexture, so rendering can target
 * that texture's consumer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // EglCore.createWindowSurface is internal to Egloo
package gl.surface

import android.graphics.SurfaceTexture
import android.view.Surface
import com.otaliastudios.opengl.core.EglCore
import com.otaliastudios.opengl.surface.EglSurface

open class WindowSurface : EglSurface {

    private var mSurface: Surface?=null
    private var mOwningSurface = false

    /**
     * 通过SurfaceTexture 创建eglSurface
     */
    constructor(eglCore: EglCore, surfaceTexture: SurfaceTexture) : super(eglCore, eglCore.createWindowSurface(surfaceTexture))

    /**
     * Releases the EGL surface first; the Surface is released too only when mOwningSurface is true
     * and one is held.
     */
    override fun release() {
        super.release()
        if (mOwningSurface && mSurface != null) {
            mSurface!!.release()
            mSurface = null
        }
    }
}
