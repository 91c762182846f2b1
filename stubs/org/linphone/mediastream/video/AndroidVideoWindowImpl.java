// Stand-in for Linphone's AndroidVideoWindowImpl: watches the remote-video and preview surfaces and
// tells its listener when each becomes ready or is destroyed (no video is drawn). A GLSurfaceView
// rendering surface gets a renderer that draws nothing, so that the screens may pause and resume it.
package org.linphone.mediastream.video;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class AndroidVideoWindowImpl {

    public interface VideoWindowListener {
        void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface);

        void onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl vw);

        void onVideoPreviewSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface);

        void onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl vw);
    }

    private final SurfaceView renderingSurface;
    private final SurfaceView previewSurface;
    private volatile VideoWindowListener listener;
    private final SurfaceHolder.Callback renderingCallback;
    private final SurfaceHolder.Callback previewCallback;

    public AndroidVideoWindowImpl(SurfaceView renderingSurface, SurfaceView previewSurface,
                                  VideoWindowListener listener) {
        this.renderingSurface = renderingSurface;
        this.previewSurface = previewSurface;
        this.listener = listener;
        renderingCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                VideoWindowListener l = AndroidVideoWindowImpl.this.listener;
                if (l != null) {
                    l.onVideoRenderingSurfaceReady(AndroidVideoWindowImpl.this, AndroidVideoWindowImpl.this.renderingSurface);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                VideoWindowListener l = AndroidVideoWindowImpl.this.listener;
                if (l != null) {
                    l.onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl.this);
                }
            }
        };
        previewCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                VideoWindowListener l = AndroidVideoWindowImpl.this.listener;
                if (l != null) {
                    l.onVideoPreviewSurfaceReady(AndroidVideoWindowImpl.this, AndroidVideoWindowImpl.this.previewSurface);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                VideoWindowListener l = AndroidVideoWindowImpl.this.listener;
                if (l != null) {
                    l.onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl.this);
                }
            }
        };
        if (renderingSurface instanceof GLSurfaceView) {
            GLSurfaceView gl = (GLSurfaceView) renderingSurface;
            gl.setRenderer(new GLSurfaceView.Renderer() {
                public void onSurfaceCreated(GL10 unused, EGLConfig config) {
                }

                public void onSurfaceChanged(GL10 unused, int width, int height) {
                }

                public void onDrawFrame(GL10 unused) {
                }
            });
            gl.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        }
        watch(renderingSurface, renderingCallback);
        watch(previewSurface, previewCallback);
    }

    private void watch(SurfaceView view, SurfaceHolder.Callback callback) {
        if (view == null) {
            return;
        }
        SurfaceHolder holder = view.getHolder();
        holder.addCallback(callback);
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            callback.surfaceCreated(holder);
        }
    }

    /** Stops watching the surfaces; the listener hears nothing more. */
    public void release() {
        listener = null;
        if (renderingSurface != null) {
            renderingSurface.getHolder().removeCallback(renderingCallback);
        }
        if (previewSurface != null) {
            previewSurface.getHolder().removeCallback(previewCallback);
        }
    }
}
