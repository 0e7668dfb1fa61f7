/*
 * A dialog with an exit button and a submit button next to a contact text field. Submit shows a
 * success toast and closes the dialog, while exit just closes it.
 */
package com.ixnevio.gamecenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ixnevio.xznx.nd91.R;

public class CustomerDialog extends Dialog{

	Button exitButton;
	Button tijiaoButton;
	EditText contacText;

	/**
	 * Kept for the Toast shown on submit; both constructors set it.
	 */
	Context context;
	public CustomerDialog(Context context) {
		super(context);
		this.context = context;
	}

	
	public CustomerDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Views are looked up after setContentView, because findViewById would return null before
		// it.
		setContentView(R.layout.ixnevio_customerdialog);
		exitButton = findViewById(R.id.ixnevio_contom_exitButton);
		tijiaoButton = findViewById(R.id.custor_tijiao);
		contacText = findViewById(R.id.custor_contact);
		exitButton.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		
		tijiaoButton.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("asdfasdfas");
				final String custom = "("+BaseMainActivity.baseMainActivity.mCurrentServerId+")_"+contacText.getText().toString()+"_"+
						""+BaseMainActivity.baseMainActivity.mPlatformUserId;
				new Thread(new Runnable() {
					
					@Override
					public void run() {
					}
				}).start();
			
				// The success toast shows without waiting for the background thread, and then
				// cancel closes the dialog.
				Toast.makeText(context, "发送成功！", Toast.LENGTH_SHORT).show();
				cancel();
			}
		});
	}
}
