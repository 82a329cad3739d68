package com.samsung.android.app.dofviewer;

import com.samsung.android.media.SemExtendedFormat;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.MemoryCacheImageOutputStream;

/**
 * Writes the sample photos: a 320x240 JPEG (EXIF orientation 1, sRGB) of a person in front of a
 * brick wall and a lawn, with the data blocks a camera appends. Depth maps and masks are 80x60,
 * one byte per pixel in row order, 255 = nearest; the person is near (220), the wall far (60).
 * The file's own JPEG shows the stored effect (background blurred at the stored level), the
 * input block holds the sharp photo. Run {@code main} to rewrite samples/ (after
 * {@code mvn -o test-compile}: {@code java -cp target/test-classes:target/classes
 * com.samsung.android.app.dofviewer.SampleMaker samples}); tests call the write methods.
 */
public final class SampleMaker {
    public static final int WIDTH = 320, HEIGHT = 240, MAP_WIDTH = 80, MAP_HEIGHT = 60;
    /** Stored effect 0 (background blur) at dialer level 5 of 0..7, i.e. blur 70 of 0..100. */
    public static final int EFFECT = 0, LEVEL = 5, BLUR = 70, RELIGHT = 50;
    /** Focus point (face centre) and face rect in image pixels. */
    public static final int FOCUS_X = 160, FOCUS_Y = 85;
    public static final int[] FACE = {132, 57, 188, 113};
    /** Solution model of the ARC sample: 31 (Hubble), which EngineType maps to ArcHubbleEngine. */
    public static final int ARC_MODEL = 31;

    private SampleMaker() {
    }

    public static void main(String[] args) throws IOException {
        File dir = new File(args.length > 0 ? args[0] : "samples");
        dir.mkdirs();
        for (File f : new File[] {dualSrib(new File(dir, "dual_srib.jpg")), dualArc(new File(dir, "dual_arc.jpg")),
                single(new File(dir, "single.jpg")), plain(new File(dir, "plain.jpg"))}) {
            System.out.println(f + ": " + f.length() + " bytes");
        }
    }

    /** Dual bokeh, SRIB path: DualShot_Meta_Info (2736), depth provider 1, both depth maps. */
    public static File dualSrib(File file) throws IOException {
        return dual(file, "DualShot_Meta_Info", 2736, 1, 0);
    }

    /** Dual bokeh with lighting, ARC path: Dual_Relighting_Bokeh_Info (3024), provider 3. */
    public static File dualArc(File file) throws IOException {
        return dual(file, "Dual_Relighting_Bokeh_Info", 3024, 3, ARC_MODEL);
    }

    /** The ARC sample saved with the art-bokeh (shapes) effect 7: its meta has a bokeh threshold. */
    public static File dualArcArtBokeh(File file) throws IOException {
        SemExtendedFormat.addData(dualArc(file), "Dual_Relighting_Bokeh_Info", dualMeta(3, ARC_MODEL, 7, 1f), 3024, 1);
        return file;
    }

    /** Single bokeh: a "DOFS" SingleShot_Meta_Info block (2880), segmentation and depth. */
    public static File single(File file) throws IOException {
        return single(file, "SingleShot_Meta_Info", 2880);
    }

    /** A plain photo without data blocks, for the portrait effect. */
    public static File plain(File file) throws IOException {
        Files.write(file.toPath(), jpeg(photo(0)));
        return file;
    }

    public static File dual(File file, String metaKey, int metaType, int provider, int model) throws IOException {
        Files.write(file.toPath(), jpeg(photo(LEVEL)));
        SemExtendedFormat.addData(file, "DualShot_1", jpeg(photo(0)), 1, 1);
        SemExtendedFormat.addData(file, metaKey, dualMeta(provider, model), metaType, 1);
        SemExtendedFormat.addData(file, "DualShot_Core_Info", dualCore(), 2740, 1);
        SemExtendedFormat.addData(file, "DualShot_DepthMap_1", map(false), 2737, 1);
        if (provider == 3) {
            // Opaque calibration data for the ARC engine: tag, version, depth map size.
            byte[] extra = le(16).put("CALI".getBytes(StandardCharsets.US_ASCII)).putInt(1)
                    .putInt(MAP_WIDTH).putInt(MAP_HEIGHT).array();
            SemExtendedFormat.addData(file, "DualShot_Extra_Info", extra, 2737, 1);
        } else {
            SemExtendedFormat.addData(file, "DualShot_DepthMap_2", map(true), 2737, 1);
        }
        return file;
    }

