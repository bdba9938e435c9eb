/*
 * Pairs a PictureInfo with a locked flag. wrap turns a list of pictures into items in the same
 * order, every one unlocked, and an empty input gives an empty list.
 */
package app.jigsaw.picture;

import cos.mos.jigsaw.pojo.PictureInfo;

import java.util.ArrayList;
import java.util.List;

public final class PictureItem
{
	public final PictureInfo info;
	public final boolean locked;

	public PictureItem(PictureInfo info, boolean locked)
	{
		this.info = info;
		this.locked = locked;
	}

	public static ArrayList<PictureItem> wrap(List<PictureInfo> pictures)
	{
		ArrayList<PictureItem> ms = new ArrayList<>(pictures.size());
		for(PictureInfo ignored : pictures)
		{
			ms.add(new PictureItem(ignored, false));
		}
		return ms;
	}
}
