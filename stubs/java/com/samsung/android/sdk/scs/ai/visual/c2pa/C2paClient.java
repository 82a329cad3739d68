/*
 * Stand-in for the SCS SDK's C2PA client (a service on the device). A file's C2PA manifest store
 * is kept as JSON in one block of the file (SemExtendedFormat, key C2PA_Manifest). Reading returns
 * that store; it is complete when its active manifest names a claim generator and a signature,
 * and trusted when the image hash recorded in it still matches the file's JPEG bytes. Embedding
 * adds a new active manifest for the destination (its claim generator, title, signature, image
 * hash) whose ingredient is the cached store's active manifest. Every call runs on a worker thread
 * and answers through its Task.
 */
package com.samsung.android.sdk.scs.ai.visual.c2pa;

import android.content.Context;
import android.graphics.Bitmap;

import com.samsung.android.media.SemExtendedFormat;
import com.samsung.android.sdk.scs.base.tasks.Task;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class C2paClient {
    private static final String BLOCK_KEY = "C2PA_Manifest";
    private static final int BLOCK_TYPE = 3300;

    private final File cacheDir;
    private volatile boolean released;

    public C2paClient(Context context) {
        cacheDir = new File(context.getCacheDir(), "c2pa");
    }

    public Task<C2paResult> getManifestsAsString(String path) {
        return Task.run(() -> {
            checkAlive();
            File file = new File(path);
            byte[] block = SemExtendedFormat.getData(file, BLOCK_KEY);
            if (block == null) {
                return new C2paResult(false, null, false, false, C2paError.MANIFEST_NOT_FOUND.getCode());
            }
            String json = new String(block, StandardCharsets.UTF_8);
            JSONObject active;
            try {
                JSONObject store = new JSONObject(json);
                active = store.getJSONObject("manifests").getJSONObject(store.getString("active_manifest"));
            } catch (JSONException e) {
                return new C2paResult(false, json, false, false, C2paError.INVALID_MANIFEST.getCode());
            }
            boolean completed = active.has("claim_generator") && active.has("signature_info");
            boolean trusted = imageHash(file).equals(active.optString("image_hash"));
            return new C2paResult(true, json, completed, trusted, null);
        });
    }

    /** Copies the file's manifest store to the cache and answers the cache file's path. */
    public Task<String> saveManifestsToCache(String path) {
        return Task.run(() -> {
            checkAlive();
            byte[] block = SemExtendedFormat.getData(new File(path), BLOCK_KEY);
            if (block == null) {
                throw new IOException("no C2PA manifest in " + path);
            }
            if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
                throw new IOException("can't make " + cacheDir);
            }
            byte[] name = path.getBytes(StandardCharsets.UTF_8);
            File cached = new File(cacheDir, toHex(sha256(name, name.length)) + ".json");
            Files.write(cached.toPath(), block);
            return cached.getPath();
        });
    }

    /** thumbnail: the callers pass none, and none is kept. */
    public Task<C2paResult> embedManifestToFile(C2paManifest manifest, String dstPath, String cachedPath,
                                               Bitmap thumbnail) {
        return Task.run(() -> {
            checkAlive();
            File dst = new File(dstPath);
            JSONObject store;
            try {
                store = new JSONObject(new String(Files.readAllBytes(new File(cachedPath).toPath()), StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                return new C2paResult(false, null, false, false, C2paError.INVALID_MANIFEST.getCode());
            }
            JSONObject manifests = store.getJSONObject("manifests");
            String parentLabel = store.optString("active_manifest", null);
            JSONObject parent = parentLabel == null ? null : manifests.optJSONObject(parentLabel);

            JSONArray ingredients = new JSONArray();
            if (parent != null) {
                ingredients.put(new JSONObject()
                        .put("title", parent.optString("title", null))
                        .put("active_manifest", parentLabel)
                        .put("relationship", "parentOf")
                        .put("validation_status", new JSONArray()));
            }
            String label = "urn:uuid:" + UUID.randomUUID();
            manifests.put(label, new JSONObject()
                    .put("claim_generator", manifest.getClaimGenerator())
                    .put("title", dst.getName())
                    .put("signature_info", new JSONObject()
                            .put("issuer", manifest.getClaimGenerator())
                            .put("time", Instant.now().toString()))
                    .put("ingredients", ingredients)
                    .put("image_hash", imageHash(dst)));
            store.put("active_manifest", label);
            String json = store.toString();
            SemExtendedFormat.addData(dst, BLOCK_KEY, json.getBytes(StandardCharsets.UTF_8), BLOCK_TYPE, 1);
            return new C2paResult(true, json, true, true, null);
        });
    }

    public void release() {
        released = true;
    }

    public static C2paManifestList fromJson(String json) {
        try {
            JSONObject store = new JSONObject(json);
            JSONObject manifests = store.getJSONObject("manifests");
            Map<String, C2paManifest> byLabel = new LinkedHashMap<>();
            for (Iterator<String> labels = manifests.keys(); labels.hasNext(); ) {
                String label = labels.next();
                JSONObject m = manifests.getJSONObject(label);
                JSONObject sig = m.optJSONObject("signature_info");
                List<Ingredients> ingredients = new ArrayList<>();
                JSONArray items = m.optJSONArray("ingredients");
                for (int i = 0; items != null && i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    List<ValidationStatus> status = new ArrayList<>();
                    JSONArray codes = item.optJSONArray("validation_status");
                    for (int j = 0; codes != null && j < codes.length(); j++) {
                        JSONObject code = codes.getJSONObject(j);
                        status.add(new ValidationStatus(code.optString("code", null),
                                code.optString("url", null), code.optString("explanation", null)));
                    }
                    ingredients.add(new Ingredients(item.optString("title", null),
                            item.optString("active_manifest", null), item.optString("relationship", null), status));
                }
                byLabel.put(label, new C2paManifest(m.optString("claim_generator", null), m.optString("title", null),
                        sig == null ? null : new SignatureInfo(sig.optString("issuer", null),
                                sig.optString("cert_serial_number", null), sig.optString("time", null)),
                        ingredients));
            }
            return new C2paManifestList(store.optString("active_manifest", null), byLabel);
        } catch (JSONException e) {
            return null;
        }
    }

    private void checkAlive() {
        if (released) {
            throw new IllegalStateException("C2PA client released");
        }
    }

    /** SHA-256 of the file's JPEG bytes, without the blocks kept after them. */
    private static String imageHash(File file) throws IOException {
        byte[] bytes = Files.readAllBytes(file.toPath());
        return toHex(sha256(bytes, jpegEnd(bytes)));
    }

    /** Where the JPEG ends: after its EOI marker, found by walking the segments and scans. */
    private static int jpegEnd(byte[] b) {
        if (b.length < 4 || (b[0] & 0xff) != 0xff || (b[1] & 0xff) != 0xd8) {
            return b.length;
        }
        int i = 2;
        while (i + 4 <= b.length && (b[i] & 0xff) == 0xff) {
            int marker = b[i + 1] & 0xff;
            if (marker == 0xd9) {
                return i + 2;
            }
            if (marker == 0xff) {
                i++;
                continue;
            }
            i += 2 + (((b[i + 2] & 0xff) << 8) | (b[i + 3] & 0xff));
            if (marker == 0xda) {
                while (i + 1 < b.length) {
                    int next = b[i + 1] & 0xff;
                    if ((b[i] & 0xff) == 0xff && next != 0 && (next < 0xd0 || next > 0xd7)) {
                        break;
                    }
                    i++;
                }
            }
        }
        return b.length;
    }

    private static byte[] sha256(byte[] bytes, int length) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(bytes, 0, length);
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
