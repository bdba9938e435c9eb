/*
 * Holds a fixed 24-byte record of two ints (flags, version) followed by two longs (timestamp,
 * size), read and written with DataInput/DataOutput streams in big-endian order. equals and
 * hashCode compare all four fields.
 */
package app.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class CacheHeader {
  public final int flags;
  
  public final int version;
  
  public final long timestamp;
  
  public final long size;
  
  /**
   * The timestamp comes first in the parameter list, but the file stores it third, after flags and
   * version.
   */
  public CacheHeader(long timestamp, int flags, int version, long size) {
    this.flags = flags;
    this.version = version;
    this.timestamp = timestamp;
    this.size = size;
  }
  
  /**
   * Reads fields in file order: the first int becomes flags and the second becomes version. A file
   * shorter than 24 bytes throws EOFException from the stream.
   */
  public static CacheHeader read(File file) throws IOException {
    try (DataInputStream dataInputStream = new DataInputStream(new FileInputStream(file))) {
      int i = dataInputStream.readInt();
      int j = dataInputStream.readInt();
      long l1 = dataInputStream.readLong();
      long l2 = dataInputStream.readLong();
      return new CacheHeader(l1, i, j, l2);
    }
  }
  
  public final void write(File file) throws IOException {
    // The result of delete() is ignored; FileOutputStream creates the file anyway, or truncates it
    // if it still exists.
    file.delete();
    try (DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream(file))) {
      dataOutputStream.writeInt(this.flags);
      dataOutputStream.writeInt(this.version);
      dataOutputStream.writeLong(this.timestamp);
      dataOutputStream.writeLong(this.size);
    }
  }
  
  @Override
  public final boolean equals(Object object) {
    if (this == object)
      return true; 
    if (object != null && object instanceof CacheHeader) {
      CacheHeader other = (CacheHeader) object;
      if (this.version == other.version
          && this.timestamp == other.timestamp
          && this.flags == other.flags
          && this.size == other.size)
        return true; 
    } 
    return false;
  }
  
  @Override
  public final int hashCode() {
    // Hashes the same four fields that equals compares, so equal headers get equal hashes.
    return Objects.hash(this.version, this.timestamp, this.flags, this.size);
  }
}
