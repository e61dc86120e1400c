/*
 * An activity that calls only the superclass onCreate and sets no layout.
 */
package com.ellaria.teahouse;

import android.app.Activity;
import android.os.Bundle;

public class PayOrderListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
