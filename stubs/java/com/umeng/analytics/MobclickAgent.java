package com.umeng.analytics;

/**
 * Stand-in for Umeng's analytics agent: only the scenario type that the tracker sets.
 */
public class MobclickAgent {
    public enum EScenarioType {
        E_DUM_GAME
    }
}
