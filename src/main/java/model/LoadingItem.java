package model;

/** The row shown while a page of a picture list loads: the page and the number of pages. */
public final class LoadingItem {
    public int page;
    public int total;
}
