/*
 * Plain mutable holder for one promoted app, with a link opened on tap, an icon URL loaded into
 * the grid and a display title; every field starts null.
 */
package com.cyrito.allgodsphotoframes;

public class AppItem {
    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    private String iconUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
