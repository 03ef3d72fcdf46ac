#!/usr/bin/env python3
"""Writes the bundled catalogue into src/main/assets (run from the project root).

  home.txt    rows [name, showState, group...] (groups are indices of AppUtils.GROUP_NAMES)
  album.txt   rows [albumStringId, name, cover, showState, orderName...]
  second.txt  rows like home.txt, merged once after a server sync
  pc_images/<name>.png         2D picture: one pixel per cell, white = no cell
  pc_cover/<name>_cover.png    its uncoloured thumbnail (grey cells, 8 px each)
  pc_cover/<name>_shadow.png   album pictures only: the locked silhouette
  pc_three/<name>.bin          3D picture: "a:r g b" starts a colour, "b:x y z" adds a cube
  pc_three/<name>_cover.png    its thumbnail
  pc_cover/<name>.gif, <name>_animcover.zip, <name>_animcolor.zip
                               "Anim" pictures only: the GIF that is shared and saved, and the
                               Lottie animations (data.json) of the grid cover and the finish screen
"""
import json
import os
import struct
import zlib

OUT = "src/main/assets"
W = (255, 255, 255)

# 2D pictures: a palette letter per cell, "." is white.
PICTURES = {
    "heart_01": ({"r": (230, 57, 70), "p": (255, 143, 163), "d": (157, 2, 8)}, [
        "..........",
        ".dd....dd.",
        "drrd..drrd",
        "drprddrrrd",
        "drrrrrrrrd",
        ".drrrrrrd.",
        "..drrrrd..",
        "...drrd...",
        "....dd....",
        "..........",
    ]),
    "cat_01": ({"o": (244, 162, 97), "k": (60, 60, 60), "g": (42, 157, 143), "n": (231, 111, 81)}, [
        ".k......k.",
        "kok....kok",
        "kook..kook",
        "kooooooook",
        "kogoooogok",
        "kooonnoook",
        "koooooooko",
        ".kooooook.",
        "..kkkkkk..",
        "..........",
    ]),
    "flower_01": ({"y": (255, 209, 102), "p": (239, 71, 111), "g": (6, 214, 160)}, [
        "...pp.....",
        "..pyyp....",
        ".pyyyyp...",
        "..pyyp....",
        "...pp.....",
        "....g..g..",
        "....g.gg..",
        "...ggg....",
        "....g.....",
        "....g.....",
    ]),
    "cake_01": ({"c": (255, 214, 165), "s": (255, 112, 150), "b": (140, 80, 40), "r": (220, 20, 60)}, [
        "....r.....",
        "....b.....",
        "..ssssss..",
        ".ssssssss.",
        ".cccccccc.",
        ".bbbbbbbb.",
        ".cccccccc.",
        ".bbbbbbbb.",
        "..........",
        "..........",
    ]),
    "icecream_01": ({"m": (189, 224, 254), "s": (255, 175, 204), "w": (210, 150, 90)}, [
        "...sss....",
        "..sssss...",
        "..mmmmm...",
        ".mmmmmmm..",
        "..wwwww...",
        "..wwwww...",
        "...www....",
        "...www....",
        "....w.....",
        "..........",
    ]),
    "anim_01": ({"y": (255, 190, 11), "o": (251, 133, 0)}, [
        "....y.....",
        "....y.....",
        "...yyy....",
        "yyyyoyyyyy",
        ".yyoooyy..",
        "..yyoyy...",
        "..yy.yy...",
        ".yy...yy..",
        ".y.....y..",
        "..........",
    ]),
    "donut_01": ({"d": (210, 150, 90), "p": (255, 120, 180), "s": (90, 200, 250)}, [
        "..........",
        "...pppp...",
        "..pspppp..",
        ".pppdpsp..",
        ".ppd..dpp.",
        ".pspd.ppp.",
        "..dppspd..",
        "...dddd...",
        "..........",
        "..........",
    ]),
    "cookie_01": ({"c": (222, 170, 100), "k": (90, 50, 20)}, [
        "..........",
        "...cccc...",
        "..cckcccc.",
        ".cccccckc.",
        ".ckccccc..",
        ".ccccckcc.",
        "..ckcccc..",
        "...cccc...",
        "..........",
        "..........",
    ]),
    "sun_01": ({"y": (255, 200, 0), "o": (255, 140, 0)}, [
        "....o.....",
        ".o..o..o..",
        "..yyyyy...",
        ".yyyyyyy..",
        "oyyyyyyyo.",
        ".yyyyyyy..",
        "..yyyyy...",
        ".o..o..o..",
        "....o.....",
        "..........",
    ]),
    "moon_01": ({"m": (250, 220, 120), "n": (40, 50, 110)}, [
        "nnnnnnnnnn",
        "nnnmmmnnnn",
        "nnmmnnnnnn",
        "nmmnnnnnnn",
        "nmmnnnnnnn",
        "nmmnnnnnnn",
        "nnmmnnnnmn",
        "nnnmmmmnnn",
        "nnnnnnnnnn",
        "nnnnnnnnnn",
    ]),
    "tree_01": ({"g": (40, 160, 70), "b": (120, 70, 30), "r": (220, 30, 40)}, [
        "....g.....",
        "...ggg....",
        "..ggrgg...",
        "...ggg....",
        "..grgggg..",
        ".gggggrgg.",
        "....b.....",
        "....b.....",
        "..........",
        "..........",
    ]),
    "bird_01": ({"b": (58, 134, 255), "y": (255, 190, 11), "k": (30, 30, 30)}, [
        "..........",
        "...bbb....",
        "..bkbbb...",
        "yybbbbbb..",
        "..bbbbbbb.",
        "...bbbbbbb",
        "....bbbb..",
        ".....y.y..",
        "..........",
        "..........",
    ]),
}

