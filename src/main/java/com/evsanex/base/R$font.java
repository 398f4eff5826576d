/*
 * Holds the single font resource ID, in type 0x7f08 at entry zero.
 */
package com.evsanex.base;

public final class R$font {
  public static final int montserrat = 0x7f080000;
}
