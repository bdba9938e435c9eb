/*
 * Pairs one row's nowVersion value with its album, which may be null.
 */
package app.core2;

import cos.mos.jigsaw.entity.AlbumEntity;

//for dao query
public final class AlbumWithVersion
{
	public int nowVersion;
	
	public AlbumEntity album;
}
