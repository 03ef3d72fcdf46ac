// A cube's face: its colour (grey until painted right, then the picture colour) shaded per face
// by the vertex colour, textured, with a darker tint while the cube's colour is selected and a
// red tint while it is painted wrong.
precision mediump float;
uniform sampler2D u_Texture;
uniform float f_Scale;
uniform vec4 v_Gray;
uniform bool b_Chosen;
uniform bool b_Wrong;
uniform bool b_Correct;
uniform vec2 v_TexTrans;
uniform bool b_Thumbnail;
varying vec4 v_Color;
varying vec2 v_TexCoordinate;

void main() {
    vec4 texel = texture2D(u_Texture, v_TexCoordinate + v_TexTrans);
    vec3 base = v_Gray.rgb;
    if (!b_Correct && !b_Thumbnail) {
        if (b_Chosen) {
            base = mix(base, vec3(0.35), 0.5 + 0.3 * f_Scale);
        }
        if (b_Wrong) {
            base = mix(base, vec3(1.0, 0.0, 0.0), 0.4);
        }
    }
    gl_FragColor = vec4(base * v_Color.rgb * texel.rgb, 1.0);
}
