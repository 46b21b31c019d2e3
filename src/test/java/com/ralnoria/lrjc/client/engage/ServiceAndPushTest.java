/*
 * Tests two engagement features: sending a text to customer service from ChatLoginActivity, and
 * checking that the JPush registration id comes back from the server as the user's token. The chat
 * test reads the activity's views by their child index in its root LinearLayout, so it depends on
 * that exact layout order; the push test compares the id held by JPushInterface with the token in
 * the answer to a user-message request.
 */
package com.ralnoria.lrjc.client.engage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.activity.ChatLoginActivity;
import com.ralnoria.lrjc.client.app.LRJCApplication;
import com.ralnoria.lrjc.client.type.TResResultUserMessage;

import cn.jpush.android.api.JPushInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.ServerRule;

/** J38 customer service and J43 the push registration id sent as token. */
@RunWith(RobolectricTestRunner.class)
public class ServiceAndPushTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void sendsAMessageToCustomerService() {
        ChatLoginActivity activity = Robolectric.buildActivity(ChatLoginActivity.class).setup().get();
        // Index 0 of the root is not checked; 1 is the status text, 2 a ScrollView wrapping the
        // transcript, 3 the input and 4 the send button, so adding or moving a view breaks these
        // casts.
        LinearLayout root = (LinearLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        TextView status = (TextView) root.getChildAt(1);
        TextView shown = (TextView) ((ScrollView) root.getChildAt(2)).getChildAt(0);
        EditText input = (EditText) root.getChildAt(3);
        Button send = (Button) root.getChildAt(4);
        assertEquals("已连接客服", status.getText().toString());
        assertTrue(send.isEnabled());

        input.setText("充值没到账");
        send.performClick();
        // Sending prefixes the text with 我： and ends it with a newline in the transcript, then
        // clears the input.
        assertEquals("我：充值没到账\n", shown.getText().toString());
        assertEquals("", input.getText().toString());
        // The message is also stored in the conversation with SERVICE_ACCOUNT; only the last one
        // is checked, so earlier messages do not matter.
        List<EMMessage> sent = EMChatManager.getInstance().getConversation(ChatLoginActivity.SERVICE_ACCOUNT).getAllMessages();
        assertEquals("充值没到账", ((TextMessageBody) sent.get(sent.size() - 1).getBody()).getMessage());
        assertFalse(EMChatManager.getInstance().getCurrentUser().isEmpty());
    }

    @Test
    public void pushRegistrationIdIsSentAsToken() {
        ServerRule.login("13800000001", "123456");
        Object answer = ServerRule.call(100010, h -> LRJCApplication.getApiClient().getUserMessage("10001", h));
        // The id must be non-empty so that the equality below cannot pass on two empty strings.
        String id = JPushInterface.getRegistrationID(LRJCApplication.getAppContext());
        assertFalse(id.isEmpty());
        assertEquals(id, ((TResResultUserMessage) answer).getData().getToken());
    }
}
