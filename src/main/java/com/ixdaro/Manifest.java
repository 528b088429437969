/*
 * Holds a permission name string as a compile-time constant.
 */
package com.ixdaro;

public final class Manifest {
    public static final class permission {
        public static final String ixdaro = "getui.permission.GetuiService.com.ixdaro";
    }
}
