/*
 * Mutable session values; only timestamp is primitive, so every other field may be null.
 */
package app.core2;

import cos.mos.jigsaw.entity.PictureData;

public final class SessionRecord {
    public Boolean enabled;
    public Integer height;
    public PictureData album;
    public Integer width;
    public long timestamp;
    public Boolean flag;
}
