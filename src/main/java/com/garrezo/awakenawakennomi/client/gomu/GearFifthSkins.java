package com.garrezo.awakenawakennomi.client.gomu;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.lwjgl.opengl.GL11;

/**
 * Builds a whitened copy of each player's skin for Gear Fifth: pixels that do not
 * match the skin tone are recoloured near-white, while skin and enclosed details
 * such as eyes keep their colours. Results are cached per player.
 */
@OnlyIn(Dist.CLIENT)
public final class GearFifthSkins {

    /** How often a cached entry re-checks for a skin change. */
    private static final long REFRESH_MS = 10_000;

    /**
     * One per player UUID. It lives until clear().
     */
    private static final class Entry {
        /** The vanilla texture this entry was derived from. */
        ResourceLocation source;
        /** Null until a whitened texture has been made; the real skin is used meanwhile. */
        ResourceLocation whitened;
        /**
         * Holds the whitened pixels behind the whitened location and is refilled in place while
         * the skin size stays the same.
         */
        DynamicTexture texture;
        long checkedAt;
        /**
         * Hash of the last skin pixels read. An unchanged skin at the same location is not
         * recoloured again.
         */
        int sourceHash;
    }

    /**
     * textureFor touches this map only on the render thread.
     */
    private static final Map<UUID, Entry> CACHE = new HashMap<>();

    private GearFifthSkins() {
    }

    /** The texture to render with this frame: the whitened skin, or the real skin while none exists. */
    public static ResourceLocation textureFor(AbstractClientPlayer player) {
        ResourceLocation skin = player.m_108560_();
        // Reading textures back needs the render thread; elsewhere use the real skin.
        if (!RenderSystem.isOnRenderThread()) {
            return skin;
        }
        Entry entry = CACHE.get(player.m_20148_());
        long now = System.currentTimeMillis();
        // Fast path: same skin location, checked less than 10 s ago.
        if (entry != null && entry.source.equals(skin) && now - entry.checkedAt < REFRESH_MS) {
            return entry.whitened == null ? skin : entry.whitened;
        }

        NativeImage source = download(skin);
        if (entry == null) {
            entry = new Entry();
            CACHE.put(player.m_20148_(), entry);
        }
        // Before any early return, so an unreadable skin also waits a full REFRESH_MS.
        entry.checkedAt = now;
        // Unsupported size: the previous whitened texture, if any, stays in use.
        if (source == null) {
            entry.source = skin;
            return entry.whitened == null ? skin : entry.whitened;
        }
        try {
            int hash = hash(source);
            // Same location and same pixels: no recolouring; only checkedAt was renewed.
            if (entry.whitened != null && entry.source.equals(skin) && entry.sourceHash == hash) {
                return entry.whitened;
            }
            entry.source = skin;
            entry.sourceHash = hash;

            NativeImage result = whiten(source);
            if (entry.texture == null || entry.texture.m_117991_() == null
                    || entry.texture.m_117991_().m_84982_() != result.m_84982_() || entry.texture.m_117991_().m_85084_() != result.m_85084_()) {
                // First colouring, or the size changed: register a fresh texture.
                entry.texture = new DynamicTexture(result);
                entry.whitened = new ResourceLocation("awakenawakennomi", "gear_fifth_skin/" + player.m_20148_());
                Minecraft.m_91087_().m_91097_().m_118495_(entry.whitened, entry.texture);
            } else {
                // Same size: refill the existing texture in place.
                entry.texture.m_117991_().m_85054_(result);
                entry.texture.m_117985_();
                result.close();
            }
            return entry.whitened;
        } finally {
            // Runs on every path out of the try, including the early return.
            source.close();
        }
    }

    /**
     * Each registered whitened location is handed back to the texture manager before the cache is
     * emptied. The next textureFor call rebuilds from scratch.
     */
    public static void clear() {
        for (Entry entry : CACHE.values()) {
            if (entry.whitened != null) {
                Minecraft.m_91087_().m_91097_().m_118513_(entry.whitened);
            }
        }
        CACHE.clear();
    }

    // ---- Reading the vanilla skin ----

