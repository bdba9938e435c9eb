/*
 * Streams a config response into albums and pictures with Android's JsonReader. parseResponse
 * opens the outer array and hands its first element to readList. readList walks a list of entry
 * arrays: an entry whose first string begins with "album" becomes an Album, whose nested arrays
 * are read by readPicture, and any other entry becomes a single Picture. Numeric fields arrive as
 * JSON strings and are parsed with Integer or Long, so a non-numeric value throws
 * NumberFormatException. skipValue consumes unknown extra elements so that each array can still be
 * closed.
 */
package app.config;

import android.util.JsonReader;
import android.util.JsonToken;

import app.common.ConfigPayload;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;

public final class ConfigJsonParser {
  public ConfigJsonParser() {
  }

  public static ConfigPayload parseResponse(Reader reader) throws IOException {
    try (JsonReader reader2 = new JsonReader(reader)) {
      reader2.beginArray();
      ArrayList<Object> list = ConfigJsonParser.readList(reader2);
      // After the list, the outer array carries the payload version and then an optional second
      // number that defaults to 0 when absent; for example, [[...], 12] gives version 12 and 0.
      int i = reader2.nextInt();
      int n = reader2.hasNext() ? reader2.nextInt() : 0;
      return new ConfigPayload(list, i, n);
    }
  }

  /**
   * The caller must already have opened the picture's array and read its name. This reads
   * timestamp, columns, rows and pieces in that order, skips any further elements and closes the
   * array.
   */
  public static Picture readPicture(JsonReader jsonReader, String string) throws IOException {
    Picture s = new Picture();
    s.name = string;
    s.timestamp = Long.parseLong(jsonReader.nextString());
    s.columns = Integer.parseInt(jsonReader.nextString());
    s.rows = Integer.parseInt(jsonReader.nextString());
    s.pieces = Integer.parseInt(jsonReader.nextString());
    while (jsonReader.peek() != JsonToken.END_ARRAY) {
      ConfigJsonParser.skipValue(jsonReader);
    }
    jsonReader.endArray();
    return s;
  }

  public static ArrayList<Object> readList(JsonReader jsonReader) throws IOException {
    jsonReader.beginArray();
    ArrayList<Object> out = new ArrayList<>();
    // Each entry is an array that starts with its name string; the first element that is not an
    // array ends the loop and, with anything after it, is skipped below.
    while (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
      jsonReader.beginArray();
      String string = jsonReader.nextString();
      if (string.startsWith("album")) {
        Album album = new Album();
        album.title = string;
        album.artist = jsonReader.nextString();
        album.coverPath = jsonReader.nextString();
        album.width = Integer.parseInt(jsonReader.nextString());
        album.height = Integer.parseInt(jsonReader.nextString());
        album.count = Integer.parseInt(jsonReader.nextString());
        // Nested arrays after the album's five header values are its pictures; once they are read,
        // any non-array leftovers are skipped before the album array is closed.
        while (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
          jsonReader.beginArray();
          Picture s = readPicture(jsonReader, jsonReader.nextString());
          album.items.add(s);
        }
        while (jsonReader.peek() != JsonToken.END_ARRAY) {
          ConfigJsonParser.skipValue(jsonReader);
        }
        jsonReader.endArray();
        out.add(album);
        continue;
      }
      out.add(readPicture(jsonReader, string));
    }
    while (jsonReader.peek() != JsonToken.END_ARRAY) {
      ConfigJsonParser.skipValue(jsonReader);
    }
    jsonReader.endArray();
    return out;
  }

  /**
   * Recursively consumes exactly one value of any type, including whole nested arrays and objects,
   * so that the reader lands on the next sibling.
   */
  public static void skipValue(JsonReader jsonReader) throws IOException {
    switch (jsonReader.peek()) {
      case BEGIN_ARRAY: {
        jsonReader.beginArray();
        while (jsonReader.peek() != JsonToken.END_ARRAY) {
          ConfigJsonParser.skipValue(jsonReader);
        }
        jsonReader.endArray();
        return;
      }
      case BEGIN_OBJECT: {
        jsonReader.beginObject();
        while (jsonReader.peek() != JsonToken.END_OBJECT) {
          jsonReader.nextName();
          ConfigJsonParser.skipValue(jsonReader);
        }
        jsonReader.endObject();
        return;
      }
      case BOOLEAN: {
        jsonReader.nextBoolean();
        return;
      }
      case NULL: {
        jsonReader.nextNull();
        return;
      }
      case NUMBER: {
        jsonReader.nextDouble();
        return;
      }
      case STRING: {
        jsonReader.nextString();
        return;
      }
      default:
        return;
    }
  }
}