    public static File single(File file, String metaKey, int metaType) throws IOException {
        Files.write(file.toPath(), jpeg(photo(LEVEL)));
        SemExtendedFormat.addData(file, "SingleShot", jpeg(photo(0)), 2881, 1);
        SemExtendedFormat.addData(file, metaKey, dofsMeta(), metaType, 1);
        SemExtendedFormat.addData(file, "SingeShot_DepthMap_1", map(true), 2881, 1);
        SemExtendedFormat.addData(file, "SingeShot_DepthMap_2", map(false), 2881, 1);
        return file;
    }

    private static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** FocusShotMetaInfo layout, version 2.2 (6 face rows); see that class for the field order. */
    private static byte[] dualMeta(int provider, int model) {
        return dualMeta(provider, model, EFFECT, 0f);
    }

    private static byte[] dualMeta(int provider, int model, int effect, float bokehThreshold) {
        ByteBuffer m = le(1188);
        m.putInt(2).putInt(2).putInt(5).putInt(0);
        m.put(name("depth")).put(name("")).putInt(1).putInt(0).putInt(0).put(name("")).put(name(""));
        m.putInt(8).putInt(8).putInt(0).putInt(0).putInt(MAP_WIDTH).putInt(MAP_WIDTH).putInt(MAP_HEIGHT).putInt(MAP_HEIGHT);
        m.putInt(1).putInt(0).putInt(1).putInt(0).putInt(WIDTH).putInt(HEIGHT); // refocus, zoom, strength, dolly, output
        m.putInt(0).putInt(0).putInt(0).putInt(0); // device and object orientation, flip, camera id
        m.putInt(provider).putInt(1).putInt(0).putInt(255).putInt(0); // provider, camera type, disparities
        m.putInt(FOCUS_X).putInt(FOCUS_Y).putFloat(0.5f).putInt(BLUR).putInt(0);
        m.putInt(FACE[0] - 4).putInt(FACE[1] - 4).putInt(FACE[2] + 4).putInt(FACE[3] + 4); // hidden focus area
        m.putInt(1); // faces: top, left in -1000..1000, width, height in 0..2000, score
        m.putInt(FACE[1] * 2000 / HEIGHT - 1000).putInt(FACE[0] * 2000 / WIDTH - 1000)
                .putInt((FACE[2] - FACE[0]) * 2000 / WIDTH).putInt((FACE[3] - FACE[1]) * 2000 / HEIGHT).putInt(100);
        m.position(m.position() + (8 + 5 * 13) * 4 + 9 * 4); // rest of the face rows; calibration
        m.putInt(0).putInt(0).putInt(0); // library, HDR and depth library versions (empty)
        m.putInt(0).putInt(model).putInt(0).putInt(WIDTH).putInt(HEIGHT).putInt(0).putInt(0);
        m.putInt((100 + effect) << 24 | effect << 16 | LEVEL << 8); // effect number, mode, level, watermark
        m.putFloat(bokehThreshold).putInt(2); // bokeh threshold, blur level version
        return m.array(); // the remaining fields (2.0 to 2.2) stay 0
    }

    private static byte[] name(String s) {
        return java.util.Arrays.copyOf(s.getBytes(StandardCharsets.US_ASCII), 128);
    }

    /** FocusShotCoreInfo layout, 344 bytes: original focus point, relight level and light direction. */
    private static byte[] dualCore() {
        ByteBuffer c = le(344);
        c.putShort(0, (short) 1).putShort(2, (short) 4);
        c.putInt(60, 1).putInt(96, 1); // camera type, shine level
        c.putInt(140, FOCUS_X).putInt(144, FOCUS_Y).putInt(220, RELIGHT);
        c.putInt(296, 0).putInt(300, 0);
        return c.array();
    }

