/*
 * Plays a looping frame animation on an ImageView. create reads the drawable ids from an array
 * resource and works out the delay between frames. createAnimation binds that frame list to one
 * image. The FrameAnimation then reposts itself on a Handler until stop is called.
 */
package cmj.app_square.animutils;

import android.content.res.TypedArray;
import android.os.Handler;
import android.widget.ImageView;

import cmj.baselibrary.common.BaseApplication;

/**
 * Frame animations from an array of drawables, played at a number of frames a second.
 */
public class AnimationsContainer {
    private final int[] frames;
    private final int delay;

    private AnimationsContainer(int[] frames, int fps) {
        this.frames = frames;
        // Whole milliseconds by integer division: 12 fps gives 83 ms, 24 gives 41.
        this.delay = 1000 / fps;
    }

    /** The frames of the array resource arrayRes, fps frames a second. */
    public static AnimationsContainer create(int arrayRes, int fps) {
        TypedArray array = BaseApplication.getInstance().getResources().obtainTypedArray(arrayRes);
        int[] frames = new int[array.length()];
        for (int i = 0; i < frames.length; i++) {
            // An entry that is not a resource reads as 0.
            frames[i] = array.getResourceId(i, 0);
        }
        // The TypedArray is recycled once the ids are copied out, since it must not be used after
        // that.
        array.recycle();
        return new AnimationsContainer(frames, fps);
    }

    public FrameAnimation createAnimation(ImageView imageView) {
        return new FrameAnimation(imageView);
    }

    /** Plays the frames in a loop on an image until stopped, which shows the first frame again. */
    public class FrameAnimation {
        private final ImageView imageView;
        /**
         * Built with no looper argument, it posts to the looper of the thread that creates the
         * animation.
         */
        private final Handler handler = new Handler();
        private int index;
        private boolean running;

        FrameAnimation(ImageView imageView) {
            this.imageView = imageView;
        }

        private final Runnable next = new Runnable() {
            @Override
            public void run() {
                // The flag stops a callback that was already taken off the queue when stop ran.
                if (running) {
                    imageView.setImageResource(frames[index]);
                    // With three frames the index runs 0, 1, 2, 0 and so on.
                    index = (index + 1) % frames.length;
                    handler.postDelayed(this, delay);
                }
            }
        };

        public void start() {
            // Starting again while running would chain a second callback and double the speed, so
            // it is ignored. With no frames nothing starts.
            if (!running && frames.length > 0) {
                running = true;
                index = 0;
                // Runs inline so the first frame shows at once; later frames follow every delay.
                next.run();
            }
        }

        public void stop() {
            running = false;
            handler.removeCallbacks(next);
            if (frames.length > 0) {
                imageView.setImageResource(frames[0]);
            }
        }
    }
}
