/*
 * Part of the stand-in for the app's backend (see StubServer): the media it serves, made by the server itself
 * (nothing is downloaded): solid-colour PNG images, plain HTML pages and a video file.
 */
package com.cyvobex.stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

final class Assets {
	private static final Map<String, byte[]> PNGS = new ConcurrentHashMap<>();
	private static byte[] video;

	/** A square PNG of one colour ("#RRGGBB"). */
	static byte[] png(String colour, int size) {
		return PNGS.computeIfAbsent(colour + size, k -> {
			BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
			int rgb = Integer.parseInt(colour.substring(1), 16);
			for (int y = 0; y < size; y++) for (int x = 0; x < size; x++) img.setRGB(x, y, rgb);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				ImageIO.write(img, "png", out);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			return out.toByteArray();
		});
	}

	/**
	 * An MP4 container of about 140 KB: ftyp, a moov holding a movie header (10 s, no tracks) and an mdat of filler.
	 * It is well formed, big enough for the client's 100 KB check, and carries no decodable frames.
	 */
	static synchronized byte[] video() {
		if (video == null) {
			ByteBuffer b = ByteBuffer.allocate(28 + 116 + 8 + 140 * 1024);
			b.putInt(28).put(ascii("ftypisom")).putInt(512).put(ascii("isomiso2mp41"));
			b.putInt(116).put(ascii("moov")).putInt(108).put(ascii("mvhd")).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(10000)
					.putInt(0x00010000).putShort((short) 0x0100).put(new byte[10]);
			for (int m : new int[] { 0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000 }) b.putInt(m);
			b.put(new byte[24]).putInt(1);
			b.putInt(8 + 140 * 1024).put(ascii("mdat"));
			for (int i = 0; b.hasRemaining(); i++) b.put((byte) i);
			video = b.array();
		}
		return video;
	}

	static String page(String title, String... paragraphs) {
		StringBuilder b = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>").append(escape(title))
				.append("</title></head>\n<body><h1>").append(escape(title)).append("</h1>\n");
		for (String p : paragraphs) if (p != null && !p.isEmpty()) b.append("<p>").append(escape(p)).append("</p>\n");
		return b.append("</body></html>\n").toString();
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static byte[] ascii(String s) {
		return s.getBytes(StandardCharsets.US_ASCII);
	}
}
