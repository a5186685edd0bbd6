/*
 * Process-wide static holders that screens share: the selected frame index, a name list and two
 * lists of app entries.
 */
package com.cyrito.allgodsphotoframes;

import java.util.ArrayList;

public class AppData {
    public static int selectedIndex;
   public static ArrayList<String> names = new ArrayList<>();

    public static ArrayList<AppItem> apps = new ArrayList<>();

    public static ArrayList<AppItem> moreApps = new ArrayList<>();



}
