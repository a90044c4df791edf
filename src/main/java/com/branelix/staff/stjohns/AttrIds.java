/*
 * Exposes one public static array holding five fixed integer values.
 */
package com.branelix.staff.stjohns;

public final class AttrIds {
    public static final int[] attrs = new int[]{2130968724, 2130968728, 2130968729, 2130968730, 2130968735};
}
