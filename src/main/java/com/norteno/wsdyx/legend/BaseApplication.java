package com.norteno.wsdyx.legend;

import android.app.Application;
import android.content.Context;

import org.xutils.x;

public class BaseApplication extends Application {

    /**
     * Set in onCreate, so it is null until the application has been created.
     */
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // xUtils must be started before x.http() in MainActivity.doLogin.
        x.Ext.init(this);
    }
}
