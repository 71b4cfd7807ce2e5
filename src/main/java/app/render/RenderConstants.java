/*
 * Holds shared rendering constants as static fields: projection planes, timing, counts, color and
 * axis vectors, a lazily built scaled-and-rotated transform, and full-screen quad geometry. The
 * instance getters return the static arrays themselves rather than copies, so writing into a
 * returned array changes it for every user. The rotated matrix is computed once, on the first
 * getRotatedMatrix call, and is then reused.
 */
package app.render;

import android.opengl.Matrix;

import androidx.compose.runtime.internal.StabilityInferred;

import com.cyroro.gccljsw.StringDecoder;

import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.IntIterator;

import org.jetbrains.annotations.NotNull;

import kotlin.ranges.IntRange;

@StabilityInferred(parameters = 0)
public final class RenderConstants {
    public static final float CAMERA_SCALE = 0.8157F;
    public static final float NEAR_PLANE = 0.1f;
    public static final float FAR_PLANE = 100;

    /* 动画持续时间，毫秒 */
    public static final int ANIMATION_DURATION_MS = 1000;

    @NotNull
    public static final String LABEL_TEXT_A = StringDecoder.decode("", "");

    @NotNull
    public static final String LABEL_TEXT_B = StringDecoder.decode("", "");

    @NotNull
    public static final String LABEL_TEXT_C = StringDecoder.decode("", "");

    public static final float ROTATION_ANGLE = 315.0f;
    public static final int GRID_SIZE = 16;
    public static final float LINE_WIDTH = 0.15f;

    @NotNull
    public static final String LABEL_TEXT_D = StringDecoder.decode("", "");

    @NotNull
    public static final String LABEL_TEXT_E = StringDecoder.decode("", "");

    @NotNull
    public static final String LABEL_TEXT_F = StringDecoder.decode("", "");

    public static final int SEGMENT_COUNT = 3;
    public static final float PADDING_RATIO = 0.1f;
    public static final float STROKE_RATIO = 0.1f;

    @NotNull
    public static final String LABEL_TEXT_G = StringDecoder.decode("", "");

    @NotNull
    public static final String LABEL_TEXT_H = StringDecoder.decode("", "");

    public static final int CIRCLE_SEGMENTS = 12;

    public static final int BAR_COUNT = 4;
    public static final int BAR_GAP = 0x2;
    public static final int DOT_SIZE = 16;
    public static final int MARGIN = 4;
    public static final int TICK_COUNT = 4;
    public static final int RING_COUNT = 4;
    public static final int LABEL_COUNT = 16;
    public static final int COORDS_PER_VERTEX = 8;

    @NotNull
    public static final float[] COLORS_PRIMARY = {66.0f, 133.0f, 244.0f, 255.0f};

    @NotNull
    public static final float[] COLORS_SECONDARY = {66.0f, 133.0f, 244.0f, 255.0f};

    @NotNull
    public static final float[] AXIS_Y = {0.0f, 1.0f, 0.0f, 0.0f};

    @NotNull
    public final float[] getAxisY() {
        return AXIS_Y;
    }

    @NotNull
    public static final Lazy ROTATED_MATRIX = LazyKt.lazy(RenderConstants::createRotatedMatrix
    );

    /* 单位矩阵前三个对角元素缩放后绕y轴旋转 */
    public static final float[] createRotatedMatrix() {
        float[] rotatedMatrix = new float[16];
        Matrix.setIdentityM(rotatedMatrix, 0);
        int numSegments = SEGMENT_COUNT;
        Iterator iterator = new IntRange(0, numSegments - 1).iterator();
        while (iterator.hasNext()) {
            int index = ((IntIterator) iterator).nextInt();
            // Index times five walks the diagonal of the column-major 4x4 matrix. Indices 0, 1 and
            // 2 give elements 0, 5 and 10, the x, y and z scale entries, and each is set to 0.15
            // while element 15 stays 1.
            rotatedMatrix[index * (numSegments + 2)] = LINE_WIDTH;
        }
        // Multiplies in a 315 degree rotation about the y axis. Because the scale above is
        // uniform, the result equals scaling by 0.15 and rotating by 315 degrees in either order.
        Matrix.rotateM(rotatedMatrix, 0, ROTATION_ANGLE, 0.0f, 1.0f, 0.0f);
        return rotatedMatrix;
    }

    @NotNull
    public final float[] getRotatedMatrix() {
        // The cast is needed because the raw Lazy type yields Object.
        return (float[]) ROTATED_MATRIX.getValue();
    }
    /* 2D triangle strip rectangle vertexes
     * 二维矩形顶点坐标（x，y平面）
     * 索引顺序按triangle strip排列：
     * 左上->左下->右上->右下
     */
    @NotNull
    public static final float[] VERTEX_COORDS = {-1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f, -1.0f};

    /* triangle strip rectangle texture coordinates
     * 纹理坐标，与顶点坐标一一对应
     */
    @NotNull
    public static final float[] TEXTURE_COORDS = {0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f};

    /**
     * Holds two floats per vertex for four vertices. Drawn as a triangle strip, the first three
     * and the last three vertices form the two triangles that cover the square from -1 to 1.
     */
    @NotNull
    public final float[] getVertexCoords() {
        return VERTEX_COORDS;
    }

    @NotNull
    public final float[] getTextureCoords() {
        // The first texture pair goes with vertex y = 1, so the top of the quad samples v = 0 and
        // v grows downward while y grows upward.
        return TEXTURE_COORDS;
    }

    @NotNull
    public static final RenderConstants INSTANCE = new RenderConstants();

    @NotNull
    public final float[] getColorsPrimary() {
        return COLORS_PRIMARY;
    }

    @NotNull
    public final float[] getColorsSecondary() {
        return COLORS_SECONDARY;
    }
}
