/*
 * Public interface with no methods; implementing it adds no behaviour.
 */
package com.learn.language;

public interface MarkerInterface {
}
