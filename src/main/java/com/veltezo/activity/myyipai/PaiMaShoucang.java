/*
 * Declares an activity with no members, so it runs only inherited Activity behavior.
 */
package com.veltezo.activity.myyipai;

import android.app.Activity;

public class PaiMaShoucang extends Activity {

}
