/*
 * Acts as the game against the real app. It lets the splash delay pass, starts MainActivity with
 * the intent the splash sent, and registers a printing event handler on the PelveNor singleton. It
 * then reads a script of calls. Each script line is either a PelveNor method name with optional
 * text arguments, dispatched by reflection, or the back key sent through the activity. The main
 * looper is drained after each line, so events print under the line that caused them, and the
 * activity is taken through pause, stop and destroy at the end.
 */
package com.pelvenor.pro.examples;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.pelvenor.pro.MainActivity;
import com.pelvenor.pro.PelveNor;
import com.pelvenor.pro.SplashActivity;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Example, not a test: plays the Unity game's part. Starts the app from its launcher under
 * Robolectric, then makes the PelveNor calls of the calls file (-Dcalls=FILE), one a line,
 * printing what each returns and each event the game is sent. "Back" presses the back key.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds passes the splash delay, so by the next line the splash has already
        // started its next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash started " + next.getComponent().getShortClassName() + ", finishing: " + splash.isFinishing());
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class, next).create().start().resume();
        PelveNor pelveNor = PelveNor.inst();
        pelveNor.setEventHandler((name, data) -> System.out.println("  event " + name + " " + data.DataToString()));
        // The calls property must name a readable file; without the property Paths.get is handed
        // null and throws.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            if (line.equals("Back")) {
                System.out.println("  consumed: " + game.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            } else {
                // Split at the first space only, so a JSON argument containing spaces stays one
                // string.
                String[] call = line.split(" ", 2);
                call(pelveNor, call[0], call.length > 1 ? call[1] : "");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        game.pause().stop().destroy();
        System.out.println("MainActivity destroyed");
    }

    /**
     * Takes the first public PelveNor method with that name in getMethods order, ignoring
     * overloads, and picks arguments from its parameter list. No parameters means no arguments.
     * Two parameters means arg split at its first space, e.g. "a b c" gives "a" and "b c". A
     * boolean parameter gets arg parsed as a boolean, and anything else gets arg as one string. An
     * arg with no space for a two-parameter method gives one value, and invoke throws.
     */
    private static void call(PelveNor pelveNor, String name, String arg) throws Exception {
        for (Method method : PelveNor.class.getMethods()) {
            if (method.getName().equals(name)) {
                Class<?>[] types = method.getParameterTypes();
                Object result = types.length == 0 ? method.invoke(pelveNor)
                        : types.length == 2 ? method.invoke(pelveNor, (Object[]) arg.split(" ", 2))
                        : types[0] == boolean.class ? method.invoke(pelveNor, Boolean.parseBoolean(arg))
                        : method.invoke(pelveNor, arg);
                // Void methods print nothing; any other result is printed, null included.
                if (method.getReturnType() != void.class) {
                    System.out.println("  returns " + result);
                }
                return;
            }
        }
        // An unknown name throws and ends the run.
        throw new IllegalArgumentException("no PelveNor call " + name);
    }
}
