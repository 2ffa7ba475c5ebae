/*
 * Fetches the settings for a given user by creating a SettingInvoker for that user on every call;
 * any exception from the invoker goes to the caller.
 */
package com.syvezo.gianongsan.service;

import android.content.Context;

import com.syvezo.gianongsan.api.invoker.SettingInvoker;
import com.syvezo.gianongsan.api.model.Setting;

public class SettingService {
    private Context context;

    public SettingService(Context context) {
        this.context = context;
    }

    public Setting getSetting(String user) throws Exception {
        SettingInvoker invoker = new SettingInvoker(user);
        return invoker.getSetting();
    }
}
