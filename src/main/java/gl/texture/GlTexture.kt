/*
 * Wraps one OpenGL texture: the constructor either adopts an existing id or generates a new one
 * and configures it, and bind and unbind attach it to a texture unit. Newly generated textures are
 * set up inside use, which binds before the block and unbinds after it. delete frees the id, and
 * like every call here it needs a current GL context on the calling thread.
 */
package gl.texture

import android.opengl.GLES11Ext
import android.opengl.GLES20
import com.otaliastudios.opengl.core.GlBindable
import com.otaliastudios.opengl.core.Egloo.checkGlError
import com.otaliastudios.opengl.core.use

/**
 * opengl 纹理封装
 */
class GlTexture constructor(val unit: Int,
                            val target: Int,
                            existingId: Int?, width: Int?, height: Int?, format: Int?) : GlBindable {

    /**
     * The defaults give an external OES texture on unit 0 with no size, so no storage is
     * allocated.
     */
    @JvmOverloads
    constructor(unit: Int = GLES20.GL_TEXTURE0,
                target: Int = GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                existingId: Int? = null) : this(unit, target, existingId, null, null, null)

    val textureId: Int

    init {
        if (existingId != null) {
            textureId = existingId
        } else {
            val textures = IntArray(1)
            GLES20.glGenTextures(1, textures, 0)
            checkGlError("glGenTextures")
            textureId = textures[0]
        }

        // 如果存在纹理id，也就不需要重新分配纹理
        if (existingId == null) {
            use {
                // Storage is allocated only when width, height and format are all given; otherwise
                // the texture gets filter and wrap settings but no image.
                if (width != null && height != null && format != null) {
                    // 分配纹理
                    GLES20.glTexImage2D(target, 0, format, width, height,
                            0, format, GLES20.GL_UNSIGNED_BYTE, null)
                }
                //设置缩小过滤为使用纹理中坐标最接近的一个像素的颜色作为需要绘制的像素颜色
                GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST.toFloat())
                //设置放大过滤为使用纹理中坐标最接近的若干个颜色，通过加权平均算法得到需要绘制的像素颜色
                GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat())
                //设置环绕方向S，截取纹理坐标到[1/2n,1-1/2n]。将导致永远不会与border融合
                GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
                //设置环绕方向T，截取纹理坐标到[1/2n,1-1/2n]。将导致永远不会与border融合
                GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
                checkGlError("glTexParameter")
            }
        }
    }

    override fun unbind() {
        GLES20.glBindTexture(target, 0)
        // Leaves GL_TEXTURE0 active after unbinding, whatever unit bind selected.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        checkGlError("unbind")
    }

    override fun bind() {
        GLES20.glActiveTexture(unit)
        GLES20.glBindTexture(target, textureId)
        checkGlError("bind")
    }

    fun delete() =
            GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)


}