# daily pictures: showState is the day's time stamp in seconds (noon UTC), newest first, no group
DAILY = [["tree_01", 1797249600], ["moon_01", 1796904000], ["sun_01", 1795176000]]
HOME = [["heart_01", 0, 1], ["cat_01", 0, 3, 7], ["cube_01", 0, 13], ["flower_01", 0, 5], ["anim_01", 0, 16]] + DAILY
ALBUM = [["desserts_01", "Desserts", "cake_01", 0, "cake_01", "icecream_01", "donut_01", "cookie_01"]]
SECOND = [["bird_01", 0, 3]]
ALBUM_PICTURES = ["cake_01", "icecream_01", "donut_01", "cookie_01"]
ANIM_PICTURES = ["anim_01"]


def png(path, pixels):
    """pixels: rows of (r, g, b)."""
    height, width = len(pixels), len(pixels[0])
    raw = b"".join(b"\0" + bytes(c for p in row for c in p) for row in pixels)

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff)

    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
                + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))


def grid(name):
    palette, rows = PICTURES[name]
    return [[palette.get(ch, W) for ch in row] for row in rows]


def scaled(cells, size, colour):
    return [[colour(cells[y // size][x // size]) for x in range(len(cells[0]) * size)] for y in range(len(cells) * size)]


def grey(p):
    if p == W:
        return W
    g = int(0.3 * p[0] + 0.59 * p[1] + 0.11 * p[2])
    g = 200 + g * 40 // 255
    return (g, g, g)


def shadow(p):
    return W if p == W else (120, 120, 130)


def write_2d(name, with_shadow):
    cells = grid(name)
    png(f"{OUT}/pc_images/{name}.png", cells)
    png(f"{OUT}/pc_cover/{name}_cover.png", scaled(cells, 8, grey))
    if with_shadow:
        png(f"{OUT}/pc_cover/{name}_shadow.png", scaled(cells, 8, shadow))


def gif(path, frames):
    """frames: rows of (r, g, b) each, all the same size; a looping GIF, codes kept at 3 bits."""
    height, width = len(frames[0]), len(frames[0][0])
    colours = sorted({p for frame in frames for row in frame for p in row})[:4]
    colours += [W] * (4 - len(colours))
    out = bytearray(b"GIF89a" + struct.pack("<HHBBB", width, height, 0xF1, 0, 0))
    out += bytes(c for p in colours for c in p)
    out += b"\x21\xFF\x0BNETSCAPE2.0\x03\x01\x00\x00\x00"
    for frame in frames:
        out += b"\x21\xF9\x04\x04\x32\x00\x00\x00"           # 0.5 s a frame
        out += b"\x2C" + struct.pack("<HHHHB", 0, 0, width, height, 0) + b"\x02"
        codes, bits, n = [], 0, 0
        pixels = [colours.index(p) for row in frame for p in row]
        for i in range(0, len(pixels), 2):
            codes += [4] + pixels[i:i + 2]                    # a clear code before the table grows
        codes.append(5)
        for code in codes:
            bits |= code << n
            n += 3
        data = bits.to_bytes((n + 7) // 8, "little")
        for i in range(0, len(data), 255):
            out += bytes([len(data[i:i + 255])]) + data[i:i + 255]
        out += b"\x00"
    out += b"\x3B"
    with open(path, "wb") as f:
        f.write(out)


def write_anim(name):
    """The GIF (the picture, then its orange cells white) and the two animations of an Anim picture."""
    import zipfile
    from lottie_placeholders import circle
    cells = grid(name)
    blink = [[W if p == (251, 133, 0) else p for p in row] for row in cells]
    gif(f"{OUT}/pc_cover/{name}.gif", [scaled(cells, 8, lambda p: p), scaled(blink, 8, lambda p: p)])
    for kind, rgb in (("animcover", [1.0, 0.75, 0.05]), ("animcolor", [0.98, 0.52, 0.0])):
        with zipfile.ZipFile(f"{OUT}/pc_cover/{name}_{kind}.zip", "w", zipfile.ZIP_DEFLATED) as z:
            z.writestr("data.json", json.dumps(circle(f"{name}_{kind}", rgb)))


def write_3d(name, layers, colours):
    """layers: bottom to top, each rows of palette letters (x to the right, z to the front)."""
    cubes = {}
    for y, layer in enumerate(layers):
        for z, row in enumerate(layer):
            for x, ch in enumerate(row):
                if ch != ".":
                    cubes.setdefault(ch, []).append((x - len(row) // 2, y, z - len(layer) // 2))
    lines = []
    for ch, (r, g, b) in colours.items():
        lines.append(f"a:{r / 255:.3f} {g / 255:.3f} {b / 255:.3f}")
        lines += [f"b:{x} {y} {z}" for x, y, z in cubes.get(ch, [])]
    os.makedirs(f"{OUT}/pc_three", exist_ok=True)
    with open(f"{OUT}/pc_three/{name}.bin", "w") as f:
        f.write("\n".join(lines) + "\n")
    # thumbnail: the model seen from the front, one grey cell per column
    front = [[W] * 5 for _ in layers]
    for ch, cells in cubes.items():
        for x, y, z in cells:
            front[len(layers) - 1 - y][x + 2] = colours[ch]
    return front


def main():
    for name in PICTURES:
        write_2d(name, name in ALBUM_PICTURES)
        if name in ANIM_PICTURES:
            write_anim(name)
    cube = write_3d("cube_01", [
        ["rrrrr", "rrrrr", "rrrrr"],
        ["rwwwr", "rwwwr", "rwwwr"],
        ["..b..", ".bbb.", "..b.."],
        [".....", "..r..", "....."],  # a red cube the base's red does not touch
    ], {"r": (230, 57, 70), "w": (250, 240, 220), "b": (58, 134, 255)})
    png(f"{OUT}/pc_three/cube_01_cover.png", scaled(cube, 16, grey))
    write_3d("tutorial_3d", [["rr", "rr"], ["bb", "bb"]], {"r": (230, 57, 70), "b": (58, 134, 255)})
    for file, rows in (("home.txt", HOME), ("album.txt", ALBUM), ("second.txt", SECOND)):
        with open(f"{OUT}/{file}", "w") as f:
            f.write(json.dumps(rows) + "\n")


if __name__ == "__main__":
    main()
