/*
 * Stand-in for the Unity engine's player view (the engine itself is not part of this project).
 * It is an empty FrameLayout; UnitySendMessage prints each message the game would receive and
 * keeps it in messages.
 */
package com.unity3d.player;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer extends FrameLayout {
    public static final List<String> messages = new CopyOnWriteArrayList<>();

    public UnityPlayer(Activity activity) {
        super(activity);
    }

    public static void UnitySendMessage(String gameObject, String method, String msg) {
        String line = gameObject + "." + method + "(" + msg + ")";
        messages.add(line);
        System.out.println("Unity <- " + line);
    }
}
