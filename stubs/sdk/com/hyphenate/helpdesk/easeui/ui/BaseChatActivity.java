// Stand-in for the Easemob (hyphenate) customer-service chat UI kit (not available): a chat screen with no messages that
// names the service number and the visitor's company it was opened with.
package com.hyphenate.helpdesk.easeui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.VisitorInfo;

public class BaseChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VisitorInfo visitor = (VisitorInfo) getIntent().getSerializableExtra(IntentBuilder.EXTRA_VISITOR_INFO);
        TextView view = new TextView(this);
        view.setText(getIntent().getStringExtra(IntentBuilder.EXTRA_SERVICE_IM_NUMBER) + (visitor == null ? "" : " " + visitor.getCompanyName()));
        setContentView(view);
    }
}
