// Deformable mesh: texture is the point's grid coordinate (u left to right, v top to bottom),
// placed as SchwabbelLayer.getXIndex/getYIndex map a touch to a cell, plus the point's
// displacement position.xy (screen y grows downwards). position.z is the point's mass.
attribute vec3 position;
attribute vec2 texture;
uniform vec2 offset;
uniform vec2 size;
uniform vec2 pos;
uniform vec4 textureLive;
varying vec2 vTexture;

void main() {
    vTexture = textureLive.xy + texture * textureLive.zw;
    vec2 base = pos + offset + vec2(size.x * (texture.x - 0.5), -size.y * (texture.y - 0.5));
    gl_Position = vec4(base + vec2(position.x, -position.y), 0.0, 1.0);
}
