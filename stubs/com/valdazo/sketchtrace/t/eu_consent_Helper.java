/*
 * Stand-in for the app's ad consent glue, which sits on an ad SDK that no reachable registry
 * serves: the flag the screens set.
 */
package com.valdazo.sketchtrace.t;

public class eu_consent_Helper {

    public static boolean is_show_open_ad;
}
