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

HOME = [["heart_01", 0, 1], ["cat_01", 0, 3, 7], ["cube_01", 0, 13], ["flower_01", 0, 5]]
ALBUM = [["desserts_01", "Desserts", "cake_01", 0, "cake_01", "icecream_01"]]
SECOND = [["bird_01", 0, 3]]
ALBUM_PICTURES = ["cake_01", "icecream_01"]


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
    cube = write_3d("cube_01", [
        ["rrrrr", "rrrrr", "rrrrr"],
        ["rwwwr", "rwwwr", "rwwwr"],
        ["..b..", ".bbb.", "..b.."],
    ], {"r": (230, 57, 70), "w": (250, 240, 220), "b": (58, 134, 255)})
    png(f"{OUT}/pc_three/cube_01_cover.png", scaled(cube, 16, grey))
    write_3d("tutorial_3d", [["rr", "rr"], ["bb", "bb"]], {"r": (230, 57, 70), "b": (58, 134, 255)})
    for file, rows in (("home.txt", HOME), ("album.txt", ALBUM), ("second.txt", SECOND)):
        with open(f"{OUT}/{file}", "w") as f:
            f.write(json.dumps(rows) + "\n")


if __name__ == "__main__":
    main()
