/*
 * Package-private class holding no state, with only a no-argument constructor.
 */
package com.learn.language;

class PlaceholderStore {
    PlaceholderStore() {
    }
}
