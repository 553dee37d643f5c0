/*
 * Modal notice dialog whose only way out is a close button inside its layout. Both constructors
 * look up the qk_game_style_loading style by name at runtime, make the dialog non-cancelable and
 * attach a close handler. The Activity constructor builds its own AlertDialogLayout; if no exit
 * notifier is registered, its close button finishes the activity and ends the process. The layout
 * constructor only forwards the click to the notifier.
 */
package com.qk.plugin.qkfx;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.pelravia.Platform;

public class AlertDialog extends Dialog {
	private Button closeButton;
    private Activity mActivity;
	public AlertDialog(Activity activity) {
		// getIdentifier resolves the style by name, so renaming or removing that resource yields 0
		// and the default dialog theme is used instead.
		super(activity, activity.getResources().getIdentifier("qk_game_style_loading", "style", activity.getPackageName()));
		
		this.mActivity = activity;
		// Being non-cancelable, Back and outside touches never dismiss the dialog; the empty
		// cancel listener and the key listener returning false leave default key handling as is.
		setCancelable(false);
		setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {

			}
		});

		setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {

				return false;
			}
		});

		AlertDialogLayout dialogLayout = new AlertDialogLayout(activity);
		setContentView(dialogLayout, dialogLayout.getMyLayoutParams());

		 // If the layout has no view with CLOSE_BUTTON_ID, no handler is attached and the user has
		 // no way to close the dialog.
		 closeButton = findViewById(AlertDialogLayout.CLOSE_BUTTON_ID);

		if (closeButton != null) {
			closeButton.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(final View v) {
                    if(Platform.getInstance().getExitNotifier() != null){
                        Platform.getInstance().getExitNotifier().onSuccess();
                    }else{
                        // With no notifier registered, the game is torn down here: the activity is
                        // finished, then the process exits.
                        mActivity.finish();
                        System.exit(0);
                    }

				}
			});
		}
	}

	public AlertDialog(AlertDialogLayout dialogLayout) {
		super(dialogLayout.getContext(), dialogLayout.getContext()
				.getResources()
				.getIdentifier("qk_game_style_loading", "style", dialogLayout.getContext().getPackageName()));

		setCancelable(false);
		setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {

			}
		});

		setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {

				return false;
			}
		});

		setContentView(dialogLayout, dialogLayout.getMyLayoutParams());

		 closeButton = findViewById(AlertDialogLayout.CLOSE_BUTTON_ID);

		// Unlike the Activity constructor, a click does nothing when no exit notifier is
		// registered.
		if (closeButton != null) {
			closeButton.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// 点击事件

                    if(Platform.getInstance().getExitNotifier() != null){
                        Platform.getInstance().getExitNotifier().onSuccess();
                    }
				}
			});
		}

	}

	@Override
	public void show() {
		super.show();

	}


}