    private static NativeImage download(ResourceLocation skin) {
        // Binding the skin lets the GL queries below read its size.
        AbstractTexture texture = Minecraft.m_91087_().m_91097_().m_118506_(skin);
        texture.m_117966_();
        int width = GlStateManager._getTexLevelParameter(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_WIDTH);
        int height = GlStateManager._getTexLevelParameter(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_HEIGHT);
        // Only square skins whose width is a multiple of 64, up to 1024, are read.
        if (width < 64 || width != height || width % 64 != 0 || width > 1024) {
            return null;
        }
        // The caller owns this image and must close it.
        NativeImage image = new NativeImage(width, height, false);
        // Read mip level 0 of the bound texture back from the GPU.
        image.m_85045_(0, false);
        return image;
    }

    private static int hash(NativeImage image) {
        int h = 17;
        for (int y = 0; y < image.m_85084_(); y++) {
            for (int x = 0; x < image.m_84982_(); x++) {
                // int overflow wraps, and the row-major order makes the hash depend on where
                // colours sit.
                h = 31 * h + image.m_84985_(x, y);
            }
        }
        return h;
    }

    // ---- The colouring ----

    /** An RGB colour picked as the most common one in a region. */
    private record Tone(int r, int g, int b) {
    }

    // NativeImage stores ABGR packed: alpha is the high byte.

    private static int r(int abgr) {
        // E.g. 0xFF3366CC gives r 0xCC, g 0x66, b 0x33, a 0xFF.
        return abgr & 0xff;
    }

    private static int g(int abgr) {
        return (abgr >> 8) & 0xff;
    }

    private static int b(int abgr) {
        return (abgr >> 16) & 0xff;
    }

    private static int a(int abgr) {
        // The unsigned shift keeps alpha in 0..255 even when the high bit is set.
        return abgr >>> 24 & 0xff;
    }

