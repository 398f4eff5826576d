/* Stand-in for Matisse's MimeType (com.zhihu.matisse, not served): the image types a pick may return. */
package com.zhihu.matisse;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public enum MimeType {
    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif"),
    BMP("image/x-ms-bmp", "bmp"),
    WEBP("image/webp", "webp");

    private final String mimeTypeName;
    private final List<String> extensions;

    MimeType(String mimeTypeName, String... extensions) {
        this.mimeTypeName = mimeTypeName;
        this.extensions = Arrays.asList(extensions);
    }

    public static Set<MimeType> of(MimeType type, MimeType... rest) {
        return EnumSet.of(type, rest);
    }

    /** True when the file name ends with one of this type's extensions. */
    public boolean matches(String fileName) {
        String name = fileName.toLowerCase(java.util.Locale.ROOT);
        for (String extension : extensions) if (name.endsWith("." + extension)) return true;
        return false;
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
