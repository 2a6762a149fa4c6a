/*
 * Has only a constructor that passes the Context to BaseModel; it sends no requests and keeps no
 * state.
 */
package com.jalreto.shareholder.model;

import android.content.Context;

import com.jalreto.BeeFramework.model.BaseModel;

/**
 * Declared by StoreManageBelowLine, which calls none of its members.
 */
public class ConfigModel extends BaseModel {

    public ConfigModel(Context context) {
        super(context);
    }
}
