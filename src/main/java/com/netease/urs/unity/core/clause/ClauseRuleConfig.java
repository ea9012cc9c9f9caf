/*
 * Keeps two clause check rules, one for mobile registration and one for one-click, as a singleton
 * enum backed by the private "clause_rule" SharedPreferences file. On first call, each getter
 * opens the preferences through URSdk.getContext(), reads a stored int and maps it with
 * toCheckMode; later calls return the cached rule. Setters persist the new mode's ordinal and
 * update the cache, but only while the current rule is one of the two Remember modes.
 */
package com.netease.urs.unity.core.clause;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.urs.unity.core.URSdk;

public enum ClauseRuleConfig {
    INSTANCE;

    /**
     * Declaration order is the stored format: setters write ordinal() (UserCheck 0 through
     * DefaultCheck 3) and toCheckMode reads the same numbers back, so reordering these constants
     * breaks saved values.
     */
    public enum RuleCheckMode {
        UserCheck,
        RememberCheck,
        RememberUncheck,
        DefaultCheck
    }

    private SharedPreferences preferences;

    private RuleCheckMode mobileRegisterRule;
    private RuleCheckMode oneClickRule;

    ClauseRuleConfig() {
    }

    public RuleCheckMode getMobileRegisterRule() {
        // A null cache means not yet loaded; once loaded, the preference is not reread for the
        // life of the process.
        if (mobileRegisterRule != null) {
            return mobileRegisterRule;
        }
        if (preferences == null) {
            preferences = URSdk.getContext().getSharedPreferences("clause_rule", Context.MODE_PRIVATE);
        }
        int ruleValue = preferences.getInt("key_mobile_register_clause_rule", 0);
        mobileRegisterRule = toCheckMode(ruleValue);
        return mobileRegisterRule;
    }

    public void setMobileRegisterRule(RuleCheckMode checkMode) {
        boolean needSave;
        // Calling getMobileRegisterRule first forces a load, so the check sees the stored rule;
        // e.g. a stored 0 gives UserCheck and the call returns without saving or changing the
        // cache.
        switch (getMobileRegisterRule()) {
            case RememberCheck:
            case RememberUncheck:
                needSave = true;
                break;
            default:
                needSave = false;
                break;
        }
        if (!needSave) {
            return;
        }
        if (preferences == null) {
            preferences = URSdk.getContext().getSharedPreferences("clause_rule", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("key_mobile_register_clause_rule", checkMode.ordinal());
        editor.apply();
        mobileRegisterRule = checkMode;
    }

    public RuleCheckMode getOneClickRule() {
        if (oneClickRule != null) {
            return oneClickRule;
        }
        if (preferences == null) {
            preferences = URSdk.getContext().getSharedPreferences("clause_rule", Context.MODE_PRIVATE);
        }
        int ruleValue = preferences.getInt("key_one_click_clause_rule", 0);
        oneClickRule = toCheckMode(ruleValue);
        return oneClickRule;
    }

    public void setOneClickRule(RuleCheckMode checkMode) {
        boolean needSave;
        // Same gate as the mobile register setter: only a current RememberCheck or RememberUncheck
        // lets the new mode be saved.
        switch (getOneClickRule()) {
            case RememberCheck:
            case RememberUncheck:
                needSave = true;
                break;
            default:
                needSave = false;
                break;
        }
        if (!needSave) {
            return;
        }
        if (preferences == null) {
            preferences = URSdk.getContext().getSharedPreferences("clause_rule", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("key_one_click_clause_rule", checkMode.ordinal());
        editor.apply();
        oneClickRule = checkMode;
    }

    private RuleCheckMode toCheckMode(int ruleValue) {
        RuleCheckMode checkMode;
        switch (ruleValue) {
            case 1:
                checkMode = RuleCheckMode.RememberCheck;
                break;
            case 2:
                checkMode = RuleCheckMode.RememberUncheck;
                break;
            case 3:
                checkMode = RuleCheckMode.DefaultCheck;
                break;
            default:
            // Unknown values fall through to UserCheck, as does a missing key, which reads as 0.
            case 0:
                checkMode = RuleCheckMode.UserCheck;
                break;
        }
        return checkMode;
    }

}
