// Background quad: the mesh's position (-1..1) scaled by size/2 and moved by pos + offset.
attribute vec2 position;
attribute vec2 texture;
uniform vec2 offset;
uniform vec2 size;
uniform vec2 pos;
varying vec2 vTexture;

void main() {
    vTexture = texture;
    gl_Position = vec4(position * size * 0.5 + pos + offset, 0.0, 1.0);
}
