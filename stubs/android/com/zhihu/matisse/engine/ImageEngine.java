/* Stand-in for Matisse's ImageEngine (com.zhihu.matisse, not served): how the picker loads thumbnails. */
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
