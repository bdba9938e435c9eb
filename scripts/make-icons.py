#!/usr/bin/env python3
"""Writes the plain placeholder bitmaps that the code decodes with BitmapFactory: a solid disc of
one colour on a transparent square (the notification's large icon, the difficulty slider's thumb).
Run from the project root: python3 scripts/make-icons.py"""
import struct, zlib

def disc_png(path, size, rgb):
    rows = []
    c = (size - 1) / 2.0
    for y in range(size):
        row = bytearray([0])
        for x in range(size):
            inside = (x - c) ** 2 + (y - c) ** 2 <= (size / 2.0) ** 2
            row += bytes(rgb + (255,)) if inside else bytes((0, 0, 0, 0))
        rows.append(bytes(row))
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff)
    png = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 6, 0, 0, 0))
    png += chunk(b'IDAT', zlib.compress(b''.join(rows))) + chunk(b'IEND', b'')
    open(path, 'wb').write(png)

disc_png('src/main/res/mipmap/ic_launcher.png', 96, (0x2F, 0x80, 0xED))
disc_png('src/main/res/drawable/seekbar_thumb_selected.png', 54, (0xFF, 0xC5, 0x33))
