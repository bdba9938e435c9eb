#!/usr/bin/env python3
"""Writes the placeholder pictures of src/main/assets/pictures: for each picture of the seed
content a full picture (NAME.webp) and a thumbnail (NAME_thumbnail.jpg), each a plain PNG of one
colour with a darker square in the middle. The file names are the ones the game looks up; the
decoders read PNG data whatever the name."""
import colorsys, os, struct, sys, zlib

NAMES = ["meadow_1", "meadow_2", "meadow_3", "meadow_4", "meadow_5", "meadow_6", "meadow_7", "meadow_8",
         "garden_1", "garden_2", "garden_3", "sea_1", "sea_2", "sea_3", "daily_1", "daily_2",
         "challenge_1", "challenge_2", "challenge_3"]

def png(size, rgb, inner):
    rows = []
    lo, hi = size // 4, size - size // 4
    for y in range(size):
        row = bytearray([0])
        for x in range(size):
            row += bytes(inner if lo <= x < hi and lo <= y < hi else rgb)
        rows.append(bytes(row))
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(b"".join(rows), 9)) + chunk(b"IEND", b""))

out = sys.argv[1] if len(sys.argv) > 1 else "src/main/assets/pictures"
os.makedirs(out, exist_ok=True)
for i, name in enumerate(NAMES):
    r, g, b = colorsys.hsv_to_rgb(i / len(NAMES), 0.55, 0.9)
    rgb = (int(r * 255), int(g * 255), int(b * 255))
    inner = tuple(c // 2 for c in rgb)
    with open(os.path.join(out, name + ".webp"), "wb") as f:
        f.write(png(512, rgb, inner))
    with open(os.path.join(out, name + "_thumbnail.jpg"), "wb") as f:
        f.write(png(128, rgb, inner))
