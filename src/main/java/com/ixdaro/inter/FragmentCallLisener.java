/*
 * Declares a callback with no arguments, named sendBundle.
 */
package com.ixdaro.inter;

public interface FragmentCallLisener {

    abstract public void sendBundle();

}
