/*
 * Package-private class with no state and only a no-argument constructor.
 */
package com.learn.language;

class EmptyHolder {
    EmptyHolder() {
    }
}
