/*
 * Holds the class's single font id, a fixed int constant.
 */
package com.evsanex.client;

public final class R$font {
    public static final int montserrat = 2131230720;
}
