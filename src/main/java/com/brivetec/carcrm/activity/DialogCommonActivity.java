package com.brivetec.carcrm.activity;

/**
 * Fragment host shown with a dialog theme (see the manifest).
 */
public class DialogCommonActivity extends CommonActivity {
}
