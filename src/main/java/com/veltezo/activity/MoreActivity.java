/*
 * An empty Activity subclass that adds nothing to the platform Activity.
 */
package com.veltezo.activity;

import android.app.Activity;

public class MoreActivity extends Activity{

}
