/*
 * Forwards the activity's lifecycle to two helpers: static FunctionLibrary calls for resume, pause
 * and destroy, and the GameAPIConnect built in onCreate for start, stop and activity results.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;

import com.blockpuzzle.gem.slidom.R;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: loads the native library, hands the frame to FunctionLibrary and the
 * game-services connection to GameServiceLibrary, and passes the lifecycle on to both.
 */
public class AppActivity extends Cocos2dxActivity {
	private GameAPIConnect mGameAPIConnect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Loader.load(this);
		FunctionLibrary.initData(this, mFrameLayout, getString(R.string.admob_hight_full_id), getString(R.string.admob_hight_reward_id));
		// Every later callback dereferences mGameAPIConnect, so it must be assigned here, and
		// GameServiceLibrary receives this same instance.
		mGameAPIConnect = new GameAPIConnect(this);
		GameServiceLibrary.init(this, mGameAPIConnect);
	}

	@Override
	protected void onStart() {
		super.onStart();
		mGameAPIConnect.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mGameAPIConnect.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mGameAPIConnect.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		FunctionLibrary.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		FunctionLibrary.onPause();
	}

	@Override
	protected void onDestroy() {
		// Unlike the other callbacks, this one tears down FunctionLibrary before the superclass
		// runs rather than after it.
		FunctionLibrary.onDestroy();
		super.onDestroy();
	}
}