    /** A copy of the skin with non-skin pixels whitened; regions follow the vanilla layout scaled by size / 64. */
    static NativeImage whiten(NativeImage src) {
        // download only lets through square sizes that are multiples of 64, so k is at least 1.
        // E.g. 128 gives k = 2 and a face at 16..32.
        int size = src.m_84982_();
        int k = size / 64;
        NativeImage out = new NativeImage(size, size, false);
        // Pixels not whitened below keep their source colour.
        out.m_85054_(src);

        // Skin tone from the lower half of the face.
        Tone tone = mostCommon(src, 8 * k, 12 * k, 16 * k, 16 * k, 0);
        // Hair colour from the top of the head, preferring the hat layer; dropped if it
        // is skin-coloured.
        Tone hair = mostCommon(src, 8 * k, 0, 16 * k, 8 * k, 32 * k);
        if (hair != null && isSkin(hair.r, hair.g, hair.b, tone)) {
            hair = null;
        }
        // Face pixels joined to the face's border through hair-coloured pixels.
        boolean[] faceHair = faceHairMask(src, tone, hair, 8 * k, 8 * k, 16 * k, 16 * k);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int p = src.m_84985_(x, y);
                // Nearly transparent pixels are left as copied.
                if (a(p) < 16) {
                    continue;
                }
                int red = r(p);
                int green = g(p);
                int blue = b(p);

                boolean inFace = x >= 8 * k && x < 16 * k && y >= 8 * k && y < 16 * k;
                if (inFace) {
                    // On the face only the hair reaching in from the edges is whitened.
                    if (faceHair[(y - 8 * k) * 8 * k + (x - 8 * k)]) {
                        out.m_84988_(x, y, white(p));
                    }
                    continue;
                }
                boolean inHatFace = x >= 40 * k && x < 48 * k && y >= 8 * k && y < 16 * k;
                if (inHatFace) {
                    // Hat layer over the face: whiten only hair-coloured pixels.
                    if (!isSkin(red, green, blue, tone) && isLike(red, green, blue, hair)) {
                        out.m_84988_(x, y, white(p));
                    }
                    continue;
                }

                if (isSkin(red, green, blue, tone)) {
                    continue;
                }
                // A pixel mostly surrounded by skin is a detail such as an eye: keep it.
                if (lone(src, x, y, tone)) {
                    continue;
                }
                out.m_84988_(x, y, white(p));
            }
        }
        return out;
    }

    /**
     * Returns null when no pixel reaches alpha 128. On ties the colour that first reached the top
     * count wins.
     */
    private static Tone mostCommon(NativeImage img, int x0, int y0, int x1, int y1, int hatShift) {
        Map<Integer, Integer> counts = new HashMap<>();
        int best = -1;
        int bestCount = 0;
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                // With a hat shift, read the overlay layer first and fall back to the
                // base layer where the overlay is transparent.
                int p = hatShift > 0 ? img.m_84985_(x + hatShift, y) : img.m_84985_(x, y);
                if (hatShift > 0 && a(p) < 128) {
                    p = img.m_84985_(x, y);
                }
                if (a(p) < 128) {
                    continue;
                }
                // Quantised to five bits a channel.
                int key = r(p) >> 3 << 10 | g(p) >> 3 << 5 | b(p) >> 3;
                int n = counts.merge(key, 1, Integer::sum);
                if (n > bestCount) {
                    bestCount = n;
                    best = key;
                }
            }
        }
        if (best < 0) {
            return null;
        }
        // Each channel is set to the centre of its bucket: bucket 25 gives 25 × 8 + 4 = 204.
        return new Tone((best >> 10 << 3) + 4, ((best >> 5 & 31) << 3) + 4, ((best & 31) << 3) + 4);
    }

    /**
     * Hue in 0..360, saturation and value in 0..1. E.g. (255, 0, 0) gives {0, 1, 1}.
     */
    private static float[] hsv(int r, int g, int b) {
        float rf = r / 255f;
        float gf = g / 255f;
        float bf = b / 255f;
        float mx = Math.max(rf, Math.max(gf, bf));
        float mn = Math.min(rf, Math.min(gf, bf));
        float d = mx - mn;
        float h;
        if (d == 0) {
            h = 0;
        } else if (mx == rf) {
            // Between magenta and red this is negative. E.g. (255, 0, 128) gives −30, which
            // becomes 330.
            h = 60 * ((gf - bf) / d) % 360;
            if (h < 0) {
                h += 360;
            }
        } else if (mx == gf) {
            h = 60 * ((bf - rf) / d) + 120;
        } else {
            h = 60 * ((rf - gf) / d) + 240;
        }
        return new float[]{h, mx > 0 ? d / mx : 0, mx};
    }

    /** Whether the colour matches the skin tone in hue, saturation, brightness and channel shares. */
    private static boolean isSkin(int r, int g, int b, Tone tone) {
        if (tone == null) {
            return false;
        }
        float[] c = hsv(r, g, b);
        float[] t = hsv(tone.r, tone.g, tone.b);
        if (t[2] <= 0 || c[2] <= 0) {
            // Black tone or pixel: nothing to compare.
            return false;
        }
        // Hue wraps around: 350 against 10 is 20 apart.
        float dh = Math.abs(c[0] - t[0]);
        if (dh > 180) {
            dh = 360 - dh;
        }
        float value = c[2] / t[2];

        if (t[1] < 0.08f) {
            // Desaturated tone: only essentially-grey pixels may match.
            return c[1] < 0.12f && value > 0.5f && value < 1.5f;
        }

        float sat = c[1] / t[1];
        // Hue within 16°, saturation 0.6 to 1.45 times and brightness 0.45 to 1.5 times the
        // tone's.
        if (dh > 16 || sat < 0.6f || sat > 1.45f || value < 0.45f || value > 1.5f) {
            return false;
        }
        // The channel shares must also match, with a margin that grows for dark colours.
        float sum = r + g + b;
        float toneSum = tone.r + tone.g + tone.b;
        float dr = r / sum - tone.r / toneSum;
        float dg = g / sum - tone.g / toneSum;
        float db = b / sum - tone.b / toneSum;
        // Both sums are positive because black was rejected above. E.g. sums of 300 give a margin
        // of about 0.063, and a sum of 70 gives 0.14.
        return Math.sqrt(dr * dr + dg * dg + db * db) < 0.04f + 7f / Math.min(sum, toneSum);
    }

    /** Whether the colour is close to the given tone; a very dark tone matches any dark, near-grey colour. */
    private static boolean isLike(int r, int g, int b, Tone tone) {
        if (tone == null) {
            return false;
        }
        float sum = r + g + b;
        float toneSum = tone.r + tone.g + tone.b;
        // Dark tone: any pixel with a channel sum under 200 and a channel spread under 50 matches.
        if (toneSum < 90) {
            return sum < 200 && Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b)) < 50;
        }
        // Also keeps the shares below from dividing by a tiny sum.
        if (sum < 30) {
            return false;
        }
        float dr = r / sum - tone.r / toneSum;
        float dg = g / sum - tone.g / toneSum;
        float db = b / sum - tone.b / toneSum;
        // Channel shares must match, and brightness stay between 0.3 and 2.2 times the tone's.
        float ratio = sum / toneSum;
        return Math.sqrt(dr * dr + dg * dg + db * db) < 0.07f + 7f / Math.min(sum, toneSum)
                && ratio > 0.3f && ratio < 2.2f;
    }

    /** Skin-coloured neighbours, of four, that make a pixel count as enclosed. */
    private static final int HAIR_LONE = 3;

    private static boolean lone(NativeImage img, int x, int y, Tone tone) {
        int n = 0;
        int size = img.m_84982_();
        for (int[] side : new int[][]{{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
            int nx = x + side[0];
            int ny = y + side[1];
            // Neighbours outside the image never count, so a corner pixel can never be enclosed.
            // Neighbours may lie in other skin regions.
            if (nx < 0 || ny < 0 || nx >= size || ny >= size) {
                continue;
            }
            int q = img.m_84985_(nx, ny);
            if (a(q) >= 128 && isSkin(r(q), g(q), b(q), tone)) {
                n++;
            }
        }
        return n >= HAIR_LONE;
    }

    /**
     * Marks the pixels of the region that are reachable from its top, left or right
     * edge through hair-coloured, non-skin pixels (a flood fill).
     */
    private static boolean[] faceHairMask(NativeImage img, Tone tone, Tone hair, int x0, int y0, int x1, int y1) {
        int w = x1 - x0;
        int h = y1 - y0;
        boolean[] free = new boolean[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = img.m_84985_(x0 + x, y0 + y);
                free[y * w + x] = a(p) >= 128 && !isSkin(r(p), g(p), b(p), tone) && isLike(r(p), g(p), b(p), hair);
            }
        }

        boolean[] seen = new boolean[w * h];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        // Seeds the top row and both side columns but not the bottom row. Corners may be queued
        // twice.
        for (int x = 0; x < w; x++) {
            if (free[x]) {
                queue.add(x);
            }
        }
        for (int y = 0; y < h; y++) {
            if (free[y * w]) {
                queue.add(y * w);
            }
            if (free[y * w + w - 1]) {
                queue.add(y * w + w - 1);
            }
        }
        while (!queue.isEmpty()) {
            int i = queue.poll();
            // A pixel can be queued more than once before it is visited.
            if (seen[i]) {
                continue;
            }
            seen[i] = true;
            int x = i % w;
            int y = i / w;
            if (x + 1 < w && free[i + 1] && !seen[i + 1]) {
                queue.add(i + 1);
            }
            if (x > 0 && free[i - 1] && !seen[i - 1]) {
                queue.add(i - 1);
            }
            if (y + 1 < h && free[i + w] && !seen[i + w]) {
                queue.add(i + w);
            }
            if (y > 0 && free[i - w] && !seen[i - w]) {
                queue.add(i - w);
            }
        }
        // Only free pixels are ever marked, since seeds and neighbours are checked against free.
        return seen;
    }

    /**
     * Near-white from 206 to 255 following the pixel's luminance, so shading is kept,
     * with the blue channel raised slightly; alpha is kept.
     */
    private static int white(int abgr) {
        float lum = 0.299f * r(abgr) + 0.587f * g(abgr) + 0.114f * b(abgr);
        // Luminance 0 gives 206, 127.5 gives 230 and 255 gives 255.
        int v = (int) (206 + 49 * (lum / 255f));
        int blue = Math.min(255, v + 3);
        // Repacked as ABGR, with blue in the byte just under alpha.
        return a(abgr) << 24 | blue << 16 | v << 8 | v;
    }
}
