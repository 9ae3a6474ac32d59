// Stand-in for the Easemob (hyphenate) customer-service chat UI kit (not available): an empty chat screen.
package com.hyphenate.helpdesk.easeui.ui;

import android.app.Activity;

public class BaseChatActivity extends Activity {
}
