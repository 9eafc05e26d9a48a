// Stand-in for the remote image-matting service and the sticker image host: answers on 127.0.0.1 (default port 8321).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * POST /matting?mattingType=N with a multipart part "file": the uploaded image back as PNG (400 without a
 * decodable part). GET /sticker/NAME: a PNG disc whose colour comes from NAME. Anything else: 404.
 */
public class StandInServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8321;
        start(port);
        System.out.println("stand-in server on http://127.0.0.1:" + port + "/");
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StandInServer::handle);
        server.start();
        return server;
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        int code = 404;
        BufferedImage image = null;
        if ("POST".equals(ex.getRequestMethod()) && path.equals("/matting")) {
            // The mattingType query parameter is never read and no matting is done: any decodable
            // upload comes back unchanged apart from being re-encoded, so every type gets the same
            // picture.
            byte[] file = filePart(ex.getRequestHeaders().getFirst("Content-Type"), body);
            try {
                image = file == null ? null : ImageIO.read(new ByteArrayInputStream(file));
            } catch (IOException e) {
                image = null;
            }
            code = image == null ? 400 : 200;
        } else if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/sticker/") && path.length() > 9) {
            image = disc(path.substring(9).hashCode() | 0xFF000000);
            code = 200;
        }
        if (image == null) {
            ex.sendResponseHeaders(code, -1);
        } else {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(code, out.size());
            ex.getResponseBody().write(out.toByteArray());
        }
        ex.close();
    }

    /** The content of the form part named "file", or null. */
    static byte[] filePart(String contentType, byte[] body) {
        if (contentType == null || !contentType.toLowerCase().startsWith("multipart/form-data")) {
            return null;
        }
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        String delim = "--" + contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
        String s = new String(body, StandardCharsets.ISO_8859_1);
        int pos = s.indexOf(delim);
        while (pos >= 0 && !s.startsWith("--", pos + delim.length())) {
            int start = pos + delim.length();
            int headEnd = s.indexOf("\r\n\r\n", start);
            int next = s.indexOf("\r\n" + delim, start);
            if (headEnd < 0 || next < 0) {
                return null;
            }
            String head = s.substring(start, headEnd).toLowerCase();
            if (headEnd < next && head.matches("(?s).*content-disposition:[^\r\n]*;\\s*name=\"file\".*")) {
                return Arrays.copyOfRange(body, headEnd + 4, next);
            }
            pos = next + 2;
        }
        return null;
    }

    static BufferedImage disc(int argb) {
        int size = 96;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        double c = (size - 1) / 2.0;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                if ((x - c) * (x - c) + (y - c) * (y - c) <= size * size / 4.0) {
                    image.setRGB(x, y, argb);
                }
            }
        }
        return image;
    }
}