    /** A "DOFS" 3.0 block of D_INT records (type 5, name length, name, value length, value). */
    private static byte[] dofsMeta() {
        Object[] keys = {"inputWidth", WIDTH, "inputHeight", HEIGHT, "outputWidth", WIDTH, "outputHeight", HEIGHT,
                "segWidth", MAP_WIDTH, "segHeight", MAP_HEIGHT, "segChannel", 1, "segBuffSize", MAP_WIDTH * MAP_HEIGHT,
                "depthSWWidth", MAP_WIDTH, "depthSWHeight", MAP_HEIGHT, "depthSWBuffSize", MAP_WIDTH * MAP_HEIGHT,
                "objectOrientation", 0, "deviceOrientation", 0, "flipStatus", 0, "lensFacing", 1,
                "numFace", 1, "numPet", 0, "fRectLeft", FACE[0], "fRectTop", FACE[1], "fRectRight", FACE[2],
                "fRectBottom", FACE[3], "effectType", EFFECT, "effectStrength", BLUR, "isArtBokeh", 0,
                "bokehShape", 0, "relightLevel", RELIGHT, "relightDirectionH", 0, "relightDirectionV", 0};
        ByteArrayOutputStream records = new ByteArrayOutputStream();
        for (int i = 0; i < keys.length; i += 2) {
            byte[] name = ((String) keys[i]).getBytes(StandardCharsets.US_ASCII);
            records.write(5);
            records.write(name.length);
            records.writeBytes(name);
            records.writeBytes(le(6).putShort((short) 4).putInt((Integer) keys[i + 1]).array());
        }
        ByteBuffer b = le(18 + records.size());
        b.put("DOFS".getBytes(StandardCharsets.US_ASCII)).putInt(3).putInt(0).putInt(b.capacity())
                .putShort((short) (keys.length / 2)).put(records.toByteArray());
        return b.array();
    }

    private static boolean isPerson(double x, double y) {
        double hx = x - FOCUS_X, hy = y - FOCUS_Y, bx = (x - FOCUS_X) / 78.0, by = (y - 250) / 130.0;
        return hx * hx + hy * hy <= 28 * 28 || (Math.abs(hx) <= 11 && y >= 100) || (y >= 122 && bx * bx + by * by <= 1);
    }

    private static int depth(double x, double y) {
        return isPerson(x, y) ? 220 : y < 150 ? 60 : 60 + (int) ((y - 150) * 80 / 90);
    }

    /** A depth map (near = 255) or a person mask (255 = person), sampled at the map's pixel centres. */
    private static byte[] map(boolean mask) {
        byte[] out = new byte[MAP_WIDTH * MAP_HEIGHT];
        for (int j = 0; j < MAP_HEIGHT; j++) {
            for (int i = 0; i < MAP_WIDTH; i++) {
                double x = (i + 0.5) * WIDTH / MAP_WIDTH, y = (j + 0.5) * HEIGHT / MAP_HEIGHT;
                out[j * MAP_WIDTH + i] = (byte) (mask ? (isPerson(x, y) ? 255 : 0) : depth(x, y));
            }
        }
        return out;
    }

