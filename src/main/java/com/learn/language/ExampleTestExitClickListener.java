/*
 * Dialog button handler that closes the example test screen by finishing its activity, whichever
 * button index was pressed.
 */
package com.learn.language;

import android.content.DialogInterface;

class ExampleTestExitClickListener implements DialogInterface.OnClickListener {
    final ExampleTestActivity activity;

    ExampleTestExitClickListener(ExampleTestActivity exampleTestActivity) {
        this.activity = exampleTestActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
