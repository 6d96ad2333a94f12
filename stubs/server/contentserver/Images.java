/*
 * Part of the stand-in for the app's content servers (see ContentServer): any image path answers a
 * small plain PNG of one solid colour, taken from the path, so that different pictures tell apart.
 */
package contentserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

final class Images {

	private Images() {
	}

	static void register(ContentServer server) {
		server.route("*", "/", request -> request.path.matches("(?i).*\\.(png|jpe?g|gif|webp|bmp)$")
				? new ContentServer.Response(200, "image/png", png(request.path)) : null);
	}

	static byte[] png(String path) throws IOException {
		float hue = (path.hashCode() & 0xffff) / (float) 0xffff;
		int rgb = java.awt.Color.HSBtoRGB(hue, 0.5f, 0.8f);
		BufferedImage image = new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
