#!/usr/bin/env python3
"""Writes the placeholder pictures of src/main/assets/pictures: for each picture of the seed
content and the tutorial a full picture (NAME.webp) and a thumbnail (NAME_thumbnail.jpg), each a
plain PNG of one colour with a darker square in the middle. The file names are the ones the game
looks up; the decoders read PNG data whatever the name. Then the tutorial's two libGDX atlases, one
page each: jigsaws6 (the piece masks, regions l, r, u and d with indices 0 to 4; a plain square
mask shows the picture whole) and guide_ui (the guide's band, its edge, title, hand and bar). Last the
challenge levels' reward pictures (NAME.jpg) and the Lottie animations of the assets' lottie folder,
one coloured square each."""
import colorsys, json, os, struct, sys, zlib

NAMES = ["meadow_1", "meadow_2", "meadow_3", "meadow_4", "meadow_5", "meadow_6", "meadow_7", "meadow_8",
         "garden_1", "garden_2", "garden_3", "sea_1", "sea_2", "sea_3", "daily_1", "daily_2",
         "challenge_1", "challenge_2", "challenge_3", "transport_437", "challenge_4", "challenge_5",
         "challenge_6", "challenge_7", "challenge_8"]
# The challenge album's level rewards, which the level card and the postcard load as NAME.jpg.
REWARDS = ["album_8_reward_1", "album_8_reward_2"]

def png(size, rgb, inner, height=None, boxes=()):
    """An RGB picture of one colour with a square of another; boxes (x, y, w, h, colour) go on top.
    Colours of four components (a transparent rgb) make an RGBA picture."""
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
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, height or size, 8, 2 + 4 * (len(rgb) == 4), 0, 0, 0))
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
for i, name in enumerate(REWARDS):
    with open(os.path.join(out, name + ".jpg"), "wb") as f:
        f.write(png(256, (250, 200 - 60 * i, 90), (170, 110, 40)))

def atlas(name, size, regions):
    """regions: (name, index, x, y, w, h, colour); the page is the regions' colours on black. The
    name may hold a folder under the assets."""
    assets = os.path.dirname(os.path.abspath(out))
    path = os.path.join(assets, name)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path + ".png", "wb") as f:
        f.write(png(size, (0, 0, 0), (0, 0, 0), boxes=[(x, y, w, h, c) for (_, _, x, y, w, h, c) in regions]))
    lines = ["", os.path.basename(name) + ".png", "size: %d,%d" % (size, size), "format: RGBA8888",
             "filter: Linear,Linear", "repeat: none"]
    for (region, index, x, y, w, h, _) in regions:
        lines += [region, "  bounds: %d, %d, %d, %d" % (x, y, w, h)] + (["  index: %d" % index] if index >= 0 else [])
    with open(path + ".atlas", "w") as f:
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

