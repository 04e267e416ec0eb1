/*
 * Nulls five static fields by reflection, looked up by name; both test classes call reset from an
 * @After method, so every test ends with all five cleared.
 */
package com.pelvenor.pro;

import com.hnyl.core.YLAPI;
import com.pelvenor.pro.plugin.PluginManager;
import com.pelvenor.pro.utils.MoleUtil;

import cn.uc.gamesdk.UCGameSdk;

/**
 * Robolectric keeps static fields from one test to the next: this clears the app's singletons, so
 * that the next test's application starts them anew.
 */
public final class Singletons {
    public static void reset() throws ReflectiveOperationException {
        set(PelveNor.class, "_inst");
        set(PluginManager.class, "_inst");
        set(MoleUtil.class, "_platform");
        set(YLAPI.class, "instance");
        set(UCGameSdk.class, "instance");
    }

    static void set(Class<?> owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        // The null target is ignored for a static field; if a field is renamed, getDeclaredField
        // throws NoSuchFieldException and the teardown fails.
        field.set(null, null);
    }
}
