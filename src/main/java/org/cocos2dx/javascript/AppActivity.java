/*
 * The Cocos2d-x launcher activity forwards each life-cycle event to SDKManager after the framework
 * has handled it. Every override calls super first, so SDKManager always sees the framework's work
 * on that event already done. On destroy, this means sdkExit runs after the framework's own
 * teardown.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import com.ralvemex.lib.SDKManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity. It starts the SDK layer and hands each life-cycle call on to SDKManager.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The later sdk calls take no activity, so they depend on what initActivity receives here.
        SDKManager.initActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKManager.sdkPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKManager.sdkResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKManager.sdkStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKManager.sdkStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKManager.sdkRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKManager.sdkNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on whatever its request code. Handlers such as SignInGoogle pick
        // out their own codes.
        SDKManager.sdkActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKManager.sdkExit();
    }
}
