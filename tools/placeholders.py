#!/usr/bin/env python3
"""Writes the placeholder drawables: one small solid-colour PNG per name (src/main/res/drawable).

A control with no word of its own carries one in its placeholder (WORDS): those are drawn four times as
large in drawable-xxxhdpi (the same size in dp), the word in a font the machine has (DejaVu Sans
Condensed Bold, through Pillow), white or dark, whichever reads better on the colour.

Run from the project root: python3 tools/placeholders.py   (needs Pillow: pip install pillow)
"""
import os
import struct
import subprocess
import zlib

RES = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'res')
OUT = os.path.join(RES, 'drawable')
OUT_WORDED = os.path.join(RES, 'drawable-xxxhdpi')
SCALE = 4

# name: (width, height, RRGGBB)
ART = {
    # badges screen and badge rows
    'bg_badge_bucket': (48, 16, '4FC3F7'), 'bg_badge_done': (48, 16, 'BDBDBD'), 'bg_badge_boom': (48, 16, 'FF8A65'),
    'bg_badge_hint': (48, 16, 'FFD54F'), 'badge_boom': (32, 32, 'FF7043'), 'badge_bucket': (32, 32, '29B6F6'),
    'badge_hint': (32, 32, 'FFCA28'), 'badge_boom2': (32, 32, 'F4511E'), 'badge_bucket2': (32, 32, '039BE5'),
    'badge_hint2': (32, 32, 'FFB300'), 'badges_bg': (36, 64, 'FFF3E0'),
    'ic_badge_bucket_done': (16, 16, '9E9E9E'), 'ic_badge_bucket_get': (16, 16, '0288D1'),
    'ic_badge_boom_done': (16, 16, '9E9E9E'), 'ic_badge_boom_get': (16, 16, 'E64A19'),
    'ic_badge_hint_done': (16, 16, '9E9E9E'), 'ic_badge_hint_get': (16, 16, 'FFA000'),
    # editor tools
    'bg_next_off': (24, 24, 'E0E0E0'), 'bg_next_on': (24, 24, '66BB6A'),
    'ic_edit_auto_off': (24, 24, 'B0BEC5'), 'ic_edit_auto_on': (24, 24, '43A047'),
    'ic_edit_boom_active': (24, 24, 'E64A19'), 'ic_edit_boom_normal': (24, 24, 'FF8A65'),
    'ic_edit_bucket_active': (24, 24, '0277BD'), 'ic_edit_bucket_normal': (24, 24, '4FC3F7'),
    'ic_edit_hint_active': (24, 24, 'FF8F00'), 'ic_edit_hint_normal': (24, 24, 'FFD54F'),
    'boost_bomb_icon': (24, 24, 'FF7043'), 'boost_hint_icon': (24, 24, 'FFCA28'), 'boost_magic_icon': (24, 24, 'AB47BC'),
    'boost_magic_yellom_icon': (24, 24, 'FDD835'), 'boost_neptune_blue_icon': (24, 24, '1E88E5'),
    'boost_neptune_icon': (24, 24, '26C6DA'), 'shape_tool_selected_bg': (24, 24, 'C5E1A5'),
    'clock_timer': (24, 24, '78909C'), 'ic_close': (24, 24, '757575'), 'loading': (24, 24, 'CFD8DC'),
    # finish screens
    'finish_bg': (36, 64, 'E8EAF6'), 'finish_icon_one': (24, 24, '3949AB'), 'finish_icon_two': (24, 24, '00897B'),
    'finish_icon_four': (24, 24, '8E24AA'), 'finish_icon_five': (24, 24, 'C0CA33'), 'finish_share': (24, 24, '1E88E5'),
    'finish_glow8': (24, 24, 'FFF59D'), 'finish_glow9': (24, 24, 'FFE082'), 'finish_glow10': (24, 24, 'FFCC80'),
    'finish_glow11': (24, 24, 'FFAB91'), 'finish_glow12': (24, 24, 'F48FB1'), 'finish_img': (32, 32, '9FA8DA'),
    # bottom bar
    'ic_tab_daily': (24, 24, '9E9E9E'), 'ic_tab_daily_selected': (24, 24, 'FF7043'),
    'ic_tab_draw': (24, 24, '9E9E9E'), 'ic_tab_draw_selected': (24, 24, 'FF7043'),
    'ic_tab_library': (24, 24, '9E9E9E'), 'ic_tab_library_selected': (24, 24, 'FF7043'),
    'ic_tab_works': (24, 24, '9E9E9E'), 'ic_tab_works_selected': (24, 24, 'FF7043'),
    # daily countdown digits
    **{'digit_%d' % d: (10, 14, '37474F') for d in range(10)},
    # lists and pictures
    'ic_work_more': (24, 24, '90A4AE'), 'placeholder': (32, 32, 'ECEFF1'), 'loading_gif': (32, 32, 'CFD8DC'),
    'blank_graphic': (32, 32, 'FAFAFA'), 'btn_photo_raw': (32, 32, '80CBC4'), 'daily_gift_back_small': (32, 32, 'EF9A9A'),
    'daily_gift_front_small': (32, 32, 'E57373'), 'daily_ok': (24, 24, '66BB6A'), 'draw_icon_more': (24, 24, '90A4AE'),
    'float_three_d': (16, 16, '7E57C2'), 'gif_new': (24, 16, 'EF5350'), 'ic_youxi': (24, 24, '5C6BC0'),
    'icon_arrow_black': (16, 16, '212121'), 'icon_arrow_normal': (16, 16, '9E9E9E'), 'item_default': (32, 32, 'ECEFF1'),
    'more': (24, 24, '90A4AE'), 'new_group_background': (32, 16, 'FFCDD2'), 'pc_diy_pic_new': (32, 32, 'B2DFDB'),
    'ph_small': (32, 32, 'ECEFF1'), 'sanse': (24, 24, 'FFB74D'), 'selected_album': (32, 32, 'FFE0B2'),
    'setting': (24, 24, '78909C'), 'top_fx': (36, 16, 'B3E5FC'), 'work_bj': (36, 64, 'F5F5F5'),
    # other screens
    'ic_notification_large': (64, 64, 'FF7043'), 'seek_bar_progress': (48, 4, '4DB6AC'),
    'rate_image': (64, 48, 'FFCC80'), 'splash_image': (96, 96, 'FF7043'), 'texture_cube': (64, 64, 'FFFFFF'),
    # controls that only layouts show: the back buttons (icon_arrow_* stay the palette's "done" mark), the
    # authoring editor's undo, the finish screens' replay, the Daily "get more" button (a nine-patch)
    'edit_three_back': (40, 40, '302560'), 'icon_back_black': (16, 16, '212121'),
    'icon_back_normal': (16, 16, '9E9E9E'), 'ic_undo': (16, 16, '212121'), 'finish_replay': (24, 24, '4CAF50'),
    'btn_get_more': (120, 48, 'FF7A99'),
    # the dialogs' bars: confirm the gift's choice, the tutorial's next page, watch the video
    'btn_ok': (120, 48, '43A047'), 'btn_next': (120, 48, '1E88E5'), 'btn_watch': (120, 48, 'FF7043'),
}

