/*
 * Polls the condition up to 500 times, idling the main looper and then sleeping 10 ms each time,
 * about five seconds in all, then idles once more and fails with "timed out" if the condition
 * still doesn't hold.
 */
package com.learn.language;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Lets the app's background loads finish and their results reach the main thread. */
final class TestSupport {

    private TestSupport() {
    }

    static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
