/*
 * Ad-closed listener whose completion callback is empty, so closing the ad causes no navigation or
 * state change.
 */
package com.learn.language;

import com.learn.language.util.AdClosedListener;

class EmptyDismissCallback implements AdClosedListener {
    final BaseActivityAll activity;

    EmptyDismissCallback(BaseActivityAll baseActivityAll) {
        this.activity = baseActivityAll;
    }

    @Override
    public void onAdDone() {
    }
}
