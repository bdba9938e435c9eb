/*
 * One puzzle picture from the config: its name, timestamp and column, row and piece counts.
 */
package app.config;

public final class Picture {
  public String name;

  public long timestamp;

  public int columns;

  public int rows;

  public int pieces;
}
