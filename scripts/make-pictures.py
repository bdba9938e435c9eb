#!/usr/bin/env python3
"""Writes the placeholder pictures of src/main/assets/pictures: for each picture of the seed
content and the tutorial a full picture (NAME.webp) and a thumbnail (NAME_thumbnail.jpg), each a
plain PNG of one colour with a darker square in the middle. The file names are the ones the game
looks up; the decoders read PNG data whatever the name. Then the tutorial's two libGDX atlases, one
page each: jigsaws6 (the piece masks, regions l, r, u and d with indices 0 to 4; a plain square
mask shows the picture whole) and guide_ui (the guide's band, its edge, title, hand and bar)."""
import colorsys, os, struct, sys, zlib

NAMES = ["meadow_1", "meadow_2", "meadow_3", "meadow_4", "meadow_5", "meadow_6", "meadow_7", "meadow_8",
         "garden_1", "garden_2", "garden_3", "sea_1", "sea_2", "sea_3", "daily_1", "daily_2",
         "challenge_1", "challenge_2", "challenge_3", "transport_437"]

def png(size, rgb, inner, height=None, boxes=()):
    rows = []
    lo, hi = size // 4, size - size // 4
    for y in range(height or size):
        row = bytearray([0])
        for x in range(size):
            colour = next((c for (bx, by, bw, bh, c) in boxes if bx <= x < bx + bw and by <= y < by + bh), None)
            row += bytes(colour or (inner if lo <= x < hi and lo <= y < hi else rgb))
        rows.append(bytes(row))
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, height or size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(b"".join(rows), 9)) + chunk(b"IEND", b""))

out = sys.argv[1] if len(sys.argv) > 1 else "src/main/assets/pictures"
os.makedirs(out, exist_ok=True)
for i, name in enumerate(NAMES):
    r, g, b = colorsys.hsv_to_rgb(i / 19 % 1, 0.55 if i < 19 else 0.3, 0.9)
    rgb = (int(r * 255), int(g * 255), int(b * 255))
    inner = tuple(c // 2 for c in rgb)
    with open(os.path.join(out, name + ".webp"), "wb") as f:
        f.write(png(512, rgb, inner))
    with open(os.path.join(out, name + "_thumbnail.jpg"), "wb") as f:
        f.write(png(128, rgb, inner))

def atlas(name, size, regions):
    """regions: (name, index, x, y, w, h, colour); the page is the regions' colours on black."""
    assets = os.path.dirname(os.path.abspath(out))
    with open(os.path.join(assets, name + ".png"), "wb") as f:
        f.write(png(size, (0, 0, 0), (0, 0, 0), boxes=[(x, y, w, h, c) for (_, _, x, y, w, h, c) in regions]))
    lines = ["", name + ".png", "size: %d,%d" % (size, size), "format: RGBA8888", "filter: Linear,Linear", "repeat: none"]
    for (region, index, x, y, w, h, _) in regions:
        lines += [region, "  rotate: false", "  xy: %d, %d" % (x, y), "  size: %d, %d" % (w, h),
                  "  orig: %d, %d" % (w, h), "  offset: 0, 0", "  index: %d" % index]
    with open(os.path.join(assets, name + ".atlas"), "w") as f:
        f.write("\n".join(lines) + "\n")

# A mask's red keeps the picture, its blue is the piece's alpha: magenta shows the picture as it is.
atlas("jigsaws6", 128, [(side, i, 0, 0, 86, 86, (255, 0, 255)) for side in "lrud" for i in range(5)])
atlas("guide_ui", 128, [("bg", -1, 0, 0, 32, 32, (224, 236, 248)), ("bg_1", -1, 32, 0, 32, 4, (120, 132, 150)),
                        ("title", -1, 0, 64, 120, 30, (52, 120, 200)), ("img_1", -1, 64, 0, 36, 48, (250, 190, 60)),
                        ("img_4", -1, 104, 0, 16, 60, (255, 255, 255))])

# The picture CDN's stand-in (stubs/server) holds the pictures that the puzzle API's stand-in names
# and the assets don't hold: lake_1 (free), lake_2 (paid) and mystery_1 (its thumbnail is also the
# mystery image that the game keeps as mystery_1_mys.jpg), in paler colours.
if len(sys.argv) == 1:
    cdn = "stubs/server/resources/stubs/cdn/pics"
    os.makedirs(cdn, exist_ok=True)
    for i, name in enumerate(["lake_1", "lake_2", "mystery_1"]):
        r, g, b = colorsys.hsv_to_rgb(0.55 + i / 8, 0.35, 0.95)
        rgb = (int(r * 255), int(g * 255), int(b * 255))
        inner = (96, 96, 96) if name.startswith("mystery") else tuple(c // 2 for c in rgb)
        with open(os.path.join(cdn, name + ".webp"), "wb") as f:
            f.write(png(512, rgb, inner))
        with open(os.path.join(cdn, name + "_thumbnail.jpg"), "wb") as f:
            f.write(png(128, (128, 128, 128) if name.startswith("mystery") else rgb, inner))
