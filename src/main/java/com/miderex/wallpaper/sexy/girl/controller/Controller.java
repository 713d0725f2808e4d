/*
 * Acts as a GLSurfaceView that is also its own renderer, building the Model and the View and
 * driving both from the GL thread. Each frame measures the seconds since the last one, lets the
 * model process input and update, has the view draw, then sleeps so a frame lasts about
 * THREAD_SLEEP milliseconds. Linear-acceleration and gravity readings reach the schwabbelScene
 * sensor listener only between onResume and onPause. Each surface change re-initialises the model
 * and restarts the frame clock.
 */
package com.miderex.wallpaper.sexy.girl.controller;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.miderex.wallpaper.sexy.girl.model.Model;
import com.miderex.wallpaper.sexy.girl.view.View;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Controller extends GLSurfaceView implements GLSurfaceView.Renderer {

    // reference to the view
    public View view;
    // reference to the model
    public Model model;

    public Context context;

    private double currentFrameStart;
    private double lastFrameTime;
    public float delta;

    private SensorManager sensorManager;
    Sensor sensorLinear;
    Sensor sensorGravity;
    /**
     * Target frame length in milliseconds; 36 ms caps drawing near 27.8 frames per second.
     */
    final int THREAD_SLEEP = 36;
    private int sleepTimer = 0;
    private int sleepDelta = 0;
    public int width;
    public int height;
    public int rotation;
    public boolean isPreview = false;
    Display display;

    public Controller(Context c) {
        super(c);
        isPreview = false;

        // GLSurfaceView requires both EGL settings before setRenderer: an OpenGL ES 2 context with
        // 8-bit RGBA, a 16-bit depth buffer and no stencil.
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);

        // The model gets this controller and the view gets the model, so both exist before
        // setRenderer starts the GL thread that calls back into them.
        model = new Model(c, this);
        view = new View(c, model);
        setRenderer(this);
        display = ((WindowManager) c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        sensorManager = (SensorManager) c.getSystemService(Context.SENSOR_SERVICE);
        sensorLinear = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        sensorGravity = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);

    }

    public Controller(Context c, boolean isPreview) {
        this(c);
        this.isPreview = isPreview;
    }

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Log.e("Controller", "onSurfaceCreated");

        view.onSurfaceCreated();
    }

    @Override
    public void onResume() {
        super.onResume();
        sensorManager.registerListener(model.schwabbelScene.sensorListener, sensorLinear, SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(model.schwabbelScene.sensorListener, sensorGravity, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(getClass().getSimpleName(), "onPause()");
        sensorManager.unregisterListener(model.schwabbelScene.sensorListener, sensorLinear);
        sensorManager.unregisterListener(model.schwabbelScene.sensorListener, sensorGravity);
        model.dispose();
    }




    public void reset() {
        Log.e("Controller", "reset");
    }

    public void onDrawFrame(GL10 gl) {// Updates the model and draws a frame, then sleeps to cap the frame rate

        currentFrameStart = System.nanoTime();
        // Nanoseconds to seconds: two frames 36,000,000 ns apart give delta 0.036.
        delta = (float) ((currentFrameStart - lastFrameTime) / 1000000000f);
        lastFrameTime = currentFrameStart;
        model.processInput();
        model.update(delta);
        view.onDrawFrame();
        // A 10 ms frame leaves sleepTimer at 26. A 35 ms frame leaves 1, and longer frames leave
        // zero or less, and only values above 1 lead to a sleep, which blocks the GL thread
        // itself.
        sleepDelta = (int) ((System.nanoTime() - currentFrameStart) / 1000000);
        sleepTimer = THREAD_SLEEP - sleepDelta;
        if (sleepTimer > 1) {
            try {
                Thread.sleep(sleepTimer);
            } catch (InterruptedException e) {
            }
        }
    }

    public boolean onTouchEvent(MotionEvent e) {
        // Only the first event is stored while touched is set; later ones do not replace it. Every
        // event still goes on to the motion listener. A copy is stored, since the framework
        // recycles the event after dispatch.
        if (!model.touched) {
            model.motionEvent = MotionEvent.obtain(e);
            model.touched = true;
        }
        // The listener is called with a null view. Returning true claims the gesture, so the
        // framework keeps delivering its later events.
        model.schwabbelScene.motionListener.onTouch(null, e);
        return true;
    }





    public void onOffsetChange(float xOffset) {
        if(!isPreview) {
            model.offset = xOffset;
            model.onOffsetChange(model.offset);
        }
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
    };

    public void onSurfaceChanged(GL10 gl, int width, int height) {


            // The view adapts to the new size first, then the model gets onSurfaceChanged and
            // init, and touched is cleared so the next touch is stored. The frame clock restarts
            // last, so time spent in init is not counted in the next delta.
            view.onSurfaceChanged(width, height);
            this.width = width;
            this.height = height;
            model.onSurfaceChanged();
            model.touched = false;
            model.init();
            resetDelta();

            rotation = display.getRotation();

    };

    public void resetDelta() {
        lastFrameTime = System.nanoTime();
    }

}