WORDS = {
    # editor tools (2D, 3D, old and authoring editors); active and normal stay told apart by colour
    'ic_edit_hint_active': 'Hint', 'ic_edit_hint_normal': 'Hint', 'ic_edit_boom_active': 'Bomb',
    'ic_edit_boom_normal': 'Bomb', 'ic_edit_bucket_active': 'Bucket', 'ic_edit_bucket_normal': 'Bucket',
    'ic_edit_auto_on': 'Zoom', 'ic_edit_auto_off': 'Zoom', 'ic_undo': 'Undo',
    # the gift's effect choices (selected and not) and the reward preview
    'boost_hint_icon': 'Hint', 'boost_magic_yellom_icon': 'Hint', 'boost_bomb_icon': 'Bomb',
    'boost_magic_icon': 'Bomb', 'boost_neptune_icon': 'Bucket', 'boost_neptune_blue_icon': 'Bucket',
    # finish screens: 2D (finish_icon_*) and 3D (finish_glow*) save and share row, replay, watermark card
    'finish_icon_four': 'Save', 'finish_icon_five': 'Facebook', 'finish_icon_one': 'Instagram',
    'finish_icon_two': 'Share', 'finish_glow11': 'Save', 'finish_glow8': 'Facebook', 'finish_glow9': 'Instagram',
    'finish_glow10': 'Share', 'finish_replay': 'Replay', 'finish_bg': 'No\nmark', 'finish_img': 'No\nmark',
    # back, close, settings, get more
    'edit_three_back': 'Back', 'icon_back_black': 'Back', 'icon_back_normal': 'Back', 'ic_close': 'Close',
    'setting': 'Settings', 'btn_get_more': 'Get more', 'btn_ok': 'OK', 'btn_next': 'Next', 'btn_watch': 'Watch',
    # the Daily countdown
    **{'digit_%d' % d: str(d) for d in range(10)},
}
OVALS = {'edit_three_back'}
NINE_PATCHES = {'btn_get_more', 'btn_ok', 'btn_next', 'btn_watch'}


def png(width, height, rgb):
    r, g, b = bytes.fromhex(rgb)
    row = b'\x00' + bytes((r, g, b, 255)) * width
    raw = row * height

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff)

    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', width, height, 8, 6, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))


