// Replacement server for the app's backend, for runs and tests here: images made for files the
// seed names but holds no bytes of (avatars, teaser images): a PNG in a colour taken from the name.
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import javax.imageio.ImageIO;

/** Generated PNG images. */
final class Images {
    private Images() {
    }

    /** A 128x128 PNG: a colour from the name's hash with a lighter circle. */
    static byte[] generated(String name) {
        int hash = name == null ? 0 : name.hashCode();
        Color color = Color.getHSBColor((hash & 0xffff) / 65535f, 0.55f, 0.75f);
        BufferedImage image = new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 128, 128);
        g.setColor(color.brighter());
        g.fillOval(32, 32, 64, 64);
        g.dispose();
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
