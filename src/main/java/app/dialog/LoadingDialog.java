/*
 * Wraps a themed Dialog that shows a loading message. The constructor builds it with the waiting
 * layout and default text, setMessage changes the text, show hides the text view when it is empty,
 * and dismiss closes the dialog only while it is showing.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralnoria.lrjc.client.R;

public class LoadingDialog {
	private Dialog dialog = null;
	private TextView id_tv_loadingmsg = null;

	public LoadingDialog(Context context) {

		this(context, R.style.progress_dialog);
	}

	public LoadingDialog(Context context, int theme) {

		if (dialog == null) {
			dialog = new Dialog(context, theme);
		}
		dialog.setContentView(R.layout.dialog_waitting);
		// The back key cancels the dialog; touches outside it do not.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		id_tv_loadingmsg = (TextView) dialog.findViewById(R.id.id_tv_loadingmsg);
		id_tv_loadingmsg.setText("加载中...");
	}

	public void setMessage(String message) {

		if (id_tv_loadingmsg == null) {
			id_tv_loadingmsg = (TextView) dialog.findViewById(R.id.id_tv_loadingmsg);
		}
		id_tv_loadingmsg.setText(message);
	}

	public void show() {

		// Once the view is hidden for empty text it stays hidden; a later setMessage changes only
		// the text.
		if (id_tv_loadingmsg != null
				&& (TextUtils.equals(id_tv_loadingmsg.getText().toString(), "") || TextUtils
						.equals(id_tv_loadingmsg.getText().toString(), null))) {
			id_tv_loadingmsg.setVisibility(View.GONE);
		}
		dialog.show();
	}

	public void dismiss() {

		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