# The game's assets (JigsawGame and its renderers), on this host's density (below 2.5).
def grid(names, cell, per_row, start=0):
    """Regions of one cell each, in rows, each in its own colour."""
    return [(n, -1, (i % per_row) * cell, (i // per_row) * cell, cell, cell,
             tuple(int(c * 255) for c in colorsys.hsv_to_rgb((start + i) * 0.137 % 1, 0.6, 0.85)))
            for i, n in enumerate(names)]

# Piece masks: region "i" for the cell i of an N x N board, a plain square; 6 keeps the tutorial's.
for n in (6, 8, 10, 12, 15, 20):
    cell = -(-512 // n)
    atlas("jigsaws%d" % n, 128, [(str(i), -1, 0, 0, cell, cell, (255, 0, 255)) for i in range(n * n)]
          + ([(side, i, 0, 0, 86, 86, (255, 0, 255)) for side in "lrud" for i in range(5)] if n == 6 else []))
atlas("ui", 256, grid(["bg", "bg_3", "share", "coins_bg_1", "coins_bg_2", "ic_back_1", "ic_back_2", "ic_more",
                       "turn_on", "turn_off", "ic_hint_0", "ic_hint_1", "ic_hint_2", "ic_hint_3", "ic_hint_short",
                       "ic_hint_long", "ic_ghost_off", "ic_ghost_on", "ic_clean", "move_in", "theme", "ic_hints",
                       "ic_ad", "ic_preview_off", "ic_preview_on", "ic_edges_off", "ic_edges_on", "ic_border",
                       "tutorial_text"], 32, 8))
atlas("uishadow", 256, grid(["bg_menu", "ic_puzzle_arrow", "bg_puzzle_border", "hand", "note_rotation"], 48, 5, 3))

# Digits and signs, 3 x 5 dots each, for the numbers atlas and the bitmap fonts.
DOTS = {"0": "111101101101111", "1": "010110010010111", "2": "111001111100111", "3": "111001111001111",
        "4": "101101111001001", "5": "111100111001111", "6": "111100111101111", "7": "111001001001001",
        "8": "111101111101111", "9": "111101111001111", "%": "101001010100101", "x": "000101010101000",
        "+": "000010111010000", ",": "000000000010100"}

def glyph(ch, x, y, dot, colour):
    return [(x + i % 3 * dot, y + i // 3 * dot, dot, dot, colour) for i, on in enumerate(DOTS[ch]) if on == "1"]

def digits(name, size, dot, extra):
    """An atlas of the digits (and extra regions) drawn in dots, dark on white."""
    regions, boxes = [], []
    for i, ch in enumerate("0123456789,"):
        x, y = i % 6 * dot * 4, i // 6 * dot * 6
        regions.append(("comma" if ch == "," else ch, -1, x, y, dot * 3, dot * 5, (255, 255, 255)))
        boxes += glyph(ch, x, y, dot, (60, 40, 20))
    regions += extra
    assets = os.path.dirname(os.path.abspath(out))
    atlas(name, size, regions)
    with open(os.path.join(assets, name + ".png"), "wb") as f:
        f.write(png(size, (0, 0, 0), (0, 0, 0), boxes=boxes + [(x, y, w, h, c) for (_, _, x, y, w, h, c) in regions]))

digits("numbers/numbers", 64, 2, [])
digits("coin_reward/coin_reward", 256, 4, [("10", -1, 0, 48, 28, 20, (255, 200, 60))] + [
    (n, -1, x, y + 96, w, h, c) for (n, _, x, y, w, h, c) in grid(
        ["ic_coin", "button_claim", "button_claim1", "button_continue", "ic_coin_animation", "button_bg", "ic_ad",
         "trans"], 32, 8, 7)])

def font(name, size, dot):
    """A bitmap font (the .fnt text format) of the dotted digits and signs, white on clear."""
    assets = os.path.dirname(os.path.abspath(out))
    boxes, chars = [], []
    for i, ch in enumerate(sorted(DOTS)):
        x, y = i % 8 * dot * 4, i // 8 * dot * 6
        boxes += glyph(ch, x, y, dot, (255, 255, 255, 255))
        chars.append("char id=%d x=%d y=%d width=%d height=%d xoffset=0 yoffset=%d xadvance=%d page=0 chnl=0"
                     % (ord(ch), x, y, dot * 3, dot * 5, size - dot * 7, dot * 4))
    chars.append("char id=32 x=0 y=0 width=0 height=0 xoffset=0 yoffset=0 xadvance=%d page=0 chnl=0" % (dot * 3))
    os.makedirs(os.path.join(assets, "font"), exist_ok=True)
    with open(os.path.join(assets, "font", name + ".png"), "wb") as f:
        f.write(png(256, (0, 0, 0, 0), (0, 0, 0, 0), boxes=boxes))
    with open(os.path.join(assets, "font", name + ".fnt"), "w") as f:
        f.write("\n".join(['info face="%s" size=%d bold=0 italic=0 charset="" unicode=0 stretchH=100 smooth=1 aa=1 '
                           'padding=0,0,0,0 spacing=1,1' % (name, size),
                           "common lineHeight=%d base=%d scaleW=256 scaleH=256 pages=1 packed=0" % (size, size - dot * 2),
                           'page id=0 file="%s.png"' % name, "chars count=%d" % len(chars)] + chars) + "\n")

font("rubik_regular_72", 72, 8)
font("rubik_medium_60", 60, 7)

# Backgrounds the board sits on (theme_N.png, tiled) and their thumbnails in the choice.
assets = os.path.dirname(os.path.abspath(out))
os.makedirs(os.path.join(assets, "theme_thumbnails"), exist_ok=True)
for i in range(1, 21):
    r, g, b = colorsys.hsv_to_rgb(i / 20, 0.25, 0.95)
    rgb = (int(r * 255), int(g * 255), int(b * 255))
    for folder, size in (("", 16), ("theme_thumbnails", 64)):
        with open(os.path.join(assets, folder, "theme_%d.png" % i), "wb") as f:
            f.write(png(size, rgb, tuple(c - 16 for c in rgb)))

# Spine skeletons (spine-libgdx 3.8's JSON) with no art: a root bone, the slots and bones the game
# looks up, and empty animations under the names it plays; each with an atlas of one region.
def skeleton(name, animations, slots=(), bones=()):
    atlas(name, 16, [("coin", -1, 0, 0, 16, 16, (255, 200, 60))])
    doc = {"skeleton": {"spine": "3.8.99"}, "bones": [{"name": "root"}] + [{"name": b, "parent": "root"} for b in bones],
           "slots": [{"name": s, "bone": "root"} for s in slots], "skins": [{"name": "default", "attachments": {}}],
           "animations": {a: {} for a in animations}}
    with open(os.path.join(assets, name + ".json"), "w") as f:
        json.dump(doc, f)

sizes = [a + "x" + b for a in "23" for b in "23"]
skeleton("coin_reward/yxjs_lqjl", ["in2", "in3", "show1", "show2", "show3", "out1", "out2", "out3"]
         + [p + s for p in ("in_", "show_", "idle_") for s in sizes], ["2_1", "2_2", "3_1", "3_2"], ["number_bg"])
skeleton("coin_reward/lizi", ["animation", "animation2", "animation3"])
for name in ("sg", "dianzan", "jbfk"):
    skeleton("coin_reward/" + name, ["animation"])
skeleton("coin_reward/zhuanpan", ["show"])

def particles(path, image):
    """A libGDX particle effect of one emitter (ParticleEmitter's text format) drawing image."""
    def ranged(title, high):
        return ["- %s - " % title, "lowMin: 0.0", "lowMax: 0.0", "highMin: %.1f" % high, "highMax: %.1f" % high,
                "relative: false", "scalingCount: 1", "scaling0: 1.0", "timelineCount: 1", "timeline0: 0.0"]
    lines = (["burst", "- Delay -", "active: false", "- Duration - ", "lowMin: 1000.0", "lowMax: 1000.0",
              "- Count - ", "min: 0", "max: 20"] + ranged("Emission", 10) + ranged("Life", 500)
             + ["independent: false", "- Life Offset - ", "active: false", "independent: false", "- X Offset - ",
                "active: false", "- Y Offset - ", "active: false", "- Spawn Shape - ", "shape: point"]
             + ranged("Spawn Width", 0) + ranged("Spawn Height", 0) + ranged("X Scale", 16)
             + sum([["- %s - " % t, "active: false"] for t in ("Y Scale", "Velocity", "Angle", "Rotation", "Wind",
                                                             "Gravity")], [])
             + ["- Tint - ", "colorsCount: 3", "colors0: 1.0", "colors1: 1.0", "colors2: 1.0", "timelineCount: 1",
                "timeline0: 0.0"] + ranged("Transparency", 1)
             + ["- Options - ", "attached: false", "continuous: false", "aligned: false", "additive: true",
                "behind: false", "premultipliedAlpha: false", "spriteMode: single", "- Image Paths -", image, ""])
    with open(os.path.join(assets, path), "w") as f:
        f.write("\n".join(lines) + "\n")

# The finish: the congratulation's title, part messages, ribbon and dim, and its firework's spark.
atlas("congratulations/assets", 256, grid(["congrats", "Part 1 Finished", "Part 2 Finished", "Part 3 Finished",
                                           "Part 4 Finished", "Part 5 Finished", "tiao", "bg_2", "spark"], 48, 5, 11))
particles("congratulations/jingxibaoza", "spark")
os.makedirs(os.path.join(assets, "coin_reward", "caidai2"), exist_ok=True)
with open(os.path.join(assets, "coin_reward", "caidai2", "ribbon.png"), "wb") as f:
    f.write(png(16, (240, 80, 120), (250, 200, 60)))
particles("coin_reward/caidai2/caidaib", "ribbon.png")

# Sounds: Ogg Vorbis streams of silence (mono, 8 kHz, 256 samples), written bit by bit: the three
# headers (one codebook of two one-bit words, floor 1 with no partitions, residue 0, one mapping and
# one short-block mode) and three audio packets whose floors are unused.
def ogg_crc(data):
    crc = 0
    for byte in data:
        crc ^= byte << 24
        for _ in range(8):
            crc = (crc << 1) ^ 0x04C11DB7 if crc & 0x80000000 else crc << 1
        crc &= 0xFFFFFFFF
    return crc

def ogg_page(packets, flags, granule, sequence):
    table = b"".join(bytes([255] * (len(p) // 255) + [len(p) % 255]) for p in packets)
    head = b"OggS\0" + bytes([flags]) + struct.pack("<qII", granule, 1, sequence)
    page = head + b"\0\0\0\0" + bytes([len(table)]) + table + b"".join(packets)
    return page[:22] + struct.pack("<I", ogg_crc(page)) + page[26:]

def vorbis_setup():
    bits = []
    def put(value, count):
        bits.extend((value >> i) & 1 for i in range(count))
    for value, count in ((5, 8), *((ord(c), 8) for c in "vorbis"), (0, 8), (0x564342, 24), (1, 16), (2, 24),
                         (0, 1), (0, 1), (0, 5), (0, 5), (0, 4), (0, 6), (0, 16), (0, 6), (1, 16), (0, 5), (0, 2),
                         (4, 4), (0, 6), (0, 16), (0, 24), (0, 24), (0, 24), (0, 6), (0, 8), (0, 3), (0, 1),
                         (0, 6), (0, 16), (0, 1), (0, 1), (0, 2), (0, 8), (0, 8), (0, 8), (0, 6), (0, 1), (0, 16),
                         (0, 16), (0, 8), (1, 1)):
        put(value, count)
    bits += [0] * (-len(bits) % 8)
    return bytes(sum(bit << i for i, bit in enumerate(bits[n:n + 8])) for n in range(0, len(bits), 8))

def silence():
    ident = b"\x01vorbis" + struct.pack("<IBIiiiBB", 0, 1, 8000, 0, 0, 0, 0x88, 1)
    comment = b"\x03vorbis" + struct.pack("<I", 5) + b"jigsa" + struct.pack("<I", 0) + b"\x01"
    return (ogg_page([ident], 2, 0, 0) + ogg_page([comment, vorbis_setup()], 0, 0, 1)
            + ogg_page([b"\0", b"\0", b"\0"], 4, 256, 2))

os.makedirs(os.path.join(assets, "sounds"), exist_ok=True)
for name in ("button_all", "button_back", "button_go", "button_hint", "button_off", "button_on", "button_pic",
             "button_rotate", "coin", "difficulty", "main_win", "multiple_fix", "pay", "piece_drop", "piece_pick",
             "single_fix", "success", "wrong"):
    with open(os.path.join(assets, "sounds", name + ".ogg"), "wb") as f:
        f.write(silence())

def lottie(name, rgb):
    """A Lottie animation (zip with one JSON) of one square of colour rgb, for the Lottie views."""
    import zipfile
    shape = {"ty": "gr", "it": [{"ty": "rc", "d": 1, "s": {"a": 0, "k": [60, 60]}, "p": {"a": 0, "k": [0, 0]},
                                 "r": {"a": 0, "k": 8}},
                                {"ty": "fl", "c": {"a": 0, "k": [c / 255 for c in rgb] + [1]}, "o": {"a": 0, "k": 100}},
                                {"ty": "tr", "p": {"a": 0, "k": [0, 0]}, "a": {"a": 0, "k": [0, 0]},
                                 "s": {"a": 0, "k": [100, 100]}, "r": {"a": 0, "k": 0}, "o": {"a": 0, "k": 100}}]}
    layer = {"ddd": 0, "ind": 1, "ty": 4, "nm": name, "sr": 1, "ao": 0, "ip": 0, "op": 30, "st": 0, "bm": 0,
             "ks": {"o": {"a": 0, "k": 100}, "r": {"a": 0, "k": 0}, "p": {"a": 0, "k": [50, 50, 0]},
                    "a": {"a": 0, "k": [0, 0, 0]}, "s": {"a": 0, "k": [100, 100, 100]}}, "shapes": [shape]}
    data = {"v": "5.7.4", "fr": 30, "ip": 0, "op": 30, "w": 100, "h": 100, "nm": name, "ddd": 0, "assets": [],
            "layers": [layer]}
    folder = os.path.join(os.path.dirname(os.path.abspath(out)), "lottie")
    os.makedirs(folder, exist_ok=True)
    with zipfile.ZipFile(os.path.join(folder, name + ".zip"), "w") as z:
        z.writestr(zipfile.ZipInfo("data.json", (2020, 1, 1, 0, 0, 0)), json.dumps(data))

# The challenge screen's clock, the recommendation's like and the postcard's gift.
lottie("time", (250, 170, 40))
lottie("like", (230, 60, 90))
lottie("gift_open", (140, 60, 250))
