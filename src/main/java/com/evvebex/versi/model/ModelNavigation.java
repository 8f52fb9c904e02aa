/*
 * Holds one navigation menu entry as five plain strings: label, link, custom, theme and menu icon.
 * It has no logic; the empty constructor leaves every field null for the setters to fill.
 */
package com.evvebex.versi.model;

public class ModelNavigation {

    private String label;
    private String link;
    private String custom;
    private String theme;
    private String iconMenu;

    public ModelNavigation() {
    }

    /**
     * Arguments are positional Strings in field order, so swapping two compiles without complaint.
     */
    public ModelNavigation(String label, String link, String custom, String theme, String iconMenu) {
        this.label = label;
        this.link = link;
        this.custom = custom;
        this.theme = theme;
        this.iconMenu = iconMenu;
    }

    public String getIconMenu() {
        return iconMenu;
    }

    public void setIconMenu(String iconMenu) {
        this.iconMenu = iconMenu;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }
}
