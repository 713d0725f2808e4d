precision mediump float;
uniform sampler2D textureId;
uniform sampler2D textureAlphaId;
varying vec2 vTexture;

void main() {
    gl_FragColor = vec4(texture2D(textureId, vTexture).rgb, texture2D(textureAlphaId, vTexture).r);
}
