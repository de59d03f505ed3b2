/*
 * Finishes the photo screen when the bound view is clicked, which returns the user to the screen
 * below it in the back stack.
 */
package com.daltabex.instructions.weizhang;

import android.content.Intent;
import android.view.View;

class FinishClickListener implements View.OnClickListener
{
	final ShowAllPhotoActivity activity;
	Intent intent;
	
	public FinishClickListener(ShowAllPhotoActivity a, Intent it) {
        this.activity = a;
    	this.intent = it;
    }
	
	@Override
	public void onClick(View v)
	{
		 activity.finish();
	}
}
