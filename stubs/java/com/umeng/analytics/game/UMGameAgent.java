package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Stand-in for Umeng game analytics: logs each session call, event and value it receives.
 */
public class UMGameAgent {
    /**
     * In this stub every call ends here, in the Android log; nothing is recorded or sent.
     */
    private static void log(String message) {
        Log.i("UMGameAgent", message);
    }

    public static void init(Context context) {
        log("init");
    }

    public static void setScenarioType(Context context, MobclickAgent.EScenarioType type) {
        log("scenario " + type);
    }

    public static void onPause(Context context) {
        log("onPause");
    }

    public static void onResume(Context context) {
        log("onResume");
    }

    public static void onEvent(Context context, String eventID) {
        log("event " + eventID);
    }

    public static void onEvent(Context context, String eventID, String label) {
        log("event " + eventID + " " + label);
    }

    public static void onEvent(Context context, String eventID, Map<String, String> values) {
        log("event " + eventID + " " + values);
    }

    public static void pay(double money, double coin, int source) {
        log("pay " + money + " coins " + coin + " source " + source);
    }

    public static void pay(double money, String item, int number, double price, int source) {
        log("pay " + money + " item " + item + " x" + number + " at " + price + " source " + source);
    }

    public static void setPlayerLevel(int level) {
        log("level " + level);
    }

    public static void startLevel(String level) {
        log("startLevel " + level);
    }

    public static void finishLevel(String level) {
        log("finishLevel " + level);
    }

    public static void failLevel(String level) {
        log("failLevel " + level);
    }

    public static void use(String item, int number, double price) {
        log("use " + item + " x" + number + " at " + price);
    }

    public static void buy(String item, int number, double price) {
        log("buy " + item + " x" + number + " at " + price);
    }

    public static void bonus(double coin, int trigger) {
        log("bonus " + coin + " trigger " + trigger);
    }

    public static void bonus(String item, int number, double price, int trigger) {
        log("bonus " + item + " x" + number + " at " + price + " trigger " + trigger);
    }
}
