/*
 * Mutable value holder for a frame count, a frames-per-second rate and the time of the last drawn
 * frame. It has data-class style members: positional component accessors, copy, field-wise
 * equality with a matching hashCode, and getters and setters. The fields are public and settable,
 * so an instance used as a hash key changes its hash when it is mutated.
 */
package app.render;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 帧率
 */
@StabilityInferred(parameters = 0)
public final class FramePerSecond {
    public static final int STABILITY = 8;
    /* 帧总数 */
    public int frameTotal;
    /* fps 帧率 */
    public float fps;
    /* 上一次绘制的时间 */
    public long lastFrameTime;

    public FramePerSecond(int frameTotal, float fps, long lastFrameTime) {
        this.frameTotal = frameTotal;
        this.fps = fps;
        this.lastFrameTime = lastFrameTime;
    }

    /* mask中置位的参数沿用source的对应字段 */
    public static FramePerSecond copy$default(FramePerSecond source, int frameTotal, float fps, long lastFrameTime, int mask, Object marker) {
        // Bit 1 keeps frameTotal, bit 2 keeps fps and bit 4 keeps lastFrameTime from source. For
        // example, mask 5 takes only the given fps and copies the other two fields. The marker
        // argument is ignored.
        return source.copy((mask & 1) != 0 ? source.frameTotal : frameTotal, (mask & 2) != 0 ? source.fps : fps, (mask & 4) != 0 ? source.lastFrameTime : lastFrameTime);
    }

    public final int component1() {
        return frameTotal;
    }

    public final float component2() {
        return fps;
    }

    public final long component3() {
        return lastFrameTime;
    }

    @NotNull
    public final FramePerSecond copy(
        int frameTotal,
        float fps,
        long lastFrameTime
    ) {
        return new FramePerSecond(frameTotal, fps, lastFrameTime);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FramePerSecond)) {
            return false;
        }
        FramePerSecond that = (FramePerSecond) other;
        if (frameTotal != that.frameTotal) {
            return false;
        }
        // Float.compare is used instead of ==, so two NaN rates count as equal and 0.0 differs
        // from -0.0, which matches Float.hashCode.
        if (Float.compare(fps, that.fps) != 0) {
            return false;
        }
        return lastFrameTime == that.lastFrameTime;
    }

    public final float getFps() {
        return fps;
    }

    public final int getFrameTotal() {
        return frameTotal;
    }

    public final long getLastFrameTime() {
        return lastFrameTime;
    }

    @Override
    public int hashCode() {
        // Combines the three field hashes in field order with multiplier 31, so instances that are
        // equal by equals hash alike.
        return (Integer.hashCode(frameTotal) * 31 + Float.hashCode(fps)) * 31 + Long.hashCode(lastFrameTime);
    }

    public final void setFps(float fps) {
        this.fps = fps;
    }

    public final void setFrameTotal(int frameTotal) {
        this.frameTotal = frameTotal;
    }

    public final void setLastFrameTime(long lastFrameTime) {
        this.lastFrameTime = lastFrameTime;
    }

    @Override
    @NotNull
    public String toString() {
        return "FramePerSecond(frameTotal=" + frameTotal + ", fps=" + fps + ", lastFrameTime=" + lastFrameTime + ")";
    }
}
