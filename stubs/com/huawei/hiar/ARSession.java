// Plain stand-in for HUAWEI AR Engine com.huawei.hiar.ARSession (not served): AR Engine is not installed, so no
// session can be made; its members exist for the code that drives a session.
package com.huawei.hiar;

import android.content.Context;

import com.huawei.hiar.exceptions.ARUnavailableServiceNotInstalledException;

import java.util.Collection;

public class ARSession {
    public ARSession(Context context) {
        // Always throws here, so no session is ever made; AR Engine throws this only when it is
        // not installed.
        throw new ARUnavailableServiceNotInstalledException();
    }

    public void configure(ARConfigBase config) {
        throw new IllegalStateException();
    }

    public void resume() {
        throw new IllegalStateException();
    }

    public void pause() {
    }

    public void stop() {
    }

    public ARFrame update() {
        throw new IllegalStateException();
    }

    public void setCameraTextureName(int textureId) {
    }

    public void setDisplayGeometry(int displayRotation, int widthPx, int heightPx) {
    }

    public <T extends ARTrackable> Collection<T> getAllTrackables(Class<T> filterType) {
        throw new IllegalStateException();
    }
}