def gif(width, height, rgb):
    """One-frame, one-colour GIF (for the drawables the code loads with Glide's asGif()): 3-bit LZW codes,
    a clear code before every two pixels so the code size never grows."""
    codes = []
    for i in range(width * height):
        codes += [4, 0] if i % 2 == 0 else [0]
    bits, n, data = 0, 0, bytearray()
    for code in codes + [5]:
        bits, n = bits | code << n, n + 3
        while n >= 8:
            data.append(bits & 255)
            bits, n = bits >> 8, n - 8
    data.append(bits & 255)
    blocks = b''.join(bytes([len(data[i:i + 255])]) + data[i:i + 255] for i in range(0, len(data), 255))
    return (b'GIF89a' + struct.pack('<HHBBB', width, height, 0x80, 0, 0) + bytes.fromhex(rgb) + b'\x00\x00\x00'
            + b',' + struct.pack('<HHHHB', 0, 0, width, height, 0) + b'\x02' + blocks + b'\x00;')


GIFS = {'placeholder'}


def font_file():
    try:
        found = subprocess.run(['fc-match', '-f', '%{file}', 'DejaVu Sans Condensed:bold'],
                               capture_output=True, text=True).stdout
    except OSError:
        found = ''
    return found if found.endswith('.ttf') else '/usr/share/fonts/truetype/dejavu/DejaVuSansCondensed-Bold.ttf'


def worded(width, height, rgb, word, oval=False, nine=False):
    """The solid shape SCALE times as large with the word centred on it; a nine-patch stretches round the word."""
    from io import BytesIO
    from PIL import Image, ImageDraw, ImageFont
    w, h = width * SCALE, height * SCALE
    colour = tuple(bytes.fromhex(rgb))

    def luminance(c):
        c = [v / 255 for v in c]
        c = [v / 12.92 if v <= 0.03928 else ((v + 0.055) / 1.055) ** 2.4 for v in c]
        return 0.2126 * c[0] + 0.7152 * c[1] + 0.0722 * c[2]
    bg = luminance(colour)
    ink = (255, 255, 255) if (1.05 / (bg + 0.05)) >= (bg + 0.05) / (luminance((33, 33, 33)) + 0.05) else (33, 33, 33)
    image = Image.new('RGBA', (w, h), (0, 0, 0, 0))
    draw = ImageDraw.Draw(image)
    if oval:
        draw.ellipse((0, 0, w - 1, h - 1), fill=colour + (255,))
    else:
        draw.rectangle((0, 0, w - 1, h - 1), fill=colour + (255,))
    box_w, box_h = w * (0.6 if oval else 0.86), h * (0.5 if oval or nine else 0.8)
    size = h
    while size > 4:
        font = ImageFont.truetype(font_file(), size)
        left, top, right, bottom = draw.multiline_textbbox((0, 0), word, font=font, spacing=0, align='center')
        if right - left <= box_w and bottom - top <= box_h:
            break
        size -= 1
    draw.multiline_text(((w - (right - left)) / 2 - left, (h - (bottom - top)) / 2 - top), word, font=font,
                        fill=ink + (255,), spacing=0, align='center')
    if nine:
        # one-pixel frame: stretch the ends beside and above/below the word, the content is the whole image
        margin_x, margin_y = int((w - (right - left)) / 2) - 2, int((h - (bottom - top)) / 2) - 2
        framed = Image.new('RGBA', (w + 2, h + 2), (0, 0, 0, 0))
        framed.paste(image, (1, 1))
        black = (0, 0, 0, 255)
        for x in list(range(1, margin_x + 1)) + list(range(w - margin_x + 1, w + 1)):
            framed.putpixel((x, 0), black)
        for y in list(range(1, margin_y + 1)) + list(range(h - margin_y + 1, h + 1)):
            framed.putpixel((0, y), black)
        for x in range(1, w + 1):
            framed.putpixel((x, h + 1), black)
        for y in range(1, h + 1):
            framed.putpixel((w + 1, y), black)
        image = framed
    out = BytesIO()
    image.save(out, 'PNG', optimize=True)
    return out.getvalue()


if __name__ == '__main__':
    for folder in (OUT, OUT_WORDED):
        os.makedirs(folder, exist_ok=True)
    for name, (w, h, colour) in sorted(ART.items()):
        if name in WORDS:
            folder, other = OUT_WORDED, OUT
            data = worded(w, h, colour, WORDS[name], name in OVALS, name in NINE_PATCHES)
            file = name + ('.9.png' if name in NINE_PATCHES else '.png')
        else:
            folder, other = OUT, OUT_WORDED
            data = (gif if name in GIFS else png)(w, h, colour)
            file = name + ('.gif' if name in GIFS else '.png')
        with open(os.path.join(folder, file), 'wb') as f:
            f.write(data)
        for stale in (name + '.png', name + '.9.png', name + '.gif', name + '.xml'):
            if os.path.exists(os.path.join(other, stale)):
                os.remove(os.path.join(other, stale))
    print('wrote %d placeholders (%d with a word) to %s' % (len(ART), len(WORDS), os.path.normpath(RES)))
