/*
 * Part of the stand-in for the app's API server (stubs/server, used by tests and the start command):
 * the image work behind `ai-enhance-image` — an auto-levels contrast stretch, a slight brightening and
 * a sharpening convolution, with progress reported per step — and the plain placeholder art the
 * stand-in draws for the quotes of its feed.
 */
package stubs.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.awt.image.RescaleOp;
import java.util.function.IntConsumer;

final class Enhancer {
    private Enhancer() {}

    /** An enhancement job, polled by id through GET ai-enhance-image/{id}. */
    static final class Job {
        final String id, mediaUrl, enhancementType;
        final Long userId;
        volatile String status = "QUEUED", processedUrl, error;
        volatile int progress;

        Job(String id, Long userId, String mediaUrl, String enhancementType) {
            this.id = id;
            this.userId = userId;
            this.mediaUrl = mediaUrl;
            this.enhancementType = enhancementType;
        }
    }

    /** Returns an enhanced copy of src; progress gets 40 and 70 as the steps finish. */
    static BufferedImage enhance(BufferedImage src, IntConsumer progress) {
        BufferedImage rgb = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = rgb.createGraphics();
        g.drawImage(src, 0, 0, Color.WHITE, null);
        g.dispose();

        // Auto levels: stretch the 1st..99th luminance percentiles over 0..255, then brighten a little.
        int[] hist = new int[256];
        int[] px = rgb.getRGB(0, 0, rgb.getWidth(), rgb.getHeight(), null, 0, rgb.getWidth());
        for (int p : px) hist[(((p >> 16) & 255) * 299 + ((p >> 8) & 255) * 587 + (p & 255) * 114) / 1000]++;
        int low = percentile(hist, px.length / 100), high = percentile(hist, px.length - px.length / 100);
        float scale = Math.max(1f, Math.min(3f, 255f / Math.max(1, high - low)));
        BufferedImage levelled = new RescaleOp(scale, 8f - low * scale, null).filter(rgb, null);
        progress.accept(40);

        float[] sharpen = {0, -0.5f, 0, -0.5f, 3f, -0.5f, 0, -0.5f, 0};
        BufferedImage sharp = new ConvolveOp(new Kernel(3, 3, sharpen), ConvolveOp.EDGE_NO_OP, null)
                .filter(levelled, null);
        progress.accept(70);
        return sharp;
    }

    private static int percentile(int[] hist, int count) {
        int seen = 0;
        for (int i = 0; i < 256; i++) if ((seen += hist[i]) > count) return i;
        return 255;
    }

    /** Placeholder art: one solid disc on a solid background. */
    static BufferedImage placeholder(Color color, int size) {
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, size, size);
        g.setColor(color.brighter());
        g.fillOval(size / 4, size / 4, size / 2, size / 2);
        g.dispose();
        return img;
    }
}
