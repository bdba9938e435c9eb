package model;

/** A header row of a picture list: its title and subtitle. */
public final class HeaderItem {
    public String title = "";
    public String subtitle = "";
    /** What the header stands for (a section key): two headers with one key are one entry. */
    public String key = "";
}
