#!/usr/bin/env python3
"""Writes the placeholder Lottie animations the editor plays (src/main/assets/lottie/*.zip):
one solid circle each, as a zip holding data.json the way the app loads them."""
import json, os, zipfile

HERE = os.path.dirname(os.path.abspath(__file__))
OUT = os.path.join(HERE, "..", "src", "main", "assets", "lottie")

def circle(name, rgb):
    return {"v": "5.5.2", "fr": 30, "ip": 0, "op": 30, "w": 200, "h": 200, "nm": name, "ddd": 0,
            "assets": [],
            "layers": [{"ddd": 0, "ind": 1, "ty": 4, "nm": "circle", "sr": 1, "ao": 0,
                        "ks": {"o": {"a": 0, "k": 100}, "r": {"a": 0, "k": 0},
                               "p": {"a": 0, "k": [100, 100, 0]}, "a": {"a": 0, "k": [0, 0, 0]},
                               "s": {"a": 0, "k": [100, 100, 100]}},
                        "shapes": [{"ty": "el", "nm": "e", "p": {"a": 0, "k": [0, 0]}, "s": {"a": 0, "k": [120, 120]}},
                                   {"ty": "fl", "nm": "f", "c": {"a": 0, "k": rgb + [1]}, "o": {"a": 0, "k": 100}}],
                        "ip": 0, "op": 30, "st": 0, "bm": 0}]}

def write(file_name, anim):
    os.makedirs(OUT, exist_ok=True)
    with zipfile.ZipFile(os.path.join(OUT, file_name), "w", zipfile.ZIP_DEFLATED) as z:
        z.writestr("data.json", json.dumps(anim))

if __name__ == "__main__":
    write("edit_highlight.zip", circle("edit_highlight", [1.0, 0.85, 0.3]))  # picture completed
    write("ad.zip", circle("ad", [1.0, 0.49, 0.6]))                          # the gift in the editor
    write("finish_bg.zip", circle("finish_bg", [0.55, 0.8, 1.0]))             # finish screen: confetti
    write("stars.zip", circle("stars", [1.0, 0.93, 0.45]))                     # finish screen: stars
    write("highlight.zip", circle("highlight", [1.0, 1.0, 0.8]))               # finish screen: shine
