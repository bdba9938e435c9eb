/*
 * Writes and reads a Parcel as a sequence of keyed blocks, each starting with an int size and an
 * int key. writeField opens a block and fills in the size of the block before it. seek walks
 * blocks forward from readPosition until it meets the wanted key. copy creates a nested writer
 * over the remaining range with a longer prefix.
 */
package parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import common.IntPair;

public final class ParcelWriter extends ParcelWriterBase {

    /**
     * Maps each written key to the parcel position where its block's size slot begins.
     */
    public final SparseIntArray blockStarts;
    public final Parcel parcel;

    public final int startPosition;
    public final int endPosition;

    public final String prefix;

    public int currentKey;
    public int currentReadKey;
    public int readPosition;

    public ParcelWriter(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new IntPair(0, 0), new IntPair(0, 0), new IntPair(0, 0));
    }

    public ParcelWriter(Parcel parcel, int start, int end, String prefix, IntPair level, IntPair readRange, IntPair writeRange) {
        super(level, readRange, writeRange);
        this.blockStarts = new SparseIntArray();
        this.currentKey = -1;
        this.currentReadKey = -1;
        this.parcel = parcel;
        this.startPosition = start;
        this.endPosition = end;
        this.readPosition = start;
        this.prefix = prefix;
    }

    @Override
    public ParcelWriter copy() {
        // The nested writer ends at readPosition once a block has been read, and otherwise at this
        // writer's end.
        return new ParcelWriter(parcel, parcel.dataPosition(), (readPosition == startPosition)
                ? endPosition : readPosition, prefix + "  ",
                level, readRange, writeRange);
    }

    @Override
    public boolean seek(int key) {
        // Each block starts with its size followed by its key; skip blocks until the key is found or passed.
        while (true) {
            if (readPosition >= endPosition) {
                return currentReadKey == key;
            }
            if (currentReadKey == key) {
                return true;
            }
            // Keys are ordered by their decimal text: seeking 20 returns false on reading key 3,
            // since "3" sorts after "20".
            if (String.valueOf(currentReadKey).compareTo(String.valueOf(key)) > 0) {
                return false;
            }
            parcel.setDataPosition(readPosition);
            int blockSize = parcel.readInt();
            currentReadKey = parcel.readInt();
            // blockSize counts the 8-byte header too, so this moves to the start of the next
            // block.
            readPosition += blockSize;
        }
    }

    @Override
    public void writeField(int key) {
        // Close the previous block by writing its length at its start.
        if (currentKey >= 0) {
            int start = blockStarts.get(currentKey);
            int usage = parcel.dataPosition();
            parcel.setDataPosition(start);
            // Example: a block opened at 100 whose data ends at 120 gets size 20 written at 100.
            parcel.writeInt(usage - start);
            parcel.setDataPosition(usage);
        }
        currentKey = key;
        blockStarts.put(currentKey, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(key);
    }
}
