/*
 * Holds one constant integer resource ID for the montserrat font.
 */
package com.evsanex.mine;

public final class R$font {
    public static final int montserrat = 0x7f080000;
}
