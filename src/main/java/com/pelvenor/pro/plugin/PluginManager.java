/*
 * Keeps the game's plugin objects, made by class name, and calls them by method name, so plugins
 * need no shared type. Plugins are added through ChannelApi.PushPlugins and then called for
 * lifecycle nodes and events. Methods match on name and argument count only.
 */
package com.pelvenor.pro.plugin;

import com.pelvenor.pro.MoleLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 插件管理: 插件是游戏自己的类, 类名写在 gameSetting.json 的 plugins 里
 */
public class PluginManager {
    private static PluginManager _inst = null;
    /**
     * Kept in the order added; a name given twice makes two instances, and both are called.
     */
    private final List<Object> plugins = new ArrayList<>();

    public static PluginManager inst() {
        if (_inst == null)
            _inst = new PluginManager();
        return _inst;
    }

    /**
     * Makes a plugin with its no-argument constructor and keeps it. A name that fails is logged
     * and skipped.
     */
    public void addPlugin(String className) {
        try {
            // The class must load by name and have a reachable no-argument constructor.
            plugins.add(Class.forName(className).getDeclaredConstructor().newInstance());
            MoleLog.i("addPlugin:" + className);
        } catch (Exception e) {
            MoleLog.e("addPlugin failed:" + className + " " + e);
        }
    }

    /**
     * Calls, on each plugin in the order they came, its public method named node that takes
     * args.length arguments (none when args is null). A plugin without one is passed over.
     */
    public void callPlugin(String node, Object[] args) {
        // null args means a call with no arguments.
        int count = args == null ? 0 : args.length;
        for (Object plugin : plugins) {
            // Only public methods are found, inherited ones included.
            for (Method method : plugin.getClass().getMethods()) {
                if (method.getName().equals(node) && method.getParameterTypes().length == count) {
                    try {
                        // Argument types aren't checked before the call. A mismatch, or an
                        // exception thrown inside the plugin, is logged, and the remaining plugins
                        // are still called, as ThrowingPlugin in the tests shows.
                        method.invoke(plugin, args);
                    } catch (Exception e) {
                        MoleLog.e("callPlugin " + node + " failed:" + plugin.getClass().getName() + " " + e);
                    }
                    // Only the first matching method on each plugin is called.
                    break;
                }
            }
        }
    }
}
