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
    write("daily_gift_before.zip", circle("daily_gift_before", [1.0, 0.49, 0.6]))        # Daily: the wrapped gift
    write("daily_gift_after_new.zip", circle("daily_gift_after_new", [1.0, 0.85, 0.3]))  # Daily: the gift opens
    write("tutorial_zoom.zip", circle("tutorial_zoom", [0.55, 0.8, 1.0]))     # "How to color": zoom
    write("tutorial_click.zip", circle("tutorial_click", [1.0, 0.49, 0.6]))   # "How to color": tap
    write("tutorial_long.zip", circle("tutorial_long", [0.6, 0.85, 0.5]))     # "How to color": hold and drag
    write("tutorial_effect.zip", circle("tutorial_effect", [1.0, 0.85, 0.3])) # "How to color": boosters
    write("tutorial_3d_zoom.zip", circle("tutorial_3d_zoom", [0.55, 0.8, 1.0]))      # "How to color 3D": zoom
    write("tutorial_3d_move.zip", circle("tutorial_3d_move", [0.7, 0.6, 1.0]))       # "How to color 3D": move
    write("tutorial_3d_rotate.zip", circle("tutorial_3d_rotate", [0.6, 0.85, 0.5]))  # "How to color 3D": rotate
    write("tutorial_3d_click.zip", circle("tutorial_3d_click", [1.0, 0.49, 0.6]))    # "How to color 3D": tap
    write("tutorial_3d_long.zip", circle("tutorial_3d_long", [1.0, 0.7, 0.4]))       # "How to color 3D": hold and drag
    write("tutorial_3d_effect.zip", circle("tutorial_3d_effect", [1.0, 0.85, 0.3]))  # "How to color 3D": boosters
    write("badge_earned_start.zip", circle("badge_earned_start", [1.0, 0.85, 0.3]))  # badge earned: burst
    write("badge_earned_loop.zip", circle("badge_earned_loop", [1.0, 0.93, 0.45]))   # badge earned: glow
