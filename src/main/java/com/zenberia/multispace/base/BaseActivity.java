/*
 * A base activity that records whether it has been destroyed and runs ViewInjector after each
 * setContentView variant.
 */
package com.zenberia.multispace.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zenberia.multispace.util.inject.ViewInjector;
import com.elrozo.virtual.client.hook.delegate.Oo00oOooOoooO_2;

public class BaseActivity extends FragmentActivity {

    public final static boolean DEBUG = false;
    /**
     * False from onCreate until onDestroy. It is set after super.onDestroy completes.
     */
    private boolean destroyed = false;

    public boolean isActivityDestroyed() {
        return destroyed;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // This call comes before super.onCreate, so it runs before the framework restores any
        // saved state. Keep this order.
        Oo00oOooOoooO_2.Oo00oOooOoooO(this);
        
        super.onCreate(savedInstanceState);


        this.destroyed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        this.destroyed = true;

    }

    @Override
    protected void onPause() {

        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Injection runs after the content view is set, so the views it looks up already exist.
        ViewInjector.inject(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ViewInjector.inject(this);
    }
}
