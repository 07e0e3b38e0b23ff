/*
 * Loads images for views: a remote url is read and decoded on one background thread, then the
 * bitmap is set on the main thread; a resource id is set at once on the caller's thread.
 */
package cn.braletor.ott.lib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.braletor.ott.lib.utils.Lg;

public class ImageFetcher {

    private static final ImageFetcher instance = new ImageFetcher();
    /**
     * One thread, so images load one at a time in call order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ImageFetcher getInstance() {
        return instance;
    }

    /** Downloads the image off the main thread and shows it on the main thread. */
    public void loadImage(final String url, final ImageView imageView) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Any failure is only logged; the view keeps whatever it showed.
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // decodeStream gives null for data it cannot decode, which clears the
                            // view.
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    Lg.e("ImageFetcher", "loadImage " + url + " : " + e);
                }
            }
        });
    }

    public void loadLocalImage(int resId, ImageView imageView) {
        imageView.setImageResource(resId);
    }
}
