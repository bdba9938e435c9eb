/*
 * Mutable holder for one picture's display and state values; the boxed fields may be null, unlike
 * order, visible and done.
 */
package app.core2;

public final class PictureRecord {

    public String displayName;
    public int order;
    public boolean visible;
    public boolean done;

    public String path;

    public Long size;

    public Boolean selected;

    public String tag;

    public String ext;

    public String title;

    public String note;

    public Integer score;

    public Integer rotation;

    public Boolean locked;

    public Boolean hidden;

    public Long pictureId;
}
