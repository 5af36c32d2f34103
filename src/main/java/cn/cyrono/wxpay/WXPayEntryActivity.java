/*
 * An Activity whose onCreate only runs the platform default, with no layout or logic of its own.
 */
package cn.cyrono.wxpay;

import android.app.Activity;
import android.os.Bundle;

public class WXPayEntryActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
