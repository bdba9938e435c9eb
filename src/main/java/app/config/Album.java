/*
 * Holds one parsed album: its header values and, in items, the pictures read inside it, in order.
 */
package app.config;

import java.util.ArrayList;

public final class Album {
  public String title;
  public String artist;
  public String coverPath;
  public int width;

  public int height;

  public int count;

  public final ArrayList<Picture> items = new ArrayList<>();
}
