package org.apache.commons.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the outside-app cards: onCreate hands over to onActivityCreate, and back goes to
 * backPressed.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onActivityCreate(savedInstanceState);
    }

    public abstract void onActivityCreate(Bundle savedInstanceState);

    @Override
    public void onBackPressed() {
        backPressed();
    }

    public void backPressed() {
        super.onBackPressed();
    }
}
