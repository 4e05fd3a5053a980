// Stand-in for the remote OCR service the app posts page images to (which can't be had here):
// a small HTTP server on 127.0.0.1 that answers POST /ocr?language=<code> (the image as the
// request body or as the one part of a multipart body) by running Debian's tesseract on it and
// writing the regions / lines / words JSON that the app's response beans read.
package ocrserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OcrServer {
    /** The app's language codes (assets/languages.json) to tesseract's. */
    private static final Map<String, String> LANGUAGES = new HashMap<>();

    static {
        String[] pairs = {"en", "eng", "pt", "por", "fr", "fra", "id", "ind", "es", "spa", "de", "deu",
                "it", "ita", "nl", "nld", "pl", "pol", "tr", "tur", "sv", "swe"};
        for (int i = 0; i < pairs.length; i += 2) {
            LANGUAGES.put(pairs[i], pairs[i + 1]);
        }
    }

    private final HttpServer server;

    private OcrServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on a free port of 127.0.0.1. */
    public static OcrServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ocr", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
                reply(exchange, 500, "{\"code\":\"InternalServerError\"}");
            }
        });
        server.start();
        return new OcrServer(server);
    }

    /** The base URL the app's OCR setting points at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String language = query(exchange.getRequestURI().getRawQuery()).getOrDefault("language", "en");
        String tessLanguage = LANGUAGES.get(language);
        if (!"POST".equals(exchange.getRequestMethod()) || tessLanguage == null) {
            reply(exchange, 400, "{\"code\":\"NotSupportedLanguage\",\"message\":\"" + language + "\"}");
            return;
        }
        byte[] image = image(exchange.getRequestHeaders().getFirst("Content-Type"), readAll(exchange.getRequestBody()));
        File file = File.createTempFile("ocr", ".img");
        try {
            Files.write(file.toPath(), image);
            ProcessBuilder builder = new ProcessBuilder("tesseract", file.getPath(), "stdout", "-l", tessLanguage, "tsv")
                    .redirectError(ProcessBuilder.Redirect.DISCARD);
            // One thread: OpenMP's spinning threads crawl on a busy machine.
            builder.environment().put("OMP_THREAD_LIMIT", "1");
            Process process = builder.start();
            String tsv = new String(readAll(process.getInputStream()), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) {
                reply(exchange, 400, "{\"code\":\"InvalidImage\"}");
                return;
            }
            reply(exchange, 200, new Gson().toJson(regions(tsv, language)));
        } catch (InterruptedException e) {
            reply(exchange, 500, "{\"code\":\"InternalServerError\"}");
        } finally {
            file.delete();
        }
    }

    /**
     * Tesseract's TSV has one row per word (level 5) with its block, paragraph and line numbers and
     * its box; the words of a line become one line, the lines of a block one region.
     */
    private static Map<String, Object> regions(String tsv, String language) {
        Map<String, Map<String, Object>> lines = new LinkedHashMap<>();
        Map<String, List<Object>> regionLines = new LinkedHashMap<>();
        for (String row : tsv.split("\n")) {
            String[] c = row.split("\t", -1);
            if (c.length < 12 || !"5".equals(c[0]) || c[11].trim().isEmpty()) {
                continue;
            }
            int left = Integer.parseInt(c[6]), top = Integer.parseInt(c[7]);
            int right = left + Integer.parseInt(c[8]), bottom = top + Integer.parseInt(c[9]);
            String block = c[1] + "." + c[2];
            String key = block + "." + c[3] + "." + c[4];
            Map<String, Object> line = lines.get(key);
            if (line == null) {
                line = new LinkedHashMap<>();
                line.put("box", new int[]{left, top, right, bottom});
                line.put("words", new ArrayList<Map<String, String>>());
                lines.put(key, line);
                regionLines.computeIfAbsent(block, k -> new ArrayList<>()).add(line);
            }
            int[] box = (int[]) line.get("box");
            box[0] = Math.min(box[0], left);
            box[1] = Math.min(box[1], top);
            box[2] = Math.max(box[2], right);
            box[3] = Math.max(box[3], bottom);
            Map<String, String> word = new LinkedHashMap<>();
            word.put("boundingBox", left + "," + top + "," + (right - left) + "," + (bottom - top));
            word.put("text", c[11].trim());
            @SuppressWarnings("unchecked")
            List<Map<String, String>> words = (List<Map<String, String>>) line.get("words");
            words.add(word);
        }
        for (Map<String, Object> line : lines.values()) {
            int[] box = (int[]) line.remove("box");
            line.put("boundingBox", box[0] + "," + box[1] + "," + (box[2] - box[0]) + "," + (box[3] - box[1]));
        }
        List<Object> regions = new ArrayList<>();
        for (List<Object> blockLines : regionLines.values()) {
            Map<String, Object> region = new LinkedHashMap<>();
            region.put("lines", blockLines);
            regions.add(region);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("language", language);
        answer.put("regions", regions);
        return answer;
    }

    /** The request body, or the content of its first part when it is multipart. */
    private static byte[] image(String contentType, byte[] body) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0 || !contentType.startsWith("multipart/")) {
            return body;
        }
        String boundary = "--" + contentType.substring(at + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n", text.indexOf(boundary)) + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        return text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
