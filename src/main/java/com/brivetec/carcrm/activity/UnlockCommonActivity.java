package com.brivetec.carcrm.activity;

/**
 * Fragment host for screens opened without the login requirement (UIHelper's needLogin=false).
 */
public class UnlockCommonActivity extends CommonActivity {
}
