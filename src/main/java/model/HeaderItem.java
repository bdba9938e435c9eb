package model;

/** A header row of a picture list: its title and subtitle. */
public final class HeaderItem {
    public String title = "";
    public String subtitle = "";
}
