/*
 * Holds one font name mapped to a constant int id, 0x7f080000.
 */
package com.evsanex.firm;

public final class R$font {
  public static final int montserrat = 0x7f080000;
}