    private static int color(int x, int y) {
        double cx = x + 0.5, cy = y + 0.5, hx = cx - FOCUS_X, hy = cy - FOCUS_Y;
        if (isPerson(cx, cy)) {
            if (hx * hx + hy * hy <= 28 * 28) {
                if (hy < -12 || Math.abs(hx) > 24) return 0x3c281e; // hair
                if (Math.abs(hy + 2) < 3 && Math.abs(Math.abs(hx) - 10) < 3) return 0x202020; // eyes
                if (Math.abs(hy - 13) < 1.5 && Math.abs(hx) < 8) return 0x9a3c3c; // mouth
                return 0xe0ac8c;
            }
            return cy < 112 ? 0xd29c80 : Math.abs(hx) < 3 ? 0xf0f0f0 : 0xc8283c; // neck, shirt
        }
        if (y >= 150) {
            int g = 130 + ((x / 6 + y / 4) % 3) * 15; // striped lawn
            return (g / 3) << 16 | g << 8 | (g / 4);
        }
        int row = y / 16, bx = (x + (row % 2) * 16) / 32;
        if (y % 16 < 2 || (x + (row % 2) * 16) % 32 < 2) return 0xc8c8be; // mortar
        int shade = ((bx * 73 + row * 151) % 60) - 30;
        return (170 + shade) << 16 | (70 + shade / 2) << 8 | (50 + shade / 3);
    }

    /** The scene, with the background box-blurred by its distance from the person at the given level. */
    private static BufferedImage photo(int level) {
        int[] sum = new int[(WIDTH + 1) * (HEIGHT + 1) * 3];
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                int rgb = color(x, y);
                for (int c = 0; c < 3; c++) {
                    int i = ((y + 1) * (WIDTH + 1) + x + 1) * 3 + c;
                    sum[i] = (rgb >> (16 - 8 * c) & 255) + sum[i - 3] + sum[i - (WIDTH + 1) * 3] - sum[i - (WIDTH + 2) * 3];
                }
            }
        }
        BufferedImage img = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                int r = level * Math.abs(depth(x + 0.5, y + 0.5) - 220) / 160;
                int x0 = Math.max(x - r, 0), x1 = Math.min(x + r + 1, WIDTH), y0 = Math.max(y - r, 0), y1 = Math.min(y + r + 1, HEIGHT);
                int rgb = 0;
                for (int c = 0; c < 3; c++) {
                    int v = sum[(y1 * (WIDTH + 1) + x1) * 3 + c] - sum[(y0 * (WIDTH + 1) + x1) * 3 + c]
                            - sum[(y1 * (WIDTH + 1) + x0) * 3 + c] + sum[(y0 * (WIDTH + 1) + x0) * 3 + c];
                    rgb = rgb << 8 | v / ((x1 - x0) * (y1 - y0));
                }
                img.setRGB(x, y, rgb);
            }
        }
        return img;
    }

    /** JPEG at quality 80, with an EXIF block (orientation 1, colour space sRGB) after the JFIF header. */
    private static byte[] jpeg(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        param.setCompressionQuality(0.8f);
        try (MemoryCacheImageOutputStream stream = new MemoryCacheImageOutputStream(out)) {
            writer.setOutput(stream);
            writer.write(null, new IIOImage(img, null, null), param);
        }
        writer.dispose();
        byte[] jfif = out.toByteArray();
        int afterApp0 = 4 + ((jfif[4] & 255) << 8 | (jfif[5] & 255));
        ByteBuffer tiff = ByteBuffer.allocate(56); // big-endian TIFF: IFD0 at 8, EXIF IFD at 38
        tiff.put("MM".getBytes(StandardCharsets.US_ASCII)).putShort((short) 42).putInt(8);
        tiff.putShort((short) 2).putShort((short) 0x0112).putShort((short) 3).putInt(1).putShort((short) 1).putShort((short) 0);
        tiff.putShort((short) 0x8769).putShort((short) 4).putInt(1).putInt(38).putInt(0);
        tiff.putShort((short) 1).putShort((short) 0xA001).putShort((short) 3).putInt(1).putShort((short) 1).putShort((short) 0).putInt(0);
        ByteArrayOutputStream exif = new ByteArrayOutputStream();
        exif.write(jfif, 0, afterApp0);
        exif.writeBytes(new byte[] {(byte) 0xFF, (byte) 0xE1, 0, 8 + 56});
        exif.writeBytes("Exif\0\0".getBytes(StandardCharsets.US_ASCII));
        exif.writeBytes(tiff.array());
        exif.write(jfif, afterApp0, jfif.length - afterApp0);
        return exif.toByteArray();
    }
}
