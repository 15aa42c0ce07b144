/*
 * Builds a GPU filter that turns frames from an external OES texture, such as camera or decoder
 * output, into grayscale contour images. The vertex stage moves each vertex by uMVPMatrix and maps
 * its texture coordinate through uSTMatrix. The fragment stage samples a 5x5 neighbourhood spaced
 * by singleStepOffset and takes the per-channel maximum and the average luma over those pixels. It
 * then divides the pixel's luma by the neighbourhood's maximum luma, for example 0.3 / 0.6 = 0.5.
 * The result is output as gray, and the original alpha is kept.
 */
package unnamed;

public class ContourFilterProgram extends GlFilter {
    private static final String VERTEX_SHADER = "uniform mat4 uMVPMatrix;\nuniform mat4 uSTMatrix;\nattribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 vTextureCoord;\nvoid main() {\n  gl_Position = uMVPMatrix * aPosition;\n  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n}\n";
    /**
     * W holds the Rec. 601 luma weights, and dot(rgb, W) turns a colour into its brightness. The
     * loops run from -2 to 2, so they take 25 samples, which is why threshold is divided by 25.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
                    "precision mediump float;\n" +
                    "uniform samplerExternalOES sTexture;\n" +
                    "varying highp vec2 vTextureCoord;\n" +
                    "uniform vec2 singleStepOffset; \n" +
                    "uniform float strength;\n" +
                    "const highp vec3 W = vec3(0.299,0.587,0.114);\n" +
                    "void main()\n" +
                    "{ \n" +
                    "  float threshold = 0.0;\n" +
                    "  vec4 oralColor = texture2D(sTexture, vTextureCoord);\n" +
                    "  vec3 maxValue = vec3(0.,0.,0.);\n" +
                    "  for(int i = -2; i<=2; i++)\n" +
                    "  {\n" +
                    "    for(int j = -2; j<=2; j++)\n" +
                    "    {\n" +
                    "      vec4 tempColor = texture2D(sTexture, vTextureCoord+singleStepOffset*vec2(i,j));\n" +
                    "      maxValue.r = max(maxValue.r,tempColor.r);\n" +
                    "      maxValue.g = max(maxValue.g,tempColor.g);\n" +
                    "      maxValue.b = max(maxValue.b,tempColor.b);\n" +
                    "      threshold += dot(tempColor.rgb, W);\n" +
                    "    }\n" +
                    "  }\n" +
                    "  float gray1 = dot(oralColor.rgb, W);\n" +
                    "  float gray2 = dot(maxValue, W);\n" +
                    "  float contour = gray1 / gray2;\n" +
                    "  threshold = threshold / 25.;\n" +
                    "  float alpha = max(1.0,gray1>threshold?1.0:(gray1/threshold));\n" +
                    "  float result = contour * alpha + (1.0-alpha)*gray1;\n" +
                    "  gl_FragColor = vec4(vec3(result,result,result), oralColor.w);\n" +
                    "} ";

    /**
     * Passes both shader sources to GlFilter, which owns compiling and drawing them.
     */
    public ContourFilterProgram() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
