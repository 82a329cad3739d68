/*
 * Stand-in for the device framework's SemExtendedFormat: named, typed data blocks kept after a
 * JPEG's own bytes. Layout (own, plain, big-endian): the blocks one after another, then an index
 * (count, then per block: key length, key UTF-8, type, offset, length; offsets from the file's
 * start), then a trailer of the index start (long) and the magic "XBLK". A file without the
 * trailer (a plain JPEG) holds no blocks.
 */
package com.samsung.android.media;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class SemExtendedFormat {
    private static final int MAGIC = 0x58424C4B; // "XBLK"
    private static final int TRAILER = 12;

    private static final class Block {
        final String key;
        final int type;
        final long offset;
        final int length;
        byte[] data;

        Block(String key, int type, long offset, int length) {
            this.key = key;
            this.type = type;
            this.offset = offset;
            this.length = length;
        }
    }

    /** The blocks of a file and where its own bytes end; blocks is null for a plain file. */
    private static final class Container {
        long end;
        List<Block> blocks;
    }

    private static Container read(File file, boolean withData) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            Container c = new Container();
            long size = raf.length();
            c.end = size;
            if (size < TRAILER) {
                return c;
            }
            raf.seek(size - TRAILER);
            long indexStart = raf.readLong();
            if (raf.readInt() != MAGIC || indexStart < 0 || indexStart > size - TRAILER - 4) {
                return c;
            }
            byte[] index = new byte[(int) (size - TRAILER - indexStart)];
            raf.seek(indexStart);
            raf.readFully(index);
            ByteBuffer buf = ByteBuffer.wrap(index);
            List<Block> blocks = new ArrayList<>();
            long end = indexStart;
            try {
                for (int i = buf.getInt(); i > 0; i--) {
                    byte[] key = new byte[buf.getInt()];
                    buf.get(key);
                    Block b = new Block(new String(key, StandardCharsets.UTF_8), buf.getInt(), buf.getLong(), buf.getInt());
                    if (b.offset < 0 || b.length < 0 || b.offset + b.length > indexStart) {
                        throw new IOException("broken block index in " + file);
                    }
                    end = Math.min(end, b.offset);
                    blocks.add(b);
                }
            } catch (RuntimeException e) {
                throw new IOException("broken block index in " + file, e);
            }
            if (withData) {
                for (Block b : blocks) {
                    b.data = new byte[b.length];
                    raf.seek(b.offset);
                    raf.readFully(b.data);
                }
            }
            c.end = end;
            c.blocks = blocks;
            return c;
        }
    }

    /** Cuts the file back to its own bytes and writes the given blocks after them. */
    private static void write(File file, Container c) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(c.end);
            if (c.blocks == null || c.blocks.isEmpty()) {
                return;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            long offset = c.end;
            List<Long> offsets = new ArrayList<>();
            for (Block b : c.blocks) {
                out.write(b.data);
                offsets.add(offset);
                offset += b.data.length;
            }
            long indexStart = offset;
            out.writeInt(c.blocks.size());
            for (int i = 0; i < c.blocks.size(); i++) {
                Block b = c.blocks.get(i);
                byte[] key = b.key.getBytes(StandardCharsets.UTF_8);
                out.writeInt(key.length);
                out.write(key);
                out.writeInt(b.type);
                out.writeLong(offsets.get(i));
                out.writeInt(b.data.length);
            }
            out.writeLong(indexStart);
            out.writeInt(MAGIC);
            raf.seek(c.end);
            raf.write(bytes.toByteArray());
        }
    }

    private static Block find(List<Block> blocks, String key) {
        if (blocks != null) {
            for (Block b : blocks) {
                if (b.key.equals(key)) {
                    return b;
                }
            }
        }
        return null;
    }

    public static boolean isValidFile(File file) throws IOException {
        return read(file, false).blocks != null;
    }

    public static boolean hasData(File file, int type) throws IOException {
        List<Block> blocks = read(file, false).blocks;
        if (blocks != null) {
            for (Block b : blocks) {
                if (b.type == type) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasData(File file, String key) throws IOException {
        return find(read(file, false).blocks, key) != null;
    }

    /** The block's bytes, or null when the file holds no block of that key. */
    public static byte[] getData(File file, String key) throws IOException {
        Block b = find(read(file, false).blocks, key);
        if (b == null) {
            return null;
        }
        byte[] data = new byte[b.length];
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            raf.seek(b.offset);
            raf.readFully(data);
        }
        return data;
    }

    public static int getDataCount(File file) throws IOException {
        List<Block> blocks = read(file, false).blocks;
        return blocks == null ? 0 : blocks.size();
    }

    /** The keys in block order, or null for a file without blocks. */
    public static String[] getKeyNameArray(File file) throws IOException {
        List<Block> blocks = read(file, false).blocks;
        if (blocks == null) {
            return null;
        }
        String[] keys = new String[blocks.size()];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = blocks.get(i).key;
        }
        return keys;
    }

    /** The types in block order, or null for a file without blocks. */
    public static int[] getDataTypeArray(File file) throws IOException {
        List<Block> blocks = read(file, false).blocks;
        if (blocks == null) {
            return null;
        }
        int[] types = new int[blocks.size()];
        for (int i = 0; i < types.length; i++) {
            types[i] = blocks.get(i).type;
        }
        return types;
    }

    /** Adds a block, or replaces the block of the same key in its place. option is not used. */
    public static void addData(File file, String key, byte[] data, int type, int option) throws IOException {
        Container c = read(file, true);
        if (c.blocks == null) {
            c.blocks = new ArrayList<>();
        }
        Block b = new Block(key, type, 0, data.length);
        b.data = data.clone();
        Block old = find(c.blocks, key);
        if (old != null) {
            c.blocks.set(c.blocks.indexOf(old), b);
        } else {
            c.blocks.add(b);
        }
        write(file, c);
    }

    public static void deleteData(File file, String key) throws IOException {
        Container c = read(file, true);
        Block old = find(c.blocks, key);
        if (old != null) {
            c.blocks.remove(old);
            write(file, c);
        }
    }

    /** Puts every block of src into dst (replacing same keys); returns 1 on success. */
    public static int copyAllData(File src, File dst) throws IOException {
        Container from = read(src, true);
        Container to = read(dst, true);
        if (to.blocks == null) {
            to.blocks = new ArrayList<>();
        }
        if (from.blocks != null) {
            for (Block b : from.blocks) {
                Block old = find(to.blocks, b.key);
                if (old != null) {
                    to.blocks.set(to.blocks.indexOf(old), b);
                } else {
                    to.blocks.add(b);
                }
            }
        }
        write(dst, to);
        return 1;
    }
}
