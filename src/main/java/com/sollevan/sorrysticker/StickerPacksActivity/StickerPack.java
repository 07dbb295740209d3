/*
 * Read-only record of one listed app: its name, icon and link strings are set once in the
 * constructor and only read back through the getters.
 */
package com.sollevan.sorrysticker.StickerPacksActivity;

public class StickerPack {
    private final String name;
    private final String icon;
    private final String link;

    public StickerPack(String name, String icon, String link) {
        this.name = name;
        this.icon = icon;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }
}
