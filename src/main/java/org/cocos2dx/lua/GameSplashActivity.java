/*
 * Splash screen with a white background that opens AppActivity and finishes itself once the splash
 * stops.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.graphics.Color;

public class GameSplashActivity extends com.pelravia.GameSplashActivity{

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

	@Override
	public void onSplashStop() {
		Intent intent = new Intent(this, AppActivity.class);
		startActivity(intent);
		finish();
	}
	
}
